/*
 * Asks for one page of 100 hot relic points of the active unit and turns each into a rank row.
 * Rows 1 to 3 fill the podium views and the rest go to the RankAdapter list. mAllDatas keeps every
 * row in server order for podium taps, while mDatas holds only the list rows. Both tap paths look
 * up the relic point id of the row they show and open UIRelicPointDetail with it.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.RankAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.RelicPointHotResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;

import java.util.ArrayList;
import java.util.List;

/**
 * 文物点排行: the hot relic points of the unit the map named (MyApplication.frontActiveEntId and
 * SettingPre's area are set by the map before it opens this screen). The first three stand on the
 * podium, the rest follow in the list; the value is the number of people who left a footprint.
 */
public class UIRelicRank extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;
    @BindView(R.id.iv_first)
    de.hdodenhof.circleimageview.CircleImageView mIvFirst;
    @BindView(R.id.iv_second)
    com.obvotix.sinorelic.util.CircleImageView mIvSecond;
    @BindView(R.id.iv_third)
    com.obvotix.sinorelic.util.CircleImageView mIvThird;
    @BindView(R.id.tv_first_name)
    TextView mTvFirstName;
    @BindView(R.id.tv_second_name)
    TextView mTvSecondName;
    @BindView(R.id.tv_third_name)
    TextView mTvThirdName;
    @BindView(R.id.tv_first_value)
    TextView mTvFirstValue;
    @BindView(R.id.tv_second_value)
    TextView mTvSecondValue;
    @BindView(R.id.tv_third_value)
    TextView mTvThirdValue;
    private RankAdapter adapter;
    /**
     * The list's rows, from the fourth row on. The adapter is built on this list, so it is changed
     * in place and never replaced.
     */
    private List<StatisticsRelicPointListResponse.DataBean> mDatas;
    /**
     * Every row of the last response, in order; podium place n is index n here.
     */
    private List<StatisticsRelicPointListResponse.DataBean> mAllDatas = new ArrayList<>();
    /**
     * Reused page request whose filter is rebuilt on each call.
     */
    private PageInfo pageEntInfo;
    private PageInfo.FiltersBean mFiltersEntBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirelic_rank);
        initTitle(SettingPre.getArea() + "文物点排行");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mDatas = new ArrayList<>();
        adapter = new RankAdapter(mDatas);
        mRvRank.setLayoutManager(new LinearLayoutManager(this));
        mRvRank.setAdapter(adapter);
        mRvRank.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        // Only page 0 is ever requested, so points beyond the first page are not shown.
        getRelicPointHotList(0);
    }

    public void getRelicPointHotList(int pageIndex) {
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        // Filters on the unit id, read from MyApplication.frontActiveEntId at call time, as an
        // equality on a Long value.
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        pageEntInfo.setPageIndex(pageIndex);
        // A page size of 100 makes the whole ranking come from this single request.
        pageEntInfo.setPageSize(100);
        HomeApi.getRelicPointHotList(pageEntInfo).subscribe(new MySubscriber<RelicPointHotResponse>() {
            @Override
            protected void error(int errorCode) {
                // On failure only a log line is written, and the podium and list keep what they
                // showed.
                LogUtil.e("getRelicPointHotList");
            }

            @Override
            protected void onSuccess(RelicPointHotResponse response) {
                // Hot rows become rank rows: cover as the picture, name, footprint people as value.
                List<StatisticsRelicPointListResponse.DataBean> rows = new ArrayList<>();
                for (RelicPointHotResponse.DataBean bean : response.getData()) {
                    StatisticsRelicPointListResponse.DataBean dataBean = new StatisticsRelicPointListResponse.DataBean();
                    StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                    // A point without a cover gets a null logo, which setDatas replaces with the
                    // placeholder image.
                    targetBean.setLogo(bean.getCover() == null ? null : bean.getCover().getUrl());
                    targetBean.setId(bean.getId());
                    // The id goes into both fields because openRelicPoint reads relicPointId.
                    targetBean.setRelicPointId(bean.getId());
                    targetBean.setNickname(bean.getName());
                    dataBean.setTarget(targetBean);
                    dataBean.setValue(bean.getUserRelicPointFootprintCount());
                    rows.add(dataBean);
                }
                setDatas(rows);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void setDatas(List<StatisticsRelicPointListResponse.DataBean> rows) {
        // Both lists are cleared and refilled in place, since the adapter holds mDatas.
        mAllDatas.clear();
        mAllDatas.addAll(rows);
        mDatas.clear();
        TextView[] names = {mTvFirstName, mTvSecondName, mTvThirdName};
        TextView[] values = {mTvFirstValue, mTvSecondValue, mTvThirdValue};
        de.hdodenhof.circleimageview.CircleImageView[] icons = {mIvFirst, mIvSecond, mIvThird};
        // Example: with 5 rows, rows 0 to 2 fill the podium and rows 3 and 4 become list positions
        // 0 and 1, which are ranks 4 and 5.
        for (int i = 0; i < rows.size(); i++) {
            StatisticsRelicPointListResponse.DataBean row = rows.get(i);
            if (i < 3) {
                // An empty or null logo shows the placeholder instead of loading an image.
                if (TextUtils.isEmpty(row.getTarget().getLogo())) {
                    icons[i].setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(this, 200, icons[i], row.getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }
                names[i].setText(row.getTarget().getNickname());
                // Appending to an empty string turns the numeric value into text.
                values[i].setText(row.getValue() + "");
            } else {
                mDatas.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        // Three points or fewer all stand on the podium and leave the list empty.
        if (rows.size() <= 3) {
            addEmptyView();
        } else {
            removeEmptyView();
        }
    }

    @OnClick({R.id.iv_first, R.id.iv_second, R.id.iv_third})
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // Maps the tapped podium picture to its index in mAllDatas: the second picture is 1, the
        // third is 2, and anything else, which is the first, is 0.
        int place;
        switch (view.getId()) {
            case R.id.iv_second:
                place = 1;
                break;
            case R.id.iv_third:
                place = 2;
                break;
            default:
                place = 0;
                break;
        }
        // An empty podium place opens nothing.
        if (place < mAllDatas.size()) {
            openRelicPoint(mAllDatas.get(place).getTarget().getRelicPointId());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // position indexes mDatas, the list the adapter shows, so list rows map to ranks from 4
        // on.
        openRelicPoint(mDatas.get(position).getTarget().getRelicPointId());
    }

    private void openRelicPoint(String relicPointId) {
        // Both the podium and the list end here, passing the id under the key "relicPointId".
        Bundle bundle = new Bundle();
        bundle.putString("relicPointId", relicPointId);
        startActivity(this, UIRelicPointDetail.class, bundle);
    }
}
