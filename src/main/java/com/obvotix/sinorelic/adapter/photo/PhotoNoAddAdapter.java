/*
 * Binds photo thumbnails, where each UpLoadResponse.DataBean holds a remote URL or a local bitmap
 * plus an optional caption. The item's own type picks one of three layouts. noDelete shows the
 * photo with no delete button. empty shows a placeholder with neither delete button nor caption.
 * Any other type shows the photo, the delete button and the caption when one exists.
 */
package com.obvotix.sinorelic.adapter.photo;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.GlideImageLoaderUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;

import java.util.List;

public class PhotoNoAddAdapter extends BaseQuickAdapter<UpLoadResponse.DataBean, BaseViewHolder> {
    /**
     * This adapter-wide type is given to the constructor and exposed by getType and setType. It is
     * separate from each item's type, which convert checks.
     */
    private String type;

    public PhotoNoAddAdapter(@Nullable List<UpLoadResponse.DataBean> data, String type) {
        super(R.layout.view_recyitem_common_photo_weight, data);
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, UpLoadResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.iv_delete);

        ImageView iv_photo = helper.getView(R.id.iv_photo);
        // Cancels any load still tied to this recycled view, so an earlier item's image does not
        // appear on this one.
        Glide.clear(iv_photo);
        Glide.with(mContext).pauseRequests();
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        // Because of the null checks, an item with no type falls through to the last layout, the
        // one with a delete button.
        if (item.getType() != null && item.getType().equals("noDelete")) {
            iv_delete.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getUrl())) {
                GlideImageLoaderUtil.loadImageFromUrl("" + item.getUrl(), iv_photo);
            } else {
                iv_photo.setImageBitmap(item.getBitmap());
            }
        } else if (item.getType() != null && item.getType().equals("empty")) {
            iv_delete.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_photo, false);
            iv_photo.setImageResource(R.drawable.empty_logo);
        } else {
            iv_delete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getDesc())) {
                helper.setText(R.id.tv_photo, item.getDesc());
                helper.setVisible(R.id.tv_photo, true);
            } else {
                helper.setVisible(R.id.tv_photo, false);
            }

            // A URL takes priority, and the bitmap is used only when the URL is null or empty.
            if (!TextUtils.isEmpty(item.getUrl())) {
                GlideImageLoaderUtil.loadImageFromUrl("" + item.getUrl(), iv_photo);
            } else {
                iv_photo.setImageBitmap(item.getBitmap());
            }
        }

    }
}
