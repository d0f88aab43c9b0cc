/*
 * Shows a paged list of topics in one of three orderings, chosen by the "status" argument:
 * "recommend", "latest" or "hottest". Each ordering has its own request method, and each method
 * sends the same single filter on MyApplication.frontActiveEntId through its own UserApi endpoint.
 * Successful pages are appended to mDatas, and nextPageIndex moves forward for the adapter's
 * load-more callback. Pull-to-refresh, an EventRefresh event and an item click all clear the list
 * and request page 0 again. A child click checks the item's view permission against the login
 * token and the VIP flag before it opens the topic detail.
 */
package com.obvotix.sinorelic.ui.topic;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.TopicListAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.user.TopicHotResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.util.SettingPre;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelicTopicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    private TopicListAdapter adapter;
    /**
     * Backing list handed to the adapter, so adding to or clearing it changes what the adapter
     * shows once it is notified.
     */
    private List<TopicHotResponse.DataBean> mDatas;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Page to request on the next load-more, set only when a response succeeds, so a failed page
     * is requested again on the next load-more.
     */
    private int nextPageIndex;
    /**
     * Read once from the fragment arguments. It picks the endpoint in every switch below, and any
     * value other than the three cases starts no request.
     */
    private String status;
    private int totalNumber;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_foot);
    }

    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new TopicListAdapter(mDatas);
        status = getArguments().getString("status");
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Wires pull-to-refresh on mPtrMain, whose callback is the refresh override below.
        addRefresh(mPtrMain, null);
        // The first load requests page 0 for the current status, using the same dispatch as
        // refresh, load-more and reload.
        switch (status) {
            case "recommend":
                getTopicRecommendList(0);
                break;
            case "latest":
                getTopiclatestList(0);
                break;
            case "hottest":
                getTopicHotList(0);
                break;
        }
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is cleared before page 0 is requested because onSuccess appends; without this,
        // a refresh would duplicate the items already shown. Load-more is turned back on because
        // the previous list may have reached its total.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        switch (status) {
            case "recommend":
                getTopicRecommendList(0);
                break;
            case "latest":
                getTopiclatestList(0);
                break;
            case "hottest":
                getTopicHotList(0);
                break;
        }

    }

    /**
     * 获取推荐
     */
    public void getTopicRecommendList(final int pageIndex) {
        // pageInfo and mFiltersBean are created once and reused by all three request methods. Each
        // call still builds a new filter list holding that one bean, so the request carries
        // exactly one filter.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> listBean = new ArrayList<>();
        mFiltersBean.setValueType("Long");
        // The filter restricts topics to those whose relic points belong to the currently active
        // entity id.
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setProperty("[relicPointTopicItemList].relicPoint.ent.id");
        mFiltersBean.setEnumType(null);
        listBean.add(mFiltersBean);
        pageInfo.setFilters(listBean);
        pageInfo.setPageIndex(pageIndex);
        LogUtil.e("" + new Gson().toJson(pageInfo));
        UserApi.getTopicRecommendList(pageInfo).subscribe(new MySubscriber<TopicHotResponse>() {
            // On failure the refresh spinner and the load-more footer are stopped and the loaded
            // items are kept. nextPageIndex is not advanced.
            @Override
            protected void error(int errorCode) {
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(TopicHotResponse response) {
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                totalNumber = response.getTotal();
                // For example, after page 0 succeeds, nextPageIndex becomes 1, and
                // onLoadMoreRequested asks for page 1.
                nextPageIndex = pageIndex + 1;
                // Paging stops once the appended count equals the server total. For example, if
                // total is 25, load-more is disabled when mDatas reaches 25 items. With a total of
                // 0, the empty list also matches, so load-more is disabled and the empty view is
                // added.
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                if (response.getTotal() == 0) {
                    addEmptyView();
                }
            }
        });
    }

    /**
     * 最新
     */
    public void getTopiclatestList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> listBean = new ArrayList<>();
        mFiltersBean.setValueType("Long");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setProperty("[relicPointTopicItemList].relicPoint.ent.id");
        mFiltersBean.setEnumType(null);
        listBean.add(mFiltersBean);
        pageInfo.setFilters(listBean);
        pageInfo.setPageIndex(pageIndex);
        UserApi.getTopiclatestList(pageInfo).subscribe(new MySubscriber<TopicHotResponse>() {
            @Override
            protected void error(int errorCode) {
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(TopicHotResponse response) {
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                totalNumber = response.getTotal();
                nextPageIndex = pageIndex + 1;
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                if (response.getTotal() == 0) {
                    addEmptyView();
                }
            }
        });
    }

    /**
     * 热门
     */
    public void getTopicHotList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> listBean = new ArrayList<>();
        mFiltersBean.setValueType("Long");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setProperty("[relicPointTopicItemList].relicPoint.ent.id");
        mFiltersBean.setEnumType(null);
        listBean.add(mFiltersBean);
        pageInfo.setFilters(listBean);
        pageInfo.setPageIndex(pageIndex);
        UserApi.getTopicHotList(pageInfo).subscribe(new MySubscriber<TopicHotResponse>() {
            @Override
            protected void error(int errorCode) {
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(TopicHotResponse response) {
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                totalNumber = response.getTotal();
                nextPageIndex = pageIndex + 1;
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                if (response.getTotal() == 0) {
                    addEmptyView();
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        switch (status) {
            case "recommend":
                getTopicRecommendList(nextPageIndex);
                break;
            case "latest":
                getTopiclatestList(nextPageIndex);
                break;
            case "hottest":
                getTopicHotList(nextPageIndex);
                break;
        }
    }

    /**
     * Delivered on the main thread because it touches the adapter. It reloads through the
     * endpoint that matches the status this fragment shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {
        reload();
    }

    /** Clears the list and loads page 0 again through the endpoint of this fragment's status. */
    private void reload() {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        switch (status) {
            case "recommend":
                getTopicRecommendList(0);
                break;
            case "latest":
                getTopiclatestList(0);
                break;
            case "hottest":
                getTopicHotList(0);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        reload();
        startActivity(getActivity(), UIRelicTopicDetail.class);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        if (TextUtils.equals(mDatas.get(position).getViewPermission(), "login") && TextUtils.isEmpty(UserPre.getToken())) {
            Bundle bundle = new Bundle();
            startActivity(getActivity(), UICheckPermission3.class, bundle);
            return;
        }
        if (TextUtils.equals(mDatas.get(position).getViewPermission(), "vip") && !SettingPre.isVip()) {
            Bundle bundle = new Bundle();
            startActivity(getActivity(), UICheckPermission3.class, bundle);
            return;
        }
        Bundle bundle = new Bundle();
        // adapter.getItem reads from mDatas, the list passed to the adapter, so position indexes
        // the same item that was checked above.
        bundle.putString("topicId", adapter.getItem(position).getId());
        startActivity(getActivity(), UIRelicTopicDetail.class, bundle);
    }
}
