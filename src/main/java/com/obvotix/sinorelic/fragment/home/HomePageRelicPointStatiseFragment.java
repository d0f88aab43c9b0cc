/*
 * Shows a user's statistics screen: two five-axis radar charts of activity counts and rates, a
 * national experience rank and an area rank, plus a paged list of that user's relic points with
 * distance labels. getInstance stores status and userId in the arguments, and onFragmentCreate
 * reads them back before the layout is set. initData starts four independent requests, and each
 * success callback writes only its own views, so the order of the responses does not matter. The
 * relic point list grows one page each time an EventHomepage photo event arrives. Tapping a row
 * opens the detail screen, and the counts it returns are added to that row.
 */
package com.obvotix.sinorelic.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.Enums.EnumHomepage;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.HomePageAdapter;
import com.obvotix.sinorelic.busEvent.EventHomepage;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoStatisticsRelicPointResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoStatisticsResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息的统计页 (百分比)
 */
public class HomePageRelicPointStatiseFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Filled from the layout by the generated binding class; the matching ids are listed in the
     * ButterKnife annotations.
     */
    @BindView(R.id.tv_country_num)
    TextView tvCountryNum;
    /**
     * Country-level radar chart, filled by getUserInfoStatisticsSomeone.
     */
    @BindView(R.id.radarChart_country)
    RadarChart chart;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;

    @BindView(R.id.tv_area_rank)
    TextView tvAreaRank;
    /**
     * Area-level radar chart, filled by getUserInfoStatistics using the stored area id.
     */
    @BindView(R.id.radarChart_city)
    RadarChart radarChartCity;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which nulls every bound
     * view field.
     */
    Unbinder unbinder;
    private String status;
    private HomePageAdapter mSearchAdapter;
    /**
     * Backing list shared with mSearchAdapter; pages are appended to it, and nothing in this class
     * clears it.
     */
    private List<HomeSearchResponse.DataBean> mSearchList = new ArrayList<>();
    /**
     * Created lazily on the first page load and then reused, with only its page index changing
     * between requests.
     */
    private PageInfo pageInfo;
    /**
     * Request code passed when opening the detail screen; onActivityResult only handles results
     * that carry this code.
     */
    private int REQUEST_SEARCH = 202;
    /**
     * Next page to request; starts at 0 and advances only after a successful load.
     */
    private int index;
    private String userId;

    /**
     * The values are set on the fields and also copied into the arguments Bundle, because fields
     * are lost when the system recreates the fragment while arguments are kept.
     */
    public static HomePageRelicPointStatiseFragment getInstance(String status, String userId) {
        HomePageRelicPointStatiseFragment homePageFragment = new HomePageRelicPointStatiseFragment();
        homePageFragment.status = status;
        homePageFragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("userId", userId);
        homePageFragment.setArguments(args);
        return homePageFragment;
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        // Without arguments, such as when the fragment is built without getInstance, status and
        // userId keep whatever the fields already hold.
        if (getArguments() != null) {
            status = getArguments().getString("status");
            userId = getArguments().getString("userId");
        }
        setContentView(R.layout.fragment_home_page_statise);

    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Registration is paired with the unregister call in onDestroyView, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
        mSearchAdapter = new HomePageAdapter(mSearchList);
    }

    /**
     * The four requests are not chained, and every error handler is empty, so a failed request
     * simply leaves its views in their layout state.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //设置从服务器获取的数据
        //获取用户信息的统计数据
        getUserInfoStatisticsSomeone(userId);
        //全国排名
        getDataPersonSomeone(userId);
        getUserInfoStatistics();
        //地区排名
        getUserInfoStatisticsRelicPoint();
    }

    /**
     * Loads the user's profile and shows its experience rank as the national ranking number.
     */
    public void getDataPersonSomeone(String userId) {
        UserApi.getUserInfoSomeone(userId).subscribe(new MySubscriber<UserInfoResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoResponse response) {
                if (!TextUtils.isEmpty(response.getData().getUserExpRank() + "")) {
                    tvCountryNum.setText(response.getData().getUserExpRank() + "");
                } else {
                    tvCountryName.setText("暂无排名");
                    tvCountryNum.setText("");
                }

            }
        });
    }

    /**
     * 获取个人用户信息的统计  发现  足迹  画廊  评论   反馈
     */
    public void getUserInfoStatistics() {
        // Area-scoped statistics: the area id is read from SettingPre when the call is made, and
        // the result is drawn on radarChartCity.
        UserApi.getUserInfoStatisticsSomeone(userId, SettingPre.getAreaId()).subscribe(new MySubscriber<UserInfoStatisticsResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoStatisticsResponse response) {
                //初始化图表 统计数量和百分比
                List<String> nameList = new ArrayList<>();
                // The label order here (footprint, discovery, feedback, gallery, comment) must
                // match the order of the entries below, because the x-axis formatter maps index i
                // to nameList[i]; for example, a footprint count of 3 gives the label "足迹(3)" on
                // spoke 0.
                nameList.add("足迹(" + response.getData().getCreateFootprintCount() + ")");
                nameList.add("发现(" + response.getData().getCreateDiscoveryCount() + ")");
                nameList.add("反馈(" + response.getData().getCreateFeedBackCount() + ")");
                nameList.add("画廊(" + response.getData().getPhotoChosenInGalleryCount() + ")");
                nameList.add("评论(" + response.getData().getCreateCommentCount() + ")");
                initChart(nameList, radarChartCity);
                //设置图表的百分比
                List<RadarEntry> list = new ArrayList<>();
                // Rates arrive as numbers and are narrowed to float, which is the type the chart
                // library uses for entry values.
                list.add(new RadarEntry((float) response.getData().getCreateFootprintRate()));
                list.add(new RadarEntry((float) response.getData().getCreateDiscoveryRate()));
                list.add(new RadarEntry((float) response.getData().getCreateFeedBackRate()));
                list.add(new RadarEntry((float) response.getData().getPhotoChosenInGalleryRate()));
                list.add(new RadarEntry((float) response.getData().getCreateCommentRate()));
                setData(list, radarChartCity);
            }
        });
    }

    /**
     * 获取个人用户信息的历迹统计
     */
    public void getUserInfoStatisticsRelicPoint() {
        // Loads the user's area ranking for the stored area id.
        UserApi.getUserInfoStatisticsRelicPoint(userId, SettingPre.getAreaId()).subscribe(new MySubscriber<UserInfoStatisticsRelicPointResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoStatisticsRelicPointResponse response) {
                // A null or empty list shows the no-ranking text and clears the rank view.
                if (response.getData() == null || response.getData().isEmpty()) {
                    tvAreaName.setText("暂无排名");
                    tvAreaRank.setText("");
                } else {
                    // Only the first element is used, with the area name followed by "No." in one
                    // view and the rank in the other; an area named A with rank 5 shows "ANo." and
                    // "5".
                    tvAreaName.setText(response.getData().get(0).getArea().getName() + "No.");
                    tvAreaRank.setText(response.getData().get(0).getRank() + "");
                }
            }
        });
    }


    /**
     * 获取个人用户信息的统计  发现  足迹  画廊  评论   反馈
     */
    public void getUserInfoStatisticsSomeone(String userId) {
        // Country-level version of the same statistics: no area id is sent, and the result is
        // drawn on the first radar chart.
        UserApi.getUserInfoStatisticsCountry(userId).subscribe(new MySubscriber<UserInfoStatisticsResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoStatisticsResponse response) {
                //初始化图表 统计数量和百分比
                List<String> nameList = new ArrayList<>();
                nameList.add("足迹(" + response.getData().getCreateFootprintCount() + ")");
                nameList.add("发现(" + response.getData().getCreateDiscoveryCount() + ")");
                nameList.add("反馈(" + response.getData().getCreateFeedBackCount() + ")");
                nameList.add("画廊(" + response.getData().getPhotoChosenInGalleryCount() + ")");
                nameList.add("评论(" + response.getData().getCreateCommentCount() + ")");
                initChart(nameList, chart);
                //设置图表的百分比
                List<RadarEntry> list = new ArrayList<>();
                list.add(new RadarEntry((float) response.getData().getCreateFootprintRate()));
                list.add(new RadarEntry((float) response.getData().getCreateDiscoveryRate()));
                list.add(new RadarEntry((float) response.getData().getCreateFeedBackRate()));
                list.add(new RadarEntry((float) response.getData().getPhotoChosenInGalleryRate()));
                list.add(new RadarEntry((float) response.getData().getCreateCommentRate()));
                setData(list, chart);
            }
        });
    }


    /**
     * Styles one radar chart; it is called on each response before setData, and nameList is
     * captured by the formatter, so each chart keeps its own labels.
     */
    private void initChart(final List<String> nameList, RadarChart chart) {
//        chart 基本配置
        chart.setWebColorInner(Color.BLACK);
        chart.setWebColor(Color.BLACK);
        chart.setWebAlpha(50);
//        设置 x 轴底部文字显示
        XAxis xAxis = chart.getXAxis();
        // Forcing five labels over the range 0 to 4 puts one spoke at each of 0, 1, 2, 3 and 4,
        // matching the five labels and entries.
        xAxis.setLabelCount(5, true);
        xAxis.setAxisMaximum(4);
        xAxis.setAxisMinimum(0);
        xAxis.setTextSize(12);
        xAxis.setTextColor(getResources().getColor(R.color.text_gray_666));
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Exact float comparison with each index; any value that is not a whole index from
                // 0 to 4 gets an empty label.
                for (int i = 0; i < nameList.size(); i++) {
                    if (value == i) {
                        return nameList.get(i);
                    }
                }
                return "";
            }
        });
//        设置 y 周数字显示（沿具有线性外观的半径轴绘制标签）
        YAxis yAxis = chart.getYAxis();
        // No maximum is set, so the radial scale follows the largest rate; the labels are
        // transparent, which hides them while keeping the five rings.
        yAxis.setLabelCount(5, true);
        yAxis.setAxisMinimum(0);
        yAxis.setDrawTopYLabelEntry(false);
        yAxis.setTextSize(15);
        yAxis.setTextColor(Color.TRANSPARENT);
//        绘制中心线，为 true 绘制蜘蛛网线，为 flase 绘制背景矩形
        chart.setDrawWeb(true);
//        设置描述
        Description description = chart.getDescription();
        description.setEnabled(false);
//        设置说明 Legend 类
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Builds one filled data set from the five entries and replaces the chart's data; the "Sample"
     * label is never shown because initChart disables the legend.
     */
    private void setData(List<RadarEntry> list, RadarChart chart) {
//        构造每个雷达区的配置
        RadarDataSet set = new RadarDataSet(list, "Sample");
//            不绘制数值
        set.setDrawValues(false);
//                设置颜色
        set.setFillColor(Color.GREEN);
//                设置透明度
        set.setFillAlpha(40);
//                控制是否填充
        set.setDrawFilled(true);
//                是否绘制高亮圆圈
        set.setDrawHighlightCircleEnabled(true);
//                高亮区块的内环填充颜色
        set.setHighlightCircleFillColor(Color.TRANSPARENT);
//                高亮区块的内环透明度
        set.setHighlightCircleStrokeAlpha(40);
//                内环半径 设置为0 不显示内环
        set.setHighlightCircleInnerRadius(20);
//                外环开始半径
        set.setHighlightCircleOuterRadius(10);
        // invalidate() is needed after setData for the chart to redraw with the new values.
        RadarData data = new RadarData(set);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * 获取该用户的历迹点列表，并计算与当前位置的距离
     */
    public void getStatisticsRelicPointListSomeone(final int pageIndex) {
        // Loads one page of 10 relic points for this user, appends it, recomputes every distance
        // label and refreshes the adapter.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);
        HomeApi.getStatisticsRelicListSomeone(pageInfo, userId).subscribe(new MySubscriber<HomeSearchResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(HomeSearchResponse response) {
                mSearchList.addAll(response.getData());
                // Load-more stays on until the accumulated size equals the server total; with a
                // total of 25, the sizes after each load are 10, 20 and 25, and only the third
                // load turns it off.
                if (mSearchList.size() == response.getTotal()) {
                    mSearchAdapter.setEnableLoadMore(false);
                } else {
                    mSearchAdapter.setEnableLoadMore(true);
                }
                // Because index moves only on success, a failed request is retried with the same
                // page on the next event.
                index = pageIndex + 1;
                // Every item in the list is relabeled, not just the new page, so all rows use the
                // location stored in SettingPre at this moment.
                for (int i = 0; i < mSearchList.size(); i++) {
                    double relicPointDistance = DistanceUtil.getDistance(mSearchList.get(i).getLatitude(), mSearchList.get(i).getLongitude(), Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
                    // Anything above 1000 is divided by 1000 and rounded half-up to two places;
                    // 1234.567 becomes 1.23 and shows "1.23千米", while exactly 1000 stays in the
                    // else branch and shows "1000.0米".
                    if (relicPointDistance > 1000) {
                        BigDecimal bigDecimal = new BigDecimal(relicPointDistance / 1000);
                        // Converting back to double before concatenating drops trailing zeros, so
                        // 1.50 prints as "1.5".
                        double KMDistance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        mSearchList.get(i).setDistancePoint(KMDistance + "千米");
                    } else {
                        BigDecimal bigDecimal = new BigDecimal(relicPointDistance);
                        double KMDistance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        mSearchList.get(i).setDistancePoint(KMDistance + "米");
                    }

                }
                // Ends the adapter's loading state; a full refresh is used because every row's
                // distance may have changed.
                mSearchAdapter.loadMoreComplete();
                mSearchAdapter.notifyDataSetChanged();

                // The empty view depends on the server total, not on the local list size.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }
    /**
     * Binds the views on the view returned by the base class and keeps the Unbinder for
     * onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        // Unbinding and unregistering here undo the binding and registration made while the view
        // was created.
        super.onDestroyView();
        unbinder.unbind();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
    }
    /**
     * Delivered on the main thread; only the photo status loads the next page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomepage event) {
        if (event.getStatus() == EnumHomepage.photo) {
            getStatisticsRelicPointListSomeone(index);
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The name, relicName and relicPointName extras all carry the item's getName() value;
        // position is sent so the result can be matched back to this row.
        Bundle bundle = new Bundle();
        bundle.putString("relicId", mSearchAdapter.getItem(position).getRelic().getId());
        bundle.putString("relicPointId", mSearchAdapter.getItem(position).getId());
        bundle.putString("latitude", mSearchAdapter.getItem(position).getLatitude() + "");
        bundle.putString("longitude", mSearchAdapter.getItem(position).getLongitude() + "");
        bundle.putString("relicName", mSearchAdapter.getItem(position).getName());
        bundle.putString("relicPointName", mSearchAdapter.getItem(position).getName());
        bundle.putString("photoUrl", mSearchAdapter.getItem(position).getCoverImage());
        bundle.putString("name", mSearchAdapter.getItem(position).getName());
        bundle.putInt("position", position);
        //跳转历迹点详情
        startActivityForResult(getActivity(), UIRelicPointDetail.class, REQUEST_SEARCH, bundle);
    }

    /**
     * 从详情页返回后更新对应列表项的计数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Counts returned by the detail screen are treated as increments and added to the row's
        // current values; a missing extra defaults to 0 and leaves that count unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == REQUEST_SEARCH) {
                int foot = mSearchAdapter.getItem(data.getIntExtra("position", -1)).getRelicPointFootprintCount();
                int footAfter = data.getIntExtra("footCount", 0);
                // For example, a stored footprint count of 4 and a returned footCount of 2 give 6.
                int totalFoot = foot + footAfter;
                mSearchList.get(data.getIntExtra("position", -1)).setCommentCount(mSearchAdapter.getItem(data.getIntExtra("position", -1)).getCommentCount() + data.getIntExtra("commentCount", 0));
                mSearchList.get(data.getIntExtra("position", -1)).setRelicPointFootprintCount(totalFoot);
                mSearchList.get(data.getIntExtra("position", -1)).setPhotoCount(mSearchAdapter.getItem(data.getIntExtra("position", -1)).getPhotoCount() + data.getIntExtra("photoCount", 0));
                Logger.e(":+" + mSearchAdapter.getItem(data.getIntExtra("position", -1)).getRelicPointFootprintCount() + data.getIntExtra("footCount", 0));
                // Only the changed row is rebound.
                mSearchAdapter.notifyItemChanged(data.getIntExtra("position", -1));
            }
        }
    }
}
