/*
 * Binds each SKU entry of a goods detail response to a row showing its name, with a rounded gray
 * background that changes with the entry's select flag.
 */
package com.obvotix.sinorelic.adapter.goods;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.GoodsDetailResponse;

import java.util.List;

/**
 *   物品-版本
 */
public class GoodsDetailVersionAdapter extends BaseQuickAdapter<GoodsDetailResponse.DataBean.ProductSkuListBean, BaseViewHolder> {

    public GoodsDetailVersionAdapter(@Nullable List<GoodsDetailResponse.DataBean.ProductSkuListBean> data) {
        super(R.layout.view_recyitem_goods_type3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailResponse.DataBean.ProductSkuListBean item) {
        // Prefixing an empty string means a null name is shown as the text "null" instead of
        // passing null to setText.
        helper.setText(R.id.tv_name,""+item.getName());
        // Both branches set a background, so a recycled row never keeps the previous item's
        // highlight.
        if (item.isSelect()){
            helper.setBackgroundRes(R.id.tv_name,R.drawable.corn_gray4);
        }else{
            helper.setBackgroundRes(R.id.tv_name,R.drawable.corn_gray5);
        }
    }
}
