/*
 * Loads one footprint by the "id" extra and fills the screen from it. initData sets up a
 * three-column photo grid over the photos list and then calls getFoot. A successful reply goes to
 * showFoot, which fills the header views, remembers the relic point's id and refills photos. The
 * two tap handlers read that shared state: onViewClicked needs relicPointId, and onItemChildClick
 * sends photos to the large-photo screen.
 */
package com.obvotix.sinorelic.ui.foot;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.photo.PhotoNoAddAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.home.HomeFootDetailResponse;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 足迹详情 of the footprint "id": who left it, where and when, the mood and the photos. A tap on
 * the relic point opens it; a tap on a photo shows the photos large.
 */
public class UIFootDetail extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.iv_user_icon)
    ImageView mIvUserIcon;
    @BindView(R.id.tv_userName)
    TextView mTvUserName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_relic_point_name)
    TextView mTvRelicPointName;
    @BindView(R.id.tv_create_data)
    TextView mTvCreateData;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;

    /**
     * Taken from the "id" extra in initData, before getFoot uses it.
     */
    private String footId;
    /**
     * Set only by showFoot, and only when the footprint has a relic point; while it is empty, the
     * relic point row does nothing.
     */
    private String relicPointId;
    /**
     * Filled by showFoot from the footprint's photo urls. The adapter shows this same list, so the
     * list is changed in place and never replaced.
     */
    private List<UpLoadResponse.DataBean> photos = new ArrayList<>();
    private PhotoNoAddAdapter photoAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_foot_detail);
        ButterKnife.bind(this);
        initTitle("足迹详情");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        footId = getIntent().getStringExtra("id");
        // The adapter is built over photos itself, so showFoot's clear and add calls reach the
        // grid once notifyDataSetChanged runs.
        photoAdapter = new PhotoNoAddAdapter(photos, "noDelete");
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPhoto.setNestedScrollingEnabled(false);
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemChildClickListener(this);
        getFoot();
    }

    /**
     * 获取足迹详情
     */
    public void getFoot() {
        UserApi.getFoot(footId).subscribe(new MySubscriber<HomeFootDetailResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIFootDetail.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                // A failed call leaves the views as the layout has them; only the toast tells the
                // user.
                showToast("抱歉，您所要查找的足迹已丢失");
            }

            @Override
            protected void onSuccess(HomeFootDetailResponse response) {
                dissMissLoadingDialog();
                // A reply without data counts as not found: the dialog is already closed, and the
                // server's message is shown instead.
                if (response.getData() == null) {
                    showToast(response.getErrorMsg());
                    return;
                }
                showFoot(response.getData());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showFoot(HomeFootDetailResponse.DataBean foot) {
        // Each part of the footprint is checked for null, so a partial reply still shows what it
        // has. With no user, the name and icon stay as they are, and a user without a logo keeps
        // the current icon.
        if (foot.getUser() != null) {
            mTvUserName.setText(foot.getUser().getNickname());
            if (foot.getUser().getLogo() != null) {
                PhotoSettingUtil.photoSetting(this, 200, mIvUserIcon, foot.getUser().getLogo(), R.drawable.my_default, false);
            }
        }
        // Only the type "site" counts as an on-site footprint; any other type, null included, is
        // shown as historical in the home colour.
        if (TextUtils.equals("site", foot.getType())) {
            mTvStatus.setText("现场足迹");
            mTvStatus.setTextColor(getResources().getColor(R.color.green));
        } else {
            mTvStatus.setText("历史足迹");
            mTvStatus.setTextColor(getResources().getColor(R.color.color_home_first));
        }
        String area = "";
        if (foot.getRelicPoint() != null) {
            relicPointId = foot.getRelicPoint().getId();
            // The complex name wins when present; a point with an empty complex name shows its own
            // name.
            mTvRelicPointName.setText(TextUtils.isEmpty(foot.getRelicPoint().getComplexName())
                    ? foot.getRelicPoint().getName() : foot.getRelicPoint().getComplexName());
            if (foot.getRelicPoint().getArea() != null) {
                // The area name gets three trailing spaces to set it apart from the date on the
                // same line, e.g. area "X" gives "X   " followed by the date.
                area = foot.getRelicPoint().getArea().getName() + "   ";
            }
        }
        // Only the first ten characters of the formatted action time are shown.
        mTvCreateData.setText(area + TimeUtils.millis2String(foot.getActionDate()).substring(0, 10));
        if (!TextUtils.isEmpty(foot.getDescription())) {
            mTvDesc.setText(foot.getDescription());
        } else {
            mTvDesc.setText("没有留下心情");
        }
        // Cleared first, so a second load does not add the photos twice.
        photos.clear();
        if (foot.getPhotoList() != null) {
            for (HomeFootDetailResponse.DataBean.PhotoListBean photo : foot.getPhotoList()) {
                UpLoadResponse.DataBean bean = new UpLoadResponse.DataBean();
                bean.setUrl(photo.getUrl());
                bean.setType("noDelete");
                photos.add(bean);
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_relic_point)
    public void onViewClicked(View view) {
        // Ignored while no relic point is known, and also for a second tap that comes too soon
        // after the first.
        if (UIUtils.isFastDoubleClick() || TextUtils.isEmpty(relicPointId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("relicPointId", relicPointId);
        startActivity(this, UIRelicPointDetail.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_photo) {
            Bundle bundle = new Bundle();
            // The whole list goes as JSON together with the tapped position, so the large view
            // opens on that photo and can page through the others. "url" marks the entries as
            // carrying urls, not local files.
            bundle.putString("photos", new Gson().toJson(photos));
            bundle.putInt("pagerNumber", position);
            bundle.putString("imageType", "url");
            startActivity(this, UIBigPhoto.class, bundle);
        }
    }
}
