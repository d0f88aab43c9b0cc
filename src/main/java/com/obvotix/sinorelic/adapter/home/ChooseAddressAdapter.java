/*
 * Binds area entries to selectable chips. A selected entry gets green text on a green rounded
 * background, and the others get black3 text on a gray rounded background.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;

import java.util.List;

/**
 *   地区选择
 */
public class ChooseAddressAdapter extends BaseQuickAdapter<ChooseAddressResponse.DataBean, BaseViewHolder> {

    public ChooseAddressAdapter( @Nullable List<ChooseAddressResponse.DataBean> data) {
        super(R.layout.view_recyitem_choose_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseAddressResponse.DataBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name,item.getName());
        // Text color and background change together in each branch, so a recycled chip never mixes
        // the selected and unselected styles.
        if (item.isSelect()){
            tvName.setTextColor(UIUtils.getResources().getColor(R.color.ui_green_login));
            helper.setBackgroundRes(R.id.tv_name,R.drawable.shape_green_corn_bg);
        }else{
            tvName.setTextColor(UIUtils.getResources().getColor(R.color.black3));
            helper.setBackgroundRes(R.id.tv_name,R.drawable.shape_gray_corn_bg);
        }
    }
}
