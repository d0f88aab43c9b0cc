/*
 * Shows the admiration entries for a relic point whose id arrives as the "id" argument, inside a
 * NestedScrollView that drives paging. getList fetches a page filtered by the active ent id and
 * appends it to mDatas, which the adapter shares; nextPage, loadingMore and noMore carry the
 * paging state between calls. The scroll listener installed by initFootTitle requests nextPage at
 * the bottom. Becoming visible again, an EventRefresh, or a result from the add or address screens
 * clears the list and reloads page 0. getDetail keeps the point's name and cover so the add button
 * can pass them to UIAddAdmire.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.AdmireFragmentAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.user.AdmireResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.topic.UIAddAdmire;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelicPointAgreeFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private AdmireFragmentAdapter adapter;
    private List<AdmireResponse.DataBean> mDatas;
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    Unbinder unbinder;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private int REQUEST_ANTIQUE_ADD = 0xfe;
    private String topicId;
    Unbinder unbinder1;
    private String relicName;
    private String cover;
    /**
     * Page to request on the next bottom scroll; set to the fetched page plus one after each
     * success.
     */
    private int nextPage;
    /**
     * True while a scroll-triggered request is in flight, so repeated scroll events at the bottom
     * send only one request; both callbacks of getList reset it.
     */
    private boolean loadingMore;
    /**
     * Set once the list holds at least the server total; it blocks further scroll-triggered loads.
     */
    private boolean noMore;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment2);

    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);
        // Registration here pairs with the unregister in onDestroyView; EventRefresh events reach
        // onEventSave.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new AdmireFragmentAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        // Nested scrolling is off so the outer NestedScrollView scrolls the list with the rest of
        // the page; paging therefore comes from the scroll listener rather than the adapter.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // topicId is the relic point id used both as the list key in getList and as the relationId
        // given to UIAddAdmire.
        topicId = getArguments().getString("id");
        getList(0);

        mIvAdd.setOnClickListener(v -> onViewClicked());
        initFootTitle();
        getDetail(topicId);
    }




    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to view re-reads the saved area and reloads from page 0, so changes made while
        // hidden are picked up.
        if (!hidden) {
            initFootTitle();
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }
    public void setHomeBottomFragmentMore() {

        // Loads the next page once the scroll view reaches its bottom
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height: with content 2400 px tall in a 1600 px viewport, only scrollY 800
                // triggers a load.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !loadingMore && !noMore) {
                    loadingMore = true;
                    adapter.setEnableLoadMore(true);
                    getList(nextPage);
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
    }


    public void getDetail(String id) {
        // On failure relicName and cover keep their previous values, null on first load, and
        // onViewClicked passes them on as they are.
        AroundApi.getMapNearByDetail(id).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailResponse response) {
                relicName = response.getData().getName();
                cover = response.getData().getCover().getUrl();
            }
        });
    }


    /**
     * The PageInfo object is shared across calls; its filter list is rebuilt each time with one
     * equality filter on ent.id against MyApplication.frontActiveEntId as a Long, and only the
     * page index changes.
     */
    public void getList(int pageIndex) {

        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }

        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        mFiltersBean.setProperty("ent.id");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);

        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        AntiqueApi.getAdmireList(pageInfo, topicId).subscribe(new MySubscriber<AdmireResponse>() {
            @Override
            protected void error(int errorCode) {
                // Clearing the flag lets the next scroll to the bottom retry the same nextPage,
                // since nextPage only advances on success.
                loadingMore = false;
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(AdmireResponse response) {
                loadingMore = false;
                // The title count is the server total.
                tvTitle2.setText("赞赏（" + response.getTotal() + ")");
                mDatas.addAll(response.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                nextPage = pageIndex + 1;
                // With >=, a server total at or below the rows held ends paging; a total of 12
                // with 12 rows held sets noMore and disables load-more.
                noMore = mDatas.size() >= response.getTotal();
                if (noMore) {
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Opens UIFootDetail with the tapped entry's id.
        bundle.putString("id", adapter.getItem(position).getId());
        startActivity(getActivity(), UIFootDetail.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results delivered without an Intent are ignored, even for the request codes below.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_ANTIQUE_ADD) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }

        // 1000 is the request code initFootTitle uses for UIChooseAddress; after an address choice
        // the area text is re-read and the list reloads from page 0 with load-more re-enabled.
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
        if (UIUtils.isFastDoubleClick()) {
            return;
        } else {
            switch (view.getId()) {
                case R.id.iv_item_photo:
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initFootTitle() {
        // Each call installs a new scroll listener, replacing the previous one on the same view.
        setHomeBottomFragmentMore();
        // The label shows the area stored in SettingPre.
        txtArea.setText(SettingPre.getArea());


        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("status", "noRefreshMap");
            startActivityForResult(getActivity(), UIChooseAddress.class, 1000, bundle);
        });
    }

    @Subscribe
    public void onEventSave(EventRefresh event) {
        // An EventRefresh resets the list and reloads page 0 with load-more enabled again.
        mDatas.clear();
        adapter.setEnableLoadMore(true);

        adapter.notifyDataSetChanged();
        getList(0);
    }

    @OnClick(R.id.iv_add)
    public void onViewClicked() {
        // Admiring needs login, whichever of the two click bindings is in force. An empty token
        // means the user is not logged in, so the login flow is shown instead.
        if (TextUtils.isEmpty(UserPre.getToken())) {
            LoginUtils.Login(getActivity());
            return;
        }
        Bundle bundle = new Bundle();
        // cover and relicName come from getDetail and may still be null if it has not succeeded;
        // status marks the source as a relic point.
        bundle.putString("cover", cover);
        bundle.putString("relicName", relicName);
        bundle.putString("relationId", topicId);
        bundle.putString("status", "relicPoint");
        startActivity(getActivity(), UIAddAdmire.class, bundle);
    }
}
