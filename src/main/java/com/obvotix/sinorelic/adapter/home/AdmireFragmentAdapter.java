/*
 * Binds admire records to rows that show the giver's avatar and nickname, when the record was
 * made, its message, and the amount as "赞赏 <amount> 积分" spread over three labels.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.AdmireResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 *   赞赏Fragment
 */
public class AdmireFragmentAdapter extends BaseQuickAdapter<AdmireResponse.DataBean, BaseViewHolder> {

    //-------------------------初始化---------------------------
    public AdmireFragmentAdapter(@Nullable List<AdmireResponse.DataBean> data) {
        super(R.layout.view_recyitem_admire_fragment, data);
    }

    //---------------------------------填充---------------------------
    @Override
    protected void convert(BaseViewHolder helper, AdmireResponse.DataBean item) {
        ImageView iv_user_icon = helper.getView(R.id.iv_icon);
        // The avatar loads through PhotoSettingUtil, with the 200 size argument and the default
        // picture, only when the creating user and its logo exist; otherwise the default is set
        // directly.
        if (item.getCreateUser() != null && item.getCreateUser().getLogo() != null) {
            PhotoSettingUtil.photoSetting(mContext, 200, iv_user_icon, item.getCreateUser().getLogo(), R.drawable.my_default, false);
        } else {
            iv_user_icon.setImageResource(R.drawable.my_default);
        }

        // A missing creating user gives an empty name, while a user whose nickname is null shows
        // the text "null" because of the string prefix.
        helper.setText(R.id.tv_userName, item.getCreateUser() != null ? ""+item.getCreateUser().getNickname() : "");
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));
        // The message comes from getMessageX; a null message is shown as the text "null".
        helper.setText(R.id.tv_message, "" + item.getMessageX());

        helper.setText(R.id.tv_amount1, "赞赏");
        // The amount goes through Java string conversion by being appended to an empty string, so
        // it prints as its plain value.
        helper.setText(R.id.tv_amount2, item.getAmount()+"");
        helper.setText(R.id.tv_amount3, "积分");


    }

}
