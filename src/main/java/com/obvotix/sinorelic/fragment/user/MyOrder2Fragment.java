/*
 * Shows recommended goods in a two-column, paged, pull-to-refresh grid. The request filter is
 * fixed to type "goods" with ten rows per page, and the "status" argument only decides whether an
 * EventRefresh reloads the grid. Pull-to-refresh, onResume and a successful edit or delete clear
 * mDatas and restart at page 0, while load-more requests the page saved in index after each
 * success. Tapping an item opens the goods detail screen. Its buttons retype a favourite or, after
 * confirmation, call deleteOrder.
 */
package com.obvotix.sinorelic.fragment.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyOrderRecommendListAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.MyOrderRecommendListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrder2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    private boolean needRefresh;
    private MyOrderRecommendListAdapter adapter;
    Unbinder unbinder;
    private List<MyOrderRecommendListResponse.DataBean> mDatas;
    private PageInfo pageInfo;
    /**
     * Next page for load-more, advanced only by a successful response.
     */
    private int index;
    private PageInfo.FiltersBean mFiltersBean;
    private ArrayList mBeanList;
    /**
     * Read from the arguments but not sent with the request; it only gates onEventSave.
     */
    private String status;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        // Inflates the relic-point favourites layout, which provides the rv_list and ptr_main ids
        // this fragment binds.
        setContentView(R.layout.fragment_my_collect_relic_point);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the subscriber registers once per view.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mDatas = new ArrayList<>();
        adapter = new MyOrderRecommendListAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Whole-item taps go to onItemClick, and taps on child views go to onItemChildClick.
        adapter.setOnItemClickListener(this);
        addRefresh(mPtrMain, null);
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
        // Each resume empties the grid and reloads page 0, re-enabling load-more that a finished
        // list may have turned off.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList1(0);
    }

    /**
     * 文物点的搜索
     *
     * @param pageIndex
     */
    public void getList1(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        mFiltersBean.setProperty("type");
        // The value is fixed, so every instance requests the same goods recommendations regardless
        // of status.
        mFiltersBean.setValue("goods");
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Enum");
        mFiltersBean.setEnumType("RecommendType");
        // A new one-element list per call keeps filters from piling up on the reused pageInfo.
        List<PageInfo.FiltersBean> filtersBeanList1 = new ArrayList<>();
        filtersBeanList1.add(mFiltersBean);
        pageInfo.setFilters(filtersBeanList1);
        pageInfo.setPageIndex(pageIndex);
        // With ten rows per page and a total of 23, pages 0, 1 and 2 bring 10, 10 and 3 rows, and
        // load-more stops once mDatas holds 23.
        pageInfo.setPageSize(10);
        UserApi.getOrderRecommendList(pageInfo).subscribe(new MySubscriber<MyOrderRecommendListResponse>() {
            @Override
            protected void error(int errorCode) {
                // mPtrMain is nulled by unbind in onDestroyView, so a late response stops here
                // instead of touching released views.
                if (mPtrMain == null) {
                    return;
                }
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(MyOrderRecommendListResponse response) {
                if (mPtrMain == null) {
                    return;
                }
                // callers clear the list before loading the first page; later pages are appended
                mDatas.addAll(response.getData());
                adapter.notifyDataSetChanged();
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // A failure leaves index unchanged, so the next load-more asks for the same page
                // again.
                index = pageIndex + 1;
                if (mDatas.size() == response.getTotal()) adapter.setEnableLoadMore(false);
                // A total of 0 shows the empty view. In that case the size check above also
                // matches as 0 == 0 and disables load-more.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }


    public void deleteOrder(String favouriteId) {
        // Errors are ignored; only a success shows the server message and reloads from page 0.
        AroundApi.deleteOrder(favouriteId).subscribe(new MySubscriber<SuccessResponse>() {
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
        super.onDestroyView();
        // Releases the bound views and the EventBus subscription taken in initView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadMoreRequested() {
        getList1(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // tv_edit retypes the item through editCollect, and tv_detail opens the delete
            // confirmation.
            case R.id.tv_edit:
                editCollect(mDatas.get(position).getId());
                break;
            case R.id.tv_detail:
                showDialogDelete(position);
                break;
            default:
                break;
        }
    }

    public void showDialogDelete(final int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("提醒", "确定取消订单？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // The row index captured when the dialog was opened selects the id from mDatas at
                // confirm time.
                deleteOrder(mDatas.get(position).getId());
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * 改变状态
     *
     * @param favouriteId
     */
    public void editCollect(String favouriteId) {
        AddRelicFavouriteRequest relicFavouriteRequest = new AddRelicFavouriteRequest();
        relicFavouriteRequest.setType("already");
        AroundApi.editCollect(favouriteId, relicFavouriteRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast(errorCode + "");
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                showToast(response.getErrorMsg());
                mDatas.clear();
                adapter.setEnableLoadMore(true);
                adapter.notifyDataSetChanged();
                getList1(0);
                // Every registered instance whose status is "already" reloads on this event, this
                // one included if its status matches.
                EventBus.getDefault().post(new EventRefresh());

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh message) {
        // TextUtils.equals tolerates a null status, which just skips the reload. MAIN delivery
        // keeps the adapter work on the UI thread.
        if (TextUtils.equals(status, "already")) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle;
        bundle = new Bundle();
        // The adapter parameter shadows the field, so this.adapter is used for its typed getItem.
        // The row's relation id is passed as "id".
        bundle.putString("id", this.adapter.getItem(position).getRelationId());
        startActivity(getActivity(), UIGoodsDetail.class, bundle);
    }
}
