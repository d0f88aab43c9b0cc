/*
 * Shows one relic point from the list returned by HomeApi.getRelicPointHotList as a clickable
 * header card. initData reads the status and fragmentPosition arguments and requests page 0. The
 * success callback fills the logo, name and footprint count from the item at fragmentPosition, or
 * hides the card when that index is outside the list. The three request methods share pageEntInfo
 * and mFiltersEntBean, so each call overwrites the filter, page index and page size that the
 * others left behind. EventPosition events set positionNumber, and onViewClicked uses that value
 * to pick the item whose viewPermission decides which screen opens.
 */
package com.obvotix.sinorelic.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventPosition;
import com.obvotix.sinorelic.entity.response.home.ContributionListResponse;
import com.obvotix.sinorelic.entity.response.home.RelicPointHotResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsFavoriteListResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.comm.UICheckPermission;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeHeadFragment extends BaseFragment {
    private List<StatisticsRelicPointListResponse.DataBean> mDatas;
    private StatisticsRelicPointListResponse statisticsRelicPointListResponse;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_relic)
    TextView tvRelic;
    @BindView(R.id.iv_footNumber)
    TextView ivFootNumber;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Set in onCreateView and released in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private Unbinder unbinder;
    private String status;
    private PageInfo pageInfo;
    /**
     * One PageInfo is reused by every request method, so page size and index carry over between
     * calls. For example, a photo request leaves size 10 until the next relic point request sets
     * it back to 5.
     */
    private PageInfo pageEntInfo;
    /**
     * A single filter bean is refilled before every request. It always ends up as "ent.id eq
     * MyApplication.frontActiveEntId" with a Long value type.
     */
    private PageInfo.FiltersBean mFiltersEntBean;
    /**
     * Index of the list item this card shows. It is -1 when there are no arguments or the key is
     * absent, and the success handler then hides the card.
     */
    private int fragmentPosition;
    /**
     * Holds only a response whose list covered fragmentPosition, because it is assigned inside
     * that check. onViewClicked reads items from it.
     */
    private RelicPointHotResponse mRelicPointHotResponse;
    /**
     * Last position delivered by an EventPosition event. It stays 0 until the first event arrives.
     */
    private int positionNumber;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.viewpager_home_fragment_head);
    }

    @Override
    protected void initView(View view) {
        // Required because onEventSave is a @Subscribe method. The matching unregister is in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            status = getArguments().getString("status");
            // The -1 default makes the size check in the relic point callback fail, so a fragment
            // created without a position shows no card.
            fragmentPosition = getArguments().getInt("fragmentPosition", -1);
        }
        // Arguments are read first, so fragmentPosition is already set when the asynchronous
        // response is handled.
        getStatisticsRelicPointcList(0);
    }

    public void getContributionList() {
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
        // A new list is built on each call, so the request carries exactly one filter, not one per
        // earlier call.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageEntInfo.setFilters(beanList);
        // The page index is not set here. The request uses whatever index an earlier call left in
        // pageEntInfo.
        pageEntInfo.setPageSize(5);

        HomeApi.getContributionList(pageEntInfo).subscribe(new MySubscriber<ContributionListResponse>() {
            @Override
            protected void onSuccess(ContributionListResponse statisticsRelicPointListResponses) {
                // Converts each contribution into a StatisticsRelicPointListResponse entry. The
                // user's logo, id and nickname go into the target, and the value is copied as is.
                StatisticsRelicPointListResponse statisticsRelicPointListResponse1 = new StatisticsRelicPointListResponse();
                List<StatisticsRelicPointListResponse.DataBean> dataBeans = new ArrayList<>();
                for (ContributionListResponse.DataBean dataBean : statisticsRelicPointListResponses.getData()) {
                    StatisticsRelicPointListResponse.DataBean dataBean1 = new StatisticsRelicPointListResponse.DataBean();
                    StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                    // Concatenating with an empty string yields a String. A null logo becomes the
                    // text "null".
                    targetBean.setLogo(dataBean.getUser().getLogo() + "");
                    targetBean.setId(dataBean.getUser().getId());
                    targetBean.setNickname(dataBean.getUser().getNickname());
                    dataBean1.setTarget(targetBean);
                    dataBean1.setValue(dataBean.getValue());

                    dataBeans.add(dataBean1);
                }

                statisticsRelicPointListResponse1.setData(dataBeans);

            }

            @Override
            protected void error(int code) {
                LogUtil.e("getContributionList");
            }
        });
    }

    /**
     * Requests one page of five relic points for the active enterprise. The callback shows only
     * the item at fragmentPosition.
     */
    public void getStatisticsRelicPointcList(int pageIndex) {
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
        pageEntInfo.setPageSize(5);
        HomeApi.getRelicPointHotList(pageEntInfo).subscribe(new MySubscriber<RelicPointHotResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointHotResponse statisticsRelicPointListResponses) {
                // The view may already be unbound or the fragment detached when the response arrives.
                if (llContent == null || getActivity() == null) {
                    return;
                }
                // With five items returned, fragmentPosition 4 shows the fifth item, while 5 or -1
                // falls through to the else branch and hides the card.
                if (statisticsRelicPointListResponses != null && statisticsRelicPointListResponses.getData() != null && fragmentPosition >= 0 && statisticsRelicPointListResponses.getData().size() > fragmentPosition) {
                    mRelicPointHotResponse = statisticsRelicPointListResponses;
                    llContent.setVisibility(View.VISIBLE);
                    // Cover is optional. When it is null, ivLogo keeps whatever image it had
                    // before.
                    if (statisticsRelicPointListResponses.getData() != null && statisticsRelicPointListResponses.getData().get(fragmentPosition).getCover() != null)
                        Glide.with(getActivity()).load((statisticsRelicPointListResponses.getData().get(fragmentPosition)).getCover().getUrl()).into(ivLogo);
                    // A null name would be shown as the text "null" because of the string
                    // concatenation.
                    tvRelic.setText(statisticsRelicPointListResponses.getData().get(fragmentPosition).getComplexName() + "");
                    // The footprint count is shown followed by a fixed text suffix.
                    ivFootNumber.setText(statisticsRelicPointListResponses.getData().get(fragmentPosition).getRelicPointFootprintCount() + "人留下足迹");
                } else {
                    llContent.setVisibility(View.GONE);
                }
            }

            @Override
            protected void error(int code) {
                // Failures are only logged. The card keeps its current visibility and contents.
                LogUtil.e("getStatisticsRelicPointcList");
            }
        });
    }

    /**
     * Requests a page of ten favourite photos for the active enterprise, using the same shared
     * filter and PageInfo.
     */
    public void getStatisticsPhotoList(int pageIndex) {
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
        pageEntInfo.setPageSize(10);

        HomeApi.getFavouritePhotoList(pageEntInfo).subscribe(new MySubscriber<StatisticsFavoriteListResponse>() {
            @Override
            protected void onSuccess(StatisticsFavoriteListResponse statisticsRelicPointListResponses) {
                StatisticsRelicPointListResponse statisticsRelicPointListResponse1 = new StatisticsRelicPointListResponse();
                List<StatisticsRelicPointListResponse.DataBean> dataBeans = new ArrayList<>();
                for (StatisticsFavoriteListResponse.DataBean dataBean : statisticsRelicPointListResponses.getData()) {
                    StatisticsRelicPointListResponse.DataBean dataBean1 = new StatisticsRelicPointListResponse.DataBean();
                    StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                    // The photo URL becomes the logo, and the id, relic point id and complex name
                    // come from the target. Each item must have target.relation.relicPoint
                    // present, or the loop throws.
                    targetBean.setLogo(dataBean.getTarget().getUrl() + "");
                    targetBean.setId(dataBean.getTarget().getId());
                    targetBean.setRelicPointId(dataBean.getTarget().getRelation().getRelicPoint().getId());
                    targetBean.setNickname(dataBean.getTarget().getRelation().getRelicPoint().getComplexName());
                    dataBean1.setTarget(targetBean);
                    dataBean1.setValue(dataBean.getValue());

                    dataBeans.add(dataBean1);
                }

                statisticsRelicPointListResponse1.setData(dataBeans);

            }

            @Override
            protected void error(int code) {
                LogUtil.e("getStatisticsPhotoList");
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the binding so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Runs after super.onDestroyView. It needs the unbinder assigned in onCreateView.
        unbinder.unbind();
    }

    /**
     * The card becomes visible only in the branch that stores mRelicPointHotResponse, so a click
     * follows that assignment. positionNumber must still fall within that response's list. A "vip"
     * permission opens UICheckPermission3 with an empty bundle. "login" opens UICheckPermission
     * with relicPointId. Any other value, including null, opens UIRelicPointDetail with
     * relicPointId.
     */
    @OnClick(R.id.ll_content)
    public void onViewClicked() {
        if (TextUtils.equals(mRelicPointHotResponse.getData().get(positionNumber).getViewPermission(), "vip")) {
            Bundle bundle = new Bundle();
            startActivity(getActivity(), UICheckPermission3.class, bundle);
        } else if (TextUtils.equals(mRelicPointHotResponse.getData().get(positionNumber).getViewPermission(), "login")) {
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", mRelicPointHotResponse.getData().get(positionNumber).getId());
            startActivity(getActivity(), UICheckPermission.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", mRelicPointHotResponse.getData().get(positionNumber).getId());
            startActivity(getActivity(), UIRelicPointDetail.class, bundle);
        }

    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread. It only stores the
     * position used by the next click.
     */
    @Subscribe
    public void onEventSave(EventPosition eventPosition) {
        positionNumber = eventPosition.getPosition();
    }
}
