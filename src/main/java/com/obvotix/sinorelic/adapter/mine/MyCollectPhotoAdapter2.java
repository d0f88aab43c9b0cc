/*
 * Binds rows the same way as MyCollectPhotoAdapter, but for the flatter MyCollectPhotoResponse2
 * item. Here the URL, counts, dates and favourite flag sit directly on the item, and the relic
 * point is reached through getRelation(). This adapter shows no category prefix and has no
 * relative "just uploaded" wording.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse2;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyCollectPhotoAdapter2 extends BaseQuickAdapter<MyCollectPhotoResponse2.DataBean,BaseViewHolder> {
    public MyCollectPhotoAdapter2(@Nullable List<MyCollectPhotoResponse2.DataBean> data) {
        super(R.layout.view_recyitem_my_collect_photo2,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectPhotoResponse2.DataBean item) {

        // The like-icon tap goes to the host's child-click listener together with this row's
        // position.
        helper.addOnClickListener(R.id.iv_work_status);


        ImageView imageView = (ImageView) helper.getView(R.id.imageView);
        // An empty URL shows the placeholder directly; otherwise the image is loaded at size 400
        // with the same placeholder as fallback.
        if (TextUtils.isEmpty(item.getUrl())){
            imageView.setImageResource(R.drawable.empty_logo);
        }else {
            PhotoSettingUtil.photoSetting(mContext,400,imageView,item.getUrl(),R.drawable.empty_logo,true);
        }
        if (TextUtils.isEmpty(""+item.getFavouriteCount())){
            helper.setVisible(R.id.tv_like_count,false);

        }else {
            helper.setText(R.id.tv_like_count,""+item.getFavouriteCount());
        }
        TextView textView = (TextView) helper.getView(R.id.tv_relic_type_name);

        helper.setText(R.id.tv_relic_name,item.getRelation().getRelicPoint().getAddress());

            // Only the relic point's name is shown, with no bracketed category in front of it.
            helper.setText(R.id.tv_relic_type_name,item.getRelation().getRelicPoint().getName() );

        long different = System.currentTimeMillis()-item.getCreateDate();//毫秒为单位
        long minutesToMills = 1000*60;//每分钟的毫秒数
        long min = different/minutesToMills;

        // Every row shows the full formatted date followed directly by the upload suffix with no
        // space, even when the date is zero.
        helper.setText(R.id.tv_create_name, TimeUtils.millis2String(item.getCreateDate())+"上传");

        // Rows from the home-page fragment hide the like controls; all other rows show them with
        // the favourite state taken from the item.
        if (TextUtils.equals("HomePageRelicPhotoFragment",item.getClazz())){
            helper.setVisible(R.id.iv_work_status,false);
            helper.setVisible(R.id.tv_like_count,false);

        }else {
            helper.setVisible(R.id.iv_work_status,true);
            helper.setVisible(R.id.tv_like_count,true);
            helper.setImageResource(R.id.iv_work_status,item.isIsFavourite()?(R.drawable.dianzan):(R.drawable.dianzan_gray));


        }


    }
}
