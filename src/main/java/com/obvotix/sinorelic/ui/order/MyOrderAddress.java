/*
 * Lists the user's delivery addresses page by page, with pull-to-refresh, load-more, add, edit and
 * delete. Every reload path clears mDatas, re-enables load-more and calls getList1(0). getList1
 * bumps mLoadGen on each page-0 request, so replies to earlier loads are dropped. index holds the
 * next page to request and advances only when a page succeeds. When the activity is started with
 * needBack set to "true", tapping a row returns that address as JSON and finishes.
 */
package com.obvotix.sinorelic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyOrderAddressListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderAddressListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址
 */
public class MyOrderAddress extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    Unbinder unbinder;
    /**
     * Backing list shared with the adapter; successive pages are appended to it.
     */
    private List<MyOrderAddressListResponse.DataBean> mDatas;
    private MyOrderAddressListAdapter adapter;
    /**
     * Next page number for onLoadMoreRequested, set to pageIndex + 1 after each successful page.
     */
    private int index;
    /**
     * Load generation, captured per request so that only replies from the latest page-0 load are
     * applied.
     */
    private int mLoadGen;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private String status;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order_address);
        initTitle("收货地址");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        mDatas = new ArrayList<>();
        adapter = new MyOrderAddressListAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        addRefresh(mPtrMain, null);
        adapter.setOnItemChildClickListener(this);
        getList1(0);
        // Only the string "true" enables pick-and-return in onItemClick; any other value or a
        // missing extra leaves row taps inert.
        needBack = getIntent().getStringExtra("needBack");
    }
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is emptied before page 0 is requested so the reload does not duplicate rows.
        // Load-more is re-enabled because it may have been switched off once every item was
        // loaded.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList1(0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private ArrayList mBeanList;
    public void getList1(final int pageIndex) {
        if (pageInfo == null)
            pageInfo = new PageInfo();
        if (mFiltersBean == null)
            mFiltersBean = new PageInfo.FiltersBean();
        pageInfo.setFilters(mBeanList);
        pageInfo.setPageIndex(pageIndex);
        // Example: page 1 is requested while mLoadGen is 1, so it captures gen = 1. A refresh then
        // raises mLoadGen to 2, and the late page-1 reply fails the gen check and is ignored.
        if (pageIndex == 0)
            mLoadGen++;
        final int gen = mLoadGen;
        Logger.e(""+new Gson().toJson(mBeanList));
        UserApi.getOrderAddress(pageInfo).subscribe(new MySubscriber<MyOrderAddressListResponse>() {
            @Override
            protected void error(int errorCode) {
                // A failure only stops the spinners. index and mDatas are unchanged, so the next
                // load-more asks for the same page again.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(MyOrderAddressListResponse response) {
                if (gen != mLoadGen)
                    return;
                mDatas.addAll(response.getData());
                adapter.notifyDataSetChanged();
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                index = pageIndex + 1;
                // If pages return 10, 10 and 5 items against a total of 25, the list reaches 25
                // after the third page and paging stops.
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }
    private String needBack;
    public void deleteCollect(final String id){
        AroundApi.deleteCollect(id).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // After a successful delete, the whole list reloads from page 0 instead of
                // removing the single row.
                showToast(response.getErrorMsg());
                mDatas.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                getList1(0);

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getList1(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeated taps are dropped, so edit or delete does not fire twice.
        if (!UIUtils.isFastDoubleClick()) {
            Bundle bundle;
            switch (view.getId()) {
                case R.id.iv_edit://修改
                    bundle = new Bundle();
                    // this.adapter names the field because the parameter shadows it. The chosen
                    // address travels to UIChangeAddress as JSON under "data".
                    bundle.putString("data",new Gson().toJson(this.adapter.getData().get(position)));
                    startActivityForResult(this, UIChangeAddress.class, REQUEST_EDIT_ADDRESS, bundle);
                    break;
                case R.id.ll_work_status://删除
                    deleteCollect(this.adapter.getData().get(position).getId());

                    break;

            }

        }
    }
    /**
     * Matched in onActivityResult. Each code combined with RESULT_OK triggers the same full
     * reload.
     */
    private static final int REQUEST_ADD_ADDRESS= 896;
    private static final int REQUET_ORDER_DETAIL= 897;
    private static final int REQUEST_EDIT_ADDRESS= 898;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.equals(needBack, "true")) {
            Intent intent = new Intent();
            // The tapped address is sent back as JSON under "data" with RESULT_OK.
            intent.putExtra("data", new Gson().toJson(this.adapter.getItem(position)));
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @OnClick({R.id.ll_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_address:
                startActivityForResult(this, UIChangeAddress.class, REQUEST_ADD_ADDRESS);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results with any other request code, leave the list as it is.
        if (requestCode == REQUEST_ADD_ADDRESS && resultCode == RESULT_OK) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);

        } else if (requestCode == REQUET_ORDER_DETAIL && resultCode == RESULT_OK) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);
        } else if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == RESULT_OK) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);
        }
    }

}
