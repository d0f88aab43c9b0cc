/*
 * Binds each goods entry to a product row: the institution logo and name, the product name and
 * image, the current and original prices in cash and points from the major SKU, and badges for SKU
 * rules. Images load through PhotoSettingUtil with empty_logo as the fallback. The order-detail
 * and evaluate buttons are registered for the adapter's child-click listener. Each visual check
 * sets its views in every branch because recycled rows carry state from earlier items.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyGoodsListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyOrderGoodsListAdapter extends BaseQuickAdapter<MyGoodsListResponse.DataBean, BaseViewHolder> {
    public MyOrderGoodsListAdapter(@Nullable List<MyGoodsListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_order_recommend, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyGoodsListResponse.DataBean item) {
        // Both buttons report their taps, with the row position, through the child-click listener.
        helper.addOnClickListener(R.id.tv_order_detail);
        helper.addOnClickListener(R.id.tv_pingjia);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView ivInstitution = helper.getView(R.id.iv_institution);
        TextView tvInstitution = helper.getView(R.id.tv_institution);
        // The institution name goes into tv_desc only when the institution has a logo, so an
        // institution without a logo shows an empty description as well.
        if (item.getInstitution()!=null&&!TextUtils.isEmpty(item.getInstitution().getLogo())){
            PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, item.getInstitution().getLogo(),
                    R.drawable.empty_logo, true);
            helper.setText(R.id.tv_desc,item.getInstitution().getName());
        }else{
            ivInstitution.setImageResource(R.drawable.empty_logo);
            helper.setText(R.id.tv_desc, "");
        }
        tvInstitution.setText(item.getName());
        if (!TextUtils.isEmpty(item.getLogo())){
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getLogo(),R.drawable.empty_logo, true);
        }else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        // The cash block runs only when there is a major SKU with a non-zero price. It first
        // writes each amount with a trailing " + " as if points follow. tv_money2 is made visible
        // here, and the points block below settles its final state.
        if (item.getMajorSku() != null&&item.getMajorSku().getPrice()!=0) {
            helper.setVisible(R.id.tv_money,true);
            helper.setVisible(R.id.tv_money2,true);
            helper.setText(R.id.tv_money, "￥" + item.getMajorSku().getPrice() + " + ");
            helper.setVisible(R.id.tv_money_other,true);
            helper.setText(R.id.tv_money_other, "￥" + item.getMajorSku().getOriginalPrice() + " + ");
            helper.setVisible(R.id.tv_money_other2,true);
            helper.setText(R.id.tv_money_other2, "￥" + item.getMajorSku().getOriginalPrice() + " + ");
            // When the SKU has no points, the " + " suffix is dropped, so a price p with point 0
            // reads "￥p" instead of "￥p + ".
            if (item.getMajorSku()!=null&&item.getMajorSku().getPoint()==0){
                helper.setText(R.id.tv_money, "￥" + item.getMajorSku().getPrice());
                helper.setText(R.id.tv_money_other, "￥" + item.getMajorSku().getOriginalPrice());
                helper.setText(R.id.tv_money_other2, "￥" + item.getMajorSku().getOriginalPrice());
            }
        } else {
            // GONE rather than invisible, so the row collapses the space of the cash views.
            helper.setGone(R.id.tv_money,false);
            helper.setGone(R.id.tv_money_other,false);
            helper.setGone(R.id.tv_money_other2,false);
        }
        // Traced together with the cash block, for price p and point n: if both are non-zero the
        // row shows "￥p + " and " n". If p is 0 and n is not, there is no cash and only " n". If p
        // is non-zero and n is 0, the second branch hides the point views. If the major SKU has
        // price 0 and point 0, the last branch shows the point views with " 0". If there is no
        // major SKU, both blocks hide their views.
        if (item.getMajorSku() != null&&item.getMajorSku().getPoint()!=0) {
            helper.setVisible(R.id.iv_jifen,true);
            helper.setVisible(R.id.iv_jifen_other,true);
            helper.setVisible(R.id.iv_jifen_other2,true);
            helper.setVisible(R.id.tv_money2,true);
            helper.setText(R.id.tv_money2,  " " + item.getMajorSku().getPoint());
            helper.setVisible(R.id.tv_money2_other,true);
            helper.setText(R.id.tv_money2_other, " " + item.getMajorSku().getOriginalPoint());
            helper.setVisible(R.id.tv_money2_other2,true);
            helper.setText(R.id.tv_money2_other2, " " + item.getMajorSku().getOriginalPoint());
        }else if (item.getMajorSku() == null || item.getMajorSku().getPrice()!=0){
            helper.setGone(R.id.tv_money2,false);
            helper.setGone(R.id.iv_jifen,false);
            helper.setGone(R.id.tv_money2_other,false);
            helper.setGone(R.id.iv_jifen_other,false);
            helper.setGone(R.id.tv_money2_other2,false);
            helper.setGone(R.id.iv_jifen_other2,false);
        } else{
            helper.setVisible(R.id.iv_jifen,true);
            helper.setVisible(R.id.iv_jifen_other,true);
            helper.setVisible(R.id.iv_jifen_other2,true);
            helper.setVisible(R.id.tv_money2,true);
            helper.setText(R.id.tv_money2,  " " + item.getMajorSku().getPoint());
            helper.setVisible(R.id.tv_money2_other,true);
            helper.setText(R.id.tv_money2_other, " " + item.getMajorSku().getOriginalPoint());
            helper.setVisible(R.id.tv_money2_other2,true);
            helper.setText(R.id.tv_money2_other2, " " + item.getMajorSku().getOriginalPoint());
        }
        // The rule list must be non-null whenever a major SKU exists, since size() is called on
        // it.
        if (item != null && item.getMajorSku()!=null && item.getMajorSku().getGoodsSkuRuleList().size()>0){
            // All three badges are hidden first, then each rule whose type matches reveals its
            // badge. Unknown types are ignored, and duplicate types just set the same badge again.
            helper.setGone(R.id.tv_vip,false);
            helper.setGone(R.id.tv_xiangou,false);
            helper.setGone(R.id.tv_mianyou,false);
            for (MyGoodsListResponse.DataBean.MajorSkuBean.GoodsSkuRuleListBean goodsSkuRuleListBean:item.getMajorSku().getGoodsSkuRuleList()) {
                if (TextUtils.equals(goodsSkuRuleListBean.getType(),"onlyVip")){
                    helper.setVisible(R.id.tv_vip,true);
                }
                if (TextUtils.equals(goodsSkuRuleListBean.getType(),"goodsSkuStint")){
                    helper.setVisible(R.id.tv_xiangou,true);
                }
                if (TextUtils.equals(goodsSkuRuleListBean.getType(),"freeShipping")){
                    helper.setVisible(R.id.tv_mianyou,true);
                }
            }
        }else {
            helper.setGone(R.id.tv_vip,false);
            helper.setGone(R.id.tv_xiangou,false);
            helper.setGone(R.id.tv_mianyou,false);
        }
    }
}
