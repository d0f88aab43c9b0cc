package com.obvotix.sinorelic.adapter.antique;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.antique.TypeResponse;

import java.util.List;

/**
 * Relic types in the home type picker; the check mark follows each item's select flag.
 */
public class TypePopAdapter extends BaseQuickAdapter<TypeResponse.DataBean, BaseViewHolder> {

    public TypePopAdapter(@Nullable List<TypeResponse.DataBean> data) {
        super(R.layout.view_recyitem_pop_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypeResponse.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set the mark, so a recycled row never keeps a stale one.
        helper.setVisible(R.id.iv_select, item.isSelect());
    }
}
