/*
 * Binds top-level goods categories to rows whose name label turns white when the category's select
 * flag is set and uses the main background color otherwise.
 */
package com.obvotix.sinorelic.adapter.goods;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyGoodsTypeListResponse;

import java.util.List;

/**
 *   物品-类型
 */
public class GoodsTypeAdapter extends BaseQuickAdapter<MyGoodsTypeListResponse.DataBean, BaseViewHolder> {

    public GoodsTypeAdapter(@Nullable List<MyGoodsTypeListResponse.DataBean> data) {
        super(R.layout.view_recyitem_goods_type1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsTypeListResponse.DataBean item) {
        helper.setText(R.id.tv_name,""+item.getName());
        // Each state sets its own background, so a recycled row never keeps the color of the
        // category it showed before.
        if (item.isSelect()){
            helper.setBackgroundRes(R.id.tv_name, R.color.white);
        }else{
            helper.setBackgroundRes(R.id.tv_name, R.color.bg_main);
        }
    }
}
