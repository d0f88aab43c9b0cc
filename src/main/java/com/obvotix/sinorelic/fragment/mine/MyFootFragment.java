/*
 * Lists the user's published footprints from the server in pages, with pull-to-refresh, load-more
 * and per-row actions to open the detail, delete after confirmation, or change the action date
 * through a date picker. getList appends each page to mDatas and tags each request with
 * listRequestId so that a page arriving after a newer request is dropped. Each full reload,
 * whether from refresh, deleting the first row or an EventRefresh posted by the draft screen,
 * clears the list, turns load-more back on and starts again at page 0. A date change reaches the
 * row only after the server accepts it.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.ToastUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyFootAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.home.HomeFootDetailResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.resquest.around.FootRequest;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFootFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    private MyFootAdapter adapter;
    private List<FootPrintResponse.DataBean> mDatas;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;

    private int totalNumber;
    /**
     * Page to ask for on the next load-more, one past the last page that arrived.
     */
    private int nextPageIndex;
    /**
     * Last picked action date as epoch milliseconds in text form, read by EditFootActionDate.
     */
    private String actionDate;
    /**
     * Grows by one per getList call; only the reply to the newest call is applied.
     */
    private int listRequestId;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_foot);
    }

    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new MyFootAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        getList(0);
        // The date picker opens at today until a date has been chosen.
        mStartDateView = TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis()));
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        mDatas.clear();
        // Load-more may have been switched off after the last page, so it is turned back on before
        // reloading from page 0.
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    /**
     * Only the page index is set on the shared PageInfo before the request. On success the page is
     * appended, both indicators end, and load-more is disabled once the list holds exactly the
     * server's total; for example, with a total of 12 the page that brings the list to 12 items
     * ends paging. A total of 0 shows the empty view.
     */
    public void getList(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        pageInfo.setPageIndex(pageIndex);
        // Capturing the id lets onSuccess ignore a reply overtaken by a newer call, such as a
        // refresh started while a load-more was pending.
        final int requestId = ++listRequestId;
        UserApi.getFootList(pageInfo).subscribe(new MySubscriber<FootPrintResponse>() {
            @Override
            protected void error(int errorCode) {
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(FootPrintResponse footPrintResponse) {
                if (requestId != listRequestId) {
                    return;
                }
                mDatas.addAll(footPrintResponse.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                totalNumber = footPrintResponse.getTotal();
                nextPageIndex = pageIndex + 1;
                if (mDatas.size() == footPrintResponse.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                if (footPrintResponse.getTotal() == 0) {
                    addEmptyView();
                }
            }
        });
    }

    /**
     * 删除我的足迹
     */
    public void deleteFoot(String footId, int pos) {
        // Failures are ignored and the list is left as it was. After a successful delete the
        // server's message is shown; removing the first row reloads everything from page 0, while
        // any other row is removed locally without a new request.
        UserApi.deleteFoot(footId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                showToast(successResponse.getErrorMsg());
                if (pos == 0) {
                    mDatas.clear();
                    adapter.setEnableLoadMore(true);
                    adapter.notifyDataSetChanged();
                    getList(0);
                } else {
                    mDatas.remove(pos);
                    adapter.notifyDataSetChanged();
                    adapter.openLoadAnimation(1);
                }

            }
        });
    }


    /**
     * Fetches one footprint by id and opens the detail of the relic point it belongs to.
     */
    public void getFoot(String articleId) {
        UserApi.getFoot(articleId).subscribe(new MySubscriber<HomeFootDetailResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(HomeFootDetailResponse homeFootDetailResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("relicPointId", homeFootDetailResponse.getData().getRelicPoint().getId());
                startActivity(getActivity(), UIRelicPointDetail.class, bundle);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        getList(nextPageIndex);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (UIUtils.isFastDoubleClick())
            return;
        final Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.lin_content:
                // The row body opens the footprint detail by its id; the edit button opens the
                // date picker at the last chosen date, not at this row's own date.
                bundle.putString("id", adapter.getItem(position).getId());
                startActivity(getActivity(), UIFootDetail.class, bundle);
                break;
            case R.id.tv_delete:
                showDialog(adapter.getItem(position).getId(), position);
                break;
            case R.id.tv_edit:
                setViewDate(null, mStartDateView, position, adapter.getData().get(position));
                break;
        }
        adapter.notifyDataSetChanged();
    }

    public void showDialog(String footId, int position) {
        // The delete request is sent only after the user confirms, and the dialog closes right
        // after it starts, before its result arrives.
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteFoot(footId, position);
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //============================时间选择器方法========================================
    private TimePickerView pvTime;

    private Calendar startCalendar;
    private Calendar mStartDateView;

    public void setViewDate(final TextView textView, Calendar calendar, final int position, final FootPrintResponse.DataBean footPrintResponse) {
        // Shows a year-month-day picker opened at calendar, with today as the latest choice.
        // Choosing a date stores it as the next picker start and as actionDate in milliseconds,
        // then sends it for the given footprint; textView is only passed on to the picker's show
        // call.
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelect(Date date, View v) {
                TextView textView = (TextView) v;
                mStartDateView = TimeUtils.dataToCalendar(date);
                actionDate = String.valueOf(TimeUtils.date2Millis(date));
                EditFootActionDate(footPrintResponse.getId(), position);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setDate(calendar)
                .setRangDate(startCalendar, TimeUtils.dataToCalendar(TimeUtils.millis2Date(System.currentTimeMillis())))
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        pvTime.show(textView);

    }

    private List<FootRequest.FileInfoListBean> fileInfoList = new ArrayList<>();

    private void EditFootActionDate(String footId, final int position) {
        // Sends a request carrying only the new action date to the edit endpoint for footId.
        final FootRequest footRequest = new FootRequest();
        footRequest.setActionDate(actionDate);
        // Copied before the request so the value applied on success is the one that was sent, even
        // if another pick changes actionDate while the call is pending.
        final String newDate = actionDate;
        AroundApi.editFootActionDate(footRequest, footId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("修改失败!");
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                ToastUtil.show("修改成功");
                // The item is looked up by id and updated in place
                // only after the server accepts the change.
                for (int i = 0; i < mDatas.size(); i++) {
                    if (footId.equals(mDatas.get(i).getId())) {
                        mDatas.get(i).setActionDate(Long.valueOf(newDate));
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

    }
}
