/*
 * Shows a paged two-column grid of goods from the user goods-list endpoint, filtered by an
 * optional name keyword and an optional category id. First load, pull-to-refresh, a search event,
 * a category picked in UIGoodsSearchType and a successful delete or edit all clear mDatas,
 * re-enable load-more and call getList1(0). Reaching the end of the grid calls getList1(index) to
 * append the next page. mDatas is handed to the adapter when it is created, and each change to it
 * is followed by notifyDataSetChanged. The fragment registers with EventBus in initView and
 * unregisters in onDestroyView.
 */
package com.obvotix.sinorelic.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyOrderGoodsListAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.busEvent.EventSearch;
import com.obvotix.sinorelic.busEvent.EventSearchRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.MyGoodsListResponse;
import com.obvotix.sinorelic.entity.response.user.MyGoodsTypeListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.order.UIGoodsSearchType;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrder3Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    Unbinder unbinder;
    Unbinder rootUnbinder;
    /**
     * Page number the next load-more asks for; set to pageIndex + 1 after each successful page, so
     * after page 0 succeeds it is 1.
     */
    private int index;
    private List<MyGoodsListResponse.DataBean> mDatas;
    private MyOrderGoodsListAdapter adapter;
    private boolean needRefresh;
    /**
     * Filter objects created on first use in getList1 and overwritten on every call rather than
     * rebuilt.
     */
    private PageInfo.FiltersBean mFiltersBean;
    private PageInfo.FiltersBean mFiltersNameBean;
    private ArrayList mBeanList;
    /**
     * title is the keyword sent as a "like" filter on name; name keeps the label from the last
     * EventSearch.
     */
    private String name, status, title;
    private PageInfo pageInfo;
    private List<MyGoodsTypeListResponse.DataBean> mDatas2 = new ArrayList<>();
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Category id sent as an "eq" filter on goodsCategory.id; set from EventSearch or from the
     * type picker's result.
     */
    private String goodsCategoryId;
    /**
     * Request code that onActivityResult matches to recognise the return from UIGoodsSearchType.
     */
    private static final int REQUEST_SEARCH_TYPE = 568;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_goods_list);
    }

    @Override
    protected void initView(View view) {
        // Binds the @BindView fields to the content view; the EventBus registration here is undone
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mDatas = new ArrayList<>();
        adapter = new MyOrderGoodsListAdapter(mDatas);
        // Attaching to mRvList makes reaching the end of the grid call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(MyOrder3Fragment.this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        // Pull gestures on mPtrMain are handled by the refresh(PtrFrameLayout) override below.
        addRefresh(mPtrMain, null);
        adapter.setOnItemChildClickListener(this);

        // On this first call title and goodsCategoryId are still null, so page 0 is requested with
        // no filters.
        getList1(0);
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
    }

    /**
     * Builds a PageInfo with up to two filters and a page size of 10, requests that page, and on
     * success appends its rows. Both handlers call refreshComplete and loadMoreComplete, so
     * whichever indicator started the load is stopped. Example with a total of 23: pages 0, 1 and
     * 2 bring 10, 10 and 3 rows; after page 2 mDatas.size() is 23, equal to the total, so
     * load-more is turned off.
     */
    public void getList1(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersNameBean == null) {
            mFiltersNameBean = new PageInfo.FiltersBean();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        // Only filter by name and category when they are set
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) {
            mFiltersNameBean.setProperty("name");
            mFiltersNameBean.setValue(title);
            mFiltersNameBean.setType("like");
            mFiltersNameBean.setValueType("String");
            beanList.add(mFiltersNameBean);

        }
        if (!TextUtils.isEmpty(goodsCategoryId)) {
            mFiltersBean.setProperty("goodsCategory.id");
            mFiltersBean.setValue(goodsCategoryId);
            mFiltersBean.setType("eq");
            mFiltersBean.setValueType("Long");
            beanList.add(mFiltersBean);

        }
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);

        UserApi.getGoodsList(pageInfo)
                .subscribe(new MySubscriber<MyGoodsListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                        // ButterKnife's unbind sets bound fields to null, so a response arriving
                        // after onDestroyView finds mPtrMain null and skips it.
                        if (mPtrMain != null) {
                            mPtrMain.refreshComplete();
                        }
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                        // On failure the empty view is shown whether or not rows are already
                        // loaded.
                        addEmptyView();
                    }

                    @Override
                    protected void onSuccess(MyGoodsListResponse response) {
                        mDatas.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                        if (mPtrMain != null) {
                            mPtrMain.refreshComplete();
                        }
                        adapter.loadMoreComplete();
                        adapter.notifyDataSetChanged();
                        index = pageIndex + 1;
                        // Load-more stops only when the row count exactly equals the server's
                        // total.
                        if (mDatas.size() == response.getTotal()) {
                            adapter.setEnableLoadMore(false);
                        }
                        // Empty or not is judged from the server's total, not from the rows held
                        // locally.
                        if (response.getTotal() == 0) {
                            addEmptyView();
                        } else {
                            removeEmptyView();
                        }
                    }
                });
    }

    /**
     * On success shows the server message and reloads from page 0; on failure the toast shows only
     * the numeric error code.
     */
    public void deleteOrder(String id) {
        AroundApi.deleteOrder(id)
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

                    }
                });
    }

    @Override
    public void onDestroyView() {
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
                default:
                    break;
            }
        }
    }

    /**
     * Only the position is captured; the id is read from mDatas when the confirm button is
     * pressed, so it comes from whatever row sits at that position then.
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
     * Sends a request of type "already" for the given id. On success it reloads page 0 and posts
     * EventRefresh, which MyOrderFragment instances whose status is "already" answer by reloading.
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
     * Runs on the main thread because it updates tvType and the adapter. It applies keyword,
     * category and label from the event together, then reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventSearch event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();

        name = event.getName();
        goodsCategoryId = event.getGoodsCategoryId();
        title = event.getKeyworks();
        tvType.setText(event.getName());
        getList1(0);
    }

    /**
     * Only the keyword is cleared; goodsCategoryId is kept, so the category filter still applies
     * to the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSearch(EventSearchRefresh event) {
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        title = "";
        getList1(0);
    }

    /**
     * Opens UIGoodsDetail for the tapped item, passing its id under "id".
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", this.adapter.getItem(position).getId());
        startActivity(getActivity(), UIGoodsDetail.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Passes the current rows as JSON under "typeData" and starts the picker with
     * REQUEST_SEARCH_TYPE so onActivityResult can recognise its result.
     */
    @OnClick({R.id.ll_type})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_type:
                bundle.putString("typeData", new Gson().toJson(mDatas));
                startActivityForResult(getActivity(), UIGoodsSearchType.class, REQUEST_SEARCH_TYPE, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled only when an Intent came back under REQUEST_SEARCH_TYPE; resultCode is not
        // checked. The picked label and category id are applied and page 0 reloaded, and the
        // keyword in title is kept.
        if (data != null && requestCode == REQUEST_SEARCH_TYPE) {
            tvType.setText(data.getStringExtra("typeName"));
            goodsCategoryId = data.getStringExtra("typeId");
            data.getStringExtra("typeData");
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);

        }
    }
}
