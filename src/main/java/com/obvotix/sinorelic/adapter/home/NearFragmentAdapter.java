/*
 * Binds nearby relic points to rows with a cover image, area, full name, rank and category, logo,
 * address and a distance. The distance is computed on each bind from the item's coordinates and
 * the latitude and longitude held in SettingPre. It is shown in metres below 1000 and in
 * kilometres from 1000 up.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;

import java.math.BigDecimal;
import java.util.List;

/**
 * 附近消息
 */
public class NearFragmentAdapter extends BaseQuickAdapter<HomeSearchResponse.DataBean, BaseViewHolder> {

  public NearFragmentAdapter(@Nullable List<HomeSearchResponse.DataBean> data) {
    super(R.layout.view_recyitem_near_fragment, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, HomeSearchResponse.DataBean item) {
    ImageView userIcon = helper.getView(R.id.iv_icon);
    helper.addOnClickListener(R.id.iv_icon);
    // Only a null cover takes the fallback here; an empty string still goes to PhotoSettingUtil.
    if (null != item.getCoverImage()) {

      PhotoSettingUtil.photoSetting(mContext, 200, userIcon, item.getCoverImage(), R.drawable.empty_logo, false);
    } else {

      userIcon.setImageResource(R.drawable.empty_logo);

    }

    // Appending "" makes a null name display as the text "null" instead of passing null to
    // setText.
    helper.setText(R.id.tv_area, item.getArea().getName() + "");
    helper.setText(R.id.tv_title, item.getComplexName() + "");
    helper.setText(R.id.tv_relic_type, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());
    helper.setText(R.id.tv_title, item.getComplexName() + "");
    ImageView ivLogo = helper.getView(R.id.iv_logo);
    Glide.with(mContext).load(item.getLogo()).into(ivLogo);
    helper.setText(R.id.tv_address, item.getAddress() + "");

    // The stored latitude and longitude go through Double.valueOf before the call, and the
    // branches below treat the returned distance as metres.
    double relicPointDistance = DistanceUtil.getDistance(item.getLatitude(), item.getLongitude(), Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
    // The branch is chosen before rounding, and the int cast on metres drops the decimals. 2345.6 shows
    // "2.35千米" and 999.7 shows "999米".
    if (relicPointDistance >= 1000) {

      // 米换算为千米
      BigDecimal b = new BigDecimal(relicPointDistance / 1000);
      // 保留两位小数，使用ROUND_HALF_UP的舍入模式
      double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

      helper.setText(R.id.tv_distance, KMDistance + "千米");

    } else {

      BigDecimal b = new BigDecimal(relicPointDistance);
      // 保留两位小数，使用ROUND_HALF_UP的舍入模式
      double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

      helper.setText(R.id.tv_distance, (int) KMDistance + "米");

    }
  }
}
