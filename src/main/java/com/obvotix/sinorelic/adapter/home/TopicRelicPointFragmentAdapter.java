/*
 * Binds a topic's relic points into the near-list row. Each row shows the cover, area, title, rank
 * and category text with the category icon, address, a distance computed on the device, and a
 * footprint count. The distance runs DistanceUtil between the item's coordinates and the latitude
 * and longitude stored in SettingPre, so those stored strings must parse as doubles before any row
 * binds. Icon taps reach the adapter's child-click listener.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.RelicPointTopicResponse;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;

import java.math.BigDecimal;
import java.util.List;

public class TopicRelicPointFragmentAdapter extends BaseQuickAdapter<RelicPointTopicResponse.DataBean, BaseViewHolder> {
    public TopicRelicPointFragmentAdapter(@Nullable List<RelicPointTopicResponse.DataBean> data) {
        super(R.layout.view_recyitem_near_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelicPointTopicResponse.DataBean item) {
        ImageView userIcon = helper.getView(R.id.iv_icon);
        helper.addOnClickListener(R.id.iv_icon);
        // Both branches set the image, which clears a recycled row when the cover is null.
        if (item.getCover() != null) {
            PhotoSettingUtil.photoSetting(mContext, 200, userIcon, item.getCover().getUrl(), R.drawable.empty_logo, false);
        } else {
            userIcon.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_area, "" + item.getArea().getName());
        helper.setText(R.id.tv_title, "" + item.getName());
        // The relic, rank and category are dereferenced without checks, and the area is
        // dereferenced above. The category also supplies the icon that Glide loads into iv_logo.
        helper.setText(R.id.tv_relic_type, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        Glide.with(mContext).load(item.getRelic().getRelicCategory().getIcon()).into(ivLogo);
        helper.setText(R.id.tv_address, "" + item.getAddress());
        double relicPointDistance = DistanceUtil.getDistance(item.getLatitude(), item.getLongitude(),
                Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
        double KMDistance;
        // The distance is taken as metres, rounded to two decimals in km. For example, 1534.6
        // becomes 1.53 and shows "1.53千米", while 812.7 shows "812米".
        if (relicPointDistance >= 1000) {
            // new BigDecimal(double) keeps the exact binary value, and setScale with ROUND_HALF_UP
            // then rounds half away from zero to two places.
            BigDecimal b = new BigDecimal(relicPointDistance / 1000);
            KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            helper.setText(R.id.tv_distance, KMDistance + "千米");
        } else {
            BigDecimal b = new BigDecimal(relicPointDistance);
            KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The cast drops the two decimals just produced, so metre values always show as whole
            // numbers.
            helper.setText(R.id.tv_distance, (int) KMDistance + "米");
        }
        // The count is joined to the suffix, so a count of 3 gives "3人留下足迹".
        helper.setText(R.id.tv_foot_number, item.getRelicPointFootprintCount() + "人留下足迹");
    }
}
