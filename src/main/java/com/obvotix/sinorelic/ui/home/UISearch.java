/*
 * Runs a paged relic-point search built from the keywords, an optional type filter, an optional
 * rank filter and the saved device position. Results appear under a header of hot-search chips.
 * initData reads the keywords and type from the intent, starts the hot-list, type, rank and result
 * requests, and counts a non-empty keyword as a search. Pull to refresh, a hot chip or a picker
 * choice each clear the list, turn load-more back on and fetch page 0, while load-more fetches the
 * page held in index. typeList and rankPopList are the pickers' entries, each ending with "全部",
 * and their selection flags persist between openings.
 */
package com.obvotix.sinorelic.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.antique.TypePopAdapter;
import com.obvotix.sinorelic.adapter.home.HomeSearchAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.antique.HotSearchResponse;
import com.obvotix.sinorelic.entity.response.antique.RankResponse;
import com.obvotix.sinorelic.entity.response.antique.TypeResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.home.HomeSearchResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.HotSearchRequest;
import com.obvotix.sinorelic.entity.resquest.home.SearchRequest;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.PopupUtils;
import com.obvotix.sinorelic.util.SettingPre;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索: relic points matching the keywords typed on the home tab ("keywords", "typeId",
 * "typeName", "typePosition"), filtered by relic type and relic rank, nearest first, ten a page.
 * The hot searches sit above the results; tapping one searches it.
 */
public class UISearch extends MyBaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.ll_rank)
    LinearLayout mLlRank;
    @BindView(R.id.ll_type)
    LinearLayout mLlType;
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.lin_main)
    LinearLayout mLinMain;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    @BindView(R.id.img_right)
    AutoImageView imgRight;

    private HomeSearchAdapter adapter;
    private List<HomeSearchResponse.DataBean> mDatas;
    /**
     * Type picker entries: the server's types plus "全部" last. The picker reads type ids straight
     * from these entries.
     */
    private List<TypeResponse.DataBean> typeList = new ArrayList<>();
    /**
     * Rank picker entries built from rankList's names plus "全部" last, so any index below the last
     * matches the same index in rankList.
     */
    private List<TypeResponse.DataBean> rankPopList = new ArrayList<>();
    /**
     * Rank entries as the server sent them; this is where rankId comes from.
     */
    private List<RankResponse.DataBean> rankList = new ArrayList<>();
    private PageInfo pageInfo;
    /**
     * Filter objects reused across searches. Each is added to a request only while its id is
     * non-empty.
     */
    private PageInfo.FiltersBean mFiltersTypeBean;
    private PageInfo.FiltersBean mFiltersRankBean;
    private View mHotView;
    private FlexboxLayout mFlexHot;
    private String keywords;
    /**
     * A null or empty id means no filter on that field.
     */
    private String typeId;
    private String rankId;
    /**
     * Index of the chosen type entry. It is -1 until known, and getTypeList then selects "全部".
     */
    private int typePosition = -1;
    private int rankPosition = -1;
    /**
     * The page the next load-more asks for; it moves on only after a page arrived.
     */
    private int index;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        keywords = getIntent().getStringExtra("keywords");
        // A missing keyword becomes the empty string, so the first search sends an empty keyword
        // rather than null.
        if (keywords == null) {
            keywords = "";
        }
        typeId = getIntent().getStringExtra("typeId");
        typePosition = getIntent().getIntExtra("typePosition", -1);
        // The home tab sends the shown type name, "全部" when no type is chosen.
        if (!TextUtils.isEmpty(typeId) && !TextUtils.isEmpty(getIntent().getStringExtra("typeName"))) {
            mTvType.setText(getIntent().getStringExtra("typeName"));
        }
        // The title shows the keywords, or 搜索 when there are none.
        initTitle(TextUtils.isEmpty(keywords) ? "搜索" : keywords);

        mDatas = new ArrayList<>();
        adapter = new HomeSearchAdapter(mDatas);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, mRvList);
        // The hot searches are the list's header; it stays hidden until some arrive.
        mHotView = LayoutInflater.from(this).inflate(R.layout.view_search_hot, null);
        mFlexHot = mHotView.findViewById(R.id.flexboxLayout);
        mHotView.setVisibility(View.GONE);
        adapter.addHeaderView(mHotView);
        addRefresh(mPtrMain, null);

        // These requests run independently. Opening the type or rank picker before its request
        // returns shows no entries.
        getHotList();
        getTypeList();
        getRankList();
        // An empty keyword searches every relic point; only real keywords count as searches.
        if (!TextUtils.isEmpty(keywords)) {
            uploadHot(keywords);
        }
        search(0);
    }

    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Clearing the list and re-enabling load-more undoes the disable set once the last page
        // arrived.
        mDatas.clear();
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        search(0);
    }

    /**
     * Page pageIndex of the relic points matching the keywords, of the chosen type and rank. Page 0 replaces the list, later pages are added to it.
     */
    public void search(final int pageIndex) {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // The filter list is rebuilt on each call so that a cleared type or rank drops out of the
        // request.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        if (!TextUtils.isEmpty(typeId)) {
            if (mFiltersTypeBean == null) {
                mFiltersTypeBean = new PageInfo.FiltersBean();
            }
            mFiltersTypeBean.setProperty("relic.relicCategory.id");
            mFiltersTypeBean.setValue(typeId);
            mFiltersTypeBean.setType("eq");
            mFiltersTypeBean.setValueType("Long");
            mFiltersTypeBean.setEnumType(null);
            beanList.add(mFiltersTypeBean);
        }
        if (!TextUtils.isEmpty(rankId)) {
            if (mFiltersRankBean == null) {
                mFiltersRankBean = new PageInfo.FiltersBean();
            }
            mFiltersRankBean.setProperty("relic.relicRank.id");
            mFiltersRankBean.setValue(rankId);
            mFiltersRankBean.setType("eq");
            mFiltersRankBean.setValueType("Long");
            mFiltersRankBean.setEnumType(null);
            beanList.add(mFiltersRankBean);
        }
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        // Ten rows per page; index counts pages, not rows.
        pageInfo.setPageSize(10);
        SearchRequest request = new SearchRequest();
        request.setLatitude(SettingPre.getLat());
        request.setLongitude(SettingPre.getLon());
        request.setKeywords(keywords);
        HomeApi.getRelic(pageInfo, request).subscribe(new MySubscriber<HomeSearchResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shows for every page, including load-more pages.
                showLoadingDialog(UISearch.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                // On failure index is not advanced, so the next load-more asks for the same page
                // again, and the rows already shown stay.
                dissMissLoadingDialog();
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onSuccess(HomeSearchResponse response) {
                dissMissLoadingDialog();
                // Page 0 replaces whatever the list held; later pages append to it.
                if (pageIndex == 0) {
                    mDatas.clear();
                }
                mDatas.addAll(response.getData());
                mPtrMain.refreshComplete();
                adapter.loadMoreComplete();
                adapter.notifyDataSetChanged();
                // Example: with a total of 23, pages 0, 1 and 2 bring 10, 10 and 3 rows. After
                // page 2 the list holds 23, equal to the total, so load-more turns off and index
                // is 3.
                index = pageIndex + 1;
                if (mDatas.size() == response.getTotal()) {
                    adapter.setEnableLoadMore(false);
                }
                // A total of 0 shows the empty view; any other total removes it.
                if (response.getTotal() == 0) {
                    addEmptyView();
                } else {
                    removeEmptyView();
                }
            }
        });
    }

    /**
     * 热门搜索: each keyword becomes a chip in the header.
     */
    public void getHotList() {
        PageInfo hotPageInfo = new PageInfo();
        hotPageInfo.setPageIndex(0);
        // Only the first ten hot keywords are requested.
        hotPageInfo.setPageSize(10);
        AroundApi.getHotList(hotPageInfo).subscribe(new MySubscriber<HotSearchResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(HotSearchResponse response) {
                // Old chips are removed first so a repeated load does not duplicate them.
                mFlexHot.removeAllViews();
                for (HotSearchResponse.DataBean bean : response.getData()) {
                    final String hotKeywords = bean.getKeywords();
                    TextView textView = (TextView) LayoutInflater.from(UISearch.this).inflate(R.layout.view_recyitem_hot_search, mFlexHot, false);
                    textView.setText(hotKeywords);
                    textView.setOnClickListener(v -> {
                        if (UIUtils.isFastDoubleClick()) {
                            return;
                        }
                        // A chip replaces the keywords but keeps the type and rank filters, and
                        // counts as one more search of that keyword.
                        keywords = hotKeywords;
                        initTitle(keywords);
                        uploadHot(keywords);
                        mDatas.clear();
                        adapter.setEnableLoadMore(true);
                        adapter.notifyDataSetChanged();
                        search(0);
                    });
                    mFlexHot.addView(textView);
                }
                // The header shows only when at least one chip exists.
                mHotView.setVisibility(response.getData().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Counts the keywords as one more search of them.
     */
    public void uploadHot(String keywords) {
        HotSearchRequest request = new HotSearchRequest();
        request.setKeywords(keywords);
        // The response is ignored, and the search runs whether or not the count succeeds.
        HomeApi.uploadHot(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
            }
        });
    }

    /**
     * The relic types of the type picker, with "全部" last like the home tab's picker, so the
     * home tab's typePosition marks the same entry here.
     */
    public void getTypeList() {
        PageInfo typePageInfo = new PageInfo();
        typePageInfo.setPageSize(-1);
        AntiqueApi.getRelicType(typePageInfo).subscribe(new MySubscriber<TypeResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(TypeResponse response) {
                // Clearing first keeps the list from growing if it is loaded again.
                typeList.clear();
                typeList.addAll(response.getData());
                typeList.add(new TypeResponse.DataBean("全部", false));
                // Example: typePosition 2 marks the third type, while -1 or any index past the end
                // marks "全部".
                if (typePosition >= 0 && typePosition < typeList.size()) {
                    typeList.get(typePosition).setSelect(true);
                } else {
                    typeList.get(typeList.size() - 1).setSelect(true);
                }
            }
        });
    }

    /**
     * The relic ranks (protection levels) of the rank picker, with "全部" last.
     */
    public void getRankList() {
        PageInfo rankPageInfo = new PageInfo();
        rankPageInfo.setPageSize(-1);
        AntiqueApi.getRelicRank(rankPageInfo).subscribe(new MySubscriber<RankResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(RankResponse response) {
                rankList.clear();
                rankList.addAll(response.getData());
                rankPopList.clear();
                for (RankResponse.DataBean bean : rankList) {
                    rankPopList.add(new TypeResponse.DataBean(bean.getName(), false));
                }
                // "全部" starts selected, matching the null rankId the screen starts with.
                rankPopList.add(new TypeResponse.DataBean("全部", true));
            }
        });
    }

    @OnClick({R.id.ll_rank, R.id.ll_type})
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_type:
                showPop(mLlType, typeList, true);
                break;
            case R.id.ll_rank:
                showPop(mLlRank, rankPopList, false);
                break;
            default:
                break;
        }
    }

    /**
     * The type or rank picker. Its last entry is "全部", which clears that filter; a choice
     * reloads the results from page 0.
     */
    private void showPop(View showView, final List<TypeResponse.DataBean> popList, final boolean isType) {
        View popView = UIUtils.inflate(R.layout.pop_list);
        final PopupWindow finalPopupWindow = PopupUtils.showPopup(showView, this, popView);
        RecyclerView rvDeviceType = (RecyclerView) popView.findViewById(R.id.rv_device_type);
        final TypePopAdapter popAdapter = new TypePopAdapter(popList);
        rvDeviceType.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceType.setAdapter(popAdapter);
        popView.findViewById(R.id.view_bottom).setOnClickListener(v -> finalPopupWindow.dismiss());
        popAdapter.setOnItemClickListener((baseQuickAdapter, v, position) -> {
            finalPopupWindow.dismiss();
            for (int i = 0; i < popList.size(); i++) {
                // Only the chosen entry stays selected. Because popList is the field list itself,
                // the mark persists to the next opening.
                popList.get(i).setSelect(i == position);
            }
            // Example: with three ranks, popList has four entries, so position 3 is "全部" and
            // clears rankId, while position 1 takes the id of rankList.get(1).
            boolean all = position == popList.size() - 1;
            if (isType) {
                typePosition = position;
                // For types, the picker entry carries its own id.
                typeId = all ? null : popList.get(position).getId();
                mTvType.setText(all ? "全部类型" : popList.get(position).getName());
            } else {
                rankPosition = position;
                rankId = all ? null : rankList.get(position).getId();
                mTvRank.setText(all ? "全部级别" : popList.get(position).getName());
            }
            // Any choice restarts the results from page 0 with load-more turned on again.
            mDatas.clear();
            adapter.setEnableLoadMore(true);
            adapter.notifyDataSetChanged();
            search(0);
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // index is the page after the last one that arrived.
        search(index);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        HomeSearchResponse.DataBean item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("relicPointId", item.getId());
        // Every child view except tv_map opens the detail page.
        switch (view.getId()) {
            case R.id.tv_map:
                // The point on the map, with its name as the title.
                bundle.putString("title", item.getComplexName());
                // The coordinates are sent as strings, not as doubles.
                bundle.putString("latitude", String.valueOf(item.getLatitude()));
                bundle.putString("longitude", String.valueOf(item.getLongitude()));
                startActivity(this, UISearchRelicDetail.class, bundle);
                break;
            default:
                startActivity(this, UIRelicPointDetail.class, bundle);
                break;
        }
    }
}
