/*
 * Shows profile icon images, one per DataBean, each loaded from the item's content through
 * PhotoSettingUtil.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.PersonIconListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class PersonIconAdapter extends BaseQuickAdapter<PersonIconListResponse.DataBean, BaseViewHolder> {

    public PersonIconAdapter(@Nullable List<PersonIconListResponse.DataBean> data) {
        super(R.layout.view_recyitem_person_icon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonIconListResponse.DataBean item) {
        ImageView iv_default = helper.getView(R.id.iv_default);
        // The item's content is used as the image source, with my_default as the fallback
        // drawable. mContext is the context that BaseQuickAdapter keeps for its holders.
        PhotoSettingUtil.photoSetting(mContext, 200, iv_default, item.getContent(), R.drawable.my_default, true);
    }
}
