/*
 * Binds admire notices the user received to rows that name the admirer and show the time, the
 * message, the channel (文保点 or 专题), the amount and the admired item's name. Nearly every field
 * comes from the nested admire record; only the amount comes from the outer entry.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.AdmireMyResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

/**
 *   我的赞赏Fragment
 */
public class AdmireMyFragmentAdapter extends BaseQuickAdapter<AdmireMyResponse.DataBean, BaseViewHolder> {

    //-------------------------初始化---------------------------
    public AdmireMyFragmentAdapter(@Nullable List<AdmireMyResponse.DataBean> data) {
        super(R.layout.view_recyitem_admire_my_fragment, data);
    }

    //---------------------------------填充---------------------------
    @Override
    protected void convert(BaseViewHolder helper, AdmireMyResponse.DataBean item) {
        ImageView ivThumb = helper.getView(R.id.iv_icon);

        // The avatar falls back to the default picture when the admire record, its creating user
        // or the logo is missing.
        if (item.getAdmire() != null&&item.getAdmire().getCreateUser() != null && item.getAdmire().getCreateUser().getLogo() != null) {
            PhotoSettingUtil.photoSetting(mContext, 200, ivThumb, "" + item.getAdmire().getCreateUser().getLogo(), R.drawable.my_default, false);
        } else {
            ivThumb.setImageResource(R.drawable.my_default);
        }
        // Unlike the avatar check, this line and those below read getAdmire() with no null check,
        // so each entry must carry an admire record.
        helper.setText(R.id.tv_userName, item.getAdmire().getCreateUser() != null ? ""+item.getAdmire().getCreateUser().getNickname() : "");

        String startData = TimeUtils.millis2String(item.getAdmire().getCreateDate());
        // Keeps the first 16 characters of the formatted time. If the formatter yields yyyy-MM-dd
        // HH:mm:ss, this leaves yyyy-MM-dd HH:mm. The string must be at least 16 characters long,
        // or substring throws.
        startData = startData.substring(0, 16);
        helper.setText(R.id.tv_create_data, startData);

        helper.setText(R.id.tv_message, "" + item.getAdmire().getMessageX());

        // Type values other than these two leave tv_name1 as the recycled row last set it.
        switch (item.getAdmire().getType()) {
            case "relicPoint"://文保点
                helper.setText(R.id.tv_name1, "通过文保点");
                break;
            case "relicPointTopic"://专题
                helper.setText(R.id.tv_name1, "通过专题");
                break;
        }

        helper.setText(R.id.tv_amount2, item.getAmount()+"");
        helper.setText(R.id.tv_name2, "赞赏了您");
        // The admired item's name comes from the admire record's relation.
        helper.setText(R.id.tv_name, "" + item.getAdmire().getRelation().getName());
    }
}
