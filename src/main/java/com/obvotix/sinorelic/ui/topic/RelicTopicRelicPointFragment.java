/*
 * Shows the relic points of one topic, identified by the "id" argument, and loads them from
 * HomeApi.getTopicRelicPoint ten per request. Paging is driven by the NestedScrollView's scroll
 * listener when it reaches the bottom, guarded by isLoading and hasMore, and pageIndex advances
 * only on success. Becoming visible, returning from UIUpFoot or the address chooser, and an
 * EventRefresh event each clear the list and load page 0 again. The add button sends users who
 * have no token to login instead of UIUpFoot. The area header shows SettingPre.getArea() and opens
 * UIChooseAddress.
 */
package com.obvotix.sinorelic.ui.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.TopicRelicPointFragmentAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.home.RelicPointTopicResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelicTopicRelicPointFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    Unbinder unbinder;
    Unbinder unbinder1;
    private TopicRelicPointFragmentAdapter adapter;
    private List<RelicPointTopicResponse.DataBean> mDatas;
    private PageInfo pageInfo;
    private List<PageInfo.FiltersBean> beanList;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Request code used both when starting UIUpFoot and when matching its result in
     * onActivityResult.
     */
    private int REQUEST_ANTIQUE_ADD = 254;
    private int pageIndex;
    private String topicId;
    /**
     * Set when a request starts and cleared when it ends either way, so scroll events during a
     * request do not start another one.
     */
    private boolean isLoading;
    /**
     * Starts true so the first bottom-scroll can page, and is recomputed from the total after each
     * success.
     */
    private boolean hasMore = true;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new TopicRelicPointFragmentAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Topic whose relic points are listed, passed to every getList request next to pageInfo.
        topicId = getArguments().getString("id");
        getList(0);
        mIvAdd.setOnClickListener(v -> {
            // An empty token sends the user to login. A logged-in user opens UIUpFoot, and that
            // result reloads the list.
            if (TextUtils.isEmpty(UserPre.getToken())) {
                LoginUtils.Login(getActivity());
            } else {
                startActivityForResult(getActivity(), UIUpFoot.class, REQUEST_ANTIQUE_ADD);
            }
        });

        initFootTitle();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the area text is refreshed and the list reloads from
        // page 0, so changes made while it was hidden appear.
        if (!hidden) {
            initFootTitle();
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }

    public void setHomeBottomFragmentMore() {
        // NestedScrollView keeps a single scroll listener, so each initFootTitle call replaces the
        // previous listener rather than adding another.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑动到底部时加载下一页
                if (!isLoading && hasMore && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    adapter.setEnableLoadMore(true);
                    // pageIndex holds the next page after the last success, so this continues the
                    // list rather than restarting it.
                    getList(pageIndex);
                    scrollView.clearFocus();
                } else {
                    // 获取光标
                    scrollView.setFocusable(true);
                }
            }
        });
    }

    /**
     * 获取列表
     */
    public void getList(int index) {
        isLoading = true;
        if (pageInfo == null)
            pageInfo = new PageInfo();
        // Each request sends an empty filter list with a page size of 10, and the topic is passed
        // separately as topicId.
        beanList = new ArrayList<PageInfo.FiltersBean>();
        pageInfo.setFilters(beanList);
        pageInfo.setPageSize(10);
        pageInfo.setPageIndex(index);

        HomeApi.getTopicRelicPoint(pageInfo, topicId).subscribe(new MySubscriber<RelicPointTopicResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "加载中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                // isLoading is reset and pageIndex is left unchanged, so the next bottom-scroll
                // retries the same page.
                isLoading = false;
                adapter.loadMoreFail();
                // On error the empty view is shown only when no items are loaded; loaded items are kept.
                if (mDatas.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointTopicResponse response) {
                dissMissLoadingDialog();
                isLoading = false;
                mDatas.addAll(response.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // Advanced only here, from the index this request used, so the next scroll
                // requests the page that follows it.
                pageIndex = index + 1;

                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // For example, with a total of 23, the pages add 10, 20 and then 23 items, and
                // hasMore becomes false after the third page so scrolling stops requesting.
                hasMore = mDatas.size() < response.getTotal();
                // A total of 0 shows the empty layout, and any other total hides it, including
                // after an earlier error had shown it.
                if (response.getTotal() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the view unbinding and the bus unregistration follow the view lifecycle, matching
        // the registration in initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onLoadMoreRequested() {
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("relicPointId", adapter.getItem(position).getId());

        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent returns before either request code is checked, so the list is
        // not reloaded.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_ANTIQUE_ADD) {
            // 新增后重新获取数据
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList(0);
        }
        // 1000 is the request code used for UIChooseAddress in initFootTitle. The area text is
        // refreshed from SettingPre and the list reloads from page 0.
        if (requestCode == 1000) {
            initFootTitle();
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList(0);

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        new Bundle();

        if (!UIUtils.isFastDoubleClick()) {
            view.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * No thread mode is given, so EventBus uses its default and delivers the event on the thread
     * that posted it.
     */
    @Subscribe
    public void onEventSave(EventRefresh event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    /**
     * 获取当前的地址信息
     */
    @SuppressLint("SetTextI18n")
    private void initFootTitle() {
        // Installs the paging scroll listener and sets the area text. It runs on first load, when
        // the fragment is shown and after the address chooser returns.
        setHomeBottomFragmentMore();
        txtArea.setText(SettingPre.getArea());
        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("status", "noRefreshMap");
            // The "noRefreshMap" status is passed to the chooser, and its result comes back under
            // request code 1000.
            startActivityForResult(getActivity(), UIChooseAddress.class, 1000, bundle);
        });
    }
}
