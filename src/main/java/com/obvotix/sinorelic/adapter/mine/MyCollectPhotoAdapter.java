/*
 * Binds each collected-photo record to one list row. It loads the thumbnail or a placeholder,
 * shows the like count, the relic point's address and its category-prefixed name, and an upload
 * time that reads differently for recent uploads. It also picks the like icon state. The adapter
 * holds no state of its own: BaseQuickAdapter calls convert for every row it binds, and taps on
 * the like icon are passed to the child-click listener the host sets on the adapter.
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
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyCollectPhotoAdapter extends BaseQuickAdapter<MyCollectPhotoResponse.DataBean,BaseViewHolder> {
    public MyCollectPhotoAdapter(@Nullable List<MyCollectPhotoResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_collect_photo2,data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectPhotoResponse.DataBean item) {

        // The child click tells the host which row's like icon was tapped; the icon picture itself
        // is redrawn from the item's favourite flag further down.
        helper.addOnClickListener(R.id.iv_work_status);


        ImageView imageView = (ImageView) helper.getView(R.id.imageView);
        // An empty URL skips the load and shows the placeholder directly; otherwise
        // PhotoSettingUtil gets size 400 and the same placeholder to use as its fallback.
        if (TextUtils.isEmpty(item.getPhoto().getUrl())){
            imageView.setImageResource(R.drawable.empty_logo);
        }else {
            PhotoSettingUtil.photoSetting(mContext,400,imageView,item.getPhoto().getUrl(),R.drawable.empty_logo,true);
        }




        if (TextUtils.isEmpty(""+item.getPhoto().getFavouriteCount())){
            helper.setVisible(R.id.tv_like_count,false);

        }else {
            helper.setText(R.id.tv_like_count,""+item.getPhoto().getFavouriteCount());
        }
        TextView textView = (TextView) helper.getView(R.id.tv_relic_type_name);

        helper.setText(R.id.tv_relic_name,item.getRelicPoint().getAddress());
        // Without a gallery category, the name is prefixed with a fixed "uncategorised" label in
        // brackets instead of the category name.
        if (item.getRelicPointGalleryCategory() !=null){

            helper.setText(R.id.tv_relic_type_name,"["+item.getRelicPointGalleryCategory().getName()+"]"+item.getRelicPoint().getName() );

        }else {

            helper.setText(R.id.tv_relic_type_name,"[未分类]"+item.getRelicPoint().getName());
        }
        // Elapsed whole minutes since upload; for example, an upload 7 minutes 30 seconds ago
        // gives 450000 ms / 60000 = 7.
        long different = System.currentTimeMillis()-item.getPhoto().getCreateDate();//毫秒为单位
        long minutesToMills = 1000*60;//每分钟的毫秒数
        long min = different/minutesToMills;

        // A zero create date leaves the time text untouched, so a recycled row keeps the text from
        // the item it showed before.
        if (item.getPhoto().getCreateDate()==0){

        }else {
            if (TimeUtils.isToday(item.getPhoto().getCreateDate())){
                // An upload from today that is at least five minutes old shows characters 11 to 18
                // of the formatted date; a newer one shows a "just uploaded" label. An upload from
                // an earlier day shows the full formatted date.
                if (min>=5) {
                    helper.setText(R.id.tv_create_name,TimeUtils.millis2String(item.getPhoto().getCreateDate()).substring(11,19)+" 上传");
                }else {
                    helper.setText(R.id.tv_create_name," 刚刚上传");
                }

            }else {
                helper.setText(R.id.tv_create_name, TimeUtils.millis2String(item.getPhoto().getCreateDate())+" 上传");

            }

        }
        // Rows whose clazz equals the home-page fragment name hide the like icon and count. All
        // other rows show them and choose the filled or grey icon from isIsFavourite.
        if (TextUtils.equals("HomePageRelicPhotoFragment",item.getClazz())){
            helper.setVisible(R.id.iv_work_status,false);
            helper.setVisible(R.id.tv_like_count,false);

        }else {
            helper.setVisible(R.id.iv_work_status,true);
            helper.setVisible(R.id.tv_like_count,true);
            helper.setImageResource(R.id.iv_work_status,item.getPhoto().isIsFavourite()?(R.drawable.dianzan):(R.drawable.dianzan_gray));


        }


    }
}
