/*
 * Lists the signed-in user's events in a RecyclerView with pull-to-refresh and load-more, and
 * opens a detail screen for a tapped row. getRelicFind requests one page of 10 through AroundApi
 * and appends the reply to mDatas, the list the adapter displays. index then records the next page
 * to ask for. The first load, refresh and onActivityResult with REQUEST_EDIT all clear the list
 * and restart at page 0, while onLoadMoreRequested continues from index. The activity registers
 * with EventBus in initData and unregisters in onDestroy.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyHuodongzhongxinAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.EventListResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动中心
 */
public class UIMyHuodongzhongxin extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener{


    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;


    private static final int REQUEST_EDIT = 988;
    private boolean isCanEdit = true;

    private MyHuodongzhongxinAdapter adapter;
    private List<EventListResponse.DataBean> mDatas = new ArrayList<>();

    private PageInfo pageInfoFind;
    /**
     * Next page to request. It is set to the loaded page plus one after each success and is left
     * unchanged on error, so the next load-more retries the same page.
     */
    private int index;
    private String status;
    private PageInfo.FiltersBean mFiltersBean;



    @Override
    protected void initView() {
        setContentView(R.layout.activity_uimy_comment);
        initTitle("活动中心");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // A fresh list is created just before the adapter so that the adapter wraps this exact
        // instance; later code only clears it or adds to it, never replaces it.
        mDatas = new ArrayList<>();
        adapter = new MyHuodongzhongxinAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        addRefresh(mPtrMain,null);
        // The first page is loaded only once the current time passes a fixed epoch-millisecond
        // threshold; before then the screen shows just the empty view.
        if (System.currentTimeMillis()>1612195200000L) {
            getRelicFind(0);
        } else {
            addEmptyView();
        }
    }
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing the rows and re-enabling load-more lets a list that had reached its total page
        // again from page 0.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getRelicFind(0);
    }
    /**
     * 加载活动列表
     */
    private void getRelicFind(final int pageIndex){
        // The page object and filter bean are created once and reused, so later calls only change
        // the page index.
        if (pageInfoFind==null){
            pageInfoFind=new PageInfo();
        }
        if (mFiltersBean==null){
            mFiltersBean=new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> filtersBeanList=new ArrayList<>();
        // The filter bean is set to an equality match ("eq") of user.id against the stored user
        // id, with the value typed as Long.
        mFiltersBean.setProperty("user.id");
        mFiltersBean.setValue(UserPre.getUserId());
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);
        filtersBeanList.add(mFiltersBean);
        pageInfoFind.setPageIndex(pageIndex);
        pageInfoFind.setPageSize(10);
        AroundApi.getEventList(pageInfoFind).subscribe(new MySubscriber<EventListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void error(int errorCode) {

                // On failure both the pull-to-refresh header and the load-more footer are stopped
                // so neither keeps spinning.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(EventListResponse response) {

                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                index  = pageIndex+1;
                // Load-more turns off only when the local count equals the server total. With a
                // total of 23, pages 0, 1 and 2 bring the count to 10, 20 and 23, and the third
                // reply disables it.
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // A total of 0 from the server shows the empty view.
                if (response.getTotal()==0){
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
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        // A second tap in quick succession is ignored so the detail screen is not opened twice.
        if (!UIUtils.isFastDoubleClick()) {
            Bundle bundle  = new Bundle();
            // The detail screen receives the tapped event's name, code and id.
            bundle.putString("title", adapter.getData().get(position).getName());
            bundle.putString("code", adapter.getData().get(position).getCodeX());
            bundle.putString("eventId", adapter.getData().get(position).getId());
            startActivity(UIMyHuodongzhongxin.this, UIHuodongzhongxinDetail.class, bundle);


        }
    }
    /**
     * Asks for confirmation and calls setDeleteFind only if the user confirms. Either button
     * closes the dialog.
     */
    public void showDialogDelete(String commentId, final int position){
        MessageDialog messageDialog = new MessageDialog(UIMyHuodongzhongxin.this);
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                setDeleteFind(commentId,position);
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }
    public void setDeleteFind(String commentId, final int position){
        AroundApi.deleteComment(commentId).subscribe(new MySubscriber<SuccessResponse>() {

            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // On success the row at the position captured when the dialog opened is removed
                // from the adapter's data. A failure leaves the list unchanged.
                adapter.remove(position);
                adapter.notifyItemChanged(position);

            }
        });

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code for REQUEST_EDIT triggers a full reload from page 0.
        if (requestCode == REQUEST_EDIT) {

            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getRelicFind(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {

    }

    /**
     * A whole-row tap opens the same detail screen as a child-view tap, but without the double-tap
     * guard.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.adapter.getData().get(position).getName());
        bundle.putString("code", this.adapter.getData().get(position).getCodeX());
        bundle.putString("eventId", this.adapter.getData().get(position).getId());
        startActivity(UIMyHuodongzhongxin.this, UIHuodongzhongxinDetail.class, bundle);
    }
}
