/*
 * Lists notification categories for the status passed in the arguments, and opens
 * UINotificationList for a tapped category with its type passed on as "status". Each fetch clears
 * mDatas, which the adapter displays, and refills it from the response. As a result
 * pull-to-refresh, load more and an EventNotificationRefresh event all reload the whole list.
 * Views are bound with ButterKnife, and onDestroyView unregisters from EventBus and releases the
 * binding.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.NotificationListTypeAdapter;
import com.obvotix.sinorelic.busEvent.EventNotificationRefresh;
import com.obvotix.sinorelic.entity.response.user.NotificationListTypeResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.mine.UINotificationList;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.ptr_main)
	PtrFrameLayout mPtrMain;
	/**
	 * Set in onCreateView and used in onDestroyView to release the bound views.
	 */
	Unbinder unbinder;

	private NotificationListTypeAdapter adapter;
	private List<NotificationListTypeResponse.DataBean> mDatas;
	private PageInfo.FiltersBean mFiltersBean;
	private PageInfo pageInfoFind;
	/**
	 * Page index that the next load more passes to getRelicFind; it is one past the last page that
	 * loaded successfully.
	 */
	private int index;
	private String status;

	@Override
	protected void onFragmentCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_notification);
	}


	@Override
	protected void initView(View view) {
		ButterKnife.bind(this, view);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		if (getArguments() != null) {
			status = getArguments().getString("status");
		}
		addRefresh(mPtrMain, null);
		mDatas = new ArrayList<>();
		adapter = new NotificationListTypeAdapter(mDatas);
		rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
		rvList.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
		adapter.setOnLoadMoreListener(this);
		//初始化
		getRelicFind(0, status);


	}

	@Override
	public void refresh(PtrFrameLayout frame) {
		super.refresh(frame);
		mDatas.clear();
		adapter.setEnableLoadMore(true);
		adapter.notifyDataSetChanged();
		getRelicFind(0, status);
	}

	/**
	 * Only status goes into the request; pageIndex serves only to set index after a success.
	 */
	private void getRelicFind(final int pageIndex, String status) {
		// Clearing here means each response replaces the list rather than adding to it.
		mDatas.clear();
		AroundApi.getMyNotificationList(status).subscribe(new MySubscriber<NotificationListTypeResponse>() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			protected void error(int errorCode) {
				// The frame may already have been cleared by unbind when a late response arrives,
				// hence the null check.
				if (mPtrMain != null) {
					mPtrMain.refreshComplete();
				}
				adapter.loadMoreComplete();
				adapter.notifyDataSetChanged();
				// The list was emptied before the request, so a failure leaves it empty and shows
				// the empty view.
				addEmptyView();
			}

			@Override
			protected void onSuccess(NotificationListTypeResponse response) {
				mDatas.addAll(response.getData());
				if (mPtrMain != null) {
					mPtrMain.refreshComplete();
				}
				adapter.loadMoreComplete();
				adapter.notifyDataSetChanged();
				index = pageIndex + 1;
				// Because the list was cleared first, its size equals this response's size, so
				// load more is turned off once the data is in.
				if (mDatas.size() == response.getData().size()) {
					adapter.setEnableLoadMore(false);
				}
				if (response.getData().size() == 0) {
					addEmptyView();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Checking first skips a fragment that was never registered or has already been
		// unregistered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		unbinder.unbind();
	}


	@Override
	public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
		Bundle bundle = new Bundle();
		// The tapped category's type becomes the "status" argument of the list screen.
		bundle.putString("status", adapter.getData().get(position).getType());
		startActivity(getActivity(), UINotificationList.class, bundle);
	}

	@Override
	public void onLoadMoreRequested() {
		getRelicFind(index, status);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventLogin(EventNotificationRefresh eventLogin) {
		mDatas.clear();
		adapter.setEnableLoadMore(true);
		adapter.notifyDataSetChanged();
		getRelicFind(0, status);
	}

}
