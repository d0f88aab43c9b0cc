/*
 * Shows a paged list of entries for one topic, taken from the "id" argument and filtered by the
 * active entity id held in MyApplication. Paging is driven by a NestedScrollView scroll listener
 * rather than by the adapter's load-more: reaching the bottom requests nextPage when no request is
 * pending and the list is not exhausted. That listener and the getList callbacks share nextPage,
 * mLoading and mNoMore. The list reloads from page 0 when the fragment is shown again, when the
 * add or address screens return data, and when an EventRefresh is posted on the EventBus. The
 * fragment registers with the bus in initView and unregisters in onDestroyView.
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
import com.obvotix.sinorelic.adapter.home.AdmireFragmentAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.user.AdmireResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelicTopicAgreeFragment extends BaseFragment implements  BaseQuickAdapter
        .RequestLoadMoreListener,BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    Unbinder unbinder;
    Unbinder unbinderRoot;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private AdmireFragmentAdapter adapter;
    private List<AdmireResponse.DataBean> mDatas;
    private String topicId;
    /**
     * Request code for the add screen, matched in onActivityResult.
     */
    private int REQUEST_ANTIQUE_ADD = 254;
    private PageInfo.FiltersBean mFiltersBean;
    private PageInfo pageInfo;
    /**
     * Index of the next page to request, set after each successful response.
     */
    private int nextPage;
    /**
     * True from the start of a request until its callback runs, so the scroll listener cannot
     * start an overlapping request.
     */
    private boolean mLoading;
    /**
     * True once the loaded count reaches the server total; the scroll listener then stops
     * requesting.
     */
    private boolean mNoMore;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinderRoot = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; the bus delivers onEventSave only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {

        mDatas = new ArrayList<>();
        adapter = new AdmireFragmentAdapter(mDatas);
        // The adapter's load-more callback is left empty here, so new pages come from the scroll
        // listener.
        adapter.setOnLoadMoreListener(this, mRvList);
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, whose
        // position setHomeBottomFragmentMore watches.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Arguments are expected here, because getArguments is dereferenced without a check.
        topicId = getArguments().getString("id");
        getList(0);
        mIvAdd.setOnClickListener(v -> {
            // Without a stored token the user is sent to log in instead of to the add screen.
            if (TextUtils.isEmpty(UserPre.getToken())) {
                LoginUtils.Login(getActivity());
                return;
            }
            startActivityForResult(getActivity(), UIUpFoot.class, REQUEST_ANTIQUE_ADD);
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
        // On becoming visible, the area label is refreshed and the list reloads from page 0;
        // mNoMore keeps its old value until that response recomputes it.
        if (!hidden) {
            initFootTitle();
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }

    public void setHomeBottomFragmentMore() {
        // Setting the listener replaces any earlier one, so repeated calls from initFootTitle do
        // not stack listeners.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Matches only at the exact bottom, where scrollY equals content height minus
                // viewport height, for example 2400 - 1800 = 600. Each time the bottom is reached
                // with no request pending and more to load, nextPage is requested.
                if (!mLoading && !mNoMore && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    adapter.setEnableLoadMore(true);
                    getList(nextPage);
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
    }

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
        // The filter selects rows whose ent.id equals the current active entity id as a Long; it
        // is rewritten on each call so it follows changes to that id.
        mFiltersBean.setProperty("ent.id");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);

        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        // The page size is whatever pageInfo already holds.
        pageInfo.setPageIndex(pageIndex);
        // Set before subscribing, so scroll events during the request skip the bottom check.
        mLoading = true;
        AntiqueApi.getAdmireList(pageInfo, topicId).subscribe(new MySubscriber<AdmireResponse>() {
            @Override
            protected void error(int errorCode) {
                // Cleared on failure as well; nextPage is unchanged, so the next time the bottom
                // is reached the same page is retried.
                mLoading = false;
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(AdmireResponse response) {
                mLoading = false;
                mDatas.addAll(response.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // Example: when page 0 succeeds, nextPage becomes 1.
                nextPage = pageIndex + 1;
                // Example: with a total of 12, the list holds 12 items after two pages, so mNoMore
                // becomes true and load-more is switched off.
                mNoMore = mDatas.size() >= response.getTotal();
                if (mNoMore) {
                    adapter.setEnableLoadMore(false);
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
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent, such as a cancelled screen, returns early and does not
        // reload.
        if (data == null)
            return;

        if (requestCode == REQUEST_ANTIQUE_ADD) {
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
        // 1000 is the request code initFootTitle uses for the address picker; the area label and
        // the list are both reloaded.
        if (requestCode == 1000) {
            initFootTitle();
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        new Bundle();
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        view.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinderRoot = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    private void initFootTitle() {
        // Reinstalls the scroll listener each time the header is refreshed, and shows the area
        // saved in SettingPre.
        setHomeBottomFragmentMore();
        //地区
        txtArea.setText(SettingPre.getArea());
        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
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
