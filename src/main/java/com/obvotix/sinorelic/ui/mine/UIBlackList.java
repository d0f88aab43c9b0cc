/*
 * Keeps one list, mDatas, that the adapter renders: each page reply is appended to it, refresh
 * clears it and starts again at page 0, and the load-more callback asks for the page stored in
 * index. Loading more stops once the list holds the server's total. Tapping the avatar opens that
 * user's home page; tapping delete asks for confirmation, then removes the entry on the server and
 * drops the row locally.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.BlackListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.BlackListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.UserApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单: the users I have blocked, paged, with pull-to-refresh; remove one after confirming.
 */
public class UIBlackList extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    /**
     * The adapter is built on this same list, so rows change by adding to or clearing it here and
     * then notifying the adapter.
     */
    private List<BlackListResponse.DataBean> mDatas = new ArrayList<>();
    private BlackListAdapter adapter;
    /**
     * Created on first use and reused; every request overwrites its page index and sets the size
     * to ten.
     */
    private PageInfo pageInfo;
    /**
     * Next page to ask for; it is set only after a page loads, so a failed load retries the same
     * page.
     */
    private int index;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiblack_list);
        initTitle("黑名单");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BlackListAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        getBlackList(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing first, with load-more switched back on, makes page 0 the start of a fresh list
        // instead of being appended to old rows.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getBlackList(0);
    }

    private void getBlackList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);
        UserApi.getBlackList(pageInfo).subscribe(new MySubscriber<BlackListResponse>() {
            @Override
            protected void error(int errorCode) {
                // Both indicators are stopped on failure so that pull-to-refresh and load-more can
                // be tried again; index is left unchanged.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
            }

            @Override
            protected void onSuccess(BlackListResponse response) {
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                if (response.getData() != null) {
                    mDatas.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                // After page 2 loads, index becomes 3, which the next load-more request uses.
                index = pageIndex + 1;
                // With 25 blocked users the list holds 10, 20 and then 25 rows; at 25 >= 25
                // load-more is switched off.
                if (mDatas.size() >= response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // The empty view follows the server's total, not the number of rows received.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getBlackList(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
        // Rapid repeated taps are dropped so a second screen or dialog is not opened.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_user:
                Bundle bundle = new Bundle();
                // The home page is opened with the blocked user's id, not with the id of the block
                // entry.
                bundle.putString("userId", adapter.getItem(position).getUser().getId());
                startActivity(this, UIHomePage.class, bundle);
                break;
            case R.id.tv_delete:
                // The block entry's own id tells the server what to remove; the position is kept
                // to drop the row after success.
                showDialogDelete(adapter.getItem(position).getId(), position);
                break;
        }
    }

    public void showDialogDelete(final String blackListId, final int position) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("移除提醒", "是否将该用户移出黑名单？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // The dialog closes right after the request is sent, without waiting for its
                // reply.
                deleteBlackList(blackListId, position);
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    public void deleteBlackList(String blackListId, final int position) {
        UserApi.deleteBlackList(blackListId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                showToast(response.getErrorMsg());
                adapter.remove(position);
                // Once the last row is gone, the empty view is shown without reloading.
                if (mDatas.isEmpty()) {
                    addEmptyView();
                }
            }
        });
    }
}
