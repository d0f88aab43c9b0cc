/*
 * Shows a paged list of news items for the current enterprise, with pull-to-refresh and load-more.
 * initData creates newsList, builds HomeNewsAdapter over it and requests page 0. refresh and
 * onLoadMoreRequested both go through getNewsList, whose success callback clears or appends to
 * newsList and then notifies the adapter. index carries the next page number between calls.
 * Tapping an item opens UINewsDetail with that item's title and id.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.HomeNewsAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.NewResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UINews extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvNews;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    private HomeNewsAdapter mNewsAdapter;
    private List<NewResponse.DataBean> newsList;
    private PageInfo.FiltersBean mFiltersEntBean;
    private PageInfo pageInfo;
    /**
     * Next page to request. It is set to pageIndex + 1 only after a successful load, so a failed
     * load-more asks for the same page again.
     */
    private int index;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_news);
        ButterKnife.bind(this);
        initTitle("资讯");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        newsList = new ArrayList<>();
        mNewsAdapter = new HomeNewsAdapter(newsList);
        mRvNews.setLayoutManager(new LinearLayoutManager(this));
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(this);
        getNewsList(0);
        addRefresh(mPtrMain, null);
        mNewsAdapter.setOnLoadMoreListener(this, mRvNews);
    }


    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        newsList.clear();
        mNewsAdapter.setEnableLoadMore(true);
        getNewsList(0);
    }

    /**
     * The same PageInfo and filter bean are reused across calls, but every field is set again each
     * time. The filter limits news to ent.id equal to MyApplication.frontActiveEntId, compared as
     * a Long.
     */
    public void getNewsList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        HomeApi.getNewsList(pageInfo)
                .subscribe(new MySubscriber<NewResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        mPtrMain.refreshComplete();
                        mNewsAdapter.loadMoreComplete();
                        mNewsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onSuccess(NewResponse response) {
                        // Page 0 replaces the list; later pages are appended to it.
                        if (pageIndex == 0) {
                            newsList.clear();
                        }
                        newsList.addAll(response.getData());
                        mNewsAdapter.notifyDataSetChanged();
                        mPtrMain.refreshComplete();
                        mNewsAdapter.loadMoreComplete();
                        mNewsAdapter.notifyDataSetChanged();
                        index = pageIndex + 1;
                        // Load-more stops once the list holds exactly the server total. With a
                        // total of 25, it stays on while pages have brought 20 items, and it is
                        // switched off when the next page makes the count 25.
                        if (newsList.size() == response.getTotal()) {
                            mNewsAdapter.setEnableLoadMore(false);
                        }
                        mPtrMain.refreshComplete();
                        mNewsAdapter.notifyDataSetChanged();
                    }
                });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The extras name and id are the ones UINewsDetail reads for its initial title and for the
        // detail request.
        Bundle bundle = new Bundle();
        bundle.putString("name", mNewsAdapter.getItem(position).getTitle());
        bundle.putString("id", mNewsAdapter.getItem(position).getId());
        startActivity(this, UINewsDetail.class, bundle);
    }

    @Override
    public void onLoadMoreRequested() {

        getNewsList(index);
    }
}
