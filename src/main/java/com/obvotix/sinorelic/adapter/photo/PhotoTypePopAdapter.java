/*
 * Lists photo categories, showing each name and marking an item whose select flag is set.
 */
package com.obvotix.sinorelic.adapter.photo;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.PhotoTypeResponse;

import java.util.List;

public class PhotoTypePopAdapter extends BaseQuickAdapter<PhotoTypeResponse.DataBean, BaseViewHolder> {
    public PhotoTypePopAdapter(@Nullable List<PhotoTypeResponse.DataBean> data) {
        super(R.layout.view_recyitem_pop_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoTypeResponse.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());

        // setVisible switches between VISIBLE and INVISIBLE, so iv_select keeps its space and the
        // row layout does not shift when the selection changes.
        if(item.isSelect()){
            helper.setVisible(R.id.iv_select,true);
        }else {
            helper.setVisible(R.id.iv_select,false);
        }
    }
}
