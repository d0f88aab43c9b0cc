/*
 * Binds each recommended entry to the same row layout as the goods list, reading every field from
 * its relation info. It fills in the institution logo and name, the item name and image, the
 * current and original cash and point prices from the major SKU, and the rule badges. Every access
 * checks relationInfo for null first, so an entry without it shows the empty logo, blank texts and
 * no prices. Images load through PhotoSettingUtil with empty_logo as the fallback, and both
 * buttons are registered for the child-click listener.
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
import com.obvotix.sinorelic.entity.response.user.MyOrderRecommendListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyOrderRecommendListAdapter extends BaseQuickAdapter<MyOrderRecommendListResponse.DataBean, BaseViewHolder> {
    public MyOrderRecommendListAdapter(@Nullable List<MyOrderRecommendListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_order_recommend, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyOrderRecommendListResponse.DataBean item) {
        helper.addOnClickListener(R.id.tv_order_detail);
        helper.addOnClickListener(R.id.tv_pingjia);
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView ivInstitution = helper.getView(R.id.iv_institution);
        TextView tvInstitution = helper.getView(R.id.tv_institution);
        // The institution's name is written to tv_desc only when it has a logo; otherwise tv_desc
        // is cleared so a recycled row shows nothing.
        if (item.getRelationInfo()!=null&&item.getRelationInfo().getInstitution()!=null&&!TextUtils.isEmpty(item.getRelationInfo().getInstitution().getLogo())){
            PhotoSettingUtil.photoSetting(mContext, 40, ivInstitution, item.getRelationInfo().getInstitution().getLogo(),
                    R.drawable.empty_logo, true);
            helper.setText(R.id.tv_desc,item.getRelationInfo().getInstitution().getName());
        }else{
            ivInstitution.setImageResource(R.drawable.empty_logo);
            helper.setText(R.id.tv_desc,"");
        }
        // tvInstitution holds the related item's own name, not the institution's.
        tvInstitution.setText(item.getRelationInfo() != null ? item.getRelationInfo().getName() : "");
        if (item.getRelationInfo()!=null&&!TextUtils.isEmpty(item.getRelationInfo().getLogo())){
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getRelationInfo().getLogo(),
                    R.drawable.empty_logo, true);
        }else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        // The cash texts here always end with " + ", even when the SKU has no points, so a price p
        // with point 0 reads "￥p + ".
        if (item.getRelationInfo()!=null&&item.getRelationInfo().getMajorSku()!=null&&item.getRelationInfo().getMajorSku().getPrice()!=0) {
            helper.setVisible(R.id.tv_money,true);
            helper.setVisible(R.id.tv_money,true);
            helper.setText(R.id.tv_money, "￥" + item.getRelationInfo().getMajorSku().getPrice() + " + ");
            helper.setVisible(R.id.tv_money_other,true);
            helper.setText(R.id.tv_money_other, "￥" + item.getRelationInfo().getMajorSku().getOriginalPrice() + " + ");
            helper.setVisible(R.id.tv_money_other2,true);
            helper.setText(R.id.tv_money_other2, "￥" + item.getRelationInfo().getMajorSku().getOriginalPrice() + " + ");
        } else {
            helper.setGone(R.id.tv_money,false);
            helper.setGone(R.id.tv_money_other,false);
            helper.setGone(R.id.tv_money_other2,false);
        }
        // The point views are shown only for a non-zero point. Price 0 with point n shows only "
        // n", and point 0 hides all six point views whatever the price.
        if (item.getRelationInfo()!=null&&item.getRelationInfo().getMajorSku()!=null&&item.getRelationInfo().getMajorSku().getPoint()!=0) {
            helper.setVisible(R.id.iv_jifen,true);
            helper.setVisible(R.id.iv_jifen_other,true);
            helper.setVisible(R.id.iv_jifen_other2,true);
            helper.setVisible(R.id.tv_money2,true);
            helper.setText(R.id.tv_money2,  " " + item.getRelationInfo().getMajorSku().getPoint());
            helper.setVisible(R.id.tv_money2_other,true);
            helper.setText(R.id.tv_money2_other, " " + item.getRelationInfo().getMajorSku().getOriginalPoint());
            helper.setVisible(R.id.tv_money2_other2,true);
            helper.setText(R.id.tv_money2_other2, " " + item.getRelationInfo().getMajorSku().getOriginalPoint());
        } else {
            helper.setGone(R.id.tv_money2,false);
            helper.setGone(R.id.iv_jifen,false);
            helper.setGone(R.id.tv_money2_other,false);
            helper.setGone(R.id.iv_jifen_other,false);
            helper.setGone(R.id.tv_money2_other2,false);
            helper.setGone(R.id.iv_jifen_other2,false);
        }
        // The rule list must be non-null whenever a major SKU exists, since size() is called on
        // it.
        if (item.getRelationInfo()!=null &&item.getRelationInfo().getMajorSku() != null && item.getRelationInfo().getMajorSku().getGoodsSkuRuleList().size()>0){
            // setVisible(false) makes the badges INVISIBLE, so they still take their space in the
            // row, unlike GONE. Each matching rule type then reveals its badge, and unknown types
            // are ignored.
            helper.setVisible(R.id.tv_vip,false);
            helper.setVisible(R.id.tv_xiangou,false);
            helper.setVisible(R.id.tv_mianyou,false);
            for (MyOrderRecommendListResponse.DataBean.RelationInfoBean.MajorSkuBean.GoodsSkuRuleListBean goodsSkuRuleListBean:item.getRelationInfo().getMajorSku().getGoodsSkuRuleList()) {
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
            helper.setVisible(R.id.tv_vip,false);
            helper.setVisible(R.id.tv_xiangou,false);
            helper.setVisible(R.id.tv_mianyou,false);
        }
    }
}
