/*
 * Shows a ranking of favourite gallery photos for the active entity: the top three fill a podium
 * of avatars, names and values, and the rest fill a list. initData attaches an adapter to the list
 * held in mDatas and asks for page 0. getStatisticsPhotoList queries HomeApi with a filter on
 * MyApplication.frontActiveEntId, converts each result into the relic-point ranking shape and
 * passes it to setDatas. setDatas fills the podium and the list and also keeps the whole response,
 * which the podium click handler reads. Tapping a podium avatar or a list row opens
 * UIRelicPhotoDetail with that photo's ID and its relic point's ID.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.RankAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.home.StatisticsFavoriteListResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.util.PhotoSettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示画廊照片的收藏排行
 */

public class UIGalleryRank extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener{

    @BindView(R.id.rv_rank)
    RecyclerView mRvRank;
    Unbinder unbinder;


    @BindView(R.id.iv_second)
    com.obvotix.sinorelic.util.CircleImageView mIvSecond;
    @BindView(R.id.iv_first)
    de.hdodenhof.circleimageview.CircleImageView mIvFirst;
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
    private RankAdapter adapter;
    /**
     * Same list instance the adapter shows; it holds only entries at indices 3 to 9 of the
     * responses passed to setDatas.
     */
    private List<StatisticsRelicPointListResponse.DataBean> mDatas;
    /**
     * Last non-empty response given to setDatas, read by the podium click handler to find the
     * photo to open.
     */
    private StatisticsRelicPointListResponse statisticsRelicPointListResponse;
    /**
     * Created on the first request and reused by later calls of getStatisticsPhotoList, which
     * overwrites its filter, page index and page size each time.
     */
    private PageInfo pageEntInfo;
    private PageInfo.FiltersBean mFiltersEntBean;
    private PageInfo pageInfo;
    private String status;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirelic_rank);
        initTitle("画廊排行");
        ButterKnife.bind(this);
    }

    /**
     * Adding to mDatas and then calling notifyDataSetChanged is what fills the rows, because the
     * adapter reads mDatas itself. The first page request goes out only after the adapter and its
     * item click listener are in place.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        mDatas = new ArrayList<>();
        adapter = new RankAdapter(mDatas);

        mRvRank.setLayoutManager(new LinearLayoutManager(UIGalleryRank.this));
        mRvRank.setAdapter(adapter);
        mRvRank.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
        getStatisticsPhotoList(0);
    }


    /**
     * 获取最受欢迎照片前10
     */
    public void getStatisticsPhotoList(final int index) {
        // The filter list is rebuilt as a new one-element list on each call, so repeated calls
        // never add up filters. The filter matches records whose ent.id equals
        // MyApplication.frontActiveEntId, compared as a Long. index becomes the page index, and
        // the page size is fixed at ten.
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
        pageEntInfo.setPageIndex(index);
        pageEntInfo.setPageSize(10);
        HomeApi.getFavouritePhotoList(pageEntInfo).subscribe(
                new MySubscriber<StatisticsFavoriteListResponse>() {
                    @Override
                    protected void error(int status) {
                        LogUtil.e("getStatisticsPhotoList");

                    }

                    @Override
                    protected void onSuccess(StatisticsFavoriteListResponse entity) {
                        StatisticsRelicPointListResponse bean = new StatisticsRelicPointListResponse();
                        List<StatisticsRelicPointListResponse.DataBean> bs = new ArrayList<>();
                        for (StatisticsFavoriteListResponse.DataBean s : entity.getData()) {
                            StatisticsRelicPointListResponse.DataBean dataBean = new StatisticsRelicPointListResponse.DataBean();
                            StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                            // A null URL stays null, which setDatas treats as empty and answers
                            // with the placeholder drawable; any other URL is kept as a string.
                            targetBean.setLogo(s.getTarget().getUrl() == null ? null : s.getTarget().getUrl() + "");
                            targetBean.setId(s.getTarget().getId());
                            targetBean.setRelicPointId(s.getTarget().getRelation().getRelicPoint().getId());
                            targetBean.setNickname(s.getTarget().getRelation().getRelicPoint().getComplexName());
                            dataBean.setTarget(targetBean);
                            dataBean.setValue(s.getValue());

                            bs.add(dataBean);
                        }

                        bean.setData(bs);
                        setDatas(bean, false);
                    }

                }
        );


    }

    /**
     * Entries 0, 1 and 2 fill the first, second and third podium slots, entries 3 to 9 are
     * appended to the list, and any later entries are dropped. For example, 12 entries give three
     * podium slots and seven rows (indices 3 to 9), and two entries are ignored. Since 12 is above
     * 3, the empty view is removed. When isExp is true, each entry first gets a new target built
     * from its own logo and nickname, and its exp becomes its value. mDatas is never cleared here,
     * so rows from a second call are added after those of the first.
     */
    @SuppressLint("SetTextI18n")
    public void setDatas(StatisticsRelicPointListResponse response, boolean isExp) {

        for (int i = 0; i < response.getData().size(); i++) {
            if (isExp == true) {
                StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                response.getData().get(i).setTarget(targetBean);
                response.getData().get(i).setValue(response.getData().get(i).getExp());
                response.getData().get(i).getTarget().setLogo(response.getData().get(i).getLogo());
                response.getData().get(i).getTarget().setNickname(response.getData().get(i).getNickName());
                response.getData().get(i).getTarget().setId(response.getData().get(i).getTarget().getId());
            }
            if (i == 0) {
                // An empty or null logo sets the placeholder drawable directly and loads no image.
                // Otherwise PhotoSettingUtil loads the logo, and the same drawable is passed to it
                // as well.
                if (TextUtils.isEmpty(response.getData().get(i).getTarget().getLogo())) {
                    mIvFirst.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(this, 200, mIvFirst, response.getData().get(i).getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }
                mTvFirstName.setText(response.getData().get(i).getTarget().getNickname());
                mTvFirstValue.setText(response.getData().get(i).getValue() + "");
            } else if (i == 1) {
                if (TextUtils.isEmpty(response.getData().get(i).getTarget().getLogo())) {
                    mIvSecond.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(this, 200, mIvSecond, response.getData().get(i).getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }
                mTvSecondName.setText(response.getData().get(i).getTarget().getNickname());
                mTvSecondValue.setText(response.getData().get(i).getValue() + "");
            } else if (i == 2) {
                if (TextUtils.isEmpty(response.getData().get(i).getTarget().getLogo())) {
                    mIvThird.setImageResource(R.drawable.kongzhuangtai);
                } else {
                    PhotoSettingUtil.photoSetting(this, 200, mIvThird, response.getData().get(i).getTarget().getLogo(), R.drawable.kongzhuangtai, false);
                }
                mTvThirdName.setText(response.getData().get(i).getTarget().getNickname());
                mTvThirdValue.setText(response.getData().get(i).getValue() + "");
            }
            // The response is stored inside the loop. After any non-empty call the click handler
            // therefore reads the latest response, while an empty one leaves the earlier value in
            // place, which is null before the first non-empty load.
            statisticsRelicPointListResponse = response;
            if (i >= 3) {
                if (i < 10) {
                    mDatas.add(response.getData().get(i));
                }

            }
            adapter.notifyDataSetChanged();
        }
        // Three or fewer entries leave the list below the podium empty, so the empty view is
        // shown, including when there are no entries at all.
        if(response.getData().size()<=3){
            addEmptyView();
        }else{
            removeEmptyView();
        }

    }


    /**
     * Podium taps do nothing until a non-empty response has been stored, and rapid repeated taps
     * are dropped by UIUtils.isFastDoubleClick. Each slot also checks that the stored list is long
     * enough, so with two entries a tap on the third avatar is ignored. All three slots pass
     * position 0 and status photo, along with the tapped entry's relic point ID and photo ID.
     */
    @OnClick({R.id.iv_first, R.id.iv_second, R.id.iv_third})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        if (statisticsRelicPointListResponse == null || statisticsRelicPointListResponse.getData().size() == 0) {
            return;
        } else {
            if (!UIUtils.isFastDoubleClick()) {
                switch (view.getId()) {
                    case R.id.iv_first:
                        if (statisticsRelicPointListResponse.getData().size() >= 1) {
                            Intent intent = new Intent();
                            intent.setClass(UIGalleryRank.this, UIRelicPhotoDetail.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("status", "photo");
                            intent.putExtra("relicPointId", statisticsRelicPointListResponse.getData().get(0).getTarget().getRelicPointId());
                            intent.putExtra("photoId", statisticsRelicPointListResponse.getData().get(0).getTarget().getId());
                            startActivity(intent);
                        }

                        break;
                    case R.id.iv_second:
                        if (statisticsRelicPointListResponse.getData().size() >= 2) {
                            Intent intent = new Intent();
                            intent.setClass(UIGalleryRank.this, UIRelicPhotoDetail.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("status", "photo");
                            intent.putExtra("relicPointId", statisticsRelicPointListResponse.getData().get(1).getTarget().getRelicPointId());
                            intent.putExtra("photoId", statisticsRelicPointListResponse.getData().get(1).getTarget().getId());
                            startActivity(intent);
                        }
                        break;
                    case R.id.iv_third:
                        if (statisticsRelicPointListResponse.getData().size() >= 3) {
                            Intent intent = new Intent();
                            intent.setClass(UIGalleryRank.this, UIRelicPhotoDetail.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("status", "photo");
                            intent.putExtra("relicPointId", statisticsRelicPointListResponse.getData().get(2).getTarget().getRelicPointId());
                            intent.putExtra("photoId", statisticsRelicPointListResponse.getData().get(2).getTarget().getId());
                            startActivity(intent);
                        }
                        break;
                }
            }


        }
    }

    /**
     * The position extra is the row index. Row 0 therefore passes 0 even though it shows the
     * response's entry at index 3, and its IDs come from that same row of mDatas.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.setClass(UIGalleryRank.this, UIRelicPhotoDetail.class);
        intent.putExtra("position", position);
        intent.putExtra("status", "photo");
        // the list holds entries from fourth place on, so read from the adapter's data
        intent.putExtra("relicPointId", mDatas.get(position).getTarget().getRelicPointId());
        intent.putExtra("photoId", mDatas.get(position).getTarget().getId());
        startActivity(intent);
    }
}
