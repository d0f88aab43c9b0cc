/*
 * Shows each locally saved discovery draft (FindRequest) as a swipe-style row with edit, delete
 * and content click targets. On each bind, convert first sizes the right-hand action panel to
 * match the content block. It then loads a thumbnail from the first attached file and uses
 * placeholder text when the address or title is empty. Last, it shows the attachment count and a
 * line joining the area with the formatted action date. Clicks are only registered here; the
 * hosting screen receives them through the adapter's child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.resquest.home.FindRequest;

import java.util.List;

public class MyFindDraftAdapter extends BaseQuickAdapter<FindRequest, BaseViewHolder> {

    public MyFindDraftAdapter(@Nullable List<FindRequest> data) {
        super(R.layout.view_recyitem_my_find, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FindRequest item) {

        // Registering these three ids lets the host's item-child-click listener tell edit, delete
        // and opening the row apart by the clicked view's id.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);
        LinearLayout linContent = (LinearLayout) helper.getView(R.id.lin_content);
        LinearLayout linRight = (LinearLayout) helper.getView(R.id.right);
        ViewGroup.LayoutParams params = linRight.getLayoutParams();
        // The action panel's height is set to the measured height of the content block, so the
        // edit and delete buttons span the whole row.
        params.height = UIUtils.getViewHeightOrWidth(linContent, true);
        linRight.setLayoutParams(params);
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);

        // A thumbnail is loaded only when the first file has a non-empty local image path.
        // getFile() is then preferred over that path string, and Glide shows empty_logo if loading
        // fails. Otherwise the placeholder resource is set directly, which also replaces any image
        // left over from a recycled row.
        if (item.getFileInfoList() != null && item.getFileInfoList().size() > 0 && !TextUtils.isEmpty(item.getFileInfoList().get(0).getLocalImage())) {
            if (item.getFileInfoList().get(0).getFile() != null) {
                Glide.with(mContext)
                        .load(item.getFileInfoList().get(0).getFile())
                        .error(R.drawable.empty_logo)
                        .into(imageView);
            } else {
                Glide.with(mContext)
                        .load(item.getFileInfoList().get(0).getLocalImage())
                        .error(R.drawable.empty_logo)
                        .into(imageView);
            }
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        // Empty or null address and title each fall back to a fixed placeholder string, so a
        // recycled row never keeps the previous item's text.
        if (!TextUtils.isEmpty(item.getRelicAddress())) {
            helper.setText(R.id.tv_relic_type_name, item.getRelicAddress());
        } else {
            helper.setText(R.id.tv_relic_type_name, "文保地址暂无");
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_clue_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_clue_title, "发现名称暂无");
        }

        // The count is the size of the file list, or 0 when there is no list.
        if (item.getFileInfoList() != null) {
            if (item.getFileInfoList().size() == 0) {
                helper.setText(R.id.tv_photo_count, "0");
            } else {
                helper.setText(R.id.tv_photo_count, "" + item.getFileInfoList().size());
            }
        } else {
            helper.setText(R.id.tv_photo_count, "0");
        }
        // actionDate is a string of epoch milliseconds. If it will not parse, the exception is
        // swallowed and the line shows only the area for this bind.
        try {
            helper.setText(R.id.tv_create_data, item.getArea() + "    " + TimeUtils.millis2String(Long.parseLong(item.getActionDate())));

        } catch (Exception e) {
            helper.setText(R.id.tv_create_data, item.getArea() != null ? item.getArea() : "");
        }
    }
}
