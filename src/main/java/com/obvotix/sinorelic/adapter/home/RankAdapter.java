/*
 * Binds ranking entries to rows with a position number, the target user's nickname, a value and an
 * avatar. Clicks on the avatar go to the adapter's child-click listener.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<StatisticsRelicPointListResponse.DataBean, BaseViewHolder> {
    public RankAdapter(@Nullable List<StatisticsRelicPointListResponse.DataBean> data) {
        super(R.layout.view_recyitem_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StatisticsRelicPointListResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_rank);
        // The shown position is the layout position plus 4, so the first row reads "4" and the
        // second "5". The sum is computed before "" is appended because + evaluates left to right.
        helper.setText(R.id.tv_position,helper.getLayoutPosition()+4+"");
        helper.setText(R.id.tv_rank_name,item.getTarget().getNickname());
        helper.setText(R.id.tv_rank_number,item.getValue()+"");
        ImageView imageView = helper.getView(R.id.iv_rank);
        // An empty logo shows my_default; otherwise PhotoSettingUtil loads it with empty_logo as
        // the fallback.
        if (!TextUtils.isEmpty(item.getTarget().getLogo())) {
            PhotoSettingUtil.photoSetting(mContext, 200, imageView, item.getTarget().getLogo(), R.drawable.empty_logo, false);
        } else {
            imageView.setImageResource(R.drawable.my_default);
        }
    }
}
