/*
 * Binds comment rows: avatar, date, nickname, comment text with a three-line fold toggle, and the
 * quoted parent comment when one exists. Whether a comment overflows three lines is only known
 * after the TextView is laid out, so the first bind of a bean posts a measurement and stores the
 * result in two identity maps. Later binds of the same bean instance restore from those maps
 * instead, and the toggle button flips the stored show-all state.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailCommentResponse;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class RelicPointCommentAdapter extends BaseQuickAdapter<RelicPointDetailCommentResponse.DataBean, BaseViewHolder> {

    private static final int LINES = 3;
    /**
     * These flags are working values; each comment's own state is kept in the maps below.
     */
    private boolean isShowAll = false;
    private boolean isEllipsis = false;
    /**
     * IdentityHashMap keys by object reference, so state follows one bean instance; a list
     * refreshed with new instances is measured again.
     */
    private final Map<RelicPointDetailCommentResponse.DataBean, Boolean> showAllMap = new IdentityHashMap<>();
    private final Map<RelicPointDetailCommentResponse.DataBean, Boolean> ellipsisMap = new IdentityHashMap<>();

    public RelicPointCommentAdapter(@Nullable List<RelicPointDetailCommentResponse.DataBean> data) {
        super(R.layout.view_recyitem_relic_point_comment, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, final RelicPointDetailCommentResponse.DataBean item) {
        // Taps on the avatar and the remark icon are routed to the adapter's item-child click
        // listener set by the owner.
        helper.addOnClickListener(R.id.iv_user_icon);
        helper.addOnClickListener(R.id.iv_remark);

        ImageView imageView = helper.getView(R.id.iv_user_icon);
        TextView tvOpen = helper.getView(R.id.tv_open);
        if (!TextUtils.isEmpty(item.getUser().getLogo())) {
            Glide.with(mContext)
                    .load(item.getUser().getLogo() + "?x-oss-process=image/resize,w_50,h_50,limit_0")
                    .override(50, 50)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }


        // Keeps the first 16 characters of the formatted time; a shorter string would throw
        // StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()).substring(0, 16));
        helper.setText(R.id.tv_userName, item.getUser().getNickname());

        final TextView textView = helper.getView(R.id.tv_remark);
        if (!TextUtils.isEmpty(item.getContent())) {
            textView.setText(item.getContent());

            // Measures when the row has no layout yet or this bean has never been measured;
            // otherwise the stored flags are reused.
            if (textView.getLayout() == null || !ellipsisMap.containsKey(item)) {
                final TextView finalTvOpen = tvOpen;
                // post defers the check until after the view's next layout pass, when getLayout
                // and getLineCount reflect the new text.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        Layout layout = textView.getLayout();
                        int lines = textView.getLineCount();

                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        //最后一行的省略号字符数量大于0,说明有省略号
                        ellipsisCount = textView.getLayout().getEllipsisCount(textView.getLineCount() - 1);

                        // The toggle is shown when the text runs past three lines or the last line
                        // is ellipsized; an ellipsized last line also starts the row expanded.
                        isEllipsis = (textView.getLineCount() > LINES) || (ellipsisCount != 0);
                        if (ellipsisCount > 0) {
                            // 显示全文
                            textView.setMaxHeight(mContext.getResources().getDisplayMetrics().heightPixels);
                            finalTvOpen.setText("收起");
                        } else {
                            finalTvOpen.setText("展开");
                            textView.setMaxLines(LINES);
                        }
                        isShowAll = ellipsisCount > 0;
                        finalTvOpen.setVisibility(isEllipsis ? View.VISIBLE : View.GONE);
                        ellipsisMap.put(item, isEllipsis);
                        showAllMap.put(item, isShowAll);
                    }
                });
            } else {
                // containsKey was checked above, so the unboxing here has a stored value.
                isEllipsis = ellipsisMap.get(item);
                isShowAll = Boolean.TRUE.equals(showAllMap.get(item));
                tvOpen.setVisibility(isEllipsis ? View.VISIBLE : View.GONE);
                if (isShowAll) {
                    // 显示全文
                    textView.setMaxHeight(mContext.getResources().getDisplayMetrics().heightPixels);
                    tvOpen.setText("收起");
                } else {
                    tvOpen.setText("展开");
                    textView.setMaxLines(LINES);
                }
            }
        }

        final TextView finalTvOpen = tvOpen;
        // Replaces the listener from the previous bind of this recycled row, so a click always
        // toggles the current bean's entry in showAllMap; expanding sets the maximum height to the
        // screen height rather than removing the line cap.
        finalTvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全文/关闭
                // 切换收缩和全文标识
                isShowAll = !Boolean.TRUE.equals(showAllMap.get(item));
                showAllMap.put(item, isShowAll);
                if (isShowAll) {
                    // 显示全文
                    textView.setMaxHeight(mContext.getResources().getDisplayMetrics().heightPixels);
                    finalTvOpen.setText("收起");
                } else {
                    finalTvOpen.setText("展开");
                    textView.setMaxLines(LINES);
                }
            }
        });

        if (item.getParent() == null) {
            // setGone with false hides the quote view; rows without a parent must hide it because
            // the row may be recycled from one that had a parent.
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.getParent().getContent());
        }
        // Null content is shown as empty text.
        helper.setText(R.id.tv_remark, item.getContent() == null ? "" : item.getContent());
    }
}
