/*
 * Binds district entries to a popup list that shows each name, with a check image visible only on
 * entries whose select flag is set.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;

import java.util.List;

/**
 *   区县列表
 */
public class AreaSearchPopAdapter extends BaseQuickAdapter<ChooseAddressResponse.DataBean, BaseViewHolder> {

    public AreaSearchPopAdapter( @Nullable List<ChooseAddressResponse.DataBean> data) {
        super(R.layout.view_recyitem_pop_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseAddressResponse.DataBean item) {
        helper.setText(R.id.tv_name,item.getName());
        // Visibility is set in both branches. setVisible keeps the view's space when hidden, so
        // selected and unselected rows stay aligned.
        if (item.isSelect()){
            helper.setVisible(R.id.iv_select,true);
        }else{
            helper.setVisible(R.id.iv_select,false);
        }
    }
}
