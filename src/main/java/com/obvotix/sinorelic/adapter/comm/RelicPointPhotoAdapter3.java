/*
 * Binds upload entries to cells of the second photo layout, filling only the first three layout
 * positions. There, an entry with no URL shows the "more" icon and an "add" entry shows the
 * add-photo frame. Any other entry shows an optional caption and a remote thumbnail, File or local
 * image. Cells from position 3 on get only the click listeners, so they keep what the layout or a
 * recycled cell already shows.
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

public class RelicPointPhotoAdapter3 extends BaseQuickAdapter<UpLoadResponse.DataBean, BaseViewHolder> {

    public RelicPointPhotoAdapter3(@Nullable List<UpLoadResponse.DataBean> data) {
        super(R.layout.view_recyitem_common_photo2,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UpLoadResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.iv_delete);
        final ImageView imgViewPhoto = helper.getView(R.id.iv_photo);
        final ImageView imgViewDelete = helper.getView(R.id.iv_delete);
        if(helper.getLayoutPosition()<3){
            //没有图片地址时显示“更多”图标
            if (TextUtils.isEmpty(item.getUrl())) {
                // setGone with false hides the caption entirely, and the delete icon is not
                // touched here. The add and photo checks below are reached only when the URL is
                // non-empty.
                helper.setGone(R.id.tv_photo,false);
                imgViewPhoto.setImageResource(R.drawable.more);
            } else {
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
                    // Remote images request a 200-pixel-wide copy and skip the fade-in.
                    if (item.isEditFind()) {
                        //网络图片，加载缩略图
                        Glide.with(mContext).load(item.getUrl() + "?x-oss-process=image/resize,w_200,limit_0")
                                .dontAnimate()
                                .into(imgViewPhoto);
                    } else {
                        if (item.getFile() != null) {
                            Glide.with(mContext).load(item.getFile()).into(imgViewPhoto);
                        } else {
                            // Returning here skips only the image load, because the caption's
                            // visibility has already been set.
                            if(TextUtils.isEmpty(item.getLocalImage())) return;
                            Glide.with(mContext).load(item.getLocalImage()).into(imgViewPhoto);
                        }
                    }
                }
            }
        }
    }
}
