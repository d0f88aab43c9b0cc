/*
 * Binds footprint rows: the user's avatar and nickname, description, action time, a colored
 * on-site or historical tag, the relic point name, and a nested three-column photo grid. setPhoto
 * turns each row's photo list into at most three tiles and hooks tile taps to showBigPhoto, which
 * opens UIBigPhoto with the row's full photo list as JSON and the tapped index.
 */
package com.obvotix.sinorelic.adapter.relicpointdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.RelicPointPhotoAdapter3;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;

import java.util.ArrayList;
import java.util.List;

public class RelicPointFootAdapter extends BaseQuickAdapter<FootPrintResponse.DataBean, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it holds only the grid adapter of the most recently bound row.
     */
    private RelicPointPhotoAdapter3 photoAdapter;
    private Activity activity;

    public RelicPointFootAdapter(@Nullable List<FootPrintResponse.DataBean> data, Activity activity) {
        super(R.layout.view_recyitem_relic_point_foot, data);
        this.activity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, FootPrintResponse.DataBean item) {
        helper.addOnClickListener(R.id.iv_user_icon);

        ImageView imageView = helper.getView(R.id.iv_user_icon);
        // A missing user or an empty logo shows the default avatar, which also replaces an image
        // left on a recycled row.
        if (item.getUser() != null && !TextUtils.isEmpty(item.getUser().getLogo())) {
            Glide.with(mContext).load(item.getUser().getLogo()).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.my_default);
        }


        helper.setText(R.id.tv_userName, item.getUser() != null ? item.getUser().getNickname() : "");
        if (TextUtils.isEmpty(item.getDescription())) {
            // An empty or null description is shown as 无 (none).
            helper.setText(R.id.tv_content, "无");
        } else {
            helper.setText(R.id.tv_content, "" + item.getDescription());
        }

        helper.setText(R.id.tv_create_data, TimeUtils.millis2String(item.getActionDate()));
        // Only the type string site gets the green on-site label; any other value, including null,
        // is labelled historical.
        if (TextUtils.equals("site", item.getType())) {
            helper.setText(R.id.tv_status, "现场足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.green));
        } else {
            helper.setText(R.id.tv_status, "历史足迹");
            helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.color_home_first));
        }
        helper.setText(R.id.tv_name, "" + item.getRelicPoint().getComplexName());

        RecyclerView recyclerView = helper.getView(R.id.rv_photo);
        // Stops the inner grid from taking scroll gestures so the outer list scrolls as one.
        recyclerView.setNestedScrollingEnabled(false);
        setPhoto(recyclerView, item.getPhotoList());

    }

    /**
     * photoList must not be null. An empty list clears the adapter and returns before any layout
     * manager is set.
     */
    private void setPhoto(RecyclerView rvList, final List<FootPrintResponse.DataBean.PhotoListBean> photoList) {
        List<UpLoadResponse.DataBean> photos2 = new ArrayList<>();
        List<String> strPhotos = new ArrayList<>();

        if (photoList.size() <= 0) {
            // Clearing the adapter removes tiles left from a recycled row that had photos.
            rvList.setAdapter(null);
            return;
        }
        for (FootPrintResponse.DataBean.PhotoListBean photoListBean : photoList) {
            // Up to three photos are all shown; with more, the first two are added, a third tile
            // with an empty URL follows, and the rest are skipped. For example five photos give
            // p0, p1 and the empty tile.
            if (photoList.size() <= 3) {
                photos2.add(new UpLoadResponse.DataBean(photoListBean.getUrl(), "", "", 0, "", "", true));
            } else {
                // more than three photos: show two and a placeholder tile
                if (photos2.size() < 2) {
                    photos2.add(new UpLoadResponse.DataBean(photoListBean.getUrl(), "", "", 0, "", "", true));
                    if (photos2.size() == 2) {
                        photos2.add(new UpLoadResponse.DataBean("", "", "", 0, "", "", true));
                    }
                }
            }
        }

        photoAdapter = new RelicPointPhotoAdapter3(photos2);

        rvList.setLayoutManager(new GridLayoutManager(activity, 3));
        rvList.setAdapter(photoAdapter);

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the tile index but indexes the full photoList, so tapping the empty
                // third tile opens the third photo.
                showBigPhoto(photoList, position);
            }
        });
    }

    /**
     * The viewer receives the whole list, not just the shown tiles, so it can page through every
     * photo; the intent's class is bound from activity but it is started through mContext.
     */
    public void showBigPhoto(List<FootPrintResponse.DataBean.PhotoListBean> dataBeans, int position) {
        Intent intent = new Intent();
        intent.putExtra("pagerNumber", position);
        intent.putExtra("photos", new Gson().toJson(dataBeans));
        intent.setClass(activity, UIBigPhoto.class);

        mContext.startActivity(intent);
    }

}
