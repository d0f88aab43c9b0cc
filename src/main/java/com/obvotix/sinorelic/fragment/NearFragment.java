/*
 * Shows relic points near the stored latitude and longitude, fetched from HomeApi.getRelic in
 * pages of 20 and appended to a list that the adapter displays. mDatas is both the adapter's
 * backing list and the accumulator for pages, so every reload first clears it and then requests
 * page 0. Reloads happen when the fragment becomes visible again, when the upload screen or the
 * address chooser returns with data, and when an EventRefresh arrives over EventBus. Later pages
 * are requested from the scroll listener when the outer NestedScrollView reaches its bottom, using
 * nextPage.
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
import com.facebook.stetho.common.LogUtil;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.NearFragmentAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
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

public class NearFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.view_top) View mViewTop;
    @BindView(R.id.iv_add) AutoImageView mIvAdd;
    @BindView(R.id.rv_list) RecyclerView mRvList;
    private List<HomeSearchResponse.DataBean> mDatas;
    private NearFragmentAdapter adapter;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Page index the scroll listener requests next; starts at 0 by default, and -1 means every
     * item is already held.
     */
    private int nextPage;
    @BindView(R.id.ll_title) LinearLayout llTitle;
    @BindView(R.id.ll_area) LinearLayout llArea;
    @BindView(R.id.txt_area) TextView txtArea;
    @BindView(R.id.txt_action_title) TextView mTxtActionTitle;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.ll_empty) LinearLayout llEmpty;
    Unbinder unbinder;
    Unbinder unbinder1;

    private PageInfo pageInfo;
    private List<PageInfo.FiltersBean> beanList;

    /**
     * Request code for the upload screen; onActivityResult reloads the list when it comes back
     * with data.
     */
    private int REQUEST_ANTIQUE_ADD = 0xfe;

    @Override protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }
    @Override protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);

        // Needed for onEventSave to receive EventRefresh; paired with the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }


    @Override @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        // The adapter wraps mDatas itself, so adding to or clearing mDatas and then notifying is
        // enough to change what is shown.
        adapter = new NearFragmentAdapter(mDatas);
        // The list scrolls with the surrounding NestedScrollView, which is why bottom detection is
        // done on scrollView rather than through the adapter.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        getList(0);
        mIvAdd.setOnClickListener(v->{
            // Without a stored token the login flow opens instead of the upload screen.
            if(TextUtils.isEmpty(UserPre.getToken())) LoginUtils.Login(getActivity());
            else startActivityForResult(getActivity(), UIUpFoot.class, REQUEST_ANTIQUE_ADD);
        });


        initFootTitle();
    }

    /********************刷新*************************/
    @SuppressLint("SetTextI18n") @Override
    public void refresh(final PtrFrameLayout frame) {
        super.refresh(frame);
    }
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the area text is re-read and the list restarts
        // from page 0.
        if(hidden) return;
        initFootTitle();
        mDatas.clear();
        adapter.notifyDataSetChanged();
        getList(0);
    }

    public void setHomeBottomFragmentMore() {
        // Setting the listener replaces any earlier one, so repeated calls from initFootTitle do
        // not stack listeners.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // sv 滚到底部的一行
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    adapter.setEnableLoadMore(true);
                    // A nextPage of -1 stops further requests once everything is loaded.
                    if (nextPage >= 0) getList(nextPage);
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
    }

    /***********************获取列表*************************/
    private void getList(final int index){

        // pageInfo is reused across calls; only its filters, page index and page size are reset
        // each time, and the filter list is always empty here.
        if(pageInfo==null) pageInfo = new PageInfo();
        beanList = new ArrayList<>();
        SearchRequest request = new SearchRequest();
        request.setLatitude(SettingPre.getLat());
        request.setLongitude(SettingPre.getLon());
        // Every request sends the same distance value and an empty keyword, so results depend only
        // on the stored coordinates.
        request.setDistance("10000");
        request.setKeywords("");
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(index);
        pageInfo.setPageSize(20);
        HomeApi.getRelic(pageInfo,request)
                .subscribe(new MySubscriber<HomeSearchResponse>() {
                    @Override protected void error(int errorCode) { }
                    @Override protected void onSuccess(HomeSearchResponse response) {
                        DialogUtil.dissMissLoadingDialog();
                        // Results are appended, so any caller that wants a fresh list must clear
                        // mDatas before calling getList(0).
                        mDatas.addAll(response.getData());
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                        // nextPage advances while fewer items are held than the total; once all are
                        // held it becomes -1 and no further page is requested. With a total of 45:
                        // after 20 items nextPage is 1, after 40 it is 2, after 45 it is -1.
                        if(response.getTotal()!=mDatas.size()) nextPage = index+1;
                        else { nextPage = -1; adapter.setEnableLoadMore(true); }

                        if(response.getTotal()==0){
                            // The null checks let a response that arrives after the views are
                            // unbound pass without touching the view.
                            if (llEmpty!=null){
                                llEmpty.setVisibility(View.VISIBLE);
                                LogUtil.e("------------");
                            }
                        }else {
                            if(llEmpty!=null){llEmpty.setVisibility(View.GONE); LogUtil.e("------------11111111111111");}
                        }
                    }
                });
    }

    /********************销毁****************************/
    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinds views and then stops EventBus delivery, the reverse of the setup done in
        // initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**********************************条目监听******************************************************/
    /** 暂时没有设置上拉加载 */
    @Override public void onLoadMoreRequested() {
    }
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The tapped item's id is handed to the detail screen under the key "relicPointId".
        bundle.putString("relicPointId", adapter.getItem(position).getId());
        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
    }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, even for a known request code.
        if (data == null) return;
        if(requestCode == REQUEST_ANTIQUE_ADD){
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getList(0);
        }
        // 1000 is the request code initFootTitle uses for the address chooser; the area label is
        // refreshed before the list reloads for the new area.
        if(requestCode == 1000) {
            initFootTitle();
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList(0);
        }
    }
    @Override public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Taps arriving in quick succession are dropped; the empty switch means a child click
        // currently triggers nothing.
        if (UIUtils.isFastDoubleClick()) return;
        switch (view.getId()){}
    }
    /**********************************End条目监听******************************************************/


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views again to the root view that the base class returns.
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Installs the scroll listener, shows the stored area name and makes the area row open the
     * address chooser with status "noRefreshMap" under request code 1000.
     */
    @SuppressLint("SetTextI18n") private void initFootTitle(){
        setHomeBottomFragmentMore();
        txtArea.setText(SettingPre.getArea());
        llArea.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString("status","noRefreshMap");
            startActivityForResult(getActivity(), UIChooseAddress.class,1000,bundle);
        });
    }

    @Subscribe
    public void onEventSave(EventRefresh event) {
        // The list is cleared and load-more re-enabled before page 0 is fetched again.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }
}
