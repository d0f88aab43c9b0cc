/*
 * Binds footprint records to rows of item_foot_fragment; the base adapter calls convert once for
 * each row shown, with that row's DataBean. Each part of a record that can be missing (user, relic
 * point, description, photo list) has a fallback: a default avatar, empty text, a placeholder mood
 * or a hidden image. Because rows are reused, every branch sets its view fully.
 */
package com.obvotix.sinorelic.adapter.antique;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 * Footprints of an area: who left them, at which relic point, the mood, the time, site or
 * history, and the first photo. Taps on the avatar go to the item-child listener.
 */
public class FootFragmentAdapter extends BaseQuickAdapter<FootPrintResponse.DataBean, BaseViewHolder> {

    /**
     * The data list may be null, as the annotation allows.
     */
    public FootFragmentAdapter(@Nullable List<FootPrintResponse.DataBean> data) {
        super(R.layout.item_foot_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootPrintResponse.DataBean item) {
        // Registered again on each bind, because convert runs for every reused row.
        helper.addOnClickListener(R.id.iv_user_icon);

        ImageView ivUser = helper.getView(R.id.iv_user_icon);
        // The avatar is loaded only when there is a user with a non-empty logo; otherwise the
        // default drawable is set directly, so a reused row never keeps an earlier user's picture.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getLogo())) {
            PhotoSettingUtil.photoSetting(mContext, 100, ivUser, item.getUser().getLogo(), R.drawable.my_default, false);
        } else {
            ivUser.setImageResource(R.drawable.my_default);
        }
        // A missing user or relic point shows an empty string rather than leaving the previous
        // row's text.
        helper.setText(R.id.tv_userName, item.getUser() != null ? item.getUser().getNickname() : "");
        helper.setText(R.id.tv_name, item.getRelicPoint() != null ? item.getRelicPoint().getName() : "");

        // Rows are recycled, so both branches set the typeface.
        TextView tvContent = helper.getView(R.id.tv_content);
        if (!TextUtils.isEmpty(item.getDescription())) {
            tvContent.setText(item.getDescription());
            tvContent.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else {
            tvContent.setText("没有留下心情");
            tvContent.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
        }

        // actionDate goes through TimeUtils.millis2String, so it is treated as epoch milliseconds.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getActionDate()));
        // Only the exact value "site" gives the on-site label in green; any other type, null
        // included (TextUtils.equals accepts null), is labelled a history footprint.
        if (TextUtils.equals("site", item.getType())) {
            helper.setText(R.id.tv_status, "现场足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
        } else {
            helper.setText(R.id.tv_status, "历史足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_home_first));
        }

        ImageView imageView = helper.getView(R.id.imageView);
        // Only the first photo is shown. A null or empty list hides the view, so the other branch
        // must make it visible again for a reused row.
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            imageView.setVisibility(View.VISIBLE);
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getPhotoList().get(0).getUrl(), R.drawable.empty_logo, true);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
