/*
 * Shows a paged vertical list of the user's orders whose status equals the "status" fragment
 * argument, fetched through UserApi.getOrderList. Full reloads happen on onResume,
 * pull-to-refresh, after cancel, confirm-receipt or edit succeeds, and on EventRefresh when status
 * is "already"; each clears mDatas, re-enables load-more and calls getList1(0), while load-more
 * appends getList1(index). loadGeneration numbers each page-0 load so that a success from an older
 * request is dropped instead of being added to the new list. Row buttons branch on the order's
 * status string to open a dialog, order detail, payment, receipt confirmation or the comment
 * screen.
 */
package com.obvotix.sinorelic.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyOrderListAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.order.MyOrderDetail;
import com.obvotix.sinorelic.ui.order.MyPay;
import com.obvotix.sinorelic.ui.order.UIOrderComment;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    Unbinder unbinder;
    /**
     * Page number the next load-more asks for; set to pageIndex + 1 after each accepted page.
     */
    private int index;
    private List<MyOrderListResponse.DataBean> mDatas;
    private MyOrderListAdapter adapter;
    private boolean needRefresh;
    private PageInfo.FiltersBean mFiltersBean;
    private ArrayList mBeanList;
    /**
     * Order status from the fragment arguments, sent as an "eq" Enum filter of type OrderStatus;
     * it stays null if the argument is absent.
     */
    private String status;
    private PageInfo pageInfo;
    /**
     * Raised by each page-0 load; a success response is applied only if the value captured at
     * request time still matches.
     */
    private int loadGeneration;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_collect_relic_point);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mDatas = new ArrayList<>();
        adapter = new MyOrderListAdapter(mDatas);
        adapter.setOnLoadMoreListener(MyOrderFragment.this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        addRefresh(mPtrMain, null);
        // No load starts here; the first page comes from onResume.
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList1(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList1(0);
    }

    /**
     * Rebuilds the single status filter, sets the page index and requests the orders. A success
     * appends rows, stops both indicators, advances index and turns load-more off when the row
     * count equals the server's total: with a total of 12 and pages of 10, page 1 brings 2 rows,
     * making 12, and load-more stops.
     */
    public void getList1(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();

        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        // Filter the orders by the status passed in the arguments
        mBeanList = new ArrayList();
        mFiltersBean.setProperty("status");
        mFiltersBean.setValue(status);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Enum");
        mFiltersBean.setEnumType("OrderStatus");
        mBeanList.add(mFiltersBean);

        pageInfo.setFilters(mBeanList);
        pageInfo.setPageIndex(pageIndex);
        // A page-0 load starts a new list; responses to earlier requests are then ignored.
        if (pageIndex == 0) {
            loadGeneration++;
        }
        // Final copy for the callback. Example: onResume starts generation 1 and a pull-refresh
        // starts generation 2 before it returns; the generation-1 success then sees 1 != 2 and is
        // ignored. Load-more with pageIndex > 0 keeps the current generation, so its page is
        // appended.
        final int generation = loadGeneration;

        // Logs the filter list as JSON through Logger.e before each request.
        Logger.e("" + new Gson().toJson(mBeanList));
        UserApi.getOrderList(pageInfo)
                .subscribe(new MySubscriber<MyOrderListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        // The error path has no generation check; after onDestroyView nulls the
                        // bound views it returns without touching the indicators.
                        if (mPtrMain == null) {
                            return;
                        }
                        mPtrMain.refreshComplete();
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onSuccess(MyOrderListResponse response) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        mDatas.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        // Rows are added before this check, so after the view is unbound the list
                        // still grows but index and the load-more state are left unchanged.
                        if (mPtrMain == null) {
                            return;
                        }
                        mPtrMain.refreshComplete();
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                        index = pageIndex + 1;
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

    /**
     * A failure is ignored with no message; a success shows the server message and reloads from
     * page 0.
     */
    public void deleteOrder(String id) {
        AroundApi.deleteOrder(id)
                .subscribe(new MySubscriber<SuccessResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        showToast(response.getErrorMsg());
                        mDatas.clear();
                        adapter.setEnableLoadMore(true);
                        adapter.notifyDataSetChanged();
                        getList1(0);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound views, which the mPtrMain checks in getList1 rely on; unregister
        // matches the register in initView.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onLoadMoreRequested() {
        getList1(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!UIUtils.isFastDoubleClick()) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.tv_detail:
                    showDialogDelete(position);
                    break;
                case R.id.tv_edit:
                    editCollect(mDatas.get(position).getId());
                    break;
                case R.id.tv_order_detail:
                    String status = ((MyOrderListResponse.DataBean)this.adapter.getData().get(position)).getStatus();
                    // pendingPayment opens the cancel confirmation, the other six listed statuses
                    // open MyOrderDetail with the order id, and any other status does nothing.
                    switch (status) {
                        case "pendingPayment":
                            showDialogDelete(position);
                            break;
                        case "pendingDeliver":
                            bundle.putString("id", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyOrderDetail.class,bundle);
                            break;
                        case "pendingReceive":
                            bundle.putString("id", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyOrderDetail.class,bundle);
                            break;
                        case "completed":
                            bundle.putString("id", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyOrderDetail.class,bundle);
                            break;
                        case "pendingRate":
                            bundle.putString("id", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyOrderDetail.class,bundle);
                            break;
                        case "canceled":
                            bundle.putString("id", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyOrderDetail.class,bundle);
                            break;
                        case "closed":
                            bundle.putString("id", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyOrderDetail.class,bundle);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tv_pingjia:
                    String status11 = ((MyOrderListResponse.DataBean)this.adapter.getData().get(position)).getStatus();

                    // pendingPayment opens MyPay, pendingReceive asks to confirm receipt, and
                    // every other status, including null because TextUtils.equals allows it, opens
                    // UIOrderComment; all screens get the id under "orderId".
                    if (TextUtils.equals(status11, "pendingPayment")) {
                            bundle.putString("orderId", this.adapter.getItem(position).getId());
                            startActivity(getActivity(), MyPay.class, bundle);
                    } else if (TextUtils.equals(status11, "pendingReceive")) {
                        showShouHuo(position);
                    } else {
                        bundle.putString("orderId", this.adapter.getItem(position).getId());
                        startActivity(getActivity(), UIOrderComment.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks for receipt confirmation; the id is read from mDatas at the tapped position only when
     * the confirm button is pressed.
     */
    public void showShouHuo(int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("提醒", "确认收货？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {

                confirmOrder(mDatas.get(position).getId());
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * A success reloads page 0 without a toast; a failure is ignored with no message.
     */
    public void confirmOrder(String id) {
        AroundApi.confirmOrder(id)
                .subscribe(new MySubscriber<SuccessResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        mDatas.clear();
                        adapter.setEnableLoadMore(true);
                        adapter.notifyDataSetChanged();
                        getList1(0);
                    }
                });
    }

    /**
     * Asks to confirm cancelling the order; the id is read from mDatas at that position only when
     * confirm is pressed.
     */
    public void showDialogDelete(int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("提醒", "确定取消订单？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteOrder(mDatas.get(position).getId());
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * On success it reloads page 0 and posts EventRefresh, which this fragment also receives. When
     * status is "already", onEventSave then starts a second page-0 load, raising loadGeneration so
     * the first reload's success is dropped.
     */
    public void editCollect(String id) {
        AddRelicFavouriteRequest relicFavouriteRequest = new AddRelicFavouriteRequest();
        relicFavouriteRequest.setType("already");
        AroundApi.editCollect(id, relicFavouriteRequest)
                .subscribe(new MySubscriber<SuccessResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        showToast("" + errorCode);
                    }

                    @Override
                    protected void onSuccess(SuccessResponse response) {
                        showToast(response.getErrorMsg());
                        mDatas.clear();
                        adapter.setEnableLoadMore(true);
                        adapter.notifyDataSetChanged();
                        getList1(0);
                        EventBus.getDefault().post(new EventRefresh());
                    }
                });
    }

    /**
     * Only the list whose status is "already" reloads on EventRefresh; other statuses ignore it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {
        if (TextUtils.equals(status, "already")) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);
        }
    }

    /**
     * Opens MyOrderDetail for the tapped order, passing its id under "id".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", this.adapter.getItem(position).getId());
        startActivity(getActivity(), MyOrderDetail.class, bundle);
    }
}
