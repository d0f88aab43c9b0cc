/*
 * Binds blocked-user records to rows of view_recyitem_black_list, reading the nested user for the
 * name and the avatar.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.BlackListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 * One blocked user per row: avatar, nickname, when blocked, and a remove button (tv_delete).
 */
public class BlackListAdapter extends BaseQuickAdapter<BlackListResponse.DataBean, BaseViewHolder> {

    public BlackListAdapter(@Nullable List<BlackListResponse.DataBean> data) {
        super(R.layout.view_recyitem_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListResponse.DataBean item) {
        // Both the remove button and the avatar report child clicks, so the listener has to tell
        // them apart by view id.
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.iv_user);
        // Adding to an empty string turns a null nickname into the literal text null.
        helper.setText(R.id.tv_name, "" + item.getUser().getNickname());
        // The block time is formatted without seconds, followed by the label for being added to
        // the blacklist.
        helper.setText(R.id.tv_time, TimeUtils.millis2Stringnosecond(item.getCreateDate()) + "加入黑名单");
        ImageView ivUser = helper.getView(R.id.iv_user);
        PhotoSettingUtil.photoSetting(mContext, 100, ivUser, item.getUser().getLogo(), R.drawable.icon_10_empty_people, false);
    }
}
