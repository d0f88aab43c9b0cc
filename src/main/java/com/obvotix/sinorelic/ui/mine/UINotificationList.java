/*
 * Shows a paged list of the user's notifications of one type, taken from the "status" intent
 * extra, which also picks the screen title. getRelicFind requests one page filtered on that type
 * and appends the results to mDatas. Pull-to-refresh, returning from the detail screen, and the
 * mark-read and delete actions all clear mDatas, turn load-more back on and request page 0.
 * Load-more requests the page stored in index. Mark-read and delete also post
 * EventNotificationRefresh, and delete then closes the screen.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.ToastUtil;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.NotificationListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventNotificationRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.NotificationListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UINotificationList extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * This request code is matched in onActivityResult so the list reloads after the detail screen
     * returns.
     */
    private static final int REQUEST_DETAIL = 555;


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    private String status;
    private List<NotificationListResponse.DataBean> mDatas;
    private NotificationListAdapter adapter;
    private PageInfo pageInfoFind;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Holds the next page for load-more to request; after each successful fetch it is set to the
     * loaded page plus one.
     */
    private int index;

    Unbinder unbinder;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uinotification_list);
        ButterKnife.bind(this);
        addRefresh(mPtrMain, null);

    }

    @Override
    protected void initData(Bundle bundle) {

        status = getIntent().getStringExtra("status");

        // status must be non-null here, because a switch on a null String throws
        // NullPointerException. Unknown types fall through to the default title.
        switch (status) {
            case "areaBacklogStatistics":
                initTitle("待办统计");
                break;
            case "areaDiscovery":
                initTitle("领地发现");
                break;
            case "areaFeedback":
                initTitle("领地反馈");
                break;
            case "areaSummaryStatistics":
                initTitle("领地统计");
                break;
            case "systemNotice":
                initTitle("系统通知");
                break;
            case "platformNotice":
                initTitle("平台公告");
                break;
            case "versionUpdate":
                initTitle("版本升级");
                break;
            case "discoveryProcess":
                initTitle("发现处理");
                break;
            case "feedbackProcess":
                initTitle("反馈处理");
                break;
            case "photoSelectedAsRelicPointGallery":
                initTitle("图片入选画廊");
                break;
            case "photoSelectedAsRelicPointCover":
                initTitle("图片设为文保点封面");
                break;
            case "userAdmire":
                initTitle("用户赞赏");
                break;
            case "orderDeliver":
                initTitle("系统通知");
                break;
            default:
                initTitle("系统通知");
                break;
        }


        mDatas = new ArrayList<>();
        adapter = new NotificationListAdapter(mDatas);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        getRelicFind(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing before page 0 is appended again keeps rows from being duplicated. Load-more is
        // turned back on because a previous full load may have switched it off.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getRelicFind(0);
    }

    /**
     * Builds a single filter on notification.type, equal to status as an Enum value of
     * NotificationType, with a page size of 20. pageInfoFind and mFiltersBean are reused, so each
     * call replaces the filter list and the page index.
     */
    private void getRelicFind(int pageIndex) {
        if (pageInfoFind == null)
            pageInfoFind = new PageInfo();

        if (mFiltersBean == null)
            mFiltersBean = new PageInfo.FiltersBean();
        mFiltersBean.setProperty("notification.type");

        mFiltersBean.setValue(status);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Enum");
        mFiltersBean.setEnumType("NotificationType");

        List<PageInfo.FiltersBean> list = new ArrayList<>();
        list.add(mFiltersBean);
        pageInfoFind.setFilters(list);
        pageInfoFind.setPageIndex(pageIndex);
        pageInfoFind.setPageSize(20);
        AroundApi.getMyNotification(pageInfoFind).subscribe(new MySubscriber<NotificationListResponse>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            protected void error(int errorCode) {
                // Both the refresh and load-more spinners are ended so the screen is not left
                // waiting after a failure. index is left unchanged, so the next load-more asks for
                // the same page again.
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();//刷新列表
            }

            @Override
            protected void onSuccess(NotificationListResponse response) {

                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();//刷新列表
                // For example, after page 0 loads, index becomes 1, and the next load-more asks
                // for page 1.
                index = pageIndex + 1;
                // Load-more stops once the number of rows held equals the server total. For
                // example, pages 0 and 1 of 20 against a total of 40 give 40 rows. The test is
                // exact equality.
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // The empty view is added only when the server reports zero notifications of this
                // type.
                if (response.getTotal() == 0) {
                    addEmptyView();
                }

            }

        });

    }


    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Marks the row read locally so it updates at once. The reload in onActivityResult then
        // fetches fresh data.
        adapter.getItem(position).setStatus("read");
        adapter.notifyItemChanged(position);

        Bundle bundle = new Bundle();
        // Passes the item's id and its notification's title to the detail screen.
        bundle.putString("id", adapter.getData().get(position).getId());
        bundle.putString("name", adapter.getData().get(position).getNotification().getTitle());
        startActivityForResult(this, MyNotificationDetail.class, REQUEST_DETAIL, bundle);

    }

    @Override
    public void onLoadMoreRequested() {
        getRelicFind(index);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads from page 0, whatever resultCode is.
        if (requestCode == REQUEST_DETAIL) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getRelicFind(0);
        }

    }

    /**
     * Read asks the server to mark this type read; delete first asks for confirmation.
     */
    @OnClick({R.id.notification_read, R.id.notification_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notification_read:
                getNotificationReadType();
                break;
            case R.id.notification_delete:
                showDialogDelete();
                break;

        }
    }

    public void showDialogDelete() {
        // Confirming runs the server delete; cancelling only dismisses the dialog.
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "删除通知消息？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteNotificationReadType();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    private void getNotificationReadType() {
        // The error callback does nothing here. On success, the method shows the server message,
        // reloads from page 0 and posts EventNotificationRefresh so that other subscribers can
        // update their counts.
        AroundApi.getNotificationReadType(status).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                ToastUtil.show(response.getErrorMsg());
                mDatas.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                getRelicFind(0);
                EventBus.getDefault().post(new EventNotificationRefresh());
            }
        });
    }

    private void deleteNotificationReadType() {
        // Deletes on the server by the current type, not by single items. Success follows the same
        // reload and event steps as mark-read.
        AroundApi.deleteNotificationReadType(status).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                ToastUtil.show(response.getErrorMsg());
                mDatas.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                getRelicFind(0);
                EventBus.getDefault().post(new EventNotificationRefresh());
                // The screen closes after the reload request has been started.
                finish();
            }
        });
    }


}
