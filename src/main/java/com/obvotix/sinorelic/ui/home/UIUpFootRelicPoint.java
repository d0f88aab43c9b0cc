/*
 * Lists relic points near a given position and returns the chosen one to the caller as an activity
 * result. initData stores the coordinate extras and binds the adapter to mDatas, then getList asks
 * the home search endpoint for points within a fixed distance. Pull-to-refresh repeats the same
 * request. Each successful response replaces the contents of mDatas, and an empty result shows the
 * empty view.
 */
package com.obvotix.sinorelic.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.UpFootRelicPointAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.http.impl.HomeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择附近文保点 for a site footprint: every relic point within 1000 m of the "latitude" /
 * "longitude" extras (the device position UIUpFoot / UIUpFootEdit pass), nearest first. Tapping one
 * returns it as the extras "id", "name", "latitude" and "longitude".
 */
public class UIUpFootRelicPoint extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    private UpFootRelicPointAdapter mAdapter;
    /**
     * Shared with the adapter and only changed in place, so notifyDataSetChanged is enough to show
     * new results.
     */
    private List<HomeSearchResponse.DataBean> mDatas = new ArrayList<>();
    /**
     * Kept as the strings received and sent unchanged in every request.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiup_foot_relic_point);
        ButterKnife.bind(this);
        initTitle("选择附近文保点");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        mAdapter = new UpFootRelicPointAdapter(mDatas);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Pull-to-refresh calls the refresh override below, which refetches the same list.
        addRefresh(mPtrMain, null);
        getList();
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        // The base refresh runs first, then the list is reloaded with the same position.
        super.refresh(frame);
        getList();
    }

    /**
     * All points within 1000 m at once (page size -1): a site footprint is accepted only that close.
     */
    private void getList() {
        PageInfo pageInfo = new PageInfo();
        // No extra filters and an empty keyword, so only the distance limits the results.
        pageInfo.setFilters(new ArrayList<>());
        pageInfo.setPageSize(-1);
        SearchRequest request = new SearchRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setDistance("1000");
        request.setKeywords("");
        HomeApi.getRelic(pageInfo, request).subscribe(new MySubscriber<HomeSearchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIUpFootRelicPoint.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                // Closes both the dialog and the pull indicator so neither stays open after a
                // failure; the previous list stays shown.
                dissMissLoadingDialog();
                mPtrMain.refreshComplete();
            }

            @Override
            protected void onSuccess(HomeSearchResponse response) {
                dissMissLoadingDialog();
                mPtrMain.refreshComplete();
                // Replaces rather than appends; a null data list leaves the list empty.
                mDatas.clear();
                if (response.getData() != null) {
                    mDatas.addAll(response.getData());
                }
                mAdapter.notifyDataSetChanged();
                // An empty result shows the empty view and a toast; otherwise any earlier empty
                // view is removed.
                if (mDatas.isEmpty()) {
                    addEmptyView();
                    showToast("1000米范围内没有文保点");
                } else {
                    removeEmptyView();
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the adapter, which holds the same list as mDatas.
        HomeSearchResponse.DataBean item = mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        // Coordinates go back as strings, e.g. 39.9 becomes "39.9", the same form this page
        // received them in.
        intent.putExtra("latitude", String.valueOf(item.getLatitude()));
        intent.putExtra("longitude", String.valueOf(item.getLongitude()));
        // The caller receives RESULT_OK with the extras above, and this page closes.
        setResult(RESULT_OK, intent);
        finish();
    }
}
