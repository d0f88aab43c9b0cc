/*
 * Renders topic cards with a cover image, the creator's avatar and nickname, an icon for who may
 * view the topic, relic counts, a description and an admire count. For each recycled holder,
 * convert fills the views from one TopicHotResponse.DataBean. It also registers lin_content as a
 * child click, so the host screen receives taps through the adapter's child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.TopicHotResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class TopicListAdapter extends BaseQuickAdapter<TopicHotResponse.DataBean, BaseViewHolder> {
    public TopicListAdapter(@Nullable List<TopicHotResponse.DataBean> data) {
        super(R.layout.view_recyitem_topic_list, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, TopicHotResponse.DataBean item) {
        helper.addOnClickListener(R.id.lin_content);
        ImageView imageView = helper.getView(R.id.imageView);
        if (item.getCover() != null) {
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getCover(), R.drawable.empty_logo, true);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        ImageView iv_user = helper.getView(R.id.iv_user);
        // The creator and its logo must both be present before loading. Otherwise a local
        // placeholder avatar is set, so a recycled holder does not keep another topic's avatar.
        if (item.getCreateUser() != null && item.getCreateUser().getLogo() != null) {
            PhotoSettingUtil.photoSetting(mContext, 40, iv_user, item.getCreateUser().getLogo(), R.drawable.empty_logo, true);
        } else {
            iv_user.setImageResource(R.drawable.icon_10_empty_people);
        }
        helper.setText(R.id.tv_relic, item.getName());
        // A topic without a creator gets an empty name instead of stale text.
        helper.setText(R.id.tv_userName, item.getCreateUser() != null ? "" + item.getCreateUser().getNickname() : "");
        ImageView iv_viewPermission = helper.getView(R.id.iv_viewPermission);
        // The values open, login and vip each map to their own badge. Any other value leaves
        // whatever icon the holder already shows.
        switch (item.getViewPermission()) {
            case "open":
                iv_viewPermission.setImageResource(R.drawable.icon_topic_type2);
                break;
            case "login":
                iv_viewPermission.setImageResource(R.drawable.icon_topic_type1);
                break;
            case "vip":
                iv_viewPermission.setImageResource(R.drawable.icon_topic_type3);
                break;
            default:
                break;
        }
        // For example, 3 relics and 12 points give the text 3项文保，12个文保点.
        helper.setText(R.id.tv_sign_number, item.getRelicCount() + "项文保，" + item.getRelicPointCount() + "个文保点");
        helper.setText(R.id.tv_desc, "" + item.getDescription());
        helper.setText(R.id.tv_number, "" + item.getAdmireCount());

    }
}
