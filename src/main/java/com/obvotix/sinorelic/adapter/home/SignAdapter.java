/*
 * Binds selectable sign options into flexbox cells. Each cell shows the option's complex name, and
 * the item's select flag picks between green text on a green shape and black text on a white
 * shape. The selection lives on the item, so code that toggles it has to rebind the row before the
 * colours change.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.SignResponse;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<SignResponse.DataBean.OptionListBean, BaseViewHolder> {
    public SignAdapter(@Nullable List<SignResponse.DataBean.OptionListBean> data) {
        super(R.layout.view_cycle_flexbox, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, SignResponse.DataBean.OptionListBean item) {
        FlexboxLayout flexboxLayout = helper.getView(R.id.flexboxLayout);
        // Only params made by a FlexboxLayoutManager carry flex grow. A grow of 1 lets the cell
        // stretch into spare space on its line. Params of any other type skip this step.
        ViewGroup.LayoutParams lp = flexboxLayout.getLayoutParams();
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) lp).setFlexGrow(1.0f);
        }
        TextView textView = helper.getView(R.id.tv);
        textView.setText(item.getComplexName());
        // Text colour and background are both set in each branch, because a recycled holder keeps
        // whatever the previous option had.
        if (item.isSelect()) {
            textView.setTextColor(UIUtils.getResources().getColor(R.color.ui_green_login));
            helper.setBackgroundRes(R.id.tv, R.drawable.shape_green_corn_bg);
        } else {
            textView.setTextColor(UIUtils.getResources().getColor(R.color.black3));
            helper.setBackgroundRes(R.id.tv, R.drawable.shape_white_bg);
        }
    }
}
