/*
 * Shows a paged experience list, with pull-to-refresh and load-more, for the user id passed under
 * the "status" argument. getList requests one page and appends successful results to mDatas, the
 * list behind the adapter. Load-more stops when the list size equals the server total. Each
 * refresh raises a requestGeneration counter and each request captures it, so callbacks from
 * requests sent before the latest refresh do nothing. Tapping a row's tip icon toggles that row's
 * open state.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.MyExpAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.user.ExpListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.UserApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyExpFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;


    /**
     * Page that onLoadMoreRequested asks for; set to pageIndex + 1 after each successful response.
     */
    private int nextPageIndex;
    private MyExpAdapter adapter;
    private int totalNumber;
    private List<ExpListResponse.DataBean> mDatas;
    private String userId;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Raised on every refresh; a response is applied only if this still matches the value captured
     * when its request was sent.
     */
    private int requestGeneration;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_foot);
    }


    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getString("status");
        }

        mDatas = new ArrayList<>();

        adapter = new MyExpAdapter(mDatas);
        adapter.setOnLoadMoreListener(this, mRvList);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemChildClickListener(this);
        addRefresh(mPtrMain, null);
        getList(0);

    }


    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Incremented before clearing so any request still in flight is ignored. For example, a
        // load-more for page 1 sent at generation 0 that returns after refresh moved it to 1 sees
        // 0 != 1 and returns, so its rows never mix into the reloaded list.
        requestGeneration++;
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        getList(0);
    }

    public void getList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        pageInfo.setPageIndex(pageIndex);
        // Captured now so both callbacks can tell whether a refresh happened while the request was
        // out.
        final int generation = requestGeneration;
        UserApi.getExpList(pageInfo, userId).subscribe(new MySubscriber<ExpListResponse>() {
            @Override
            protected void error(int errorCode) {
                // A stale failure leaves the spinners alone, since they now belong to the newer
                // request.
                if (generation != requestGeneration) {
                    return;
                }
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();

            }

            @Override
            protected void onSuccess(ExpListResponse response) {
                if (generation != requestGeneration) {
                    return;
                }
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();

                totalNumber = response.getTotal();
                nextPageIndex = pageIndex + 1;
                // If pages return 10 and then 5 rows for a total of 15, the size reaches 15 only
                // after the second page, and only then is load-more switched off.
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
        getList(nextPageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefresh event) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only the tip icon reacts; other child clicks are ignored.
        if (view.getId() == R.id.iv_tip) {
            mDatas.get(position).setOpen(!mDatas.get(position).isOpen());
            // Redraws just that row, not the whole list.
            adapter.notifyItemChanged(position);
        }
    }
}
