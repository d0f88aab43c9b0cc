/*
 * Binds upload entries to cells of the second photo layout and sends taps on the photo and delete
 * icons to the child-click listener. An "add" entry shows the add-photo frame and hides the
 * caption and delete icon. Other entries show an optional caption and load a remote thumbnail, a
 * File or a local path. Unlike the add case, photo entries leave the delete icon's visibility as
 * the layout or a recycled cell left it.
 */
package com.obvotix.sinorelic.adapter.comm;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;

import java.util.List;

public class RelicPointPhotoAdapter extends BaseQuickAdapter<UpLoadResponse.DataBean, BaseViewHolder> {

    public RelicPointPhotoAdapter(@Nullable List<UpLoadResponse.DataBean> data) {
        super(R.layout.view_recyitem_common_photo2,data);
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
            // Remote images load a 200-pixel-wide copy without a fade-in and fall back to the logo
            // drawable if loading fails.
            if (item.isEditFind()) {
                //网络图片，加载缩略图
                Glide.with(mContext).load(item.getUrl() + "?x-oss-process=image/resize,w_200,limit_0").dontAnimate()
                        .error(R.drawable.logo_20)
                        .into(imgViewPhoto);
            } else {
                if (item.getFile() != null) {
                    Glide.with(mContext).load(item.getFile()).into(imgViewPhoto);
                } else {
                    // An entry with no File and an empty local path leaves the image view
                    // untouched.
                    if(TextUtils.isEmpty(item.getLocalImage())) return;
                    Glide.with(mContext).load(item.getLocalImage()).into(imgViewPhoto);
                }
            }
        }
    }
}
