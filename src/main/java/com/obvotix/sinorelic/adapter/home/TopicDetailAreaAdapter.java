/*
 * Shows a topic's areas as gray rounded labels, one per item, through BaseQuickAdapter's convert
 * callback. Colour and background are the same on every row, and only the text changes.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.TopicDetailResponse;

import java.util.List;

public class TopicDetailAreaAdapter extends BaseQuickAdapter<TopicDetailResponse.DataBean.AreasBean, BaseViewHolder> {
    public TopicDetailAreaAdapter(@Nullable List<TopicDetailResponse.DataBean.AreasBean> data) {
        super(R.layout.view_recyitem_choose_address2, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, TopicDetailResponse.DataBean.AreasBean item) {
        TextView textView = helper.getView(R.id.tv_name);
        textView.setTextColor(UIUtils.getResources().getColor(R.color.text_gray_999));
        helper.setBackgroundRes(R.id.tv_name,R.drawable.shape_radius_gray_bg2);
        // TextUtils.isEmpty treats both null and "" as empty, so either one shows "…" instead of a
        // blank label.
        if (TextUtils.isEmpty(item.getName())) {
            helper.setText(R.id.tv_name, "…");
        } else {
            helper.setText(R.id.tv_name, item.getName());
        }
    }
}
