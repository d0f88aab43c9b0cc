/*
 * Binds feedback type entries to rows of item_feedback_status_list, setting only each row's name;
 * the adapter registers no child click targets.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.EnumListResponse;

import java.util.List;

/**
 * Feedback types of the ent, one row each, shown by name.
 */
public class FeedbackStatusListAdapter extends BaseQuickAdapter<EnumListResponse.DataBean.FeedbackTypeBean, BaseViewHolder> {

    public FeedbackStatusListAdapter(@Nullable List<EnumListResponse.DataBean.FeedbackTypeBean> data) {
        super(R.layout.item_feedback_status_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnumListResponse.DataBean.FeedbackTypeBean item) {
        // The text is replaced on every bind, so reused rows show the current entry.
        helper.setText(R.id.tv_name, item.getName());
    }
}
