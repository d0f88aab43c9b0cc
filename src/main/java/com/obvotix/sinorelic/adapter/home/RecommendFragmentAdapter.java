/*
 * Binds recommendation items into RecyclerView rows through BaseQuickAdapter. The constructor
 * fixes the row layout and the starting list, and the library calls convert each time a row is
 * bound, often with a recycled holder. convert loads the cover image, fills the content and name
 * texts, and uses the item's type string to pick the type label, its colours and whether the
 * distance is shown. Icon taps go to the adapter's child-click listener, which the owning screen
 * sets.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.RecommendResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class RecommendFragmentAdapter extends BaseQuickAdapter<RecommendResponse.DataBean, BaseViewHolder> {
    public RecommendFragmentAdapter(@Nullable List<RecommendResponse.DataBean> data) {
        super(R.layout.view_recyitem_recommend_fragment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendResponse.DataBean item) {
        ImageView userIcon = helper.getView(R.id.iv_icon);
        // Registering the icon as a child click target lets the owner tell an icon tap apart from
        // a tap on the row.
        helper.addOnClickListener(R.id.iv_icon);
        // Both branches set the image, so a recycled row never keeps the previous item's cover; a
        // missing cover shows the placeholder.
        if (item.getCover() != null) {
            PhotoSettingUtil.photoSetting(mContext, 200, userIcon, "" + item.getCover(), R.drawable.empty_logo, false);
        } else {
            userIcon.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_name, "" + item.getContent());

        // Only the three known type strings change the label. relicPoint shows tv_distance, while
        // topic and goods rows set it gone, so a reused row does not keep an earlier distance.
        // relicPoint and goods share one colour pair, and topics use another.
        switch (item.getType()) {
            case "relicPoint":
                helper.setText(R.id.tv_type, "文保点");
                // Prefixing "" keeps this on the CharSequence overload of setText, so the value is
                // never taken as a string resource id.
                helper.setText(R.id.tv_distance, "" + item.getDistance());
                helper.setVisible(R.id.tv_distance, true);
                helper.setBackgroundRes(R.id.tv_type, R.color.color_D3EFF5);
                helper.setTextColor(R.id.tv_type, UIUtils.getResources().getColor(R.color.color_215560));
                break;
            case "relicPointTopic":
                helper.setText(R.id.tv_type, "专题");
                helper.setGone(R.id.tv_distance, false);
                helper.setBackgroundRes(R.id.tv_type, R.color.color_EBF4FF);
                helper.setTextColor(R.id.tv_type, UIUtils.getResources().getColor(R.color.color_4A90E2));
                break;
            case "goods":
                helper.setText(R.id.tv_type, "商品");
                helper.setGone(R.id.tv_distance, false);
                helper.setBackgroundRes(R.id.tv_type, R.color.color_D3EFF5);
                helper.setTextColor(R.id.tv_type, UIUtils.getResources().getColor(R.color.color_215560));
                break;
        }
        helper.setText(R.id.tv_title, item.getName());
    }
}
