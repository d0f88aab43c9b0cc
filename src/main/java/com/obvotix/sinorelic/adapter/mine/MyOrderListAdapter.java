/*
 * Binds each order to a list row: the institution and product images and names from the goods SKU,
 * a status label and action buttons chosen by order status, the order name, creation time, paid
 * cash and points, and quantity. The status switch sets the texts, colors and visibility of
 * tv_order_status, tv_pingjia and tv_order_detail. Taps on the last two reach the adapter's
 * child-click listener. The cash and points views are set after the switch, and each of them is
 * shown or hidden on every bind so recycled rows do not keep an older order's amounts.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyOrderListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyOrderListAdapter extends BaseQuickAdapter<MyOrderListResponse.DataBean, BaseViewHolder> {

    public MyOrderListAdapter(@Nullable List<MyOrderListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_order, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyOrderListResponse.DataBean item) {
        // Both buttons report their taps, with the row position, through the child-click listener.
        // What each one shows depends on the labels the status switch sets below.
        helper.addOnClickListener(R.id.tv_order_detail);
        helper.addOnClickListener(R.id.tv_pingjia);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView ivInstitution = helper.getView(R.id.iv_institution);
        TextView tvInstitution = helper.getView(R.id.tv_institution);
        // When a goods SKU is present, its goods and that goods' institution must be non-null,
        // because the logo check dereferences both before it tests for an empty logo.
        if (item.getGoodsSku()!=null&&!TextUtils.isEmpty(item.getGoodsSku().getGoods().getInstitution().getLogo())){
            tvInstitution.setText(item.getGoodsSku().getGoods().getInstitution().getName());
            PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, item.getGoodsSku().getGoods().getInstitution().getLogo(),
                    R.drawable.empty_logo, true);
        }else{
            // Clearing the name and resetting the image keeps a recycled row from showing the
            // previous order's institution.
            tvInstitution.setText("");
            ivInstitution.setImageResource(R.drawable.empty_logo);
        }
        if (item.getGoodsSku()!=null&&!TextUtils.isEmpty(item.getGoodsSku().getLogo())){
            PhotoSettingUtil.photoSetting(mContext, 400, imageView,item.getGoodsSku().getLogo(),
                    R.drawable.empty_logo, true);
        }else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        // Status must be non-null, because a string switch on null throws. Each status sets its
        // label color and shows or hides tv_pingjia. tv_order_detail's text is reset first and
        // pendingPayment replaces it, and statuses that are not listed change nothing else.
        helper.setText(R.id.tv_order_detail,"订单详情");
        switch (item.getStatus()){
            case "pendingPayment":
                helper.setText(R.id.tv_order_status,"待付款");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.color_E92525));
                helper.setText(R.id.tv_pingjia,"去支付");
                helper.setTextColor(R.id.tv_pingjia,mContext.getResources().getColor(R.color.color_E92525));
                helper.setBackgroundRes(R.id.tv_pingjia,R.drawable.corn_e92525);
                helper.setVisible(R.id.tv_pingjia,true);
                helper.setText(R.id.tv_order_detail,"取消订单");
                break;
            case "pendingDeliver":
                helper.setText(R.id.tv_order_status,"待发货");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.color_ED8245));
                helper.setGone(R.id.tv_pingjia,false);
                break;
            case "canceled":
                helper.setText(R.id.tv_order_status,"已取消");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.color_ED8245));
                // With true, setGone makes tv_order_detail VISIBLE; the flag means visible, not
                // gone.
                helper.setGone(R.id.tv_order_detail,true);
                helper.setText(R.id.tv_order_detail,"订单详情");
                helper.setGone(R.id.tv_pingjia,false);
                break;
            case "pendingReceive":
                helper.setText(R.id.tv_order_status,"待收货");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.color_blue_login2));
                helper.setText(R.id.tv_pingjia,"确认收货");
                helper.setTextColor(R.id.tv_pingjia,mContext.getResources().getColor(R.color.color_blue_login2));
                helper.setBackgroundRes(R.id.tv_pingjia,R.drawable.corn_549bee);
                helper.setVisible(R.id.tv_pingjia,true);
                break;
            case "completed":
                helper.setText(R.id.tv_order_status,"已完成");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.color_21C5A0));
                helper.setGone(R.id.tv_pingjia,false);
                break;
            case "pendingRate":
                helper.setText(R.id.tv_order_status,"待评价");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.text_gray_666));
                helper.setText(R.id.tv_pingjia,"评价一下");
                helper.setTextColor(R.id.tv_pingjia,mContext.getResources().getColor(R.color.text_gray_666));
                helper.setBackgroundRes(R.id.tv_pingjia,R.drawable.corn_cacaca);
                helper.setVisible(R.id.tv_pingjia,true);
                break;
            case "closed":
                helper.setText(R.id.tv_order_status,"已关闭");
                helper.setTextColor(R.id.tv_order_status,mContext.getResources().getColor(R.color.color_21C5A0));
                helper.setGone(R.id.tv_pingjia,false);
                break;
        }
        helper.setText(R.id.tv_name,item.getName());
        // tv_desc falls back to "" when there is no goods SKU, so a recycled row does not keep an
        // old description.
        helper.setText(R.id.tv_desc, item.getGoodsSku()!=null?item.getGoodsSku().getName():"");
        // createDate is passed to TimeUtils.millis2String as epoch milliseconds.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));
        // Cash c and points n, traced through both blocks: if both are non-zero the row shows "￥c
        // + " and " n". If c is non-zero and n is 0, it shows "￥c " with no plus. If c is 0,
        // tv_money is gone and only the points remain. If both are zero, the cash view and both
        // point views are gone.
        if (item.getPaymentPriceAmount()!=0){
            helper.setVisible(R.id.tv_money,true);
            helper.setText(R.id.tv_money,"￥"+item.getPaymentPriceAmount()+" + ");
            if (item.getPaymentPointAmount()==0){
                helper.setText(R.id.tv_money,"￥"+item.getPaymentPriceAmount()+" ");
            }
        }else {
            helper.setGone(R.id.tv_money,false);
        }
        // iv_jifen is shown and hidden together with tv_money2, so the icon never appears without
        // an amount.
        if (item.getPaymentPointAmount()!=0){
            helper.setVisible(R.id.iv_jifen,true);
            helper.setVisible(R.id.tv_money2,true);
            helper.setText(R.id.tv_money2," "+item.getPaymentPointAmount());
        }else {
            helper.setGone(R.id.tv_money2,false);
            helper.setGone(R.id.iv_jifen,false);
        }
        // The quantity is shown as " 共N件", a count of N items.
        helper.setText(R.id.tv_number," 共"+item.getQuantity()+"件");
    }
}
