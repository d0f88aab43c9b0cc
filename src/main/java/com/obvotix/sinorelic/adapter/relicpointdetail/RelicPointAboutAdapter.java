/*
 * Binds each nearby relic-point entry into a list row: category icon, cover photo or a fallback
 * drawable, name, rank and category labels, and a distance line followed by the address. The
 * distance is computed from the item's coordinates and the location held in SettingPre, then
 * rounded to two decimals and shown in kilometres above 1000, otherwise in metres.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.RelicPointDetailAboutResponse;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;

import java.math.BigDecimal;
import java.util.List;

public class RelicPointAboutAdapter extends BaseQuickAdapter<RelicPointDetailAboutResponse.DataBean, BaseViewHolder> {

    public RelicPointAboutAdapter(@Nullable List<RelicPointDetailAboutResponse.DataBean> data) {
        super(R.layout.view_recyitem_about_relic_point, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RelicPointDetailAboutResponse.DataBean item) {
        ImageView imageViewType = helper.getView(R.id.iv_antique_rank);
        // A resize query with width 100 is appended to the icon URL; getRelic() and
        // getRelicCategory() must be non-null or binding throws.
        Glide.with(mContext)
                .load(item.getRelic().getRelicCategory().getIcon() + "?x-oss-process=image/resize,w_100,limit_0")
                .into(imageViewType);

        ImageView imageViewUrl = helper.getView(R.id.imageView);
        // A missing cover or an empty URL falls back to the placeholder, which also replaces any
        // image left on a recycled row.
        if (item.getCover() != null && !TextUtils.isEmpty(item.getCover().getUrl())) {
            PhotoSettingUtil.photoSetting(mContext, 300, imageViewUrl, item.getCover().getUrl(), R.drawable.empty_logo, true);
        } else {
            imageViewUrl.setImageResource(R.drawable.empty_logo);
        }

        helper.setText(R.id.tv_antique_type, item.getName());
        helper.setText(R.id.tv_antique_name, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());


        TextView textViewDistance = helper.getView(R.id.tv_sign_number);
        double relicPointDistance = DistanceUtil.getDistance(item.getLatitude(), item.getLongitude(), Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
        // For example 1534.567 becomes 1.534567, rounded half-up to 1.53 and shown as 1.53千米, then
        // four spaces and the address; 850.456 becomes 850.46 and is shown as 850.46米 with the
        // address directly after it.
        if (relicPointDistance > 1000) {
            BigDecimal b = new BigDecimal(relicPointDistance / 1000);
            double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            textViewDistance.setText(KMDistance + "千米" + "    " + item.getAddress());
        } else {
            BigDecimal b = new BigDecimal(relicPointDistance);
            double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            textViewDistance.setText(KMDistance + "米" + item.getAddress());
        }
    }
}
