/*
 * Shows event list entries (EventListResponse.DataBean) as rows with a cover image, name and
 * status badge. The cover goes through PhotoSettingUtil with 1080 as its size argument, or falls
 * back to empty_logo when absent. The status string picks one of three label-and-background pairs.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.EventListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyHuodongzhongxinAdapter extends BaseQuickAdapter<EventListResponse.DataBean, BaseViewHolder> {
    public MyHuodongzhongxinAdapter(@Nullable List<EventListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_huodongzhongxin, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, EventListResponse.DataBean item) {

        ImageView imageView = (ImageView) helper.getView(R.id.imageView);

        if (item.getCover() != null) {
            PhotoSettingUtil.photoSetting(mContext, 1080, imageView, item.getCover() + "", R.drawable.empty_logo, false);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_name, item.getName());

        // Only "waitStart", "processing" and "ended" set the badge; any other value leaves
        // whatever text and background the recycled view last had. A null status throws
        // NullPointerException, because a switch on a String calls its hashCode.
        switch (item.getStatus()) {
            case "waitStart":
                helper.setText(R.id.tv_status, "待开始");
                helper.setBackgroundRes(R.id.tv_status, R.color.color_ED8245);
                break;
            case "processing":
                helper.setText(R.id.tv_status, "进行中");
                helper.setBackgroundRes(R.id.tv_status, R.color.color_4A90E2);
                break;
            case "ended":
                helper.setText(R.id.tv_status, "已结束");
                helper.setBackgroundRes(R.id.tv_status,R.color.gray_text_remain);
                break;
        }


    }


}
