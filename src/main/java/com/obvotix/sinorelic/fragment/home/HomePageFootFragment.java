/*
 * Shows one user's footprints as a vertical list loaded in pages of ten. initData attaches
 * MyHomePageFootAdapter to the RecyclerView and loads page 0. Each later EventHomepage event with
 * status foot loads nextPageIndex. Every success appends to mDatas, the same list the adapter
 * displays, so the list grows page by page. Load-more is disabled once the size matches the server
 * total, and an empty view appears when that total is zero. Tapping a row or its lin_content child
 * opens UIFootDetail with the item id.
 */
package com.obvotix.sinorelic.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.Enums.EnumHomepage;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyHomePageFootAdapter;
import com.obvotix.sinorelic.busEvent.EventHomepage;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageFootFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_homepage)
    RecyclerView rvHomepage;
    private String status;
    private PageInfo pageInfo;
    private MyHomePageFootAdapter adapter;
    /**
     * Passed to the adapter in initData, so appending here and calling notifyDataSetChanged
     * updates the list.
     */
    private List<FootPrintResponse.DataBean> mDatas = new ArrayList<>();
    Unbinder unbinder;
    private String userId;
    /**
     * Page to request on the next foot event. It stays 0 until the first success, so an event
     * before then requests page 0 again.
     */
    private int nextPageIndex;

    /**
     * status and userId are kept in fields and in the arguments Bundle.
     */
    public static HomePageFootFragment getInstance(String status, String userId) {
        HomePageFootFragment homePageFragment = new HomePageFootFragment();
        homePageFragment.status = status;
        homePageFragment.userId = userId;
        // The Bundle lets onFragmentCreate restore status and userId when the framework recreates
        // the fragment from its arguments.
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("userId", userId);
        homePageFragment.setArguments(args);
        return homePageFragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            userId = getArguments().getString("userId");
        }
        setContentView(R.layout.fragment_home_page);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MyHomePageFootAdapter(mDatas);
        rvHomepage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHomepage.setAdapter(adapter);
        rvHomepage.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Runs after the adapter is attached, so the first response has an adapter to notify.
        getStatisticsFootListSomeone(0);
    }


    public void getStatisticsFootListSomeone(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);
        HomeApi.getStatisticsFootListSomeone(pageInfo, userId).subscribe(new MySubscriber<FootPrintResponse>() {
            @Override
            protected void onSuccess(FootPrintResponse statisticsRelicPointListResponses) {
                mDatas.addAll(statisticsRelicPointListResponses.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // Captured from the parameter. A successful load of page 2 sets the next request
                // to page 3.
                nextPageIndex = pageIndex + 1;
                // With a total of 25, the sizes after pages 0, 1 and 2 are 10, 20 and 25, so
                // load-more turns off after the third page.
                if (mDatas.size() == statisticsRelicPointListResponses.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                if (statisticsRelicPointListResponses.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }

            // Errors are ignored. nextPageIndex is unchanged, so the next foot event retries the
            // same page.
            @Override
            protected void error(int code) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Delivered on the main thread because the handler triggers adapter and view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomepage eventHomepage) {
        if (eventHomepage.getStatus() == EnumHomepage.foot) {
            getStatisticsFootListSomeone(nextPageIndex);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The parameter shadows the field, so this.adapter is used to read the footprint item.
        bundle.putString("id", this.adapter.getItem(position).getId());
        startActivity(getActivity(), UIFootDetail.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only lin_content clicks are handled. Other child views with click listeners do nothing.
        switch (view.getId()) {
            case R.id.lin_content:
                Bundle bundle = new Bundle();
                bundle.putString("id", this.adapter.getItem(position).getId());
                startActivity(getActivity(), UIFootDetail.class, bundle);
                break;
        }
    }
}
