/*
 * Shows the reviews of the goods whose id is passed in the "id" argument and appends each response
 * to the list. Further pages load when the NestedScrollView is scrolled to its bottom, tracked by
 * nextPage. The list is cleared and reloaded from page 0 when the fragment is shown again, after
 * returning from the add screen or the area chooser, and when an EventRefresh arrives on the
 * default EventBus. Tapping a row opens the relic point detail for that row's id. The add button
 * sends users without a token to login and otherwise opens UIUpFoot for a result.
 */
package com.obvotix.sinorelic.fragment.goods;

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
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.goods.GoodsReviewListAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.home.GoodsReviewListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.comm.AutoHeightViewPager;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paging is driven by the scroll view listener, not by the adapter's load-more callback.
 */
public class GoodsReviewListFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    private GoodsReviewListAdapter adapter;
    /**
     * Shared with the adapter, so clearing or appending here changes what the list shows.
     */
    private List<GoodsReviewListResponse.DataBean> mDatas;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Next page to load on reaching the bottom; -1 means nothing more is loaded.
     */
    private int nextPage;
    /**
     * Raised by every getList call so that onSuccess ignores responses that a later call replaced.
     */
    private int requestSeq;
    private List<PageInfo.FiltersBean> beanList;

    /**
     * Request code for UIUpFoot, checked in onActivityResult.
     */
    private int REQUEST_ANTIQUE_ADD = 0xfe;
    Unbinder unbinder;
    Unbinder unbinder1;
    private AutoHeightViewPager mAutoHeightViewPager;
    private String goodsId;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public GoodsReviewListFragment() {
    }

    @SuppressLint("ValidFragment")
    public GoodsReviewListFragment(AutoHeightViewPager autoHeightViewPager) {
        mAutoHeightViewPager = autoHeightViewPager;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView; while registered, EventRefresh events
        // reach onEventSave.
        EventBus.getDefault().register(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new GoodsReviewListAdapter(mDatas, getActivity());
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, whose
        // bottom triggers the next page.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Requires arguments with an "id" entry; getArguments() returns null when no arguments
        // were set.
        goodsId = getArguments().getString("id");
        getList(0);
        // Without a token the user is sent to login; with one, UIUpFoot opens under
        // REQUEST_ANTIQUE_ADD.
        mIvAdd.setOnClickListener(v -> {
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
        // Pull-to-refresh does nothing beyond the base class; reloads come from the other
        // triggers.
        super.refresh(frame);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again it refreshes the area text and the scroll listener, then
        // reloads from page 0.
        if (!hidden) {
            initFootTitle();
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }

    public void setHomeBottomFragmentMore() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires when fully scrolled down. For example, with a child 2400 px tall and a
                // viewport of 1600 px, it fires at scrollY 800. It fires on every arrival at the
                // bottom and appends page nextPage while more rows remain.
                if (nextPage >= 0 && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    adapter.setEnableLoadMore(true);
                    getList(nextPage);
                    // Focus is dropped after a page request and enabled again on any other scroll
                    // position.
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
    }

    private void getList(int index) {
        // Taken before the request starts, so only the newest call's onSuccess gets past the
        // sequence check.
        final int seq = ++requestSeq;
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }


        // A fresh empty list each time, so no filter is sent; the goods id is passed to the API on
        // its own.
        beanList = new ArrayList<>();


        pageInfo.setFilters(beanList);
        // The page size is -1 for every page, and the page index comes from the caller.
        pageInfo.setPageSize(-1);
        pageInfo.setPageIndex(index);
        HomeApi.getGoodsReviewList(pageInfo, goodsId).subscribe(new MySubscriber<GoodsReviewListResponse>() {


            @Override
            public void onStart() {
                super.onStart();
                // The dialog is closed on error and at the top of onSuccess, even for a response
                // that is then dropped as stale.
                showLoadingDialog(getActivity(), "加载中");
            }


            @Override
            protected void error(int errorCode) {

                dissMissLoadingDialog();
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(GoodsReviewListResponse response) {


                DialogUtil.dissMissLoadingDialog();
                if (seq != requestSeq) {
                    return;
                }
                // Rows are appended; every caller that loads page 0 clears mDatas first.
                mDatas.addAll(response.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();


                // nextPage advances only while fewer rows than the total are loaded and the total
                // is under 200. Otherwise it is set to -1, so a later bottom scroll loads nothing.
                // For example, a total of 150 with 150 rows loaded sets nextPage to -1.
                if (response.getTotal() != mDatas.size() && response.getTotal() < 200
                        ) {
                    nextPage = (index + 1);
                } else {
                    nextPage = -1;
                    adapter.setEnableLoadMore(true);
                }

                if (response.getTotal() == 0) {
                    // The null checks skip the update when the response arrives after unbind has
                    // nulled the view fields.
                    if (llEmpty != null) {
                        llEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (llEmpty != null) {
                        llEmpty.setVisibility(View.GONE);
                    }
                }

            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the binding made in initView is released here.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The row's id is passed as relicPointId.
        bundle.putString("relicPointId", adapter.getItem(position).getId());

        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, whatever its request code.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_ANTIQUE_ADD) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
        // 1000 is the request code the area row uses in initFootTitle. The area text is read again
        // before the list reloads.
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
        Bundle bundle = new Bundle();
        // A second tap in quick succession is ignored; the switch has no cases yet.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {


        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Uses the pager passed to the constructor, or else the container if it is an
        // AutoHeightViewPager, then registers the root view with it at position 1.
        if (mAutoHeightViewPager == null && container instanceof AutoHeightViewPager) {
            mAutoHeightViewPager = (AutoHeightViewPager) container;
        }
        if (mAutoHeightViewPager != null) {
            mAutoHeightViewPager.setObjectForPosition(rootView, 1);
        }
        unbinder1 = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @SuppressLint("SetTextI18n")
    private void initFootTitle() {
        setHomeBottomFragmentMore();

        txtArea.setText(SettingPre.getArea());

        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The chooser opens with status "noRefreshMap", and its result comes back under
            // request code 1000.
            bundle.putString("status", "noRefreshMap");
            startActivityForResult(getActivity(), UIChooseAddress.class, 1000, bundle);
        });
    }

    @Subscribe
    public void onEventSave(EventRefresh event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);

    }


}
