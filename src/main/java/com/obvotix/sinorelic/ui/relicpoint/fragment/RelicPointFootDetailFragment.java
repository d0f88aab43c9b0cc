/*
 * Lists footprint records for a relic point. When the "status" argument is "home", it lists
 * footprints filtered by MyApplication.frontActiveEntId instead and hides the year header. Outside
 * home mode, loading happens in two stages: getFootTimeList fetches the years that have
 * footprints, selects the first year and turns it into a start and end time in milliseconds, and
 * only then calls getRelicList. getRelicList sends that range plus the relic-point id as filters.
 * Tapping a year resets the range and reloads from page 0, while pull-to-refresh and load-more
 * reuse the current range.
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
import com.blankj.utilcode.util.TimeUtils;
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

public class RelicPointFootDetailFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView mRvPhoto;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.rl_map)
    FrameLayout rlMap;
    @BindView(R.id.rv_time_list)
    RecyclerView rvTimeList;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private RelicPointFootTimeAdapter footTimeAdapter;

    /**
     * This is the one backing list for footTimeAdapter. setNewData is always handed this same
     * list, and the selection flags are set on its items.
     */
    private List<RelicPointFootTimeResponse.DataBean> timeList = new ArrayList<>();

    private RelicPointFootAdapter photoAdapter;
    private ArrayList<FootPrintResponse.DataBean> photoList;

    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;

    /**
     * Next footprint page to request, set to the loaded page plus one after each success.
     */
    private int index;
    private PageInfo pageInfo;
    private PageInfo pageTimeInfo;// 足迹年份列表分页信息
    private PageInfo.FiltersBean mFiltersBean;// 文物查询 企业/文物点过滤条件
    private PageInfo.FiltersBean mFiltersTypeBean;// 文物查询 过滤条件(类型)
    private PageInfo.FiltersBean mFiltersRelicBean;// 文物查询 过滤条件(时间起始)
    private PageInfo.FiltersBean mFiltersCreateDateBean;// 文物查询 过滤条件(时间结束)
    private String status;
    private int REQUEST_FRAGMENT_PHOTO = 378;
    private String relicPointId;
    private boolean isRelicAdd;
    private int REQUEST_DETAIL;
    /**
     * startTime and endTime are the inclusive bounds, in milliseconds, of the selected year. They
     * stay 0 until a year list has loaded with at least one entry.
     */
    private long startTime;
    private long endTime;
    private boolean isNew = false;
    private int positionNumber;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_foot);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            relicPointId = getArguments().getString("id");
        }

        photoList = new ArrayList<>();
        photoAdapter = new RelicPointFootAdapter(photoList, getActivity());
        mRvPhoto.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvPhoto.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);

        addRefresh(mPtrMain, null);
        photoAdapter.setOnLoadMoreListener(this);

        //初始化头部适配器
        footTimeAdapter = new RelicPointFootTimeAdapter(timeList);
        rvTimeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTimeList.setAdapter(footTimeAdapter);
        // The same onItemClick handles both the year list and the footprint list; it tells them
        // apart by adapter type.
        footTimeAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemChildClickListener(this);

        // Home mode skips the year stage entirely. Any other status, including a missing one,
        // loads the years first, and the footprint load follows from that callback.
        if (TextUtils.equals(status, "home")) {
            llHead.setVisibility(View.GONE);
            getRelicList(0);
        } else {
            getFootTimeList(0);
        }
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
        photoList.clear();
        photoAdapter.setEnableLoadMore(true);
        photoAdapter.notifyDataSetChanged();
        getRelicList(0);

    }


    /**
     * Builds the filter list for the current mode and appends one page of footprints to photoList.
     * The filter beans are kept in fields and reused, but a new list is assembled on every call.
     */
    public void getRelicList(int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        if (mFiltersTypeBean == null) {
            mFiltersTypeBean = new PageInfo.FiltersBean();
        }
        if (mFiltersRelicBean == null) {
            mFiltersRelicBean = new PageInfo.FiltersBean();
        }
        if (mFiltersCreateDateBean == null) {
            mFiltersCreateDateBean = new PageInfo.FiltersBean();
        }
        // In non-home mode the filters are sent in this order: start bound, end bound, the type
        // filter if it is present, and then the id filter, which is always added last.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();


        if (TextUtils.equals(status, "home")) {
            mFiltersBean.setProperty("ent.id");
            // Home mode sends only this enterprise filter, with no date range.
            mFiltersBean.setValue(MyApplication.frontActiveEntId);
            mFiltersBean.setType("eq");
            mFiltersBean.setValueType("Long");
            mFiltersBean.setEnumType(null);
        } else {
                // With isNew set to false, the date branch builds actionDate ge startTime and
                // actionDate le endTime, both of type Date. It also clears mFiltersTypeBean, so no
                // type filter is sent; the null check at the top of the method recreates it on the
                // next call.
                isNew = false;
                if (!isNew) {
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
                if (mFiltersTypeBean != null) {
                    beanList.add(mFiltersTypeBean);
                }

        }

        beanList.add(mFiltersBean);

        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        // Logs the full request as JSON before it is sent.
        LogUtils.e("" + new Gson().toJson(pageInfo));
        AntiqueApi.getFootList(pageInfo)
                .subscribe(new MySubscriber<FootPrintResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The blocking dialog appears only for the first page, so loading more
                        // rows at the bottom of the list does not cover the screen.
                        if (pageIndex == 0) {
                            showLoadingDialog(getActivity(), "加载中");
                        }
                    }

                    @Override
                    protected void error(int errorCode) {
                        if (mPtrMain != null) {
                            mPtrMain.refreshComplete();
                        }
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        dissMissLoadingDialog();
                        // On failure the empty view is shown only when no rows have loaded, and
                        // only if the view is still bound.
                        if (llEmpty != null && photoList.isEmpty()) {
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(FootPrintResponse response) {
                        dissMissLoadingDialog();
                        // If the views have already been unbound, the method returns before
                        // touching them, and the page is not added to the list.
                        if (tvTitle == null) {
                            return;
                        }
                        tvTitle.setText("足迹 ( " + response.getTotal() + " )");
                        photoList.addAll(response.getData());
                        if (mPtrMain != null) {
                            mPtrMain.refreshComplete();
                        }
                        photoAdapter.loadMoreComplete();
                        photoAdapter.notifyDataSetChanged();
                        // Example: after page 0 succeeds, index becomes 1, and onLoadMoreRequested
                        // asks for page 1.
                        index = pageIndex + 1;
                        // Load-more stops once the row count equals the total. For example, a
                        // total of 25 with pages of 10, 10 and 5 stops after the third page.
                        if (photoList.size() == response.getTotal()) {
                            photoAdapter.setEnableLoadMore(false);
                        }
                        if (response.getTotal() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // With isNew false, both the year list and the map container are made
                        // visible after each successful load.
                        if (isNew) {
                            rvTimeList.setVisibility(View.GONE);
                            rlMap.setVisibility(View.VISIBLE);
                        } else {
                            rvTimeList.setVisibility(View.VISIBLE);
                            rlMap.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    /**
     * Loads the list of years that have footprints for relicPointId, then always moves on to the
     * first footprint page.
     */
    public void getFootTimeList(int pageIndex) {
        if (pageTimeInfo == null) {
            pageTimeInfo = new PageInfo();
        }
        pageTimeInfo.setPageIndex(pageIndex);

        AntiqueApi.getFootTimeList(pageTimeInfo, relicPointId)
                .subscribe(new MySubscriber<RelicPointFootTimeResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    protected void error(int errorCode) {
                        dissMissLoadingDialog();
                        if (llEmpty != null) {
                            // On failure the empty view is shown, and no footprint request
                            // follows.
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onSuccess(RelicPointFootTimeResponse response) {
                        timeList.clear();
                        timeList.addAll(response.getData());
                        if (timeList.size() > 0) {
                            // The first year is marked as selected so the header highlights the
                            // year whose range is about to be used.
                            timeList.get(0).setSelect(true);
                        }

                        footTimeAdapter.setNewData(timeList);
                        if (timeList.size() > 0) {
                            // For a year Y, the range runs from "Y-01-01 00:00:00" to "Y-12-31
                            // 23:59:59". TimeUtils.string2Millis parses these with its default
                            // yyyy-MM-dd HH:mm:ss pattern in the device time zone.
                            String startData = footTimeAdapter.getItem(0).getYear() + "-01-01 00:00:00";
                            String endData = footTimeAdapter.getItem(0).getYear() + "-12-31 23:59:59";

                            startTime = TimeUtils.string2Millis(startData);
                            endTime = TimeUtils.string2Millis(endData);
                        }
                        // This call also runs when no years came back. In that case startTime and
                        // endTime keep their earlier values, which are 0 on the first load.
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
        // A tap on a year moves the date range to that year and reloads the footprints from page
        // 0.
        if (adapter instanceof RelicPointFootTimeAdapter) {
            String startData = footTimeAdapter.getItem(position).getYear() + "-01-01 00:00:00";
            String endData = footTimeAdapter.getItem(position).getYear() + "-12-31 23:59:59";

            startTime = TimeUtils.string2Millis(startData);
            endTime = TimeUtils.string2Millis(endData);
            // The list is cleared and load-more re-enabled before the reload, because onSuccess
            // appends and may have switched load-more off for the previous year.
            photoList.clear();
            photoAdapter.setEnableLoadMore(true);
            photoAdapter.notifyDataSetChanged();
            getRelicList(0);
            // Exactly one year is flagged as selected: the tapped one. Every other year is
            // unflagged before the header is redrawn.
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
            // Opens the footprint detail screen for the tapped row's id.
            bundle.putString("id", photoAdapter.getItem(position).getId());
            startActivity(getActivity(), UIFootDetail.class, bundle);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        int moreIndex = index;
        // Load-more requests the next page under the same mode and year range as the last load.
        getRelicList(moreIndex);
    }


    @OnClick({R.id.tv_time, R.id.tv_new})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
            case R.id.tv_new:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_user_icon:
                // Opens the home page of the user who left the tapped footprint.
                bundle.putString("userId", photoAdapter.getItem(position).getUser().getId());
                startActivity(getActivity(), UIHomePage.class, bundle);
                break;
        }
    }
}
