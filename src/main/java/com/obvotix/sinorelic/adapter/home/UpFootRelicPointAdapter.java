/*
 * Binds relic point search results into footprint-choosing rows. Each row shows a logo, a cover
 * image, address, name, rank and category text, a distance string, and counts of photos,
 * footprints and comments. Taps on the cover image reach the adapter's child-click listener. Every
 * value is read from the item during convert, and the adapter keeps no state of its own.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class UpFootRelicPointAdapter extends BaseQuickAdapter<HomeSearchResponse.DataBean, BaseViewHolder> {
    public UpFootRelicPointAdapter(@Nullable List<HomeSearchResponse.DataBean> data) {
        super(R.layout.view_recyitem_choose_relic_point_foot, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeSearchResponse.DataBean item) {
        helper.addOnClickListener(R.id.imageView);
        ImageView imageViewType = helper.getView(R.id.iv_antique_rank);
        // The logo goes to Glide unchecked. The cover reaches PhotoSettingUtil only when it is
        // non-empty, and null or "" shows the placeholder, which also clears a recycled row.
        Glide.with(mContext).load(item.getLogo()).into(imageViewType);

        ImageView imageViewUrl = helper.getView(R.id.imageView);
        if (!TextUtils.isEmpty(item.getCoverImage())) {
            PhotoSettingUtil.photoSetting(mContext, 400, imageViewUrl, item.getCoverImage(), R.drawable.empty_logo, true);
        } else {
            imageViewUrl.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_antique_name, item.getAddress());
        helper.setText(R.id.tv_antique_type, item.getName());
        // An item without a relic shows an empty rank. For a relic, the rank and category must be non-null.
        helper.setText(R.id.tv_antique_rank, item.getRelic() == null ? ""
                : item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());
        TextView textViewDistance = helper.getView(R.id.tv_sign_number);
        // The distance text comes from the item as it is, and nothing is computed here.
        textViewDistance.setText(item.getDistancePoint());
        // The counts are turned into text with "" + so that setText uses its CharSequence
        // overload; a bare int would be read as a string resource id.
        helper.setText(R.id.tv_photo_number, "" + item.getPhotoCount());
        helper.setText(R.id.tv_foot_number, "" + item.getRelicPointFootprintCount());
        helper.setText(R.id.tv_comment_number, "" + item.getCommentCount());
    }
}
