/*
 * Shows a recommendation feed in one of two modes picked by the "status" argument. In "local" mode
 * it lists relic points filtered by the active entity id in rvList2. In any other mode it lists a
 * mixed feed of relic points, topics and goods in mRvList. Both feeds are fetched ten items at a
 * time. The next page loads when the NestedScrollView reaches its bottom, unless a request is
 * running (isLoading) or the last page is in (noMoreData); nextPage moves on after each successful
 * response. Lists reload from page 0 when the fragment is shown again, after certain activity
 * results, and on EventRefresh3 events.
 */
package com.obvotix.sinorelic.fragment;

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
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.RecommendFragmentAdapter;
import com.obvotix.sinorelic.adapter.home.RecommendLocalFragmentAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventRefresh3;
import com.obvotix.sinorelic.entity.response.user.RecommendGoodsRelationInfoResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendLocalResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendRelicPointRelationInfoResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendRelicPointTopicRelationInfoResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as item-click and child-click listener for both adapters; onItemClick tells the lists apart
 * by the runtime class of the adapter passed in.
 */
public class RecommendFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;

    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Rebuilt on every request by getListLocal and getList; holds the page index, the page size of
     * 10 and, in local mode only, the entity filter.
     */
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;

    private List<RecommendResponse.DataBean> mDatas;
    private RecommendFragmentAdapter adapter;
    private List<RecommendLocalResponse.DataBean> mlocalDatas;
    private RecommendLocalFragmentAdapter mLocalFragmentAdapter;
    /**
     * Page to request when the scroll view hits bottom; set to pageIndex + 1 after each successful
     * response and reset to 0 by onEventSave.
     */
    private int nextPage;
    /**
     * Request code for the UIUpFoot screen; onActivityResult reloads the mixed list when it
     * returns with data.
     */
    private int REQUEST_ANTIQUE_ADD = 0xfe;
    Unbinder unbinder;
    Unbinder unbinder1;
    /**
     * "local" selects getListLocal; any other value, including null, selects getList. Set from the
     * "status" argument and replaced by EventRefresh3.
     */
    private String areaType;
    /**
     * True from just before a request is sent until either of its callbacks runs; while true,
     * scrolling to the bottom starts no request.
     */
    private boolean isLoading;
    /**
     * True once the loaded pages cover the server's total count; blocks further scroll-triggered
     * loads.
     */
    private boolean noMoreData;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }

    @Override
    protected void initView(View view) {
       unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; while registered, onEventSave receives
        // EventRefresh3 posts.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // These lists are handed to the adapters once. Later code mutates them in place and calls
        // notifyDataSetChanged rather than replacing them, which keeps the adapters showing the
        // same lists.
        mDatas = new ArrayList<>();
        mlocalDatas = new ArrayList<>();
        adapter = new RecommendFragmentAdapter(mDatas);
        // Nested scrolling is off so the list scrolls with the enclosing NestedScrollView, whose
        // scroll listener drives paging.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        mLocalFragmentAdapter = new RecommendLocalFragmentAdapter(mlocalDatas);
        rvList2.setNestedScrollingEnabled(false);
        rvList2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList2.setAdapter(mLocalFragmentAdapter);
        mLocalFragmentAdapter.notifyDataSetChanged();
        mLocalFragmentAdapter.setOnItemClickListener(this);
        mLocalFragmentAdapter.setOnItemChildClickListener(this);

        // Adding needs a login: with an empty token the login flow starts; otherwise UIUpFoot
        // opens for a result.
        mIvAdd.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserPre.getToken())) {
                LoginUtils.Login(getActivity());
            } else {
                startActivityForResult(getActivity(), UIUpFoot.class, REQUEST_ANTIQUE_ADD);
            }
        });


        // Uses scrollView, txtArea and llArea, so it must run after the views are bound in
        // initView.
        initFootTitle();

        // The fragment must be created with arguments; a missing "status" key yields null, which
        // selects the mixed list.
        areaType = getArguments().getString("status");
        if (TextUtils.equals(areaType, "local")) {
            getListLocal(0);
        } else {
            getList(0);
        }




    }


    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, the area label is refreshed and the list for the
        // current mode is reloaded from page 0.
        if (!hidden) {
            initFootTitle();
            if (TextUtils.equals(areaType, "local")) {
                mlocalDatas.clear();
                mLocalFragmentAdapter.notifyDataSetChanged();
                getListLocal(0);
            } else {
                mDatas.clear();
                adapter.notifyDataSetChanged();
                getList(0);
            }
        }

    }

    /**
     * Installs the scroll listener that pages both feeds; called from initFootTitle each time, and
     * a new listener replaces the previous one.
     */
    public void setHomeBottomFragmentMore() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom means scrollY equals content height minus viewport height. For example,
                // with 3000 px of content in an 1800 px viewport, a load fires only at scrollY
                // 1200, because the test is exact equality.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    //加载更多
                    if (!isLoading && !noMoreData) {
                        adapter.setEnableLoadMore(true);
                        if (TextUtils.equals(areaType, "local")) {
                            // Uses nextPage, so this request continues from the last successful
                            // page.
                            getListLocal(nextPage);
                        } else {
                            getList(nextPage);
                        }
                    }
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });

    }


    /**
     * Requests one page of relic points whose ent.id equals MyApplication.frontActiveEntId, and
     * appends them to mlocalDatas. It never clears the list, so callers clear it before asking for
     * page 0.
     */
    public void getListLocal(int pageIndex) {
        pageInfo = new PageInfo();
        mFiltersBean = new PageInfo.FiltersBean();
        mFiltersBean = new PageInfo.FiltersBean();
        mFiltersBean.setProperty("ent.id");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);

        // The serialized request is only logged; the API call receives the PageInfo object itself.
        String s = new Gson().toJson(pageInfo);
        LogUtil.e("RF----------------------" + s);

        isLoading = true;
        AntiqueApi.getRecommendLocalList(pageInfo).subscribe(new MySubscriber<RecommendLocalResponse>() {
            @Override
            protected void error(int errorCode) {
                isLoading = false;
                mLocalFragmentAdapter.loadMoreComplete();
                mLocalFragmentAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(RecommendLocalResponse response) {
                isLoading = false;
                // After the view is unbound the bound fields are null, so the callback stops here.
                // isLoading has already been cleared, but nextPage is not advanced.
                if (llEmpty == null) return;

                for (RecommendLocalResponse.DataBean datum : response.getData()) {

                    // The user's position comes from SettingPre as strings, parsed with
                    // Double.valueOf.
                    double relicPointDistance = DistanceUtil.getDistance(datum.getLatitude(), datum.getLongitude(),
                            Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
                    // The distance is in metres. For 1000 or more it is shown in km with two
                    // rounded decimals, so 2560.7 becomes 2.5607, then "2.56千米", and 850.4
                    // becomes "850米".
                    if (relicPointDistance >= 1000) {
                        BigDecimal unroundedDistance = new BigDecimal(relicPointDistance / 1000);
                        double KMDistance = unroundedDistance.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        datum.setDistance(KMDistance + "千米");
                    } else {
                        BigDecimal unroundedDistance = new BigDecimal(relicPointDistance);
                        double KMDistance = unroundedDistance.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // Rounding happens before the int cast, so 999.996 becomes 1000.00 and is
                        // shown as "1000米" rather than in km.
                        datum.setDistance((int) KMDistance + "米");
                    }
                    mlocalDatas.add(datum);
                }
                mLocalFragmentAdapter.loadMoreComplete();
                mLocalFragmentAdapter.notifyDataSetChanged();
                nextPage = pageIndex + 1;
                // Based on the server total, not on how many items arrived. With a total of 25,
                // page 0 gives 10 >= 25 (false) and page 2 gives 30 >= 25 (true).
                noMoreData = (pageIndex + 1) * 10 >= response.getTotal();
                if (noMoreData) {
                    mLocalFragmentAdapter.setEnableLoadMore(false);
                }
                // The empty view shows only when the server reports a total of 0, not when the
                // list is empty for other reasons.
                if (response.getTotal() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Requests one page of the mixed feed and appends converted items to mDatas; like
     * getListLocal, it never clears the list.
     */
    public void getList(int pageIndex) {

        pageInfo = new PageInfo();
        // mFiltersBean is created if absent but is not added to pageInfo, so this request carries
        // only the page index and size.
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);

        isLoading = true;
        AntiqueApi.getRecommendList(pageInfo).subscribe(new MySubscriber<RecommendResponse>() {
            @Override
            protected void error(int errorCode) {
                isLoading = false;
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(RecommendResponse response) {
                isLoading = false;
                if (llEmpty == null) return;

                for (RecommendResponse.DataBean datum : response.getData()) {

                    // Items without relation info are dropped, yet paging still counts them
                    // through the server total.
                    if (datum.getRelationInfo() == null) continue;

                    // relationInfo arrives untyped, so it is written back to JSON and parsed into
                    // the class that matches the item's type field.
                    String stringMap = new Gson().toJson(datum.getRelationInfo());

                    if (TextUtils.equals(datum.getType(), "relicPoint")) {

                        RecommendRelicPointRelationInfoResponse recommendRelicPointRelationInfoResponse = new RecommendRelicPointRelationInfoResponse();
                        recommendRelicPointRelationInfoResponse = new Gson().fromJson(stringMap, RecommendRelicPointRelationInfoResponse.class);
                        // Content becomes "rank/category", built from the relic's rank name and
                        // category name.
                        datum.setContent(recommendRelicPointRelationInfoResponse.getRelic().getRelicRank().getName() + "/" +
                                recommendRelicPointRelationInfoResponse.getRelic().getRelicCategory().getName());

                        double relicPointDistance = DistanceUtil.getDistance(recommendRelicPointRelationInfoResponse.getLatitude(),
                                recommendRelicPointRelationInfoResponse.getLongitude(),
                                Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
                        // Same metre/km formatting and rounding as in getListLocal.
                        if (relicPointDistance >= 1000) {
                            BigDecimal unroundedDistance = new BigDecimal(relicPointDistance / 1000);
                            double KMDistance = unroundedDistance.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            datum.setDistance(KMDistance + "千米");
                        } else {
                            BigDecimal unroundedDistance = new BigDecimal(relicPointDistance);
                            double KMDistance = unroundedDistance.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            datum.setDistance((int) KMDistance + "米");
                        }

                        mDatas.add(datum);
                    } else if (TextUtils.equals(datum.getType(), "relicPointTopic")) {

                        RecommendRelicPointTopicRelationInfoResponse recommendRelicPointRelationInfoResponse = new RecommendRelicPointTopicRelationInfoResponse();
                        recommendRelicPointRelationInfoResponse = new Gson().fromJson(stringMap, RecommendRelicPointTopicRelationInfoResponse.class);
                        // Concatenating with "" turns a null name into the text "null".
                        datum.setContent(recommendRelicPointRelationInfoResponse.getName() + "");

                        mDatas.add(datum);
                    } else if (TextUtils.equals(datum.getType(), "goods")) {
                        RecommendGoodsRelationInfoResponse recommendGoodsRelationInfoResponse = new RecommendGoodsRelationInfoResponse();
                        recommendGoodsRelationInfoResponse = new Gson().fromJson(stringMap, RecommendGoodsRelationInfoResponse.class);
                        datum.setContent(recommendGoodsRelationInfoResponse.getName() + "");
                        datum.setCover(recommendGoodsRelationInfoResponse.getLogo() + "");
                        // Items of any other type are dropped.
                        mDatas.add(datum);
                    }
                }
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                nextPage = pageIndex + 1;
                // Same paging rule as the local feed: stop once (pageIndex + 1) * 10 reaches the
                // total.
                noMoreData = (pageIndex + 1) * 10 >= response.getTotal();
                if (noMoreData) {
                    adapter.setEnableLoadMore(false);
                }
                if (response.getTotal() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering here means a destroyed view no longer receives EventRefresh3.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each detail screen expects its own bundle key: "relicPointId", "topicId" or "id".
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        Bundle bundle = new Bundle();

        if (baseQuickAdapter instanceof RecommendLocalFragmentAdapter) {
            RecommendLocalResponse.DataBean loaclDatum = mLocalFragmentAdapter.getItem(position);
            if (loaclDatum == null) return;

            // Local items always open the relic point detail with their own id; mixed items pass
            // relationId instead.
            bundle.putString("relicPointId", loaclDatum.getId());
            startActivity(getActivity(), UIRelicPointDetail.class, bundle);


        } else if (baseQuickAdapter instanceof RecommendFragmentAdapter) {
            RecommendResponse.DataBean datum = adapter.getItem(position);
            if (datum == null) return;

            if (TextUtils.equals(datum.getType(), "relicPoint")) {
                bundle.putString("relicPointId", datum.getRelationId());
                startActivity(getActivity(), UIRelicPointDetail.class, bundle);
            } else if (TextUtils.equals(datum.getType(), "relicPointTopic")) {
                bundle.putString("topicId", datum.getRelationId());
                startActivity(getActivity(), UIRelicTopicDetail.class, bundle);
            } else if (TextUtils.equals(datum.getType(), "goods")) {
                bundle.putString("id", datum.getRelationId());
                startActivity(getActivity(), UIGoodsDetail.class, bundle);
            }
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent returns here, so neither request code triggers a reload.
        if (data == null) return;
        if (requestCode == REQUEST_ANTIQUE_ADD) {

            // Always reloads the mixed list from page 0, whatever the current areaType.
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }

        // This is the request code the area picker is opened with in initFootTitle. It refreshes
        // the area label, re-enables load-more and reloads the mixed list.
        if (requestCode == 0x3e8) {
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
        // Ignores a second tap that comes too quickly after the first.
        if (UIUtils.isFastDoubleClick())
            return;
        switch (view.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment inflates the root view; the fields are bound to it here as well as in
        // initView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initFootTitle() {
        setHomeBottomFragmentMore();

        txtArea.setText(SettingPre.getArea());
        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("status", "noRefreshMap");
            startActivityForResult(getActivity(), UIChooseAddress.class, 0x3e8, bundle);
        });
    }


    /**
     * Switches mode to the event's area type. It clears both lists, resets nextPage and reloads
     * page 0 of the chosen feed.
     */
    @Subscribe
    public void onEventSave(EventRefresh3 event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();


        areaType = event.getAreaType();
        nextPage = 0;
        mDatas.clear();
        mlocalDatas.clear();
        mLocalFragmentAdapter.notifyDataSetChanged();
        // Only this handler toggles which RecyclerView is visible; the other reload paths leave
        // visibility as it is.
        if (TextUtils.equals(event.getAreaType(), "local")) {
            getListLocal(0);
            rvList2.setVisibility(View.VISIBLE);
            mRvList.setVisibility(View.GONE);
        } else {
            getList(0);
            rvList2.setVisibility(View.GONE);
            mRvList.setVisibility(View.VISIBLE);
        }
    }
}
