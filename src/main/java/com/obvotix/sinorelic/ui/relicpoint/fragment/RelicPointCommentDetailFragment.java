/*
 * Shows the paged comment list for one relic point, whose id arrives in the "id" argument and is
 * sent as an "eq" filter on "relicPoint.id". Every load goes through getRelicList, which appends
 * one server page to photoList and advances index. Pull-to-refresh, an EventRefresh on the
 * EventBus and returning from the comment screen all clear the list and restart at page 0, while
 * the adapter's load-more callback asks for page index. Tapping a row's remark icon opens the
 * comment screen for a result, and tapping the avatar opens that user's home page.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointCommentAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.photo.RelicPointDetailCommentResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.PhotoApi;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.mine.UIHomePage;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RelicPointCommentDetailFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Assigned in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    private RelicPointCommentAdapter photoAdapter;
    private ArrayList<RelicPointDetailCommentResponse.DataBean> photoList;

    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    /**
     * Next page to request. After each successful load it becomes the loaded page plus one, so
     * once page 0 succeeds it is 1 and the next load-more asks for page 1.
     */
    private int index;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;// 文物查询过滤条件
    private String status;
    private int REQUEST_FRAGMENT_PHOTO = 378;
    private List<PageInfo.FiltersBean> beanList;
    private String relicPointId;
    private boolean isRelicAdd;
    private int REQUEST_DETAIL;
    private int REQUEST_COMMENT = 369;
    private int positionNumber;
    private int refreshPosition;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_comment);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Registering here is paired with the unregister in onDestroyView; without it onEventSave
        // never receives EventRefresh.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            relicPointId = getArguments().getString("id");
        }
        photoList = new ArrayList<>();
        photoAdapter = new RelicPointCommentAdapter(photoList);
        mRvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemChildClickListener(this);

        addRefresh(mPtrMain, null);
        photoAdapter.setOnLoadMoreListener(this);
        // The first load always starts at page 0 with an empty list.
        getRelicList(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // The list is cleared first because onSuccess appends. Load-more is re-enabled because it
        // may have been switched off when the last page was reached.
        photoList.clear();
        photoAdapter.notifyDataSetChanged();
        photoAdapter.setEnableLoadMore(true);
        getRelicList(0);
    }


    /**
     * Requests one comment page and appends it to photoList. pageInfo and the filter bean are
     * created once and reused across calls, but each call sets a new one-element filter list
     * holding only the relic-point id filter.
     */
    public void getRelicList(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // A negative page index is raised to 0 here.
        if (pageIndex < 0) {
            pageIndex = 0;
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        mFiltersBean.setProperty("relicPoint.id");
        mFiltersBean.setValue(relicPointId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        // The anonymous subscriber can only capture effectively final locals, and pageIndex may be
        // reassigned above, so a copy is taken for use in onSuccess.
        int finalPageIndex = pageIndex;
        PhotoApi.getRelicPointCommentList(pageInfo)
                .subscribe(new MySubscriber<RelicPointDetailCommentResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        if (mPtrMain == null) {
                            return;
                        }
                        mPtrMain.refreshComplete();
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        dissMissLoadingDialog();
                        // On failure the empty view appears only when nothing has been loaded yet,
                        // so rows from earlier pages stay visible.
                        llEmpty.setVisibility(photoList.isEmpty() ? View.VISIBLE : View.GONE);

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(RelicPointDetailCommentResponse response) {
                        // The title shows the server's total count, not the number of rows loaded
                        // so far.
                        tvTitle.setText("评论 ( " + response.getTotal() + " )");
                        dissMissLoadingDialog();
                        photoList.addAll(response.getData());
                        if (mPtrMain == null) {
                            return;
                        }
                        mPtrMain.refreshComplete();
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        // This only advances after success, so a failed load-more retries the same
                        // page next time.
                        index = finalPageIndex + 1;
                        // Example: a total of 25 with pages of 10, 10 and 5 leaves 25 rows after
                        // the third load, so load-more stops. An empty page also stops it, even
                        // when fewer rows than the total have arrived.
                        if (photoList.size() >= response.getTotal() || response.getData().isEmpty()) {
                            photoAdapter.setEnableLoadMore(false);
                        }
                        // Emptiness follows the reported total rather than the size of the list.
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the page after the last successful load, with the filters rebuilt the
        // same way.
        int moreIndex = index;
        getRelicList(moreIndex);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_remark:
                // The tapped row's position is kept in positionNumber before the comment screen
                // opens.
                positionNumber = position;
                bundle.putString("relicPointId", relicPointId);
                bundle.putString("commentId", photoAdapter.getItem(position).getId());
                bundle.putString("relicPointName", photoAdapter.getData().get(position).getRelicPoint().getComplexName());
                // The result comes back through onActivityResult under REQUEST_COMMENT, which
                // reloads the list.
                startActivityForResult(getActivity(), UIUpComment.class, REQUEST_COMMENT, bundle);
                break;
            case R.id.iv_user_icon:
                // Opens the home page of the user who wrote the tapped comment.
                bundle.putString("userId", photoAdapter.getItem(position).getUser().getId());
                startActivity(getActivity(), UIHomePage.class, bundle);
                break;
        }
    }
    @Subscribe
    public void onEventSave(EventRefresh eventMessage) {
        photoList.clear();
        photoAdapter.setEnableLoadMore(true);
        photoAdapter.notifyDataSetChanged();
        getRelicList(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every resultCode from the comment screen. It clears the list and reloads from
        // page 0.
        if (requestCode == REQUEST_COMMENT) {
            photoList.clear();
            photoAdapter.notifyDataSetChanged();
            photoAdapter.setEnableLoadMore(true);
            getRelicList(0);
        }

    }
}
