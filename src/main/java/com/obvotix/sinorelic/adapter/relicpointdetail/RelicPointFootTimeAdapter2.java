/*
 * Binds milestone entries as timeline rows with the year, the month part of the date and the
 * description, all cut from one formatted creation time.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.antique.AreaLichengbeiResponse;

import java.util.List;

public class RelicPointFootTimeAdapter2 extends BaseQuickAdapter<AreaLichengbeiResponse.DataBean, BaseViewHolder> {

    public RelicPointFootTimeAdapter2(@Nullable List<AreaLichengbeiResponse.DataBean> data) {
        super(R.layout.view_recyitem_relic_point_foot_time2, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AreaLichengbeiResponse.DataBean item) {
        // Characters 0 to 3 and 5 to 9 of the formatted time are taken; a string shorter than ten
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_year, TimeUtils.millis2String(item.getCreateDate()).substring(0, 4));
        helper.setText(R.id.tv_month, TimeUtils.millis2String(item.getCreateDate()).substring(5, 10));
        // Concatenating with an empty string shows a null description as the word null.
        helper.setText(R.id.tv_content, "" + item.getDescription());
    }
}
