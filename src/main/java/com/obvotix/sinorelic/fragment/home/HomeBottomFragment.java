/*
 * Drives the home page's bottom section, a NestedScrollView holding a news list (资讯) and a dynamic
 * feed (动态). News is paged 20 at a time, starting from page 0 in initData and continuing whenever
 * the outer scroll reaches the bottom. The dynamic feed loads 10 rows from page 0 each time its
 * tab is tapped. Both loaders reuse one PageInfo and one entity filter bean, rewriting them on
 * every call. The isLoadingNews and isNewsEnd flags keep scrolling from starting overlapping or
 * surplus news requests, and an EventHomeBottom event can reset paging and reload news. Row clicks
 * open detail screens, some only after a lookup request that yields the id the screen needs.
 */
package com.obvotix.sinorelic.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.home.HomeNewsAdapter;
import com.obvotix.sinorelic.adapter.home.HomeSignAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventHomeBottom;
import com.obvotix.sinorelic.entity.response.around.CommentDetailResponse;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.home.HomeDynamicResponse;
import com.obvotix.sinorelic.entity.response.home.HomePhotoDetailResponse;
import com.obvotix.sinorelic.entity.response.home.NewResponse;
import com.obvotix.sinorelic.entity.response.user.ArticleResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.home.UIArticleH5;
import com.obvotix.sinorelic.ui.home.UIArticleText;
import com.obvotix.sinorelic.ui.home.UINewsDetail;
import com.obvotix.sinorelic.ui.home.UISearchRelicDetail;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBottomFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.ll_first_sign)
    LinearLayout mLlFirstSign;
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.ll_second_sign)
    LinearLayout mLlSecondSign;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private HomeSignAdapter adapter;
    /**
     * Backing list handed to HomeSignAdapter, so clearing or appending here and then notifying
     * changes what the dynamic list shows.
     */
    private List<HomeDynamicResponse.DataBean> mDatas;
    /**
     * Next dynamic page, set after each successful load and reset to 0 by a refresh event.
     */
    private int index;
    /**
     * One request object shared by both loaders; each call replaces its filters, page index and
     * page size before sending.
     */
    private PageInfo pageInfo;
    /**
     * Entity filter reused by both loaders: "ent.id" equals the active entity id, sent as a Long.
     */
    private PageInfo.FiltersBean mFiltersEntBean;
    /**
     * The "or" group that wraps the news filters.
     */
    private PageInfo.FiltersBean mFiltersTypeBean;
    /**
     * The "ent is null" half of the news "or" group.
     */
    private PageInfo.FiltersBean mFiltersTypeBean2;
    private String status;
    private PtrFrameLayout mPtrMain;
    private HomeNewsAdapter mNewsAdapter;
    /**
     * Backing list handed to HomeNewsAdapter. It only grows until a refresh event clears it.
     */
    private List<NewResponse.DataBean> newsList;
    /**
     * Next news page to request. It advances only when a page succeeds and paging has not ended,
     * and a failure leaves it unchanged, so the next attempt retries the same page.
     */
    private int newIndex;
    /**
     * Refilled with a single photo URL in getDetail.
     */
    private ArrayList<String> photoList;
    /**
     * True while a news request is in flight; it is cleared in both callbacks so the scroll
     * listener can fire again.
     */
    private boolean isLoadingNews;
    /**
     * Set once paging ends and cleared only by a refresh event. While it is set, getNewsList
     * returns at once.
     */
    private boolean isNewsEnd;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here, and the EventBus subscription is dropped so events stop
        // reaching a fragment whose views are null.
        unbinder.unbind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.viewpager_home_fragment);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        mDatas = new ArrayList<>();
        newsList = new ArrayList<>();
        photoList = new ArrayList<>();
        adapter = new HomeSignAdapter(mDatas);
        // Both inner lists have nested scrolling turned off, so scrolling goes to the outer
        // NestedScrollView, whose listener drives paging.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        mNewsAdapter = new HomeNewsAdapter(newsList);
        mRvNews.setNestedScrollingEnabled(false);
        mRvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(this);
        mNewsAdapter.setOnItemChildClickListener(this);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // bottomOffset is the largest scrollY the view can reach. For example, content
                // 3000 px tall in a 1200 px viewport gives 1800, and only scrollY exactly 1800
                // counts as the bottom.
                int bottomOffset = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                //判断滚动到底部
                if (scrollY == bottomOffset) {
                    adapter.setEnableLoadMore(true);
                    // Skipping while a request is running stops fast scroll events from asking for
                    // the same newIndex twice.
                    if (!isLoadingNews) {
                        getNewsList(newIndex);
                    }
                    scrollView.clearFocus();
                } else {
                    scrollView.setFocusable(true);
                }
            }
        });
        // Starting state: the news tab is highlighted, the dynamic list is hidden and empty, and
        // the first news page is requested.
        ivDynamic.setImageResource(R.drawable.huise_yuan);
        ivNews.setImageResource(R.drawable.huangse_yuan);
        mTvDynamic.setText("资讯");
        rvList.setVisibility(View.GONE);
        mDatas.clear();
        getNewsList(0);
        // 动态 shows the dynamic feed above the news, 资讯 hides it again.
        mLlFirstSign.setOnClickListener(v -> {
            // Each tap clears the dynamic rows and reloads from page 0, so repeated taps never
            // stack duplicate pages.
            ivDynamic.setImageResource(R.drawable.huangse_yuan);
            ivNews.setImageResource(R.drawable.huise_yuan);
            mTvDynamic.setText("动态");
            rvList.setVisibility(View.VISIBLE);
            mDatas.clear();
            adapter.notifyDataSetChanged();
            getDynamicList(0);
        });
        mLlSecondSign.setOnClickListener(v -> {
            // Leaving the dynamic tab only hides that list; the loaded news rows and news paging
            // are left as they are.
            ivDynamic.setImageResource(R.drawable.huise_yuan);
            ivNews.setImageResource(R.drawable.huangse_yuan);
            mTvDynamic.setText("资讯");
            rvList.setVisibility(View.GONE);
        });

    }

    /**
     * 获取动态信息
     */
    public void getDynamicList(int pageIndex) {
        // Tells BaseQuickAdapter that load-more is finished, with its footer hidden, before the
        // new request starts.
        adapter.loadMoreEnd(true);
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }

        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);


        // A new one-item list replaces any "or" group a news load left in the shared PageInfo, so
        // this request filters on the entity id alone.
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersEntBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(10);

        HomeApi.getDenamicList(pageInfo).subscribe(new MySubscriber<HomeDynamicResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getDynamicList");
                if (mPtrMain != null) {
                    adapter.notifyDataSetChanged();
                }
                // A failed load shows the shared empty view whether or not rows are already
                // listed.
                if (llEmpty != null) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onSuccess(HomeDynamicResponse dynamicResponse) {
                // Records the following page. For example, loading page 0 sets index to 1.
                index = pageIndex + 1;
                // Rows are appended, not replaced; callers clear mDatas before asking for page 0.
                mDatas.addAll(dynamicResponse.getData());
                adapter.notifyDataSetChanged();
                if (dynamicResponse.getTotal() == mDatas.size()) {
                    adapter.setEnableLoadMore(true);
                }
                if (llEmpty != null) {
                    // The empty view follows the server's total, not the number of rows held. It
                    // is shared with the news list, so whichever load finishes last decides its
                    // visibility.
                    if (dynamicResponse.getTotal() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }


            }
        });
    }

    /**
     * 获取资讯列表
     */
    public void getNewsList(int pageIndex) {
        // A finished list makes no request and leaves isLoadingNews untouched.
        if (isNewsEnd) {
            return;
        }
        isLoadingNews = true;
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        if (mFiltersTypeBean == null) {
            mFiltersTypeBean = new PageInfo.FiltersBean();
        }
        if (mFiltersTypeBean2 == null) {
            mFiltersTypeBean2 = new PageInfo.FiltersBean();
        }


        // The same bean object sits both in the "or" group here and alone in dynamic requests, so
        // both loaders always send identical entity conditions.
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);


        // The only filter sent is an "or" group: news of no ent, or of the active ent.
        mFiltersTypeBean2.setType("isNull");
        mFiltersTypeBean2.setProperty("ent");
        List<PageInfo.FiltersBean> filtersBeanList = new ArrayList<>();
        filtersBeanList.add(mFiltersTypeBean2);
        filtersBeanList.add(mFiltersEntBean);

        // The outer filter is of type "or", and its two conditions travel as nested filters. The
        // top-level list carries only this group.
        mFiltersTypeBean.setType("or");
        mFiltersTypeBean.setFiltersBean(filtersBeanList);
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        beanList.add(mFiltersTypeBean);
        pageInfo.setFilters(beanList);
        pageInfo.setPageIndex(pageIndex);
        pageInfo.setPageSize(20);
        // Logs the request body as JSON through Gson.
        LogUtil.e("" + new Gson().toJson(pageInfo));


        HomeApi.getNewsList(pageInfo).subscribe(new MySubscriber<NewResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getNewsList");
                isLoadingNews = false;
                if (mPtrMain != null) {
                    adapter.notifyDataSetChanged();
                }
                // The empty view appears on failure only when no news has loaded yet, so earlier
                // pages stay on screen after a failed later page.
                if (llEmpty != null && newsList.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onSuccess(NewResponse newResponse) {
                isLoadingNews = false;
                newsList.addAll(newResponse.getData());
                mNewsAdapter.notifyDataSetChanged();
                // Paging stops once every row is loaded or 200 rows are held. Otherwise the next
                // page is remembered. Example: with total 45 and 20 per page, pages 0 and 1 give
                // 40 rows and newIndex is 2. Page 2 adds 5, the list reaches 45, and newIndex
                // stays 2.
                if (newResponse.getTotal() == newsList.size() || newsList.size() >= 200) {
                    mNewsAdapter.setEnableLoadMore(true);
                    isNewsEnd = true;
                } else {
                    newIndex = pageIndex + 1;
                }
                if (llEmpty != null) {
                    // Like the dynamic loader, the shared empty view is toggled by the server's
                    // total being zero.
                    if (newResponse.getTotal() == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                }


            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The fired adapter decides the route. News rows open the news detail with their title and
        // id, and the field this.adapter is used below because the parameter shadows it.
        if (adapter instanceof HomeNewsAdapter) {
            bundle.putString("name", mNewsAdapter.getItem(position).getTitle());
            bundle.putString("id", mNewsAdapter.getItem(position).getId());
            startActivity(getActivity(), UINewsDetail.class, bundle);
        } else if (adapter instanceof HomeSignAdapter) {
            // The fast double-click guard covers only dynamic rows; news rows open on every tap.
            if (UIUtils.isFastDoubleClick()) return;
            // The row's type string picks the target. addArticle, addRelicPointPhoto,
            // addRelicPointComment and addDiscovery first fetch details, addRelic only shows a
            // toast, and an unknown type does nothing.
            switch (this.adapter.getData().get(position).getType()) {
                case "addFootprint":
                    bundle.putString("id", this.adapter.getItem(position).getRelationId());
                    startActivity(getActivity(), UIFootDetail.class, bundle);
                    break;
                case "addRelic":
                    showToast("暂无文保详情，只有文保点详情");
                    break;
                case "addRelicPoint":
                    bundle.putString("relicPointId", this.adapter.getItem(position).getRelationId());
                    startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                    break;
                case "addArticle":
                    getArticleDetail(this.adapter.getItem(position).getRelationId());
                    break;
                case "addRelicPointPhoto":
                    getDetail(this.adapter.getItem(position).getRelationId());
                    break;
                case "addRelicPointComment":
                    getCommentDetail(this.adapter.getItem(position).getRelationId());
                    break;
                case "addNews":
                    bundle.putString("id", this.adapter.getItem(position).getRelationId());
                    startActivity(getActivity(), UINewsDetail.class, bundle);
                    break;
                case "addDiscovery":
                    getFindDetail(this.adapter.getItem(position).getRelationId());
                    break;

            }
        }

    }


    /**
     * 获取发现的详情
     *
     * @param findId
     */
    public void getFindDetail(String findId) {
        // Resolves a discovery id into the detail screen's extras. type is "find", and latitude
        // and longitude are passed as strings.
        AroundApi.getFindDetail(findId).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getNewsList");
                showToast("抱歉，您所要查找的发现已丢失");
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailResponse aroundResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("relicPointId", aroundResponse.getData().getId());
                bundle.putString("type", "find");
                bundle.putString("title", aroundResponse.getData().getTitle());
                bundle.putString("latitude", String.valueOf(aroundResponse.getData().getLatitude()));
                bundle.putString("longitude", String.valueOf(aroundResponse.getData().getLongitude()));
                startActivity(getActivity(), UISearchRelicDetail.class, bundle);
            }
        });
    }

    /**
     * 获取文保点详情通过评论
     *
     * @param commentId
     */
    public void getCommentDetail(String commentId) {
        // A comment row opens the detail of the relic point the comment belongs to, so the comment
        // is fetched only to read that point's id.
        AroundApi.getCommentDetail(commentId).subscribe(new MySubscriber<CommentDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getCommentDetail");
                showToast("抱歉，您所要查找的评论已丢失");
            }

            @Override
            protected void onSuccess(CommentDetailResponse commentDetailResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("relicPointId", commentDetailResponse.getData().getRelicPoint().getId());
                startActivity(getActivity(), UIRelicPointDetail.class, bundle);
            }
        });
    }

    /**
     * 图片详情
     */
    public void getDetail(String photoId) {
        // The photo detail receives position 0, the clicked photoId captured from the parameter,
        // and the owning relic point id taken from the response.
        UserApi.getRelicPhoto(photoId).subscribe(new MySubscriber<HomePhotoDetailResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("抱歉，您所要查找的图片已丢失");
            }

            @Override
            protected void onSuccess(HomePhotoDetailResponse homePhotoDetailResponse) {
                photoList.clear();
                photoList.add(homePhotoDetailResponse.getData().getPhoto().getUrl());
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putString("photoId", photoId);
                bundle.putString("relicPointId", homePhotoDetailResponse.getData().getRelicPoint().getId());
                startActivity(getActivity(), UIRelicPhotoDetail.class, bundle);
            }
        });
    }

    /**
     * 获取文章详情
     */
    public void getArticleDetail(String articleId) {
        // contentType picks the screen: "text" opens UIArticleText, while "richText" and "url"
        // open UIArticleH5; any other value opens nothing.
        UserApi.getArticleDetail(articleId).subscribe(new MySubscriber<ArticleResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("抱歉，您所要查找的文章已丢失");
            }

            @Override
            protected void onSuccess(ArticleResponse articleResponse) {

                Bundle bundle = new Bundle();
                bundle.putString("id", articleResponse.getData().getId());
                bundle.putString("title",articleResponse.getData().getTitle());
                switch (articleResponse.getData().getContentType()) {
                    case "text":
                        startActivity(getActivity(), UIArticleText.class, bundle);
                        break;
                    case "richText":
                        startActivity(getActivity(), UIArticleH5.class, bundle);
                        break;
                    case "url":
                        startActivity(getActivity(), UIArticleH5.class, bundle);
                        break;

                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and keeps the Unbinder that onDestroyView needs.
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeBottom mRefresh) {
        // A refresh resets both pages and the end flag and drops all rows, so news restarts at
        // page 0. Without it, news resumes from newIndex, and nothing is requested if paging has
        // already ended.
        if (mRefresh.isRefresh()) {
            index = 0;
            newIndex = 0;
            isNewsEnd = false;
            newsList.clear();
            mDatas.clear();
        }

        // In either case the dynamic rows are dropped and their list hidden, leaving only news
        // visible.
        rvList.setVisibility(View.GONE);
        mDatas.clear();
        mNewsAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        getNewsList(newIndex);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();


        if (UIUtils.isFastDoubleClick()) return;
        // Only the avatar view is handled. Dynamic rows take the user from getUser(), news rows
        // from getCreateUser(), and either opens that user's home page.
        switch (view.getId()) {
            case R.id.iv_icon://跳转到个人信息个人主页
                if (adapter instanceof HomeSignAdapter) {
                    bundle.putString("userId", this.adapter.getItem(position).getUser().getId());
                } else {
                    bundle.putString("userId", mNewsAdapter.getItem(position).getCreateUser().getId());
                }
                startActivity(getActivity(), UIHomePage.class, bundle);
                break;

        }
    }
}
