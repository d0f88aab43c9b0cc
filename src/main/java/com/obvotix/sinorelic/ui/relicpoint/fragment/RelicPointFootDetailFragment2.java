/*
 * Shows a paged list of footprints, either for the active entity when the "status" argument is
 * "home", or for one relic point narrowed to a chosen year. In the relic-point mode,
 * getFootTimeList loads the available years first, selects the first one and stores its start and
 * end millis in startTime and endTime. getRelicList then sends those bounds as filters. Picking
 * another year, pulling to refresh or scrolling to the end calls getRelicList again, which appends
 * into the shared photoList. requestGeneration lets a page-0 request make replies to earlier
 * requests obsolete, so an old reply cannot mix into a newly cleared list.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointFootAdapter;
import com.obvotix.sinorelic.adapter.relicpointdetail.RelicPointFootTimeAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.photo.RelicPointFootTimeResponse;
import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.mine.UIHomePage;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RelicPointFootDetailFragment2 extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,BaseQuickAdapter.OnItemChildClickListener {
    Unbinder unbinder;

    /**
     * index holds the page number the next load-more request will ask for; it is set only after a
     * page loads successfully.
     */
    private int index, positionNumber;
    private String relicPointId;
    private RelicPointFootAdapter photoAdapter;
    private RelicPointFootTimeAdapter footTimeAdapter;
    private ArrayList<FootPrintResponse.DataBean> photoList;
    /**
     * These filter beans are created lazily and reused across calls, so each request overwrites
     * the values set by the previous one.
     */
    private PageInfo.FiltersBean mFiltersBean,mFiltersRelicBean,mFiltersCreateDateBean,mFiltersTypeBean;
    @BindView(R.id.rv_list)
    RecyclerView mRvPhoto;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    private PageInfo pageInfo, pageTimeInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;
    private List<RelicPointFootTimeResponse.DataBean> timeList = new ArrayList<>();
    private int REQUEST_FRAGMENT_PHOTO = 378, REQUEST_DETAIL;
    private boolean isRelicAdd;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    private String status;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private boolean isNew = false;
    private long endTime;
    private long startTime;
    /**
     * Counter raised on every page-0 request; each reply compares it with the value captured when
     * its request was sent.
     */
    private int requestGeneration;
    @BindView(R.id.rl_map)
    FrameLayout rlMap;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_foot2);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both arguments are optional; with no bundle, status stays null, so the relic-point path
        // runs with a null id.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            relicPointId = (getArguments().getString("id"));
        }
        photoList = new ArrayList<>();
        photoAdapter = new RelicPointFootAdapter(photoList, getActivity());
        mRvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
        // A pull-to-refresh on mPtrMain ends up in refresh, which reloads page 0 with the current
        // year bounds.
        addRefresh(mPtrMain, null);
        photoAdapter.setOnLoadMoreListener(this);
        footTimeAdapter = new RelicPointFootTimeAdapter(timeList);
        rvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTimeList.setAdapter(footTimeAdapter);
        // This fragment also handles clicks from the year list; onItemClick tells the two adapters
        // apart by their type.
        footTimeAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemChildClickListener(this);
        // Home mode has no year list, so the header is hidden and footprints load straight away;
        // the other mode must wait for the years, because the date filters depend on them.
        if (TextUtils.equals(status, "home")) {
            llHead.setVisibility(View.GONE);
            getRelicList(0);
        } else {
            getFootTimeList(0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The unbinder kept here is released in onDestroyView; after that, ButterKnife leaves the
        // bound views null, which the reply handlers check for.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing the list and re-enabling load-more before the request lets a list that had
        // reached its total page again from page 0.
        photoList.clear();
        photoAdapter.setEnableLoadMore(true);
        photoAdapter.notifyDataSetChanged();
        getRelicList(0);
    }


    public void getRelicList(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }if (mFiltersTypeBean == null) {
            mFiltersTypeBean = new PageInfo.FiltersBean();
        }
        if (mFiltersRelicBean == null) {
            mFiltersRelicBean =new PageInfo.FiltersBean();
        }
        if (mFiltersCreateDateBean == null) {
            mFiltersCreateDateBean = new PageInfo.FiltersBean();
        }
        // A new filter list is built on each call, so filters from the other mode never carry
        // over.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        if (TextUtils.equals(status, "home")) {
            // Home mode filters only on the active entity id and sends no date filters.
            mFiltersBean.setProperty("ent.id");
            mFiltersBean.setValue(MyApplication.frontActiveEntId);
            mFiltersBean.setType("eq");
            mFiltersBean.setValueType("Long");
            mFiltersBean.setEnumType(null);
        } else {
            isNew = false;
            if (!isNew) {//显示不是最新的
                // Footprints are limited to startTime <= actionDate <= endTime. The type filter is
                // set to null, so the null check below leaves it out; it is recreated at the start
                // of the next call.
                mFiltersRelicBean.setProperty("actionDate");
                mFiltersRelicBean.setValue(startTime);
                mFiltersRelicBean.setType("ge");
                mFiltersRelicBean.setValueType("Date");
                mFiltersRelicBean.setEnumType(null);
                mFiltersCreateDateBean.setProperty("actionDate");
                mFiltersCreateDateBean.setValue(endTime);
                mFiltersCreateDateBean.setType("le");
                mFiltersCreateDateBean.setValueType("Date");
                mFiltersCreateDateBean.setEnumType(null);
                mFiltersTypeBean = null;
            } else {
                mFiltersTypeBean.setProperty("type");
                mFiltersTypeBean.setValue("site");
                mFiltersTypeBean.setType("eq");
                mFiltersTypeBean.setValueType("Enum");
                mFiltersTypeBean.setEnumType("RelicPointFootprintType");
                mFiltersRelicBean = null;
                mFiltersCreateDateBean = null;
                mFiltersRelicBean = new PageInfo.FiltersBean();
                mFiltersCreateDateBean = new PageInfo.FiltersBean();
            }
            mFiltersBean.setProperty("relicPoint.id");
            mFiltersBean.setValue(relicPointId);
            mFiltersBean.setType("eq");
            mFiltersBean.setValueType("Long");
            mFiltersBean.setEnumType(null);

            beanList.add(mFiltersRelicBean);
            beanList.add(mFiltersCreateDateBean);
            if (mFiltersTypeBean != null){
                beanList.add(mFiltersTypeBean);
            }
        }
        // The id filter goes last in both modes, after any date and type filters.
        beanList.add(mFiltersBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        // Logs the full request as JSON.
        LogUtils.e("" + new Gson().toJson(pageInfo));
        // Only a first-page request starts a new generation; load-more requests keep the current
        // one, so their replies are still accepted unless a newer page-0 request has begun.
        if (pageIndex == 0) {
            requestGeneration++;
        }
        final int generation = requestGeneration;
        AntiqueApi.getFootList(pageInfo)
                .subscribe(new MySubscriber<FootPrintResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The blocking dialog appears only for the first page, so loading more
                        // pages does not cover the list.
                        if (pageIndex == 0)
                            showLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        if (mPtrMain != null)
                            mPtrMain.refreshComplete();
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        dissMissLoadingDialog();
                        if (llEmpty != null && photoList.isEmpty()) {
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(FootPrintResponse response) {
                        // Drops a stale reply. For example, a user picks year A (generation 1) and
                        // then year B (generation 2) before A answers; A's reply still holds 1,
                        // which is not 2, so it is ignored instead of being appended to B's list.
                        if (generation != requestGeneration) {
                            return;
                        }
                        // A null title means the views were unbound after onDestroyView, so only
                        // the dialog is closed.
                        if (tvTitle == null) {
                            dissMissLoadingDialog();
                            return;
                        }
                        tvTitle.setText("足迹"+" ( " + response.getTotal() + " )");
                        dissMissLoadingDialog();
                        // Each page is appended, so refresh and year changes must clear photoList
                        // before they request page 0.
                        photoList.addAll(response.getData());
                        if (mPtrMain != null)
                            mPtrMain.refreshComplete();
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        // The next load-more asks for the page after the one just received; for
                        // example, after page 0 succeeds, index becomes 1.
                        index = pageIndex + 1;
                        // Load-more stops once the collected rows match the server total; for
                        // example, with a total of 25, the page that brings photoList to 25 items
                        // disables it.
                        if (photoList.size() == response.getTotal()) {
                            photoAdapter.setEnableLoadMore(false);
                        }
                        if (response.getTotal() == 0) {
                            if (llEmpty != null) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (llEmpty != null) {
                                llEmpty.setVisibility(View.GONE);
                            }
                        }
                        // When isNew is false, the year list is shown; the map frame is shown in
                        // both branches.
                        if (isNew) {
                            rvTimeList.setVisibility(View.GONE);
                            rlMap.setVisibility(View.VISIBLE);
                        }else {
                            rvTimeList.setVisibility(View.VISIBLE);
                            rlMap.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    public void getFootTimeList(final int pageIndex) {
        if (pageTimeInfo == null) {
            pageTimeInfo = new PageInfo();
        }
        // No filters are set on this request; the relic point id is passed separately.
        pageTimeInfo.setPageIndex(pageIndex);
        AntiqueApi.getFootTimeList(pageTimeInfo,relicPointId)
                .subscribe(new MySubscriber<RelicPointFootTimeResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        dissMissLoadingDialog();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(RelicPointFootTimeResponse response) {
                        // The year list is replaced entirely, and the first year is marked
                        // selected so it matches the date range used below.
                        timeList.clear();
                        timeList.addAll(response.getData());
                        if (timeList.size() > 0) {
                            timeList.get(0).setSelect(true);
                        }
                        footTimeAdapter.setNewData(timeList);
                        // no years to select: nothing to load
                        if (timeList.isEmpty()) {
                            dissMissLoadingDialog();
                            if (llEmpty != null) {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                        // The year becomes a whole-year range, from its first second to its last,
                        // as text of the form "yyyy-MM-dd HH:mm:ss" that TimeUtils.string2Millis
                        // parses into epoch millis.
                        String startData = footTimeAdapter.getItem(0).getYear() + "-01-01 00:00:00";
                        String endData = footTimeAdapter.getItem(0).getYear() + "-12-31 23:59:59";
                        startTime = com.blankj.utilcode.util.TimeUtils.string2Millis(startData);
                        endTime = com.blankj.utilcode.util.TimeUtils.string2Millis(endData);

                        getRelicList(0);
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
        if (adapter instanceof RelicPointFootTimeAdapter) {
            // Same whole-year range as in getFootTimeList, but for the tapped year.
            String startData = footTimeAdapter.getItem(position).getYear() + "-01-01 00:00:00";
            String endData = footTimeAdapter.getItem(position).getYear() + "-12-31 23:59:59";
            startTime = com.blankj.utilcode.util.TimeUtils.string2Millis(startData);
            endTime = com.blankj.utilcode.util.TimeUtils.string2Millis(endData);

             photoList.clear();
            photoAdapter.setEnableLoadMore(true);
            photoAdapter.notifyDataSetChanged();
            // This page-0 request raises the generation, so replies still pending for the earlier
            // year are discarded.
            getRelicList(0);
            // Only the tapped year stays selected; every other entry is cleared before the adapter
            // is refreshed.
            for (int i = 0; i < timeList.size(); i++) {
                if (i == position) {
                    timeList.get(position).setSelect(true);
                } else {
                    timeList.get(i).setSelect(false);
                }
            }
            footTimeAdapter.setNewData(timeList);
        } else if (adapter instanceof RelicPointFootAdapter) {
            Bundle bundle = new Bundle();
            // A tapped footprint opens its detail screen, which receives the footprint id under
            // "id".
            bundle.putString("id", photoAdapter.getItem(position).getId());
            startActivity(getActivity(), UIFootDetail.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Continues from the page after the last successful one.
        getRelicList(index);
    }

    @OnClick({R.id.tv_new, R.id.rl_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Only the avatar opens a screen: the poster's home page, keyed by "userId".
        if (view.getId() == R.id.iv_user_icon) {
            bundle.putString("userId", photoAdapter.getItem(position).getUser().getId());
            startActivity(getActivity(), UIHomePage.class, bundle);
        }
    }
}
