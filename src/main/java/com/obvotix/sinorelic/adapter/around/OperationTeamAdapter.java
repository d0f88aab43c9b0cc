/*
 * Binds team member records to rows of item_operation_team, showing each member's avatar, or a
 * default image, and their nickname.
 */
package com.obvotix.sinorelic.adapter.around;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.OperationTeamResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 * Members of an area's maintenance team: avatar and nickname. Taps on the avatar go to the
 * item-child listener, which opens the member's home page.
 */
public class OperationTeamAdapter extends BaseQuickAdapter<OperationTeamResponse.DataBean, BaseViewHolder> {

    public OperationTeamAdapter(@Nullable List<OperationTeamResponse.DataBean> data) {
        super(R.layout.item_operation_team, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationTeamResponse.DataBean item) {
        // Registered on every bind, so each reused row's avatar still reports child clicks.
        helper.addOnClickListener(R.id.iv_user_icon);
        ImageView ivUser = helper.getView(R.id.iv_user_icon);
        // A null or empty logo sets the default drawable directly, so a reused row never shows the
        // previous member's avatar.
        if (!TextUtils.isEmpty(item.getLogo())) {
            PhotoSettingUtil.photoSetting(mContext, 100, ivUser, item.getLogo(), R.drawable.my_default, false);
        } else {
            ivUser.setImageResource(R.drawable.my_default);
        }
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
