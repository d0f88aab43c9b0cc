/*
 * Binds year chips for a footprint timeline, drawing the selected year with the dark rounded
 * background and white text and the others with the light background and the title-bar text color.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.photo.RelicPointFootTimeResponse;

import java.util.List;

public class RelicPointFootTimeAdapter extends BaseQuickAdapter<RelicPointFootTimeResponse.DataBean, BaseViewHolder> {

    public RelicPointFootTimeAdapter(@Nullable List<RelicPointFootTimeResponse.DataBean> data) {
        super(R.layout.view_recyitem_relic_point_foot_time, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RelicPointFootTimeResponse.DataBean item) {
        helper.setText(R.id.tv_year, "" + item.getYear());

        TextView textView = helper.getView(R.id.tv_year);
        // Both branches set background and color, so a recycled chip never keeps the previous
        // row's style.
        if (item.isSelect()) {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.corn_gray2));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.corn_gray));
            textView.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }
    }
}
