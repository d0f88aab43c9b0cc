/*
 * Shows server footprint records (FootPrintResponse.DataBean) in the same swipe row layout used
 * for drafts. Each bind resizes the action panel to the content height and relabels the edit
 * button, hiding it for "site" footprints. It then loads the first photo and fills in the relic
 * name, category/rank, mood text, area with date, photo count and a colored status label. The
 * relic fields are read through getRelicPoint() chains with no null checks, so every record must
 * carry its relic point, relic, category, rank and area.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.List;

public class MyFootAdapter extends BaseQuickAdapter<FootPrintResponse.DataBean, BaseViewHolder> {


    public MyFootAdapter(@Nullable List<FootPrintResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_foot, data);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, FootPrintResponse.DataBean item) {

        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);


        LinearLayout linContent = (LinearLayout) helper.getView(R.id.lin_content);

        LinearLayout linRight = (LinearLayout) helper.getView(R.id.right);
        ViewGroup.LayoutParams params = linRight.getLayoutParams();
        params.height = UIUtils.getViewHeightOrWidth(linContent, true);
        linRight.setLayoutParams(params);
        // The shared layout's edit button is reused here as a change-time action with a gray
        // background; its text and background are set again on every bind.
        TextView txt_confirm = helper.getView(R.id.tv_edit);
        txt_confirm.setText("修改时间");
        txt_confirm.setBackgroundResource(R.color.text_gray_666);
        ImageView imageView = (ImageView) helper.getView(R.id.imageView);


        // Only "site" footprints hide the edit button; any other type, including null, shows it.
        // Visibility is set in both branches because rows are recycled.
        if (TextUtils.equals("site", item.getType())) {
            helper.setVisible(R.id.tv_edit, false);
        } else {
            helper.setVisible(R.id.tv_edit, true);
        }

        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            // Loads the first photo's URL through PhotoSettingUtil, passing 400 as its size
            // argument and empty_logo as the fallback.
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getPhotoList().get(0).getUrl(), R.drawable.empty_logo, true);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_relic_type_name, item.getRelicPoint().getName());
        helper.setText(R.id.tv_relic_type, item.getRelicPoint().getRelic().getRelicCategory().getName()+ "/" +item.getRelicPoint().getRelic().getRelicRank().getName() );
        TextView tv_desc = helper.getView(R.id.tv_desc);
        // A missing description is shown in italics with a placeholder. The other branch resets
        // the typeface to normal, so a recycled row does not keep the italics.
        if (!TextUtils.isEmpty( item.getDescription())) {
            tv_desc.setText("" + item.getDescription());
            tv_desc.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        } else {
            tv_desc.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            tv_desc.setText("没有留下心情");
        }


        // substring(0, 10) keeps the first ten characters of the formatted time. When
        // millis2String's pattern starts with yyyy-MM-dd, a "yyyy-MM-dd HH:mm:ss" result is cut to
        // its "yyyy-MM-dd" part.
        helper.setText(R.id.tv_create_data, item.getRelicPoint().getArea().getName()+ "   " + TimeUtils.millis2String( item.getActionDate()).substring(0, 10));
        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            helper.setText(R.id.tv_photo_number, ""+item.getPhotoList().size());
        } else {
            helper.setText(R.id.tv_photo_number, "0");
        }


        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        // The same "site" test drives the status label: site footprints get green text, every
        // other type gets the home-first color.
        if (TextUtils.equals("site",  item.getType())) {
            tv_status.setText("现场足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
        } else {
            tv_status.setText("历史足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_home_first));
        }

    }


}
