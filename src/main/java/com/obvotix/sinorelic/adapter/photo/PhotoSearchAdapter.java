/*
 * Fills a photo grid with thumbnails, one per RelicPhotoResponse.DataBean, and uses empty_logo
 * when the photo has no URL.
 */
package com.obvotix.sinorelic.adapter.photo;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.GlideImageLoaderUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;

import java.util.List;

public class PhotoSearchAdapter extends BaseQuickAdapter<RelicPhotoResponse.DataBean, BaseViewHolder> {
    public PhotoSearchAdapter(@Nullable List<RelicPhotoResponse.DataBean> data) {
        super(R.layout.view_recyitem_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelicPhotoResponse.DataBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        if (!TextUtils.isEmpty(item.getPhoto().getUrl())) {

            // The appended query asks the OSS image service for a copy resized to width 300, so
            // thumbnails do not download full-size images.
            GlideImageLoaderUtil.loadImageFromUrl(item.getPhoto().getUrl() + "?x-oss-process=image/resize,w_300,limit_0", iv_photo);
        } else {
            iv_photo.setImageResource(R.drawable.empty_logo);
        }
    }
}
