/*
 * Binds upload entries to photo cells but shows real content only for the first five layout
 * positions. Those cells render like the plain photo grid: the add-photo frame for an "add" entry,
 * otherwise an optional caption and a remote thumbnail, File or local image. The delete icon's
 * visibility is left as it is for those photo entries. Every later position shows the same "more"
 * icon with the caption and delete icon hidden, whatever its entry holds. Taps on the photo and
 * delete icons reach the child-click listener in all cases.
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

public class RelicPointPhotoAdapter2 extends BaseQuickAdapter<UpLoadResponse.DataBean, BaseViewHolder> {

    public RelicPointPhotoAdapter2(@Nullable List<UpLoadResponse.DataBean> data) {
        super(R.layout.view_recyitem_common_photo,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, UpLoadResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_photo);
        helper.addOnClickListener(R.id.iv_delete);
        final ImageView imgViewPhoto = helper.getView(R.id.iv_photo);
        final ImageView imgViewDelete = helper.getView(R.id.iv_delete);
        // Layout positions 0 to 4 show their entries. With seven entries, for example, positions 5
        // and 6 both show the more icon.
        if(helper.getLayoutPosition() < 5){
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
                if (item.isEditFind()) {
                    //网络图片，加载缩略图
                    Glide.with(mContext).load(item.getUrl() + "?x-oss-process=image/resize,w_200,limit_0").dontAnimate()
                            .into(imgViewPhoto);
                } else {
                    if (item.getFile() != null) {
                        Glide.with(mContext).load(item.getFile()).into(imgViewPhoto);
                    } else {
                        if(TextUtils.isEmpty(item.getLocalImage())) return;
                        Glide.with(mContext).load(item.getLocalImage()).into(imgViewPhoto);
                    }
                }
            }
        }else {
            //超出显示数量时显示“更多”图标
            Glide.clear(imgViewPhoto);
            // The pending Glide load was cleared just before this, so an image started for a
            // recycled cell cannot replace this icon when it finishes.
            imgViewPhoto.setImageResource(R.drawable.more);
            helper.setVisible(R.id.tv_photo, false);
            imgViewDelete.setVisibility(View.GONE);
        }

    }
}
