/*
 * Shows a paged list of log entries for one user inside a pull-to-refresh frame, where each entry
 * can be expanded. initData reads the user id, wires up the adapter and requests page 0. Each
 * successful response is appended to mDatas, which the adapter also displays, and records the next
 * page to ask for. Pulling down clears the list and starts again at page 0, while scrolling to the
 * end asks for nextPageIndex. The EventBus registration made in initView is undone in onDestroy.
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
import com.obvotix.sinorelic.adapter.mine.MyLogAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.user.LogListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.UserApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLogFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
	//我的日志

	@BindView(R.id.rv_list)
	RecyclerView mRvList;
	private MyLogAdapter adapter;
	@BindView(R.id.ptr_main)
	PtrFrameLayout mPtrMain;

	private List<LogListResponse.DataBean> mDatas;
	private PageInfo pageInfo;          //数据请求实体
	private PageInfo.FiltersBean mFiltersBean;
	private int nextPageIndex;//当前 上拉加载所在位置
	private int totalNumber;    //加载数据的总数--服务器返回
	private String userId;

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
			// The value stored under the key "status" is used as the user id for the log request;
			// without arguments it stays null.
			userId = getArguments().getString("status");
		}

		mDatas = new ArrayList<>();
		// The adapter shares mDatas, so later changes to this list show only after a notify call.
		adapter = new MyLogAdapter(mDatas);
		adapter.setOnLoadMoreListener(this, mRvList);
		mRvList.setNestedScrollingEnabled(false);
		mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));

		mRvList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		addRefresh(mPtrMain,null);
		getList(0);
		adapter.setOnItemChildClickListener(this);
	}

	@Override
	public void refresh(PtrFrameLayout frame) {
		super.refresh(frame);
		mDatas.clear();
		// Load more may have been turned off when the last page arrived, so a fresh start turns it
		// back on.
		adapter.setEnableLoadMore(true);
		adapter.notifyDataSetChanged();
		getList(0);
	}

	/**
	 * The same PageInfo is reused across calls and created on first use; only its page index
	 * changes between requests.
	 */
	public void getList(final int pageIndex) {
		if (pageInfo == null) {
			pageInfo = new PageInfo();
		}
		if (mFiltersBean == null) {
			mFiltersBean = new PageInfo.FiltersBean();
		}
		pageInfo.setPageIndex(pageIndex);
		UserApi.getLogList(pageInfo, userId).subscribe(new MySubscriber<LogListResponse>() {

			@Override
			protected void error(int errorCode) {
				// On failure both the refresh and load-more spinners stop, and nextPageIndex is
				// left unchanged, so the next load more asks for the same page again.
				mPtrMain.refreshComplete();
				adapter.loadMoreComplete();
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void onSuccess(LogListResponse response) {
				mDatas.addAll(response.getData());
				mPtrMain.refreshComplete();
				adapter.loadMoreComplete();
				adapter.notifyDataSetChanged();

				totalNumber = response.getTotal();      //获取数据总数
				// Example: a successful page 0 sets nextPageIndex to 1, so the next load more
				// requests page 1.
				nextPageIndex =pageIndex+1;        //获取上啦加载所在位置

				// Load more stops once the appended entries reach the server's total, for example
				// 20 loaded out of a total of 20.
				if (mDatas.size() == response.getTotal()) {
					adapter.setEnableLoadMore(false);
				}
				if (response.getTotal() ==0){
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
	public void onEventSave(EventRefresh refresh) {
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
		switch (view.getId()) {
			case R.id.iv_tip:
				// Tapping the tip icon flips the entry's open flag and redraws only that row.
				mDatas.get(position).setOpen(!mDatas.get(position).isOpen());
				adapter.notifyItemChanged(position);
				break;
		}
	}
}
