/*
 * Shows the user's experience-point history. Each row gets a title made from the change type's
 * display name and a signed value, the creation time, and a description that expands or collapses
 * with the item's open flag. The change-type names come from a JSON enum list cached in
 * SettingPre. The constructor reads that list once into expChangeTypeBean; if the cache is absent,
 * titles show only the value.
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
import com.obvotix.sinorelic.entity.response.user.ExpListResponse;
import com.obvotix.sinorelic.util.SettingPre;

import java.util.ArrayList;
import java.util.List;

public class MyExpAdapter extends BaseQuickAdapter<ExpListResponse.DataBean, BaseViewHolder> {

    /**
     * Lookup table matching change-type values to display names. Only getExpListEnum fills it, and
     * each call appends to it.
     */
    private List<EnumListResponse.DataBean.UserExpChangeTypeBean> expChangeTypeBean = new ArrayList<>();

    public MyExpAdapter(@Nullable List<ExpListResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_exp, data);
        // Loading in the constructor makes the names available before any row is bound.
        getExpListEnum();
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpListResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_tip);

        String title = "";
        // A full linear scan: if several types share a value, the last match wins. The title ends
        // with two spaces before the number.
        for (EnumListResponse.DataBean.UserExpChangeTypeBean type : expChangeTypeBean) {
            if (TextUtils.equals(item.getChangeType(), type.getValue())) {
                title = type.getName() + "  ";
            }
        }
        // Positive values get an explicit plus sign, so 5 becomes "Name  +5", -3 stays "Name  -3"
        // and 0 shows as "Name  0".
        if (item.getValue() > 0) {//'正'显示
            title += "+";
        }
        helper.setText(R.id.tv_title, title + item.getValue());
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()));
        ImageView imageView = (ImageView) helper.getView(R.id.iv_tip);
        // The open flag lives on the item, so the host toggles it and rebinds the row. Open rows
        // show the description with the down arrow; closed rows remove the description from the
        // layout and show the right arrow.
        if (item.isOpen()) { //被点击了 展开了
            helper.setVisible(R.id.tv_desc, true);
            imageView.setImageResource(R.drawable.xianxia);
        } else {
            imageView.setImageResource(R.drawable.xiangyou);
            helper.setGone(R.id.tv_desc, false);
        }


        // An empty description shows a fixed "reason: not filled in" text instead of a blank line.
        if (TextUtils.isEmpty(item.getDescription())) {
            helper.setText(R.id.tv_desc, "原因：未填写");
        } else {
            helper.setText(R.id.tv_desc, item.getDescription());
        }
        helper.setVisible(R.id.iv_tip, true);
    }

    //---------从本地缓存读取经验变化类型的枚举列表
    public void getExpListEnum() {
        // The enum JSON is parsed only when an ent type is stored. A null result from Gson leaves
        // the table empty, and so does an empty type list.
        if (null != SettingPre.getEntType()) {
            String entEnumList = SettingPre.getEnumList();
            Gson gson = new Gson();
            EnumListResponse.DataBean dataBeans = gson.fromJson(entEnumList, EnumListResponse.DataBean.class);
            if (dataBeans != null && dataBeans.getUserExpChangeType().size() > 0) {
                //这里添加数据源
                expChangeTypeBean.addAll(dataBeans.getUserExpChangeType());
            }
        }
    }
}
