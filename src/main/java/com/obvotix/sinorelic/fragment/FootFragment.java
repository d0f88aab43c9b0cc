/*
 * Shows a paged list of footprint entries filtered by the enterprise id in
 * MyApplication.frontActiveEntId, with the page lists held in mDatas, which the adapter also
 * displays. getList puts a single "ent.id eq" filter in a reused PageInfo, calls
 * AntiqueApi.getFootList and appends each accepted page to mDatas. Further pages load when the
 * outer NestedScrollView reaches its bottom, gated by mLoading and mNoMore. Pull-to-refresh,
 * results from the upload and area screens, and EventRefresh events each clear the list and reload
 * page 0. mRequestSeq tags each request so that only the latest response is applied.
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

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.antique.FootFragmentAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FootFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    Unbinder unbinder;
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private List<FootPrintResponse.DataBean> mDatas;
    private FootFragmentAdapter adapter;
    /**
     * Index of the next page to fetch; it is set only after a response from the latest request
     * succeeds.
     */
    private int nextPage;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Request code for the upload screen; onActivityResult reloads the list when a result with
     * data comes back under it.
     */
    private int REQUEST_ANTIQUE_ADD = 254;
    /**
     * mLoading is true while the latest request is pending, and mNoMore is true once paging has
     * stopped. mRequestSeq counts the requests sent so far.
     */
    private boolean mLoading;
    private boolean mNoMore;
    private int mRequestSeq;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so onEventSave runs only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new FootFragmentAdapter(mDatas);
        // Its onLoadMoreRequested callback does nothing; the next page is fetched by the scroll
        // listener from setHomeBottomFragmentMore.
        adapter.setOnLoadMoreListener(this, mRvList);

        // With nested scrolling off, the list scrolls inside the outer NestedScrollView, and
        // reaching that view's bottom is what triggers paging.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        getList(0);
        adapter.setOnItemLongClickListener(this);

        mIvAdd.setOnClickListener((View v) -> {
            // An empty token means no login, so the login flow opens instead of the upload screen.
            if (TextUtils.isEmpty(UserPre.getToken()))
                LoginUtils.Login(getActivity());
            else
                startActivityForResult(getActivity(), UIUpFoot.class, REQUEST_ANTIQUE_ADD);
        });
        // Besides setting the area title, this installs the bottom-scroll paging listener.
        initFootTitle();
    }

    //滚动到底部时加载下一页
    public void setHomeBottomFragmentMore() {
        // NestedScrollView keeps one listener, so each call from initFootTitle replaces the
        // previous one instead of adding another.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom: maximum scroll offset is child height minus
                // viewport height, e.g. 3000 - 1800 = 1200. Each such hit requests nextPage unless
                // a request is pending or paging has ended.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!mLoading && !mNoMore) {
                        adapter.setEnableLoadMore(true);
                        getList(nextPage);
                    }
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        initFootTitle();
        // Cleared first because onSuccess appends; without this, page 0 would be added after the
        // old rows.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void getList(int pageIndex) {
        // Both objects are created once and then reused and overwritten on every call.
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
        mFiltersBean.setValue(MyApplication.frontActiveEntId);//默认传以前选中的区域
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);

        // A new list on each call keeps exactly one filter in the request.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        LogUtils.e("" + new Gson().toJson(pageInfo));
        // A reload from page 0 lifts the end-of-data stop so scrolling can page again.
        if (pageIndex == 0) {
            mNoMore = false;
        }
        mLoading = true;
        // If page 2 is sent with seq 3 and a refresh then sends page 0 with seq 4, the late page-2
        // reply sees 3 != 4 and is dropped, so old rows never land in the cleared list.
        final int seq = ++mRequestSeq;
        AntiqueApi.getFootList(pageInfo).subscribe(new MySubscriber<FootPrintResponse>() {
            @Override
            protected void error(int errorCode) {
                // A stale failure must not clear mLoading while the newer request is still
                // pending; the footer is completed either way.
                if (seq == mRequestSeq) {
                    mLoading = false;
                }
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(FootPrintResponse footPrintResponse) {
                if (seq != mRequestSeq) {
                    return;
                }
                mLoading = false;
                mDatas.addAll(footPrintResponse.getData());
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // pageIndex is the value this request was sent with, so a page-0 success sets
                // nextPage to 1.
                nextPage = pageIndex + 1;
                // Paging stops when every row is loaded or 200 rows are held. For example, a total
                // of 45 stops once 45 rows are loaded, and a total of 500 stops at 200.
                if (mDatas.size() == footPrintResponse.getTotal() || mDatas.size() >= 200) {
                    adapter.setEnableLoadMore(false);
                    mNoMore = true;
                }

                // ButterKnife's unbind nulls bound views, so a reply that arrives after
                // onDestroyView stops here; its rows were still added above.
                if (llEmpty == null) {
                    return;
                }
                // Visibility follows the server's total, not the number of rows held locally.
                if (footPrintResponse.getTotal() == 0) {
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
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows the relic point's name and returns false, so the long click is not consumed.
        showToast(mDatas.get(position).getRelicPoint().getName());
        return false;
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The entry's id goes to the detail screen under the key "id".
        bundle.putString("id", adapter.getItem(position).getId());
        startActivity(getActivity(), UIFootDetail.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled screen, causes no reload.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_ANTIQUE_ADD) {
            mDatas.clear();
            getList(0);
        }
        // 1000 is the request code initFootTitle uses when it opens the area picker.
        if (requestCode == 1000) { //获取位置成功
            // Re-reads the chosen area into the title before reloading the list for it.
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
        // Repeat taps that isFastDoubleClick reports as too quick are ignored.
        if (!UIUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_user_icon://头像点击
                    bundle.putString("userId", adapter.getItem(position).getUser().getId());
                    startActivity(getActivity(), UIHomePage.class, bundle);
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, view);


        return view;
    }

    Unbinder unbinder1;

    //初始化区域标题及选择区域的点击事件
    @SuppressLint("SetTextI18n")
    private void initFootTitle() {
        setHomeBottomFragmentMore();
        // The area label comes from the value stored in SettingPre.
        txtArea.setText(SettingPre.getArea());
        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The picker gets the "status" extra set to "noRefreshMap", and its result comes back
            // under code 1000.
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
