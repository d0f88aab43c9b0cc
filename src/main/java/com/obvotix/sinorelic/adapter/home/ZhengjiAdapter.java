/*
 * Binds relic point list items into rows made of a content block and a side block with edit and
 * delete controls. Taps on edit, delete and the content all go to the adapter's child-click
 * listener, and the owner tells them apart by view id. Each bind first sizes the side block to the
 * content's height, then fills the area and relic name, the category and rank text, the address
 * and the category icon.
 */
package com.obvotix.sinorelic.adapter.home;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.RelicPointListResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class ZhengjiAdapter extends BaseQuickAdapter<RelicPointListResponse.DataBean, BaseViewHolder> {
    public ZhengjiAdapter(@Nullable List<RelicPointListResponse.DataBean> data) {
        super(R.layout.view_recyitem_zhengji, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RelicPointListResponse.DataBean item) {
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);
        LinearLayout linContent=helper.getView(R.id.lin_content);
        LinearLayout linRight=helper.getView(R.id.right);
        // The side block takes the content block's size from UIUtils.getViewHeightOrWidth on each
        // bind, so both blocks line up in every row, reused ones included.
        ViewGroup.LayoutParams layoutParams1 = linRight.getLayoutParams();
        layoutParams1.height = UIUtils.getViewHeightOrWidth(linContent,true);
        linRight.setLayoutParams(layoutParams1);
        // Shown as "[ area ]relic": area X and relic Y give "[ X ]Y". The area and the relic must
        // be non-null.
        helper.setText(R.id.tv_relic_point_name,"[ "+item.getArea().getName()+" ]"+item.getRelic().getName());
        // The category may be null and then shows as empty; the rank is dereferenced here.
        helper.setText(R.id.tv_type,(item.getRelic().getRelicCategory()!=null?item.getRelic().getRelicCategory().getName():"")+"/"+item.getRelic().getRelicRank().getName());
        helper.setText(R.id.tv_address,""+item.getAddress());
        ImageView imageView=helper.getView(R.id.iv_type);
        // The same null check on the category chooses between its icon and the placeholder, so a
        // row with no category also loses any icon left on a recycled holder.
        if(item.getRelic().getRelicCategory()!=null) {
            PhotoSettingUtil.photoSetting(mContext, 200, imageView, item.getRelic().getRelicCategory().getIcon(), R.drawable.empty_logo, true);
        }else{
            imageView.setImageResource(R.drawable.empty_logo);
        }
    }
}
