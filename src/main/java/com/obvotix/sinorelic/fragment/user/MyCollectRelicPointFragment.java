/*
 * Lists relic-point favourites in a paged, pull-to-refresh list filtered by the "status" argument.
 * Pull-to-refresh, onResume, a successful delete or edit, and an EventRefresh for the "already"
 * status all clear mDatas and call getList1(0), while load-more calls getList1(index). getList1
 * rewrites the shared pageInfo and filter, then appends the returned page to mDatas, the list the
 * adapter draws from. Row taps open the detail screen, retype the favourite or delete it. Binding
 * and EventBus registration made in initView are undone in onDestroyView.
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
import com.obvotix.sinorelic.adapter.mine.MyCollectRelicPointAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.MyCollectRelicPointResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.orhanobut.logger.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 景点信息
 */

public class MyCollectRelicPointFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    private boolean needRefresh;
    private MyCollectRelicPointAdapter adapter;
    Unbinder unbinder;
    /**
     * The adapter draws straight from this list, so it is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<MyCollectRelicPointResponse.DataBean> mDatas;
    private PageInfo pageInfo;
    /**
     * Next page for load-more. It is set to pageIndex + 1 only on success (page 2 arriving sets it
     * to 3) and is left as it is when a request fails.
     */
    private int index;
    private PageInfo.FiltersBean mFiltersBean;
    private ArrayList mBeanList;
    /**
     * Serves as the filter value for the request and as the switch for onEventSave. It stays null
     * without arguments or without a "status" key.
     */
    private String status;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_collect_relic_point);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // Matched by the unregister in onDestroyView, so each view registers once; EventBus throws
        // if the same subscriber registers twice.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mDatas = new ArrayList<>();
        adapter = new MyCollectRelicPointAdapter(mDatas);
        adapter.setOnLoadMoreListener(MyCollectRelicPointFragment.this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addRefresh(mPtrMain, null);
        adapter.setOnItemChildClickListener(this);

    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing first stops the append in getList1 from duplicating rows. Load-more is switched
        // back on because a previous full load may have turned it off.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList1(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 0, so the list follows server changes made while another
        // screen was shown.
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
        // pageInfo and mFiltersBean are made once and reused, and each call overwrites the filter
        // fields and page index on them. mBeanList is new per call and holds only that one filter,
        // so filters never accumulate.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        mBeanList = new ArrayList();
        mFiltersBean.setProperty("type");
        mFiltersBean.setValue(status);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Enum");
        mFiltersBean.setEnumType("RelicPointFavouriteType");
        mBeanList.add(mFiltersBean);
        pageInfo.setFilters(mBeanList);
        pageInfo.setPageIndex(pageIndex);
        Logger.e("" + new Gson().toJson(mBeanList));
        UserApi.getCollectRelicPointList(pageInfo).subscribe(new MySubscriber<MyCollectRelicPointResponse>() {
            @Override
            protected void error(int errorCode) {
                // unbind in onDestroyView sets mPtrMain to null, so a response arriving after the
                // view is gone returns here without touching views.
                if (mPtrMain == null) return;
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(MyCollectRelicPointResponse response) {
                if (mPtrMain == null) return;
                mDatas.addAll(response.getData());
                adapter.notifyDataSetChanged();
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                index = pageIndex + 1;
                // Only exact equality stops load-more. A total of 25 delivered as 10, 10 and 5
                // rows ends it after the third page, and an empty result matches as 0 == 0.
                if (mDatas.size() == response.getTotal()) adapter.setEnableLoadMore(false);
                // The empty view follows the server total, not mDatas, so it appears only when the
                // whole filtered list is empty.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }


    public void deleteCollect(String favouriteId) {
        AroundApi.deleteCollect(favouriteId).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                // Reloading from page 0 after showing the server message drops the deleted row; a
                // failure reaches error() and leaves the list unchanged.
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
        // Unbinding nulls mRvList and mPtrMain, which the mPtrMain checks in the request callbacks
        // depend on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onLoadMoreRequested() {
        getList1(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
        // Taps that UIUtils.isFastDoubleClick flags are dropped, so a double tap cannot open two
        // screens or send two requests.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        Bundle bundle;
        // lin_content opens the detail screen, tv_edit retypes the favourite, tv_detail deletes
        // after a confirmation dialog, and ll_work_status deletes straight away.
        switch (view.getId()) {
            case R.id.lin_content:
                bundle = new Bundle();
                bundle.putString("relicPointId", adapter.getItem(position).getId());
                bundle.putString("photoCategoryId", adapter.getItem(position).getRelic().getRelicCategory().getId());
                bundle.putString("latitude", "" + adapter.getItem(position).getLatitude());
                bundle.putString("longitude", "" + adapter.getItem(position).getLongitude());
                bundle.putString("relicCategoryName", adapter.getItem(position).getRelic().getName());
                bundle.putString("name", adapter.getItem(position).getName());
                // Set to true for every row, as each row here comes from the favourites query.
                bundle.putBoolean("isFavorite", true);
                // The photo extra is added only when the item has a cover, and an image-resize
                // query is appended to its URL.
                if (adapter.getItem(position).getCover() != null) {
                    bundle.putString("photo", adapter.getItem(position).getCover().getUrl() + "?x-oss-process=image/resize,w_1440,limit_0");
                }
                startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                break;
            case R.id.tv_edit:
                editCollect(mDatas.get(position).getId());
                break;
            case R.id.tv_detail:
                showDialogDelete(position);
                break;
            case R.id.ll_work_status:
                deleteCollect(adapter.getData().get(position).getId());
                break;
            default:
                break;
        }
    }

    public void showDialogDelete(final int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("删除提醒", "是否需要删除？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteCollect(mDatas.get(position).getId());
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
        // The favourite is moved to type "already" whatever its current type.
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
                // Every registered instance whose status is "already" reloads on this event,
                // including this one when its status matches.
                EventBus.getDefault().post(new EventRefresh());

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh message) {
        // TextUtils.equals handles a null status, which simply skips the reload. The MAIN thread
        // mode keeps these adapter calls on the UI thread.
        if (TextUtils.equals(status, "already")) {
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            getList1(0);
        }
    }

}
