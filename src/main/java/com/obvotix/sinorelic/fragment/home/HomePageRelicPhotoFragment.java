/*
 * Lists one user's photos in pages of ten and opens a photo pager when one is tapped. initData
 * attaches MyCollectPhotoAdapter over mDatas and loads page 0. Each EventHomepage event with
 * status photo loads the page stored in index. Every success appends the page, tags each stored
 * item with a fixed clazz string, and disables load-more once the list size equals the server
 * total. It shows the empty view when that total is zero.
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
import com.google.gson.Gson;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.Enums.EnumHomepage;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyCollectPhotoAdapter;
import com.obvotix.sinorelic.busEvent.EventHomepage;
import com.obvotix.sinorelic.entity.response.user.MyCollectPhotoResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageRelicPhotoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_homepage)
    RecyclerView rvHomepage;
    private String status;
    private PageInfo pageInfo;
    private MyCollectPhotoAdapter adapter;
    private List<MyCollectPhotoResponse.DataBean> mDatas = new ArrayList<>();
    Unbinder unbinder;
    private String userId;
    /**
     * Next page to request. It is 0 until the first successful load.
     */
    private int index;
    private String clazz;

    /**
     * Sets status and userId directly on the new instance. No arguments Bundle is attached.
     */
    public static HomePageRelicPhotoFragment getInstance(String status, String userId) {
        HomePageRelicPhotoFragment homePageFragment = new HomePageRelicPhotoFragment();
        homePageFragment.status = status;
        homePageFragment.userId = userId;
        return homePageFragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_page);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new MyCollectPhotoAdapter(mDatas);
        rvHomepage.setNestedScrollingEnabled(false);
        rvHomepage.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHomepage.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Loads page 0 after the adapter is attached so the response can be displayed.
        getStatisticsPhotoListSomeone(0);
    }

    public void getStatisticsPhotoListSomeone(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);

        HomeApi.getStatisticsPhotoListSomeone(pageInfo, userId).subscribe(new MySubscriber<MyCollectPhotoResponse>() {
            @Override
            protected void onSuccess(MyCollectPhotoResponse statisticsRelicPointListResponses) {
                mDatas.addAll(statisticsRelicPointListResponses.getData());
                // Iterates over the whole accumulated list, so items from earlier pages are tagged
                // again with the same value.
                for (MyCollectPhotoResponse.DataBean dataBean : mDatas) {
                    dataBean.setClazz("HomePageRelicPhotoFragment");
                }
                adapter.loadMoreComplete();
                // A success for page 1 makes the next photo event request page 2.
                index = pageIndex + 1;
                // With a total of 12, sizes 10 then 12 mean load-more is disabled after the second
                // page.
                if (mDatas.size() == statisticsRelicPointListResponses.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.notifyDataSetChanged();
                if (statisticsRelicPointListResponses.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }

            // Errors are ignored and index is unchanged, so the next photo event retries that
            // page.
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
     * Runs on the main thread because loading ends with adapter and view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomepage eventHomepage) {
        if (eventHomepage.getStatus() == EnumHomepage.photo) {
            getStatisticsPhotoListSomeone(index);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Each item must have a relic point, because its name and id are read directly.
        bundle.putString("relicPointName", mDatas.get(position).getRelicPoint().getName());
        bundle.putString("relicPointId", mDatas.get(position).getRelicPoint().getId());
        bundle.putString("photoId", mDatas.get(position).getId());
        // The whole item is serialized to JSON with Gson, so the pager receives all of its fields
        // in one string.
        bundle.putString("relicPointDetail", new Gson().toJson(mDatas.get(position)));


        startActivity(getActivity(), UIRelicPhotoViewPager.class, bundle);
    }
}
