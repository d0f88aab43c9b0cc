/*
 * Binds local recommendation items into the same row layout as the recommendation list, using
 * BaseQuickAdapter's per-row convert callback. Each bind sets the cover or the placeholder, builds
 * the rank and category text from the nested relic, and shows the item's distance as given. Icon
 * taps reach the adapter's child-click listener.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.RecommendLocalResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class RecommendLocalFragmentAdapter extends BaseQuickAdapter<RecommendLocalResponse.DataBean, BaseViewHolder> {
    public RecommendLocalFragmentAdapter(@Nullable List<RecommendLocalResponse.DataBean> data) {
        super(R.layout.view_recyitem_recommend_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendLocalResponse.DataBean item) {
        ImageView userIcon = helper.getView(R.id.iv_icon);
        helper.addOnClickListener(R.id.iv_icon);
        if (item.getCover() != null) {
            // The cover here is an object whose URL is read, so a null check on the cover itself
            // guards the dereference.
            PhotoSettingUtil.photoSetting(mContext, 200, userIcon, "" + item.getCover().getUrl(), R.drawable.empty_logo, false);
        } else {
            userIcon.setImageResource(R.drawable.empty_logo);
        }
        // Shown as "rank/category": rank A and category B give "A/B". The relic, its rank and its
        // category must all be non-null.
        helper.setText(R.id.tv_name, item.getRelic().getRelicRank().getName() + "/" + item.getRelic().getRelicCategory().getName());
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_distance, item.getDistance());
    }
}
