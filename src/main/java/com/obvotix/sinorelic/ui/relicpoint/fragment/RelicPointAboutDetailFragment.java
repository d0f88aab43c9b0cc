/*
 * Shows a paged, pull-to-refreshable list of related relic points for the point whose id arrives
 * in the fragment arguments. initData builds the list and adapter and requests page 0.
 * Pull-to-refresh clears the list and requests page 0 again, while the adapter's load-more
 * callback requests the page held in index. Each successful response appends to photoList, which
 * the adapter shares, advances index and turns load-more off once every item is held. Tapping a
 * row asks for confirmation and then posts an EventChangeRelicPoint on the EventBus.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointAboutAdapter;
import com.obvotix.sinorelic.busEvent.EventChangeRelicPoint;
import com.obvotix.sinorelic.entity.response.home.RelicPointDetailAboutResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RelicPointAboutDetailFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView mRvPhoto;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    Unbinder unbinder;

    /**
     * Backing list handed to the adapter in initData; responses append to it and refresh clears
     * it, so the adapter is notified after each change.
     */
    private ArrayList<RelicPointDetailAboutResponse.DataBean> photoList;
    private RelicPointAboutAdapter photoAdapter;
    private PageInfo pageInfo;
    private String relicPointId;
    private List<PageInfo.FiltersBean> beanList;
    /**
     * Next page to request on load-more; onSuccess sets it to the fetched page plus one.
     */
    private int index;
    private int positionNumber;
    private int REQUEST_FRAGMENT_PHOTO = 378;
    private boolean isRelicAdd;
    private String status;
    private int REQUEST_DETAIL;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_about);
    }


    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // relicPointId stays null when the fragment has no arguments and is passed to the
            // request as it is.
            relicPointId = getArguments().getString("id");
        }
        photoList = new ArrayList<>();
        photoAdapter = new RelicPointAboutAdapter(photoList);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        addRefresh(mPtrMain, null);
        photoAdapter.setOnLoadMoreListener(this);
        getRelicList(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing first keeps the reloaded page 0 from being appended after old rows; load-more
        // is re-enabled because the last load may have turned it off.
        photoList.clear();
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setEnableLoadMore(true);
        getRelicList(0);
    }

    /**
     * Requests one page of ten items. The shared PageInfo is reused, but its filter list is
     * replaced by a new empty one on each call, so no filters are sent.
     */
    public void getRelicList(int index) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }

        beanList = new ArrayList<>();
        pageInfo.setFilters(beanList);
        pageInfo.setPageSize(10);
        pageInfo.setPageIndex(index);
        HomeApi.getAboutRelicPoint(pageInfo, relicPointId).subscribe(new MySubscriber<RelicPointDetailAboutResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(getActivity(), "加载中");
            }

            @Override
            protected void error(int errorCode) {
                // The views may already be unbound when the response arrives, leaving them null;
                // the callback then stops.
                if (mPtrMain == null) {
                    return;
                }
                mPtrMain.refreshComplete();
                photoAdapter.loadMoreComplete();
                photoAdapter.notifyDataSetChanged();
                dissMissLoadingDialog();
                // After a failure the empty view shows only when nothing has been loaded, so
                // earlier pages stay visible.
                llEmpty.setVisibility(photoList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailAboutResponse response) {
                tvTitle.setText("相关文保点 (" + response.getTotal() + " )");
                dissMissLoadingDialog();
                photoList.addAll(response.getData());
                if (mPtrMain == null) {
                    return;
                }
                mPtrMain.refreshComplete();
                photoAdapter.loadMoreComplete();
                photoAdapter.notifyDataSetChanged();
                // The parameter index shadows the field, so the qualified name is needed to store
                // the next page; a successful page 2 leaves index at 3.
                RelicPointAboutDetailFragment.this.index = index + 1;
                // Load-more stops only when the row count equals the server total exactly: with a
                // total of 23, pages 0, 1 and 2 give 10, 20 and 23 rows, and only the third
                // disables it.
                if (photoList.size() == response.getTotal()) {
                    photoAdapter.setEnableLoadMore(false);
                }
                if (response.getTotal() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showChangeRelicPoint(position);
    }

    @Override
    public void onLoadMoreRequested() {
        // index is the page after the last one that succeeded, so a failed load-more retries the
        // same page.
        getRelicList(index);
    }

    public void showChangeRelicPoint(final int position) {
        final MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("提醒", "是否查看" + photoAdapter.getItem(position).getComplexName());
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // The event carries the item's id, a fixed 5 and the id of the item's relic; what
                // happens next is up to EventBus subscribers.
                EventBus.getDefault().post(new EventChangeRelicPoint(photoAdapter.getItem(position)
                        .getId(), 5, photoAdapter.getItem(position).getRelic().getId()));
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }
}
