/*
 * Shows footprints in a home-page feed, where each row carries the author's nickname and avatar,
 * relic details, description, date, status and a thumbnail grid. The swipe action panel and edit
 * button are hidden, but child clicks are still registered for the host. setPhoto builds a new
 * nested RelicPointPhotoAdapter2 on each bind from at most six photos. Tapping one of the first
 * five opens the full-screen viewer through showBigPhoto; tapping the sixth opens the footprint
 * detail screen by id.
 */
package com.obvotix.sinorelic.adapter.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.RelicPointPhotoAdapter2;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.ArrayList;
import java.util.List;

public class MyHomePageFootAdapter extends BaseQuickAdapter<FootPrintResponse.DataBean, BaseViewHolder> {

    private Activity activity;
    /**
     * Holds the grid adapter most recently built by setPhoto. Each bind replaces it, so it refers
     * only to the last bound row.
     */
    private RelicPointPhotoAdapter2 photoAdapter;

    public MyHomePageFootAdapter(@Nullable List<FootPrintResponse.DataBean> data) {
        super(R.layout.view_recyitem_my_foot_new, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FootPrintResponse.DataBean item) {

        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.lin_content);


        LinearLayout linContent = (LinearLayout) helper.getView(R.id.lin_content);

        LinearLayout linRight = (LinearLayout) helper.getView(R.id.right);
        // The action panel is hidden here, yet it is still resized below, as in the other swipe
        // adapters.
        linRight.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = linRight.getLayoutParams();
        params.height = UIUtils.getViewHeightOrWidth(linContent, true);
        linRight.setLayoutParams(params);
        TextView txt_confirm = helper.getView(R.id.tv_edit);
        txt_confirm.setVisibility(View.GONE);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_user_icon);


        // Relic point, relic, category, rank, area and user are dereferenced without null checks,
        // so each record must carry all of them.
        helper.setText(R.id.tv_relic_type, item.getRelicPoint().getRelic().getRelicCategory().getName() + "/" + item.getRelicPoint().getRelic().getRelicRank().getName());

        helper.setText(R.id.tv_relic_type_name, item.getRelicPoint().getComplexName());
        helper.setText(R.id.tv_desc, item.getDescription());
        // This adapter dates the row by createDate, not actionDate as MyFootAdapter does, and
        // keeps the first ten characters of the formatted time.
        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getCreateDate()).substring(0, 10));

        if (item.getPhotoList() != null && item.getPhotoList().size() > 0) {
            helper.setText(R.id.tv_photo_number, ""+item.getPhotoList().size());
        } else {
            helper.setText(R.id.tv_photo_number, "0");
        }


        TextView tv_status = (TextView) helper.getView(R.id.tv_status);
        if (TextUtils.equals("site", item.getType())) {
            tv_status.setText("现场足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
        } else {
            tv_status.setText("历史足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_home_first));
        }

        helper.setText(R.id.tv_userName, item.getUser().getNickname());
        helper.setText(R.id.tv_content, item.getDescription());

        // The avatar is loaded through PhotoSettingUtil only when the user's logo is non-null.
        // Otherwise the placeholder resets any image from a recycled row.
        if (item.getUser().getLogo() != null) {
            PhotoSettingUtil.photoSetting(mContext, 400, imageView, item.getUser().getLogo(), R.drawable.empty_logo, true);
        } else {
            imageView.setImageResource(R.drawable.empty_logo);
        }
        helper.setText(R.id.tv_area, item.getRelicPoint().getArea().getName());

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_photo);
        // The row item is passed along so the grid's click handler can open the detail screen for
        // this footprint's id.
        setPhoto(recyclerView, item.getPhotoList(), item);
    }

    /**
     * Builds the thumbnail grid for one row. A null or empty photo list clears the grid and
     * returns.
     */
    private void setPhoto(RecyclerView rv_list, List<FootPrintResponse.DataBean.PhotoListBean> photoList, FootPrintResponse.DataBean item) {
        List<UpLoadResponse.DataBean> photos2 = new ArrayList<>();
        if (photoList == null || photoList.size() <= 0) {
            // Clearing the adapter keeps a recycled row from showing a previous footprint's grid.
            rv_list.setAdapter(null);
            return;
        }
        // at most six photos are shown in the grid
        for (int i = 0; i < photoList.size(); i++) {
            // For example, a footprint with 9 photos yields 6 grid entries built from the first
            // six URLs. The other entry fields are filled with empty strings, 0 and true.
            if (i < 6) {
                photos2.add(new UpLoadResponse.DataBean(photoList.get(i).getUrl(), "", "", 0, "", "", true));
            }
        }
        photoAdapter = new RelicPointPhotoAdapter2(photos2);
        // Three columns, so six entries fill two rows.
        rv_list.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_list.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 5 is the sixth cell, and with at most six entries it is the only
                // position that reaches this branch. It opens the detail screen, where the full
                // photo set belongs to the record, instead of the viewer.
                if (position >= 5) {
                    Intent intent = new Intent();
                    intent.putExtra("id", item.getId());
                    intent.setClass(mContext, UIFootDetail.class);
                    mContext.startActivity(intent);
                } else {
                    // The sixth entry is removed from photos2 before the viewer opens, so the
                    // viewer gets the first five photos and the tapped position (0 to 4) still
                    // points at the same photo.
                    if (photos2.size() == 6) {
                        photos2.remove(5);
                    }
                    showBigPhoto(photos2, position);
                }
            }
        });
    }

    /**
     * Opens UIBigPhoto with the start index under "pagerNumber" and the photo list serialized to
     * JSON by Gson under "photos".
     */
    public void showBigPhoto(List<UpLoadResponse.DataBean> dataBeans, int position) {
        Intent intent = new Intent();
        intent.putExtra("pagerNumber", position);
        intent.putExtra("photos", new Gson().toJson(dataBeans));
        intent.setClass(mContext, UIBigPhoto.class);
        mContext.startActivity(intent);
    }
}
