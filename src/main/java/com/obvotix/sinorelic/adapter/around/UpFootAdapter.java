package com.obvotix.sinorelic.adapter.around;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.UpFootResponse;

import java.util.List;

/**
 * Common moods offered when leaving a footprint; the highlight follows each item's select flag.
 */
public class UpFootAdapter extends BaseQuickAdapter<UpFootResponse, BaseViewHolder> {

    public UpFootAdapter(@Nullable List<UpFootResponse> data) {
        super(R.layout.view_recyitem_pop_around_select2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpFootResponse item) {
        helper.setText(R.id.tv_name, item.getMood());
        TextView textView = helper.getView(R.id.tv_name);
        // Both branches set colour and background, so a recycled row never keeps another's state.
        if (item.isSelect()) {
            textView.setTextColor(UIUtils.getResources().getColor(R.color.ui_green_login));
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_green_corn_bg);
        } else {
            textView.setTextColor(UIUtils.getResources().getColor(R.color.black3));
            helper.setBackgroundRes(R.id.tv_name, R.drawable.shape_gray_corn_bg);
        }
    }
}
