/*
 * Binds the child categories of a goods category to name labels, enlarging the text and changing
 * its color for entries whose select flag is set.
 */
package com.obvotix.sinorelic.adapter.goods;

import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyGoodsTypeListResponse;

import java.util.List;

/**
 *   物品-类型
 */
public class GoodsTypeChildAdapter extends BaseQuickAdapter<MyGoodsTypeListResponse.DataBean.ChildrenBean, BaseViewHolder> {

    public GoodsTypeChildAdapter(@Nullable List<MyGoodsTypeListResponse.DataBean.ChildrenBean> data) {
        super(R.layout.view_recyitem_goods_type2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsTypeListResponse.DataBean.ChildrenBean item) {
        helper.setText(R.id.tv_name,""+item.getName());
        // The TextView is fetched directly because the holder helper sets text size only through
        // the view itself.
        TextView tvName = helper.getView(R.id.tv_name);

        // Selected entries get 18sp text in the 999 gray and others 14sp in the 666 gray. Size and
        // color are both set in each branch, because rows are reused and would otherwise keep the
        // last item's style.
        if (item.isSelect()){
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.text_gray_999));
        }else{
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.text_gray_666));
        }
    }
}
