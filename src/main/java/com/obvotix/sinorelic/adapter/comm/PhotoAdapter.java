/*
 * Binds upload entries to photo grid cells and sends taps on the photo and delete icons to the
 * adapter's child-click listener. An entry of type "add" shows the add-photo frame without a
 * caption or delete icon. Any other entry shows its description as a caption when there is one.
 * Its image comes from a remote thumbnail, a File or a local path, checked in that order, and its
 * delete icon is shown.
 */
package com.obvotix.sinorelic.adapter.comm;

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

public class PhotoAdapter extends BaseQuickAdapter<UpLoadResponse.DataBean, BaseViewHolder> {

    public PhotoAdapter(@Nullable List<UpLoadResponse.DataBean> data) {
        super(R.layout.view_recyitem_common_photo,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UpLoadResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.iv_delete);
        final ImageView imgViewPhoto = helper.getView(R.id.iv_photo);
        final ImageView imgViewDelete = helper.getView(R.id.iv_delete);
        //这里因为没有数据所以要有一个自己进行添加照片的按钮
        if (item.getType() != null && item.getType().equals("add")) {
            imgViewPhoto.setImageResource(R.drawable.shipin_kuang);
            helper.setVisible(R.id.tv_photo, false);
            imgViewDelete.setVisibility(View.GONE);
        } else {
            if(!TextUtils.isEmpty(item.getDesc())){
                helper.setText(R.id.tv_photo,item.getDesc());
                helper.setVisible(R.id.tv_photo,true);
            }else {
                helper.setVisible(R.id.tv_photo,false);
            }
            // isEditFind selects the remote image, and the query appended to its URL requests a
            // copy resized to 200 pixels wide.
            if (item.isEditFind()) {
                //网络图片，加载缩略图
                GlideImageLoaderUtil.loadImageFromUrl(item.getUrl() + "?x-oss-process=image/resize,w_200,limit_0",imgViewPhoto);
            } else {
                if (item.getFile() != null) {
                    Glide.with(mContext).load(item.getFile()).into(imgViewPhoto);
                } else {
                    // With neither a File nor a local path, this returns before the delete icon is
                    // made visible, so the cell's icon and delete state stay as they were.
                    if(TextUtils.isEmpty(item.getLocalImage())) return;
                    Glide.with(mContext).load(item.getLocalImage()).into(imgViewPhoto);
                }
            }
            imgViewDelete.setVisibility(View.VISIBLE);
        }
    }
}
