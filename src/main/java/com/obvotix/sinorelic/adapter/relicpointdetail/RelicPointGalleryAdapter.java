/*
 * Binds each photo entry to a single image view, loading the photo URL with a 300 by 300 resize
 * query appended.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPhotoResponse;

import java.util.List;

public class RelicPointGalleryAdapter extends BaseQuickAdapter<RelicPhotoResponse.DataBean, BaseViewHolder> {

    public RelicPointGalleryAdapter(@Nullable List<RelicPhotoResponse.DataBean> data) {
        super(R.layout.view_recyitem_photo_fragment2, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RelicPhotoResponse.DataBean item) {
        ImageView imageView = helper.getView(R.id.iv_photo);
        // getPhoto() must be non-null, and a null URL is turned into the text null before the
        // query is appended.
        Glide.with(mContext).load(item.getPhoto().getUrl() + "?x-oss-process=image/resize,w_300,h_300,limit_0").into(imageView);
    }
}
