/*
 * Lists relic points for the user to pick one. Every load goes through getList with a page number.
 * initData, pull-to-refresh and the search button empty the list and ask for page 0, while
 * load-more asks for index, the page after the last one that arrived. Results are appended to
 * mDatas, which the adapter shows, and load-more is switched off once the list holds the reported
 * total. The search text is read at each request, so later pages use whatever the box holds at
 * that moment.
 */
package com.obvotix.sinorelic.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.ChooseRelicPointAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.util.SettingPre;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择文保点: relic points by name, nearest to the device first, 20 per page. Tapping one returns
 * it to the caller (UIUpComment, and UIUpFoot / UIUpFootEdit for a historical footprint) as the
 * extras "id", "name", "latitude" and "longitude".
 */
public class UIChooseRelicPoint extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    private ChooseRelicPointAdapter mAdapter;
    private List<HomeSearchResponse.DataBean> mDatas = new ArrayList<>();
    /**
     * Kept across requests; getList resets its filters, page and size each time.
     */
    private PageInfo pageInfo;
    /**
     * The next page to ask for; it moves on only after a page arrived.
     */
    private int index;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uichoose_relic_point);
        ButterKnife.bind(this);
        initTitle("选择文保点");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new ChooseRelicPointAdapter(mDatas);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRvList);
        // Pulling down calls refresh below.
        addRefresh(mPtrMain, null);
        getList(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is emptied and load-more is turned back on, because an earlier load may have
        // switched it off on reaching its total.
        mDatas.clear();
        mAdapter.setEnableLoadMore(true);
        getList(0);
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        KeyboardUtils.hideSoftInput(this);
        // The same reset as refresh, so new keywords start again from page 0 with nothing left
        // over from the last search.
        mDatas.clear();
        mAdapter.setEnableLoadMore(true);
        getList(0);
    }

    /**
     * One page of the points whose name holds the search text, ordered by distance from the
     * device's last fix.
     */
    private void getList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // Filters are set to an empty list on every request, so only the page, the size and the
        // search request shape the result.
        pageInfo.setFilters(new ArrayList<>());
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(20);
        SearchRequest request = new SearchRequest();
        // The device's last fix, held as strings, is the point the distance order is measured
        // from.
        request.setLatitude(SettingPre.getLat());
        request.setLongitude(SettingPre.getLon());
        request.setDistance("");
        request.setKeywords(mEditSearch.getText().toString().trim());
        HomeApi.getRelic(pageInfo, request).subscribe(new MySubscriber<HomeSearchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIChooseRelicPoint.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                mPtrMain.refreshComplete();
                // A failed page stops both spinners and leaves index unchanged, so the next
                // load-more asks for the same page again.
                mAdapter.loadMoreComplete();
            }

            @Override
            protected void onSuccess(HomeSearchResponse response) {
                dissMissLoadingDialog();
                mPtrMain.refreshComplete();
                mAdapter.loadMoreComplete();
                if (response.getData() != null) {
                    mDatas.addAll(response.getData());
                }
                mAdapter.notifyDataSetChanged();
                // index follows the page that arrived, e.g. page 1 arriving sets it to 2.
                index = pageIndex + 1;
                // For example, with 45 points, pages 0, 1 and 2 bring 20, 20 and 5. After the
                // third page the list holds 45 entries, so load-more stops.
                if (mDatas.size() >= response.getTotal()) {
                    mAdapter.setEnableLoadMore(false);
                }
                // Whether the empty view shows depends on the server's total, not on what the list
                // holds.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getList(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem reads from the adapter's data, which is mDatas.
        HomeSearchResponse.DataBean item = mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        intent.putExtra("name", item.getName());
        // Coordinates go back as strings, not doubles, so callers read them with getStringExtra.
        intent.putExtra("latitude", String.valueOf(item.getLatitude()));
        intent.putExtra("longitude", String.valueOf(item.getLongitude()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
