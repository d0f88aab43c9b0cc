/*
 * Binds relic points to rows that show the name, a line with the rank and category names, and a
 * check mark visible only when the entry's choose flag is set.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.ChooseRelicResponse;

import java.util.List;

/**
 *   文保点选择
 */
public class ChooseRelicAdapter extends BaseQuickAdapter<ChooseRelicResponse.DataBean, BaseViewHolder> {

    public ChooseRelicAdapter(@Nullable List<ChooseRelicResponse.DataBean> data) {
        super(R.layout.view_recyitem_choose_relic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseRelicResponse.DataBean item) {
        //状态
        ImageView ivChoose = helper.getView(R.id.iv_select);
        // GONE rather than INVISIBLE, so rows that are not chosen give up the check mark's space.
        if (item.isChoose()){
            ivChoose.setVisibility(View.VISIBLE);
        }else{
            ivChoose.setVisibility(View.GONE);
        }

        //名字
        helper.setText(R.id.tv_name, item.getName());
        // The rank and category names are joined with two spaces. Both objects are read without
        // null checks, so each entry must carry a rank and a category.
        helper.setText(R.id.tv_rank,item.getRelicRank().getName() + "  " + item.getRelicCategory().getName());
    }
}
