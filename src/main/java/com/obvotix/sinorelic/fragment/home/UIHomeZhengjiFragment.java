/*
 * Shows a list of relic points with pull-to-refresh and load-more. The list is filtered by the
 * unit in MyApplication.frontActiveEntId and by footprintCount or photoCount eq 0, and the
 * "status" argument picks which count. getRelicFind fetches one page of ten and appends each
 * successful page to mDatas, the list the adapter renders. Pull-to-refresh, an EventRefresh event
 * and a result for REQUEST_EDIT all do the same reset: clear mDatas, turn load-more back on and
 * reload page 0. A row is deleted only after the server confirms.
 */
package com.obvotix.sinorelic.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.ZhengjiAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.RelicPointListResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIHomeZhengjiFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private ZhengjiAdapter adapter;

    private static final int REQUEST_EDIT = 988;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    /**
     * Next page to request; set to pageIndex + 1 after each successful load and read by
     * onLoadMoreRequested.
     */
    private int index;
    private List<RelicPointListResponse.DataBean> mDatas = new ArrayList<>();
    private boolean isCanEdit = true;
    /**
     * These filter objects are reused, but getRelicFind sets every field on each call, so values
     * from an earlier status never carry over.
     */
    private PageInfo.FiltersBean mFiltersBean;
    private PageInfo.FiltersBean mFiltersEntBean;


    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_find);
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
    }


    /**
     * Read from the fragment arguments; when it equals "足迹" the list filters on footprintCount,
     * and for any other value or null on photoCount.
     */
    private String status;

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }

        mDatas = new ArrayList<>();
        adapter = new ZhengjiAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        getRelicFind(0);

    }


    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing first matters because onSuccess appends, so without it page 0 would land after
        // the old rows; re-enabling load-more undoes the switch-off made when the list reached the
        // total.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getRelicFind(0);

    }


    private PageInfo pageInfoFind;

    /**
     * On success the page is appended, index moves to pageIndex + 1, and load-more turns off once
     * mDatas.size() equals the server total. For a total of 23, pages 0, 1 and 2 give sizes 10, 20
     * and 23, and only the third turns load-more off. A total of 0 also adds the empty view.
     */
    private void getRelicFind(final int pageIndex) {
        if (pageInfoFind == null) {
            pageInfoFind = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }

        //按当前单位id筛选
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        // A new list on each call, so the two filters are never added twice to pageInfoFind.
        ArrayList<PageInfo.FiltersBean> beanList = new ArrayList<>();
        if (TextUtils.equals(status, "足迹")) {
            mFiltersBean.setProperty("footprintCount");
            mFiltersBean.setValue("0");
            mFiltersBean.setType("eq");
            mFiltersBean.setValueType("Long");
            mFiltersBean.setEnumType(null);
        } else {
            mFiltersBean.setProperty("photoCount");
            mFiltersBean.setValue("0");
            mFiltersBean.setType("eq");
            mFiltersBean.setValueType("Long");
            mFiltersBean.setEnumType(null);
        }
        beanList.add(mFiltersBean);
        beanList.add(mFiltersEntBean);

        //根据状态筛选
        pageInfoFind.setFilters(beanList);
        pageInfoFind.setPageIndex(pageIndex);
        pageInfoFind.setPageSize(10);

        AroundApi.getRelicPointList(pageInfoFind).subscribe(new MySubscriber<RelicPointListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void error(int errorCode) {

                // This only stops the refresh and load-more spinners; index is not advanced, so
                // the next load-more asks for the same page again.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void onSuccess(RelicPointListResponse response) {
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();

                index = pageIndex + 1;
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
        getRelicFind(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The double-click guard stops one quick double tap from opening two detail screens.
        if (!UIUtils.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", adapter.getItem(position).getId());
            startActivity(getActivity(), UIRelicPointDetail.class, bundle);
        }

    }


    /**
     * Asks for confirmation first; confirming starts the delete request and closes the dialog at
     * once, without waiting for the result, and cancel just closes it.
     */
    public void showDialogDelete(final String findId, final int position) {

        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                setDeleteFind(findId, position);
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });

    }

    /**
     * Deletes on the server and, only on success, removes the row at the position the caller gave
     * and redraws; a failed request leaves the list as it was.
     */
    public void setDeleteFind(final String findId, final int position) {
        AroundApi.deleteFind(findId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                mDatas.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for the edit request code, whatever resultCode is, reloads the list from page
        // 0.
        if (requestCode == REQUEST_EDIT) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getRelicFind(0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so events stop reaching this fragment once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so it may touch the adapter directly; it does the same reset and
     * reload as pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getRelicFind(0);

    }

}
