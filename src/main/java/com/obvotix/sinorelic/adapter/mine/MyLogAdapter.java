/*
 * Shows point-change log entries as expandable rows. The constructor loads the change-type names
 * from SettingPre's cached enum JSON. Each bind looks up the entry's change type in that list to
 * build a title from the name and the signed value. The item's open flag decides whether the
 * description shows, and iv_tip clicks reach the host through the child-click listener.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.EnumListResponse;
import com.obvotix.sinorelic.entity.response.user.LogListResponse;
import com.obvotix.sinorelic.util.SettingPre;

import java.util.ArrayList;
import java.util.List;

public class MyLogAdapter extends BaseQuickAdapter<LogListResponse.DataBean, BaseViewHolder> {

    /**
     * Filled once by getExpListEnum in the constructor. It stays empty when no cached enum data is
     * loaded, and titles then show only the value.
     */
    private List<EnumListResponse.DataBean.UserPointChangeTypeBean> changeTypeBeans = new ArrayList<>();

    public MyLogAdapter(@Nullable List<LogListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_exp, data);
        getExpListEnum();
    }

    @Override
    protected void convert(BaseViewHolder helper, LogListResponse.DataBean item) {

        helper.addOnClickListener(R.id.iv_tip);

        String status = "";

        // If several types share the same value the last match wins; with no match, status stays
        // empty.
        for (EnumListResponse.DataBean.UserPointChangeTypeBean changeTypeBean :
                changeTypeBeans) {

            if (TextUtils.equals(item.getChangeType(), changeTypeBean.getValue())) {
                status = (changeTypeBean.getName() + "  ");
            }
        }
        // Only positive values get an explicit "+". Negatives already carry their minus sign and
        // zero gets neither: name "Name" with value 5 gives "Name  +5", and with -3 gives "Name
        // -3".
        if (item.getValue() > 0) {
            status = status + "+";
        }

        helper.setText(R.id.tv_title, status + item.getValue());
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));


        ImageView iv_tip = (ImageView) helper.getView(R.id.iv_tip);
        // Open rows show the description with one arrow drawable. Closed rows use setGone(...,
        // false), which sets the description to GONE, so it takes no space in the layout.
        if (item.isOpen()) {
            helper.setVisible(R.id.tv_desc,true);
            iv_tip.setImageResource(R.drawable.xianxia);
        } else {
            iv_tip.setImageResource(R.drawable.xiangyou);
            helper.setGone(R.id.tv_desc,false);
        }


        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tv_desc, "原因：未填写");
        } else {
            helper.setText(R.id.tv_desc, item.getDescription());
        }
        
        helper.setVisible(R.id.iv_tip,true);
    }

    /**
     * 获取用户的怎样获取经验的方式列表
     *
     */
    public void getExpListEnum() {
        // The cached enum JSON is read only when SettingPre.getEntType() is non-null. It is parsed
        // by Gson into EnumListResponse.DataBean, and its change types are appended to the list.
        if (SettingPre.getEntType() != null) {
            String enumListResponse = SettingPre.getEnumList();
            Gson gson = new Gson();
            EnumListResponse.DataBean dataBeans = gson.fromJson(enumListResponse, EnumListResponse.DataBean.class);
            if (dataBeans != null && dataBeans.getUserPointChangeType().size() > 0) {
                changeTypeBeans.addAll(dataBeans.getUserPointChangeType());
            }
        }
    }



}
