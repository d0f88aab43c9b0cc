/*
 * Lists the current user's comments on relic points ten at a time, with pull-to-refresh, load-more
 * paging and per-item actions to open the relic point, edit the comment or delete it. getRelicFind
 * is the single loader. A refresh, a return from the edit screen and a successful delete each
 * clear mDatas, re-enable load-more and ask for page 0, while load-more asks for the page stored
 * in index. Views must be bound before the adapter is attached, so initData calls ButterKnife.bind
 * ahead of using mRvList.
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
import com.obvotix.sinorelic.adapter.mine.MyCommentAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.RelicCommentResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIMyComment extends MyBaseActivity implements BaseQuickAdapter
        .OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    private String status;
    private List<RelicCommentResponse.DataBean> mDatas = new ArrayList<>();
    /**
     * Request code for starting UIUpComment, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT=988;
    private boolean isCanEdit =true;
    private MyCommentAdapter adapter;
    private PageInfo pageInfoFind;
    private PageInfo.FiltersBean mFiltersBean;

    /**
     * Next page to request; it is set to pageIndex + 1 after each successful load and stays 0
     * until the first one succeeds.
     */
    private int index;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uimy_comment);
        initTitle("我的评论");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mDatas=new ArrayList<>();
        adapter = new MyCommentAdapter(mDatas);
        adapter.setOnLoadMoreListener(this,mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain,null);
        getRelicFind(0);



    }
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is cleared first because onSuccess appends, so reloading page 0 without
        // clearing would show the first page twice.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getRelicFind(0);
    }

    private void getRelicFind(final int pageIndex) {
        if (pageInfoFind==null){
            pageInfoFind=new PageInfo();
        }
        if (mFiltersBean==null){
            mFiltersBean=new PageInfo.FiltersBean();
        }

        // A fresh filter list is built on each call and holds the one reused FiltersBean, so
        // filters never pile up across pages.
        List<PageInfo.FiltersBean> beanList=new ArrayList<>();
        mFiltersBean.setProperty("user.id");
        mFiltersBean.setValue(UserPre.getUserId());
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);
        beanList.add(mFiltersBean);
        pageInfoFind.setFilters(beanList);
        pageInfoFind.setPageIndex(pageIndex);
        pageInfoFind.setPageSize(10);
        AroundApi.getRelicPointMyComment(pageInfoFind).subscribe(new MySubscriber<RelicCommentResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            protected void error(int errorCode) {
                // On failure both the pull-to-refresh and the load-more indicators are stopped so
                // neither keeps spinning; index is left unchanged, so the next load-more asks for
                // the same page again.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(RelicCommentResponse response) {
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                index=pageIndex+1;
                // Load-more is turned off once every row is loaded; for a total of 23, pages 0, 1
                // and 2 bring the list to 10, 20 and 23 rows, and only the third load matches the
                // total.
                if(mDatas.size()==response.getTotal()){
                    adapter.setEnableLoadMore(false);
                }
                // A total of 0 means the user has no comments, so the empty view is shown.
                if(response.getTotal()==0){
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
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {

        // Rapid repeated taps are ignored, so one tap cannot open a screen or a delete dialog
        // twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        Bundle b = new Bundle();
        switch (v.getId()) {

            case R.id.lin_content:
                b.putString("relicPointId",adapter.getItem(position).getRelicPoint().getId());
                startActivity(this,UIRelicPointDetail.class,b);

                break;
            case R.id.tv_content:
                // 编辑评论: REQUEST_EDIT reloads the list when UIUpComment returns.
                b.putString("relicPointId",adapter.getItem(position).getRelicPoint().getId());
                b.putString("relicPointName",adapter.getItem(position).getRelicPoint().getComplexName());
                b.putString("commentId",adapter.getItem(position).getId());
                b.putString("content",adapter.getItem(position).getContent());
                startActivityForResult(this,UIUpComment.class,REQUEST_EDIT,b);
                break;
            case R.id.tv_delete:
                showDialogDelete(adapter.getItem(position).getId(),position);

                break;
        }
        adapter.notifyDataSetChanged();
    }

    public void showDialogDelete(final String commentId, final int position) {
        final  MessageDialog messageDialog=new MessageDialog(this);
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // The request is sent before the dialog closes; the list only changes later, in
                // setDeleteFind's success callback.
                setDeleteFind(commentId,position);
                messageDialog.dismiss();
            }
            @Override
            public void cancel() {
                messageDialog.dismiss();

            }
        });
    }

    public void setDeleteFind(String commentId, final int position) {

        AroundApi.deleteComment(commentId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // The row is dropped from the adapter at once; the reload below then rebuilds the
                // whole list.
                adapter.remove(position);
                adapter.notifyItemChanged(position);
                // Later pages shift after a removal, so the list is reloaded from page 0.
                mDatas.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                getRelicFind(0);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_EDIT:
                // Clearing before loading page 0 is needed because onSuccess appends; resultCode
                // is not checked, so any return from the edit screen reloads the list.
                mDatas.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                getRelicFind(0);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering before the activity is destroyed keeps EventBus from holding a reference
        // to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {
    }
}
