/*
 * Shows a ranking of relic points by footprint count, with the top three in fixed podium slots and
 * the rest in a RecyclerView. getStatisticsRelicPointcList requests up to 100 entries from HomeApi
 * and converts each RelicPointHotResponse entry into a StatisticsRelicPointListResponse entry. It
 * passes the result to setDatas, which fills the podium, stores the response for click handling
 * and feeds ranks four onward into mDatas, the list the adapter shows. The status given to
 * getInstance decides whether the request is limited to the current entity. Tapping a podium image
 * or a list row opens UIRelicPointDetail with that entry's relicPointId.
 */
package com.obvotix.sinorelic.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.RankAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.home.RelicPointHotResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：文物点排行榜
 */

public class RankRelicFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.iv_second)
    com.obvotix.sinorelic.util.CircleImageView mIvSecond;
    @BindView(R.id.iv_first)
    CircleImageView mIvFirst;
    @BindView(R.id.iv_third)
    com.obvotix.sinorelic.util.CircleImageView mIvThird;
    @BindView(R.id.tv_second_name)
    TextView mTvSecondName;
    @BindView(R.id.tv_first_name)
    TextView mTvFirstName;
    @BindView(R.id.tv_third_name)
    TextView mTvThirdName;
    @BindView(R.id.tv_second_value)
    TextView mTvSecondValue;
    @BindView(R.id.tv_first_value)
    TextView mTvFirstValue;
    @BindView(R.id.tv_third_value)
    TextView mTvThirdValue;
    Unbinder unbinder;
    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;

    private RankAdapter adapter;
    /**
     * Backing list of RankAdapter. It holds only entries from rank four on; setDatas never adds
     * the podium entries here.
     */
    private List<StatisticsRelicPointListResponse.DataBean> mDatas;
    /**
     * The last response passed to setDatas. onViewClicked reads the podium entries from it, and it
     * stays null until the first successful load.
     */
    private StatisticsRelicPointListResponse statisticsRelicPointListResponse;
    private PageInfo pageInfo;
    private PageInfo pageEntInfo;
    private PageInfo.FiltersBean mFiltersEntBean;
    /**
     * Set only through getInstance. The value "area" limits the request to the current entity and
     * keeps plain names at every rank.
     */
    private String status;


    /**
     * status 为 "area" 时只统计当前单位的文物点
     *
     * @param status
     * @return
     */
    public static RankRelicFragment getInstance(String status) {
        // Any value other than "area", including null, leaves the request without a filter and
        // prefixes names below rank three with the area.
        RankRelicFragment fragment = new RankRelicFragment();
        fragment.status = status;
        return fragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.rank_sign_fragment);

    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Creates the adapter over mDatas and requests page 0; mRvRank must already be bound at
        // this point.
        mDatas = new ArrayList<>();
        adapter = new RankAdapter(mDatas);
        mRvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRank.setAdapter(adapter);
        //设置滑动没有惯性
        mRvRank.setNestedScrollingEnabled(false);


        adapter.setOnItemClickListener(this);

        getStatisticsRelicPointcList(0);

    }

    /**
     * page goes straight into the request as the page index. The page size is fixed at 100, which
     * matches the 100-entry cap in setDatas.
     */
    public void getStatisticsRelicPointcList(int page) {


        // The request object and its filter are created once and reused on later calls, so a
        // filter set by an earlier call stays on pageEntInfo.
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }

        // Only the "area" status attaches a filter: ent.id equal to
        // MyApplication.frontActiveEntId, compared as a Long. Otherwise this method sets no filter
        // list on pageEntInfo.
        if (TextUtils.equals(status, "area")) {
            mFiltersEntBean.setProperty("ent.id");
            mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
            mFiltersEntBean.setType("eq");
            mFiltersEntBean.setValueType("Long");
            mFiltersEntBean.setEnumType(null);

            List<PageInfo.FiltersBean> beanList = new ArrayList<>();
            beanList.add(mFiltersEntBean);
            pageEntInfo.setFilters(beanList);
        }

        pageEntInfo.setPageIndex(page);
        pageEntInfo.setPageSize(100);


        HomeApi.getRelicPointHotList(pageEntInfo).subscribe(new MySubscriber<RelicPointHotResponse>() {


            @Override
            protected void error(int errorCode) {
                LogUtil.e("getStatisticsRelicPointcList");
            }

            @Override
            protected void onSuccess(RelicPointHotResponse statisticsRelicPointListResponse) {


                StatisticsRelicPointListResponse statisticsRelicPointListResponse1 = new StatisticsRelicPointListResponse();

                List<StatisticsRelicPointListResponse.DataBean> temp = new ArrayList<>();


                // Each hot entry becomes a ranking entry. Its logo is the cover URL and its value
                // is the footprint count, and both id and relicPointId take the relic point id,
                // which is what the click handlers read.
                for (int i = 0; i < statisticsRelicPointListResponse.getData().size(); i++) {

                    StatisticsRelicPointListResponse.DataBean dataBean = new StatisticsRelicPointListResponse.DataBean();
                    StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();

                    RelicPointHotResponse.DataBean tmp = statisticsRelicPointListResponse.getData().get(i);


                    targetBean.setLogo(tmp.getCover().getUrl());
                    targetBean.setId(tmp.getId());
                    targetBean.setRelicPointId(tmp.getId());

                    // The first three entries show the bare name on the podium. Below that,
                    // outside "area" mode, the area name loses its last character and is joined to
                    // the point name, so area "ABC" and point "X" give "AB-X". An empty area name
                    // makes substring throw.
                    if (i < 3) {
                        targetBean.setNickname(tmp.getName());
                    } else {

                        if (TextUtils.equals(status, "area")) {
                            targetBean.setNickname(tmp.getName());
                        } else {
                            targetBean.setNickname(tmp.getArea().getName().substring(0, tmp.getArea().getName().length() - 1) + "-" + tmp.getName());
                        }

                    }


                    dataBean.setTarget(targetBean);
                    dataBean.setValue(tmp.getUserRelicPointFootprintCount());

                    temp.add(dataBean);

                    // setDatas runs once per converted entry with the list built so far, and
                    // mDatas is cleared before each run. After the last iteration the screen
                    // therefore reflects the full list. An empty response never reaches setDatas
                    // and leaves the previous state on screen.
                    mDatas.clear();


                    statisticsRelicPointListResponse1.setData(temp);

                    setDatas(statisticsRelicPointListResponse1, false);

                }


            }

        });
    }

    /**
     * 排行榜 加载数据
     *
     * @param statisticsRelicPointListResponse
     */
    @SuppressLint("SetTextI18n")
    public void setDatas(StatisticsRelicPointListResponse statisticsRelicPointListResponse, boolean isExp) {
        // Walks the entries in rank order. Indices 0 to 2 fill the first, second and third podium
        // slots, indices 3 to 99 are appended to mDatas, and entries from index 100 on are
        // ignored. The adapter notify and the empty-view check run inside the loop, once per
        // entry.
        for (int i = 0; i < statisticsRelicPointListResponse.getData().size(); i++) {

            // With isExp, the entry's exp, logo and nickName are copied into a fresh target so
            // that the podium code below can read them the same way. This file calls setDatas with
            // false.
            if (isExp) {
                StatisticsRelicPointListResponse.DataBean.TargetBean bean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                statisticsRelicPointListResponse.getData().get(i).setTarget(bean);

                statisticsRelicPointListResponse.getData().get(i).setValue(statisticsRelicPointListResponse.getData().get(i).getExp());
                statisticsRelicPointListResponse.getData().get(i).getTarget().setLogo(statisticsRelicPointListResponse.getData().get(i).getLogo());
                statisticsRelicPointListResponse.getData().get(i).getTarget().setNickname(statisticsRelicPointListResponse.getData().get(i).getNickName());
                statisticsRelicPointListResponse.getData().get(i).getTarget().setId(statisticsRelicPointListResponse.getData().get(i).getTarget().getId());
            }


            if (i == 0) {
                // An empty logo shows the placeholder drawable directly; otherwise the image is
                // loaded with that same drawable as the fallback.
                if (TextUtils.isEmpty(statisticsRelicPointListResponse.getData().get(i).getTarget().getLogo())) {
                    mIvFirst.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvFirst, statisticsRelicPointListResponse.getData().get(i).getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }

                mTvFirstName.setText(statisticsRelicPointListResponse.getData().get(i).getTarget().getNickname());
                mTvFirstValue.setText("" + statisticsRelicPointListResponse.getData().get(i).getValue());
            } else if (i == 1) {
                if (TextUtils.isEmpty(statisticsRelicPointListResponse.getData().get(i).getTarget().getLogo())) {
                    mIvSecond.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvSecond, statisticsRelicPointListResponse.getData().get(i).getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }

                mTvSecondName.setText(statisticsRelicPointListResponse.getData().get(i).getTarget().getNickname());
                mTvSecondValue.setText("" + statisticsRelicPointListResponse.getData().get(i).getValue());
            } else if (i == 2) {
                if (TextUtils.isEmpty(statisticsRelicPointListResponse.getData().get(i).getTarget().getLogo())) {
                    mIvThird.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvThird, statisticsRelicPointListResponse.getData().get(i).getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }

                mTvThirdName.setText(statisticsRelicPointListResponse.getData().get(i).getTarget().getNickname());
                mTvThirdValue.setText("" + statisticsRelicPointListResponse.getData().get(i).getValue());
            }

            // Kept so that onViewClicked can map podium taps back to their entries.
            this.statisticsRelicPointListResponse = statisticsRelicPointListResponse;

            // For example, 10 entries put indices 3 to 9 into the list, which gives seven rows.
            if (i >= 3 && i < 100) {
                mDatas.add(statisticsRelicPointListResponse.getData().get(i));
            }
            adapter.notifyDataSetChanged();

            // With three or fewer entries the list below the podium stays empty, so the empty view
            // is shown; with more entries it is removed.
            if (statisticsRelicPointListResponse.getData().size() <= 3) {
                addEmptyView();
            } else {
                removeEmptyView();
            }


        }
    }

    @OnClick({R.id.iv_first, R.id.iv_third, R.id.iv_second})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();
        // Taps are ignored before any data has loaded or when the last response was empty.
        if (statisticsRelicPointListResponse == null || statisticsRelicPointListResponse.getData().size() == 0) {
            return;
        }
        // Repeated taps in quick succession are dropped, as UIUtils.isFastDoubleClick decides.
        if (!UIUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.iv_first:
                    // Each slot checks that its rank exists, since fewer than three entries leave
                    // some podium images without data.
                    if (statisticsRelicPointListResponse.getData().size() >= 1) {
                        bundle.putString("relicPointId", statisticsRelicPointListResponse.getData().get(0).getTarget().getRelicPointId());
                        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                    }
                    break;
                case R.id.iv_second:
                    if (statisticsRelicPointListResponse.getData().size() >= 2) {
                        bundle.putString("relicPointId", statisticsRelicPointListResponse.getData().get(1).getTarget().getRelicPointId());
                        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                    }
                    break;
                case R.id.iv_third:
                    if (statisticsRelicPointListResponse.getData().size() >= 3) {
                        bundle.putString("relicPointId", statisticsRelicPointListResponse.getData().get(2).getTarget().getRelicPointId());
                        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                    }
                    break;
            }
        }

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {

        Bundle bundle = new Bundle();
        // Reads from the adapter field, not the baseAdapter argument. position indexes mDatas, so
        // position 0 is rank four.
        bundle.putString("relicPointId", adapter.getData().get(position).getTarget().getRelicPointId());
        startActivity(getActivity(), UIRelicPointDetail.class, bundle);

    }

}
