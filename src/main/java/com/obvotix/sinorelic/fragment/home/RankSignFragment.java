/*
 * Shows one leaderboard. The status string picks which HomeApi request to send, and each request
 * asks for up to 100 ranked entries. Every response is handed to setDatas. It puts entries 0 to 2
 * into the three podium avatars, names and values, and appends the rest to mDatas, which backs the
 * RankAdapter list. The last rendered response is kept so that a tap on a podium avatar can open
 * that user's UIHomePage, and list row avatars do the same through the adapter. initData and
 * setDatas both touch the bound views, so they depend on onCreateView having bound them and on
 * onDestroyView's unbind having nulled them.
 */
package com.obvotix.sinorelic.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.RankAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.entity.response.home.ContributionListResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's child click listener so that taps on list row avatars come back to
 * onItemChildClick.
 */
public class RankSignFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;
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
    /**
     * Created in onCreateView and released in onDestroyView; the fragment does not use it anywhere
     * else.
     */
    Unbinder unbinder;
    /**
     * Built in initData over mDatas, so rows appended to that list appear after
     * notifyDataSetChanged.
     */
    private RankAdapter adapter;
    /**
     * Holds only ranks 4 to 100 (entry indices 3 to 99); the top three go to the podium views, not
     * here. Entries are appended and the list is never cleared.
     */
    private List<StatisticsRelicPointListResponse.DataBean> mDatas;
    /**
     * One filter object shared by every enterprise-scoped request; each request method rewrites
     * all of its fields before sending.
     */
    private PageInfo.FiltersBean mFiltersEntBean;
    /**
     * Paging object shared by every request except the experience list, and reused across calls.
     */
    private PageInfo pageEntInfo;
    /**
     * Used only by getExpList and never given a filter.
     */
    private PageInfo pageInfo;
    /**
     * Expected values are the case labels in initData's switch.
     */
    private String status;/*排行榜类型*/
    /**
     * The most recent response passed to setDatas with at least one entry; onViewClicked reads its
     * entries 0 to 2 to find the podium users.
     */
    private StatisticsRelicPointListResponse statisticsRelicPointListResponse;

    /**
     * Status decides which request initData sends. The value is kept in the field and in the
     * arguments.
     */
    public static RankSignFragment getInstance(String status) {
        RankSignFragment rankSignFragment = new RankSignFragment();
        rankSignFragment.status = status;
        // The value also goes into the arguments because the field is lost when the system
        // recreates the fragment; initData reads it back from there.
        Bundle args = new Bundle();
        args.putString("status", status);
        rankSignFragment.setArguments(args);
        return rankSignFragment;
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
        // Created here rather than at declaration so that the adapter and setDatas share this one
        // list instance.
        mDatas = new ArrayList<>();
        adapter = new RankAdapter(mDatas);
        mRvRank.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvRank.setAdapter(adapter);
        // With nested scrolling off, the list does not consume scroll gestures itself and moves
        // along with an enclosing scrolling parent.
        mRvRank.setNestedScrollingEnabled(false);
        // Restores status from the arguments when the field is empty, as after recreation through
        // the no-argument constructor.
        if (status == null && getArguments() != null) {
            status = getArguments().getString("status");
        }
        // An empty or missing status sends no request and also skips registering the child click
        // listener below.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // Paged requests start at page index 0. Any unrecognised non-empty status loads the
        // contribution list.
        switch (status) {
            case "contribution":/*贡献榜*/
                getContributionList();
                break;
            case "exp":/*经验榜*/
                getExpList();
                break;
            case "sign":/*签到榜*/
                getStatisticsRelicPointcList(0);
                break;
            case "photo":/*拍照榜*/
                getStatisticsPhotoList(0);
                break;
            case "foot":/*寻址榜*/
                getStatisticsFootList(0);
                break;
            case "find":/*上交数*/
                getFindRankList();
                break;
            case "clue":/*线索数*/
                getClueRankList(0);
                break;
            default:
                getContributionList();
                break;
        }
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * 经验值列表
     */
    public void getExpList() {
        // Sends page 0 with 100 entries and no enterprise filter.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(0);
        pageInfo.setPageSize(100);
        HomeApi.getExpList(pageInfo)
                .subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {

                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(StatisticsRelicPointListResponse response) {
                        // Passes true because experience entries carry logo, nickname, id and exp
                        // at the top level rather than in a target, and setDatas builds the target
                        // from them.
                        setDatas(response, true);
                    }
                });
    }

    /**
     * 贡献值列表
     */
    public void getContributionList() {
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        // Limits the ranking to the enterprise in MyApplication.frontActiveEntId: property ent.id
        // must equal that value, which is sent as a Long.
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        // A new one-element list replaces any earlier filters, so repeated calls do not pile up
        // filters.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        // No page index is set here, so the request keeps whatever index pageEntInfo already
        // holds: the default on first use, or the value a paged method stored earlier.
        pageEntInfo.setPageSize(100);
        HomeApi.getContributionList(pageEntInfo)
                .subscribe(new MySubscriber<ContributionListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(ContributionListResponse response) {
                        // Rebuilds each contribution entry into the
                        // StatisticsRelicPointListResponse shape so that setDatas can render it.
                        // User logo, id and nickname go into the target, and the contribution
                        // value becomes value.
                        StatisticsRelicPointListResponse statisticsRelicPointListResponse = new StatisticsRelicPointListResponse();
                        List<StatisticsRelicPointListResponse.DataBean> dataBeanList = new ArrayList<>();
                        for (ContributionListResponse.DataBean datum : response.getData()) {
                            StatisticsRelicPointListResponse.DataBean dataBean = new StatisticsRelicPointListResponse.DataBean();
                            StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                            // Turns a non-null logo into its string form and leaves null as null,
                            // so setDatas' empty check still shows the placeholder image.
                            targetBean.setLogo(datum.getUser().getLogo() == null ? null : datum.getUser().getLogo() + "");
                            targetBean.setId(datum.getUser().getId());
                            targetBean.setNickname(datum.getUser().getNickname());
                            dataBean.setTarget(targetBean);
                            dataBean.setValue(datum.getValue());
                            dataBeanList.add(dataBean);
                        }
                        statisticsRelicPointListResponse.setData(dataBeanList);
                        // Passes false because the targets are already filled in above.
                        setDatas(statisticsRelicPointListResponse, false);
                    }
                });
    }

    /**
     * 排行榜-签到榜
     */
    public void getStatisticsRelicPointcList(int pageIndex) {
        // Uses the same enterprise filter as the contribution list, plus the given page index;
        // initData passes 0.
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        pageEntInfo.setPageIndex(pageIndex);
        pageEntInfo.setPageSize(100);
        // The response already has targets filled in, so setDatas is called with isExp false.
        HomeApi.getStatisticsRelicPointList(pageEntInfo)
                .subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(StatisticsRelicPointListResponse response) {
                        setDatas(response, false);
                    }
                });
    }

    /**
     * 排行榜-拍照榜
     */
    public void getStatisticsPhotoList(int pageIndex) {
        // Same filter and paging as the sign list; only the endpoint differs.
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        pageEntInfo.setPageIndex(pageIndex);
        pageEntInfo.setPageSize(100);
        HomeApi.getStatisticsPhotoList(pageEntInfo)
                .subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(StatisticsRelicPointListResponse response) {
                        setDatas(response, false);
                    }
                });
    }

    /**
     * 排行榜-寻址榜
     */
    public void getStatisticsFootList(int pageIndex) {
        // Same filter and paging as the sign list; only the endpoint differs.
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        pageEntInfo.setPageIndex(pageIndex);
        pageEntInfo.setPageSize(100);
        HomeApi.getStatisticsFootList(pageEntInfo)
                .subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(StatisticsRelicPointListResponse response) {
                        setDatas(response, false);
                    }
                });
    }

    /**
     * 上交数
     */
    public void getFindRankList() {
        // Like the contribution list, this sets no page index and keeps the one already held by
        // pageEntInfo.
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        pageEntInfo.setPageSize(100);
        HomeApi.getFindRankList(pageEntInfo)
                .subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(StatisticsRelicPointListResponse response) {
                        setDatas(response, false);
                    }
                });
    }

    /**
     * 线索数
     */
    public void getClueRankList(int pageIndex) {
        // Same filter and paging as the sign list, and sent to the clue ranking endpoint.
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        pageEntInfo.setPageIndex(pageIndex);
        pageEntInfo.setPageSize(100);
        HomeApi.getClueRankList(pageEntInfo)
                .subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(StatisticsRelicPointListResponse response) {
                        setDatas(response, false);
                    }
                });
    }


    @SuppressLint("SetTextI18n")
    public void setDatas(StatisticsRelicPointListResponse datas, boolean isExp) {
        // After onDestroyView the unbinder has nulled the view fields, so a response that arrives
        // later is dropped here.
        if (mRvRank == null) {
            return;
        }
        for (int i = 0; i < datas.getData().size(); i++) {
            // Experience entries get a new target built from their top-level fields, and exp is
            // copied into value, so that the code below reads every list type the same way.
            if (isExp) {
                StatisticsRelicPointListResponse.DataBean.TargetBean targetBean
                        = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                datas.getData().get(i).setTarget(targetBean);
                datas.getData().get(i).setValue(datas.getData().get(i).getExp());
                datas.getData().get(i).getTarget().setLogo(datas.getData().get(i).getLogo());
                datas.getData().get(i).getTarget().setNickname(datas.getData().get(i).getNickName());
                datas.getData().get(i).getTarget().setId(datas.getData().get(i).getId());
            }
            // Indices 0, 1 and 2 fill the first, second and third podium slots. A slot with no
            // matching entry keeps whatever it showed before.
            if (i == 0) {
                // A null or empty logo shows the kongzhuangtai drawable directly. Otherwise
                // PhotoSettingUtil loads the logo with that drawable as the placeholder.
                if (TextUtils.isEmpty(datas.getData().get(i).getTarget().getLogo())) {
                    mIvFirst.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvFirst,
                            datas.getData().get(i).getTarget().getLogo(),
                            R.drawable.kongzhuangtai, false);
                }
                mTvFirstName.setText(datas.getData().get(i).getTarget().getNickname());
                // Appending an empty string turns the numeric value into text for the TextView.
                mTvFirstValue.setText(datas.getData().get(i).getValue() + "");
            } else if (i == 1) {
                if (TextUtils.isEmpty(datas.getData().get(i).getTarget().getLogo())) {
                    mIvSecond.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvSecond,
                            datas.getData().get(i).getTarget().getLogo(),
                            R.drawable.kongzhuangtai, false);
                }
                mTvSecondName.setText(datas.getData().get(i).getTarget().getNickname());
                mTvSecondValue.setText(datas.getData().get(i).getValue() + "");
            } else if (i == 2) {
                if (TextUtils.isEmpty(datas.getData().get(i).getTarget().getLogo())) {
                    mIvThird.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvThird,
                            datas.getData().get(i).getTarget().getLogo(),
                            R.drawable.kongzhuangtai, false);
                }
                mTvThirdName.setText(datas.getData().get(i).getTarget().getNickname());
                mTvThirdValue.setText(datas.getData().get(i).getValue() + "");
            }
            // Entries 3 to 99 become list rows. For example, with 5 entries, indices 3 and 4
            // become adapter positions 0 and 1, shown as ranks 4 and 5; anything past index 99 is
            // not shown.
            if (i >= 3 && i < 100) {
                mDatas.add(datas.getData().get(i));
            }
            // This sits inside the loop, so an empty response leaves the previous value in place.
            statisticsRelicPointListResponse = datas;
        }
        adapter.notifyDataSetChanged();
        // With 3 entries or fewer, every entry sits on the podium and the list shows the empty
        // view; for example, 3 entries show the empty view and 4 show one row.
        if (datas.getData().size() <= 3) {
            addEmptyView();
        } else {
            removeEmptyView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view returned by the base class; the returned
        // unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what setDatas' null check relies on.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_second, R.id.iv_first, R.id.iv_third})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        // Ignores taps until a response with at least one entry has been rendered.
        if (statisticsRelicPointListResponse == null || statisticsRelicPointListResponse.getData().size() == 0) {
            return;
        }
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_second:/*2*/
                // Each podium slot checks the entry count before reading its index; for example,
                // with 2 entries, a tap on the third avatar does nothing.
                if (statisticsRelicPointListResponse.getData().size() >= 2) {
                    // The target id is passed to UIHomePage under the userId key.
                    bundle.putString("userId", statisticsRelicPointListResponse.getData().get(1).getTarget().getId());
                    startActivity(getActivity(), UIHomePage.class, bundle);
                }
                break;
            case R.id.iv_first:/*1*/
                if (statisticsRelicPointListResponse.getData().size() >= 1) {
                    bundle.putString("userId", statisticsRelicPointListResponse.getData().get(0).getTarget().getId());
                    startActivity(getActivity(), UIHomePage.class, bundle);
                }
                break;
            case R.id.iv_third:/*3*/
                if (statisticsRelicPointListResponse.getData().size() >= 3) {
                    bundle.putString("userId", statisticsRelicPointListResponse.getData().get(2).getTarget().getId());
                    startActivity(getActivity(), UIHomePage.class, bundle);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Bundle bundle = new Bundle();
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // Only taps on the row avatar are handled, and any other child view id is ignored.
        switch (view.getId()) {
            case R.id.iv_rank:
                // position indexes mDatas, so position 0 is the fourth-ranked user.
                bundle.putString("userId", adapter.getItem(position).getTarget().getId());
                startActivity(getActivity(), UIHomePage.class, bundle);
                break;
        }
    }
}
