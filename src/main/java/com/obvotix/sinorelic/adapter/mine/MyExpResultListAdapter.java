/*
 * Lists experience results as numbered lines, each giving the item's name followed by its value,
 * with a plus sign when the value is positive.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.ExpListResultResponse;

import java.util.List;

public class MyExpResultListAdapter extends BaseQuickAdapter<ExpListResultResponse.DataBean, BaseViewHolder> {
    public MyExpResultListAdapter(@Nullable List<ExpListResultResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_exp_result, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpListResultResponse.DataBean item) {
        // The number is the layout position plus one, so the first row starts with "1、".
        int position = helper.getLayoutPosition() + 1;
        String v = "";
        // Only values above zero get a leading plus; zero and negative values are printed as they
        // are.
        if (item.getValue() > 0.0) {
            v = "+" + item.getValue();
        }else {
            v = item.getValue()+"";
        }
        helper.setText(R.id.tv_title, position + "、" + item.getName() + v);
    }
}
