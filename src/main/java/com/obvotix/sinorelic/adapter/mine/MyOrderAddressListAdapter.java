/*
 * Binds each saved order address to a list row: a one-letter initial, the full name, the phone,
 * the address and a default badge. Taps on the edit icon go to the adapter's child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.MyOrderAddressListResponse;

import java.util.List;

public class MyOrderAddressListAdapter extends BaseQuickAdapter<MyOrderAddressListResponse.DataBean, BaseViewHolder> {
    public MyOrderAddressListAdapter(@Nullable List<MyOrderAddressListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_order_address, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyOrderAddressListResponse.DataBean item) {
        // Registering iv_edit here sends its taps to the listener set through
        // setOnItemChildClickListener, with the row position, instead of to the row click.
        helper.addOnClickListener(R.id.iv_edit);
        // The name must be non-null and non-empty, because substring(0,1) of an empty string
        // throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tv_name_intro, item.getName().substring(0,1));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone,""+item.getPhone());
        helper.setText(R.id.tv_address,item.getAddress());
        // Both branches are needed because rows are recycled: a non-default address bound into a
        // view that last showed a default one would otherwise keep the badge.
        if (item.isIsDefault()) {
            helper.setVisible(R.id.tv_isDefault,true);
        }else {
            helper.setGone(R.id.tv_isDefault,false);
        }
    }
}
