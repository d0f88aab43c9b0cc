/*
 * Binds each favourited relic point to a row that has a right-hand panel. The panel is sized to
 * match the content height. The row then loads the cover image and the category icon, and shows
 * the address, combined name, rank and category, the distance from the saved user position, and
 * the photo, footprint and comment counts. An item without a relic returns right after the panel
 * sizing and click registration, so the rest of the row keeps whatever the recycled view held.
 * Clicks on edit, detail, content and the image are passed to the host's child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyCollectRelicPointResponse;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;

import java.math.BigDecimal;
import java.util.List;

public class MyCollectRelicPointAdapter extends BaseQuickAdapter<MyCollectRelicPointResponse.DataBean,BaseViewHolder> {


    public MyCollectRelicPointAdapter(@Nullable List<MyCollectRelicPointResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_collect_photo,data);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyCollectRelicPointResponse.DataBean item) {
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_detail);
        helper.addOnClickListener(R.id.lin_content);

        LinearLayout lin_content = (LinearLayout) helper.getView(R.id.lin_content);

        LinearLayout lin_right= (LinearLayout) helper.getView(R.id.right);

        ViewGroup.LayoutParams layoutParams1 = lin_right.getLayoutParams();
        // The right panel takes the value UIUtils.getViewHeightOrWidth returns for the content
        // layout, so both parts of the row line up.
        layoutParams1.height = UIUtils.getViewHeightOrWidth(lin_content, true);

        lin_right.setLayoutParams(layoutParams1);

        // This return comes before the image click is registered, so the image click only exists
        // for items that have a relic.
        if (item.getRelic() == null) {

            return;
        }

        helper.addOnClickListener(R.id.imageView);

        ImageView ivRank = (ImageView) helper.getView(R.id.iv_antique_rank);
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);

        if (item.getCover()!=null&&!TextUtils.isEmpty(item.getCover().getUrl())){
            PhotoSettingUtil.photoSetting(mContext,400,imageView,item.getCover().getUrl(),R.drawable.empty_logo,true);

        }else {
            imageView.setImageResource(R.drawable.empty_logo);

        }

        // Only favourites of type "want" show the edit action. Any other type removes it from the
        // layout with setGone, so it takes up no space.
        if (TextUtils.equals(item.getRelicPointFavourite().getType(),"want")){
            helper.setVisible(R.id.tv_edit,true);

        }else {
            helper.setGone(R.id.tv_edit,false);

        }

        // The category icon loads at size 50 only when an icon URL exists; otherwise ivRank keeps
        // its previous image.
        if (!TextUtils.isEmpty(item.getRelic().getRelicCategory().getIcon())){
            PhotoSettingUtil.photoSetting(mContext,50,ivRank,item.getRelic().getRelicCategory().getIcon(),R.drawable.empty_logo,true);

        }

        ImageView imageView_relic = (ImageView) helper.getView(R.id.imageView);


        if (item.getCover()!=null&&!TextUtils.isEmpty(item.getCover().getUrl())){
            PhotoSettingUtil.photoSetting(mContext,400,imageView_relic,item.getCover().getUrl(),R.drawable.empty_logo,true);

        }else {

            imageView_relic.setImageResource(R.drawable.empty_logo);
        }



        helper.setText(R.id.tv_antique_name,item.getAddress());
        helper.setText(R.id.tv_antique_type,item.getComplexName());
        helper.setText(R.id.tv_antique_rank,item.getRelic().getRelicRank().getName()+"/"+item.getRelic().getRelicCategory().getName());
        TextView tv_distance = (TextView) helper.getView(R.id.tv_sign_number);
        // Measures from the item's coordinates to the latitude and longitude saved in SettingPre.
        // Double.valueOf throws if a saved value is null or not a number.
        double distance = DistanceUtil.getDistance(item.getLatitude(), item.getLongitude(), Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
        // Values above 1000 are divided by 1000 and get the kilometre suffix; other values get the
        // metre suffix. Both are rounded half-up to two decimals, so 1234.567 shows as 1.23 and
        // 987.654 as 987.65. doubleValue drops trailing zeros, so 1.20 shows as 1.2.
        if (distance>1000){
            BigDecimal b1 = new BigDecimal((distance/1000.0));
            double KMDistance = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_distance.setText(KMDistance +"千米");
        }else {
            BigDecimal b1 = new BigDecimal(distance);
            double KMDistance = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tv_distance.setText(KMDistance +"米");
        }

        // Joining each count onto an empty string sends it to setText as text, so the number is
        // not taken as a string resource id.
        helper.setText(R.id.tv_photo_number,""+item.getPhotoCount());
        helper.setText(R.id.tv_foot_number,""+item.getRelicPointFootprintCount());
        helper.setText(R.id.tv_comment_number,""+item.getCommentCount());


    }
}
