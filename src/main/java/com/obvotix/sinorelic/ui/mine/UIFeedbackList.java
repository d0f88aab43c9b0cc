/*
 * Pages through the feedback list. getList fetches a page into the shared mDatas, the adapter's
 * load-more callback asks for nextPage, and pull-to-refresh clears everything and restarts at page
 * 0. Loading more is switched off once mDatas holds the server's total. A tap passes the row's id
 * to the detail screen.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.FeedbackListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的反馈 (the "线索" entry of the me tab): the user's feedback, ten a page, each with its status.
 * A row opens the feedback in UIMyFeedBackDetail.
 */
public class UIFeedbackList extends MyBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    private FeedbackListAdapter adapter;
    /**
     * The list the adapter is built on; rows are added here and shown by notifyDataSetChanged.
     */
    private List<FeedbackResponse.DataBean> mDatas = new ArrayList<>();
    /**
     * Created on first use and reused; each call overwrites its index and sets the size to ten.
     */
    private PageInfo pageInfo;
    private int nextPage;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uifeedback_list);
        ButterKnife.bind(this);
        initTitle("我的反馈");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FeedbackListAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        addRefresh(mPtrMain, null);
        getList(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Rows are dropped before page 0 is asked for again, so a refresh never appends to stale
        // rows; load-more is turned back on in case the end had been reached.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    /**
     * Appends one page; nextPage moves on only after a page arrived.
     */
    public void getList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);
        AntiqueApi.getFeedbackList(pageInfo).subscribe(new MySubscriber<FeedbackResponse>() {
            @Override
            protected void error(int errorCode) {
                // Stopping both indicators lets the user pull or scroll again; nextPage is
                // unchanged, so the same page is retried.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
            }

            @Override
            protected void onSuccess(FeedbackResponse response) {
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                if (response.getData() != null) {
                    mDatas.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                // Loading page 0 sets it to 1, page 1 sets it to 2, and so on.
                nextPage = pageIndex + 1;
                // With total 14, page 0 brings 10 rows and page 1 brings 4; at 14 >= 14 no further
                // page is requested.
                if (mDatas.size() >= response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // Follows the server's total, so an empty page with a nonzero total still hides
                // the empty view.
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
        getList(nextPage);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Drops a rapid second tap so the detail screen is not opened twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // The detail screen reads the id under the key feedbackId.
        bundle.putString("feedbackId", adapter.getItem(position).getId());
        startActivity(this, UIMyFeedBackDetail.class, bundle);
    }
}
