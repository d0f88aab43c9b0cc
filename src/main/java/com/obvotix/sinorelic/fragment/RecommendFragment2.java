/*
 * Shows a paged feed of recommendations from AntiqueApi in a RecyclerView inside a
 * NestedScrollView, with a second RecyclerView and adapter for local items. getList requests one
 * page and converts each item's nested relationInfo into a type-specific object, which fills the
 * item's content, distance or cover before the item is appended to mDatas. The next page is
 * requested when the scroll view reaches its bottom, and a request sequence number plus a loading
 * flag make only the newest response update the list. Becoming visible, returning from the upload
 * or area screens, and an EventRefresh3 event each clear the feed and reload it from page 0. Item
 * clicks open a detail screen chosen by adapter and item type.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.RecommendFragmentAdapter;
import com.obvotix.sinorelic.adapter.home.RecommendLocalFragmentAdapter;
import com.obvotix.sinorelic.busEvent.EventRefresh3;
import com.obvotix.sinorelic.entity.response.user.RecommendGoodsRelationInfoResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendLocalResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendRelicPointRelationInfoResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendRelicPointTopicRelationInfoResponse;
import com.obvotix.sinorelic.entity.response.user.RecommendResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment2 extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener
        , BaseQuickAdapter.OnItemChildClickListener {

    Unbinder unbinder;
    @BindView(R.id.iv_add)
    AutoImageView mIvAdd;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.txt_action_title)
    TextView mTxtActionTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.rv_list2)
    RecyclerView rvList2;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    Unbinder unbinder1;

    private RecommendFragmentAdapter adapter;
    private RecommendLocalFragmentAdapter mLocalFragmentAdapter;

    /**
     * Page index the scroll-to-bottom listener asks for next: one past the last page that loaded
     * successfully, and reset to 0 by onEventSave.
     */
    private int nextPage;
    /**
     * Incremented by each getList call; every callback compares its captured copy with this value
     * and returns early if a newer request has started, so only the latest response changes the
     * list.
     */
    private int requestSeq;
    /**
     * True from the start of getList until the current request's callback runs; the scroll
     * listener does not page while it is set. A superseded callback returns before clearing it.
     */
    private boolean loading;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    private String areaType;

    private List<RecommendResponse.DataBean> mDatas;
    private List<RecommendLocalResponse.DataBean> mlocalDatas;

    /**
     * Request code for the upload screen; onActivityResult matches it to reload the feed from page
     * 0.
     */
    private int REQUEST_ANTIQUE_ADD = 0x000000FE;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.antique_fragment);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        unbinder1 = ButterKnife.bind(this, view);
        // Registration is needed for the @Subscribe method onEventSave to receive EventRefresh3;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {

        // The adapters are given these lists; the code changes them in place and then calls
        // notifyDataSetChanged to redraw.
        mDatas = new ArrayList<>();
        mlocalDatas = new ArrayList<>();

        //全国数据
        adapter = new RecommendFragmentAdapter(mDatas);
        // The outer NestedScrollView does the scrolling, so the bottom check in
        // setHomeBottomFragmentMore measures the full content height.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        //本地数据
        mLocalFragmentAdapter = new RecommendLocalFragmentAdapter(mlocalDatas);
        rvList2.setNestedScrollingEnabled(false);
        rvList2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList2.setAdapter(mLocalFragmentAdapter);
        mLocalFragmentAdapter.notifyDataSetChanged();
        mLocalFragmentAdapter.setOnItemClickListener(this);
        mLocalFragmentAdapter.setOnItemChildClickListener(this);


        // With an empty token the login screen opens; otherwise the upload screen opens for a
        // result under REQUEST_ANTIQUE_ADD.
        mIvAdd.setOnClickListener(v -> {
            // 需要登录
            if (TextUtils.isEmpty(UserPre.getToken())) {
                LoginUtils.Login(getActivity());
            } else {
                //发串
                startActivityForResult(getActivity(), UIUpFoot.class, REQUEST_ANTIQUE_ADD);
            }
        });

        // Puts the area label and the scroll listener in place before the first page is requested.
        initFootTitle();

        //第一次进来区别是本地还是全国
        areaType = getArguments().getString("status");

        if (TextUtils.equals(areaType, "local")) {
            //获取本地数据
            getListLocal(0);
        } else {
            //获取全国数据
            getList(0);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, the area label is refreshed and the national list
        // is reloaded from page 0, whatever areaType holds.
        if (!hidden) {
            initFootTitle();
            mDatas.clear();
            adapter.notifyDataSetChanged();
            //获取全国数据
            getList(0);
        }
    }


    /**
     * 底部数据监听
     */
    public void setHomeBottomFragmentMore() {
        // setOnScrollChangeListener keeps a single listener, so repeated calls from initFootTitle
        // replace it rather than add more.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //已经到达scrollView的底边
                if (!loading && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {

                    adapter.setEnableLoadMore(true);
                    getList(nextPage);
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);

                }
            }
        });
    }


    //获取本地数据
    public void getListLocal(int pageIndex) {
    }


    public void getList(int pageIndex) {
        // The sequence number is captured before the request so both callbacks can tell whether
        // they still belong to the newest call.
        final int seq = ++requestSeq;
        loading = true;
        pageInfo = new PageInfo();
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }

        pageInfo.setPageIndex(pageIndex);
        // Every request asks for a fixed page of 10 items.
        pageInfo.setPageSize(10);

        AntiqueApi.getRecommendList(pageInfo).subscribe(new MySubscriber<RecommendResponse>() {
            @Override
            protected void error(int errorCode) {
                // A stale error is ignored and leaves loading as the newer request set it.
                if (seq != requestSeq) {
                    return;
                }
                // Clearing loading and ending the adapter's load-more state lets the next bottom
                // scroll retry; nextPage is not advanced, so the same page is asked for again.
                loading = false;

                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(RecommendResponse response) {
                if (seq != requestSeq) {
                    return;
                }
                loading = false;

                //遍历获取最新关联内容
                for (RecommendResponse.DataBean data : response.getData()) {

                    if (data.getRelationInfo() == null) {           //后台返回为空
                        continue;
                    }

                    // relationInfo arrives as a generic object; serialising it back to JSON and
                    // parsing it with the class for the item's type turns it into typed fields.
                    String toJson = new Gson().toJson(data.getRelationInfo());  //后台返回嵌套json
                    if (TextUtils.equals(data.getType(), "relicPoint")) {

                        RecommendRelicPointRelationInfoResponse relicPointRelationInfoResponse =
                                new RecommendRelicPointRelationInfoResponse();
                        relicPointRelationInfoResponse = new Gson().fromJson(toJson, RecommendRelicPointRelationInfoResponse.class);

                        //遗迹点关联信息
                        data.setContent(relicPointRelationInfoResponse.getRelic().getRelicRank().getName() +
                                "/" + relicPointRelationInfoResponse.getRelic().getRelicCategory().getName());

                        /**
                         * 距离
                         */
                        double distance = DistanceUtil.getDistance(
                                relicPointRelationInfoResponse.getLatitude(),
                                relicPointRelationInfoResponse.getLongitude(),
                                Double.valueOf(SettingPre.getLat()),
                                Double.valueOf(SettingPre.getLon()));

                        // Distance is treated as metres: 1000 and above is shown in 千米, rounded
                        // to two places, e.g. 2345.6 → "2.35千米". 999.996 rounds to 1000.0 and
                        // shows "1000米".
                        if (distance >= 1000) {
                            BigDecimal b = new BigDecimal(distance / 1000);
                            double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            data.setDistance(KMDistance + "千米");
                        } else {
                            BigDecimal b = new BigDecimal(distance);
                            double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            // The value is rounded to two places and the int cast then drops the
                            // fraction, e.g. 456.78 becomes "456米".
                            data.setDistance((int) KMDistance + "米");
                        }
                        mDatas.add(data);

                    } else if (TextUtils.equals(data.getType(), "relicPointTopic")) {    //放串

                        RecommendRelicPointTopicRelationInfoResponse recommendRelicPointTopicRelationInfoResponse =
                                new RecommendRelicPointTopicRelationInfoResponse();
                        recommendRelicPointTopicRelationInfoResponse = new Gson().fromJson(toJson, RecommendRelicPointTopicRelationInfoResponse.class);

                        // Concatenating with "" produces the text "null" when the name is null.
                        data.setContent(recommendRelicPointTopicRelationInfoResponse.getName() + "");

                        mDatas.add(data);

                    } else if (TextUtils.equals(data.getType(), "goods")) {    //交易

                        RecommendGoodsRelationInfoResponse goodsRelationInfoResponse =
                                new RecommendGoodsRelationInfoResponse();

                        goodsRelationInfoResponse = new Gson().fromJson(toJson, RecommendGoodsRelationInfoResponse.class);

                        //商品关联信息
                        data.setContent(goodsRelationInfoResponse.getName() + "");
                        data.setCover(goodsRelationInfoResponse.getLogo() + "");  //图片

                        mDatas.add(data);
                    }
                }

                // The adapter redraws only after the whole page has been appended.
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();

                // After page 0 succeeds the next bottom scroll asks for page 1.
                nextPage = pageIndex + 1;
                // Load-more is switched off only when the count equals the server total exactly,
                // e.g. a total of 25 reached after pages 0, 1 and 2.
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }

                // The empty view depends on the server total, not on how many items passed the
                // type filter.
                if (response.getTotal() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);            //空数据展示
                } else {
                    llEmpty.setVisibility(View.GONE);            //隐藏空数据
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
    public void onLoadMoreRequested() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Bundle bundle = new Bundle();

        // The adapter that fired the click decides the screen: local items always open relic point
        // detail by their own id, while feed items open the detail screen for their type using
        // relationId.
        if (adapter instanceof RecommendLocalFragmentAdapter) {
            RecommendLocalResponse.DataBean loaclDatum = mLocalFragmentAdapter.getItem(position);
            if (loaclDatum == null) {
                return;
            }

            bundle.putString("relicPointId", loaclDatum.getId());
            //遗迹点详情
            startActivity(getActivity(), UIRelicPointDetail.class, bundle);

        } else if (adapter instanceof RecommendFragmentAdapter) {
            // this.adapter is needed because the parameter shadows the field.
            RecommendResponse.DataBean datum = this.adapter.getItem(position);
            if (datum == null) {
                return;
            }
            if (TextUtils.equals(datum.getType(), "relicPoint")) {

                bundle.putString("relicPointId", datum.getRelationId());
                //遗迹点详情
                startActivity(getActivity(), UIRelicPointDetail.class, bundle);

            } else if (TextUtils.equals(datum.getType(), "relicPointTopic")) {

                bundle.putString("topicId", datum.getRelationId());
                //放串详情
                startActivity(getActivity(), UIRelicTopicDetail.class, bundle);

            } else if (TextUtils.equals(datum.getType(), "goods")) {

                bundle.putString("id", datum.getRelationId());
                //出售详情
                startActivity(getActivity(), UIGoodsDetail.class, bundle);
            }
        }
    }

    /**
     * 只刷新列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent returns here, so neither request code reloads the list.
        if (data == null) {
            return;
        }

        //发串刷新
        if (requestCode == REQUEST_ANTIQUE_ADD) {
            //每次重请求的时候进来刷新列表
            mDatas.clear();

            getList(0);
        }

        // 1000 is the request code the area row in initFootTitle uses to open UIChooseAddress.
        if (requestCode == 1000) {
            initFootTitle();
            mDatas.clear();
            // Load-more is enabled again because an earlier page may have switched it off when the
            // total was reached.
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();

            //获取全国数据
            getList(0);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();

        // Fast repeated taps are filtered out by UIUtils.isFastDoubleClick.
        if (!UIUtils.isFastDoubleClick()) {
            view.getId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds views to the root view that BaseFragment's onCreateView returns.
        unbinder1 = ButterKnife.bind(this, rootView);

        return rootView;
    }


    /**
     * 头部title展示
     */
    @SuppressLint("SetTextI18n")
    private void initFootTitle() {

        //监听滚动到底部加载更多
        setHomeBottomFragmentMore();

        // The label shows the area currently stored in SettingPre.
        txtArea.setText(SettingPre.getArea());

        // The chooser opens with status "noRefreshMap" under request code 1000, which
        // onActivityResult handles by reloading.
        llArea.setOnClickListener(v -> {

            Bundle bundle = new Bundle();
            bundle.putString("status", "noRefreshMap");
            startActivityForResult(getActivity(), UIChooseAddress.class, 1000, bundle);
        });
    }

    //本地或者全国刷新
    @Subscribe
    public void onEventSave(EventRefresh3 event) {
        // Both lists are cleared and nextPage is reset, so paging starts over from page 0 after
        // the event.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();

        //记录本地还是全国
        areaType = event.getAreaType();

        nextPage = 0;

        mDatas.clear();
        mlocalDatas.clear();
        mLocalFragmentAdapter.notifyDataSetChanged();

        //获取全国数据
        getList(0);
    }
}
