/*
 * Binds feedback records to rows of view_recyitem_feedback_list. Its two static helpers map a
 * status string to a label and a colour by the same test, so the label and the colour always
 * agree.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.FeedbackResponse;

import java.util.List;

/**
 * The user's feedback (UIFeedbackList), one row each: type, status, relic point, description and
 * date.
 */
public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackResponse.DataBean, BaseViewHolder> {

    public FeedbackListAdapter(@Nullable List<FeedbackResponse.DataBean> data) {
        super(R.layout.view_recyitem_feedback_list, data);
    }

    /**
     * The text of a feedback status: "processed" is 已处理, anything else still 未处理.
     */
    public static String statusName(String status) {
        return TextUtils.equals(status, "processed") ? "已处理" : "未处理";
    }

    /**
     * Green for "processed" and the orange colour for any other value, null included, matching the
     * split in statusName.
     */
    public static int statusColor(String status) {
        return UIUtils.getResources().getColor(TextUtils.equals(status, "processed") ? R.color.green : R.color.color_datalib_orange);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackResponse.DataBean item) {
        // Falls back to the raw type value when the type name is null or empty; adding to an empty
        // string turns a null type into the text null.
        helper.setText(R.id.tv_type, TextUtils.isEmpty(item.getTypeName()) ? "" + item.getType() : item.getTypeName());
        helper.setText(R.id.tv_status, statusName(item.getStatus()));
        helper.setTextColor(R.id.tv_status, statusColor(item.getStatus()));
        // A missing relic point shows an empty string.
        helper.setText(R.id.tv_relic_point, item.getRelicPoint() == null ? "" : item.getRelicPoint().getName());
        helper.setText(R.id.tv_description, "" + item.getDescription());
        // createDate is formatted as epoch milliseconds.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));
    }
}
