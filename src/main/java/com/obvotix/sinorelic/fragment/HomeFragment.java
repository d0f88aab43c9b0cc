/*
 * Builds the home tab of the app: a collapsing header with an auto-rotating carousel (mVpView), a
 * three-place leaderboard whose ranking is picked with a radio group, and a five-page content
 * pager (viewPager) below. Data comes from HomeApi, AntiqueApi and UserApi requests that all
 * filter by MyApplication.frontActiveEntId through the shared pageEntInfo and filter beans, and
 * each callback writes straight into the bound views. Pull-to-refresh, activity results, EventBus
 * events and Baidu location fixes all re-run parts of the setup, so the same loaders are called
 * from several entry points. radioNumber is shared by the leaderboard radios and the content pager
 * arrows, and currentItem ties the carousel timer to manual swipes. EventBus is registered in
 * initView and released in onDestroyView together with the carousel timer and the location client.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.obvotix.sinorelic.util.map.LocalUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.antique.TypePopAdapter;
import com.obvotix.sinorelic.adapter.around.OperationTeamAdapter;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventChooseEntDialog;
import com.obvotix.sinorelic.busEvent.EventFind;
import com.obvotix.sinorelic.busEvent.EventHomeBottom;
import com.obvotix.sinorelic.busEvent.EventPosition;
import com.obvotix.sinorelic.busEvent.EventRefresh2;
import com.obvotix.sinorelic.busEvent.EventRefresh3;
import com.obvotix.sinorelic.busEvent.EventRefreshVip;
import com.obvotix.sinorelic.busEvent.EventSign;
import com.obvotix.sinorelic.entity.response.antique.CreateResponse;
import com.obvotix.sinorelic.entity.response.antique.TypeResponse;
import com.obvotix.sinorelic.entity.response.around.OperationTeamResponse;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;
import com.obvotix.sinorelic.entity.response.home.ContributionListResponse;
import com.obvotix.sinorelic.entity.response.home.RelicPointHotResponse;
import com.obvotix.sinorelic.entity.response.home.StatisticsRelicPointListResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.fragment.home.HomeBottomFragment;
import com.obvotix.sinorelic.fragment.home.HomeHeadFragment;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.comm.ScrollViewPager;
import com.obvotix.sinorelic.ui.comm.UIUpPhoto;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.home.UIFindOne;
import com.obvotix.sinorelic.ui.home.UIHomeIntroActivity;
import com.obvotix.sinorelic.ui.home.UIHomeZhengjiActivity;
import com.obvotix.sinorelic.ui.home.UIRank;
import com.obvotix.sinorelic.ui.home.UISearch;
import com.obvotix.sinorelic.ui.home.UISign;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointFootDetailFragment2;
import com.obvotix.sinorelic.ui.topic.UIRelicTopicDetail;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.obvotix.sinorelic.util.PopupUtils;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.youth.banner.WeakHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the radio group listener for the leaderboard selector and as the child-click
 * listener for the operation team list built by setOperationInit; the plain item click callback
 * has an empty body.
 */
public class HomeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Request code for the QR scanner activity started from the popup menu; onActivityResult
     * matches it to parse the scanned text.
     */
    private static final int REQUEST_SCAN = 204;

    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.viewPager2)
    ViewPager viewPager2;
    /**
     * Declared but not read by any method in this class.
     */
    int guildNumber = 0;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rb_contribution)
    RadioButton rbContribution;
    @BindView(R.id.rb_exp)
    RadioButton rbExp;
    @BindView(R.id.rb_find)
    RadioButton rbFind;
    @BindView(R.id.rb_clue)
    RadioButton rbClue;
    @BindView(R.id.rg_home_detail)
    RadioGroup mRgHomeDetail;
    @BindView(R.id.vp_view)
    ScrollViewPager mVpView;
    @BindView(R.id.dot_linear)
    LinearLayout mDotLinear;
    private LinearLayout dotLayout;
    @BindView(R.id.tv_page_number)
    TextView tvPageNumber;
    /**
     * Holds the index of the last chosen leaderboard (0 to 6, set in onCheckedChanged) and is also
     * overwritten by the content pager's onPageSelected and the head arrows. ll_home_rank passes
     * its current value to UIRank, so it reflects whichever of these wrote last.
     */
    private int radioNumber = 0;
    /**
     * Dot indicator drawables: img1 marks the carousel page that is showing, img2 every other
     * page; setViewPage and the carousel's onPageSelected swap between them.
     */
    private int img1 = R.drawable.huangse_yuan;
    private int img2 = R.drawable.gray;
    /**
     * Width and height given to each indicator dot; LinearLayout.LayoutParams takes these as raw
     * pixels, so the dot size does not scale with screen density.
     */
    private int imgSize = 14;
    @BindView(R.id.edit_home_search)
    EditText mEditHomeSearch;
    /**
     * Index of the carousel page the timer last moved to or the user last swiped to; both the task
     * and the carousel's onPageSelected write it, so the rotation resumes from where the user left
     * it.
     */
    private int currentItem;

    /**
     * Request code for UISearch, used by both the search text field's Enter key and the search
     * label click.
     */
    private static final int REQUEST_SEARCH = 4444;

    private CreateResponse createResponse = new CreateResponse();
    private List<OperationTeamResponse.DataBean> operationTeamResponseList = new ArrayList<>();


    private HomeBottomFragment mHomeBottomFragment;
    private TypePopAdapter mTypePopAdapter;
    private List<TypeResponse.DataBean> popTypeList;
    private PageInfo pageEntInfo;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersEntBean;
    private PageInfo.FiltersBean mFiltersBean;
    private String typeId;
    /**
     * Index of the type chosen in the type popup, -1 until the user picks one; passed to UISearch
     * with the type id and name so the search screen can restore the same choice.
     */
    private int typePosition = -1;
    private List<TabsResponse> tabsResponseList = new ArrayList<>();
    @BindView(R.id.rb_photo)
    RadioButton mRbPhoto;
    @BindView(R.id.rb_sign)
    RadioButton mRbSign;
    @BindView(R.id.rb_foot)
    RadioButton mRbFoot;
    private MyFragmentPagerListAdapter mAdapter;
    private List<ImageView> dotViewLists = new ArrayList<>();
    /**
     * Last carousel page selected, set in onPageSelected and restored when setViewPage rebuilds
     * the adapter after a reload.
     */
    private int positionNmuber;
    /**
     * Carousel timer handler; the task is posted here by startAutoPlay and removed in
     * onDestroyView so it does not keep firing after the view is gone.
     */
    private WeakHandler handler = new WeakHandler();

    /**
     * Number of carousel pages; starts at 5 and is replaced by the tab count once the hot relic
     * point list returns. The task stops reposting itself when this is 1 or less, so a single page
     * or an empty carousel does not rotate.
     */
    private int count = 5;
    /**
     * Interval in milliseconds between carousel steps; 5000 means one page every five seconds.
     */
    private long delayTime = 5000;

    /**
     * Self-reposting carousel step: each run moves mVpView one page forward and schedules the next
     * run delayTime later, so one call to startAutoPlay keeps the loop alive until callbacks are
     * removed.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1) { // 多于1张图才轮播
                // Steps through pages 0 to count - 1. The value becomes currentItem mod (count + 1)
                // plus 1. Reaching count, the next check turns it back to 0. onPageSelected
                // copies a manual swipe into currentItem, so the rotation carries on from the page
                // the user chose.
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 0) {
                    mVpView.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    // Example with count 3: currentItem 2 gives 2 % 4 + 1 = 3, which is not below
                    // 3, so the pager goes back to page 0; from 0 the next step gives 1 and from 1
                    // it gives 2.
                    if (currentItem >= count) {
                        currentItem = 0;
                    }
                    mVpView.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_sign)
    CircleImageView ivSign;
    @BindView(R.id.iv_team)
    AutoImageView ivTeam;
    @BindView(R.id.iv_zhengji)
    AutoImageView ivZhengji;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.iv_provide_clues)
    ImageView ivProvideClues;
    @BindView(R.id.tv_small_title)
    TextView tvSmallTitle;
    @BindView(R.id.iv_head_left)
    ImageView ivHeadLeft;
    @BindView(R.id.iv_head_right)
    ImageView ivHeadRight;
    @BindView(R.id.toolbar)
    android.support.v7.widget.Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ll_area)
    LinearLayout llArea;

    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ptr_main)
    PtrFrameLayout mPtrMain;
    @BindView(R.id.ptr_main2)
    PtrFrameLayout ptrMain2;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_third_name)
    TextView mTvThirdName;
    @BindView(R.id.rg_area_type)
    RadioGroup rgAreaType;
    @BindView(R.id.ll_home_rank)
    LinearLayout llHomeRank;
    @BindView(R.id.tv_first_name)
    TextView mTvFirstName;
    @BindView(R.id.tv_first_value)
    TextView mTvFirstValue;
    @BindView(R.id.tv_second_name)
    TextView mTvSecondName;
    @BindView(R.id.tv_second_value)
    TextView mTvSecondValue;
    @BindView(R.id.tv_third_value)
    TextView mTvThirdValue;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.rb_local)
    RadioButton rbLocal;
    @BindView(R.id.rb_country)
    RadioButton rbCountry;
    @BindView(R.id.tv_home_search)
    TextView tvHomeSearch;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    /**
     * Request code field; no method in this class reads it, and sign-in is started with
     * startActivity rather than for a result.
     */
    private int REQUEST_SIGN = 222;
    @BindView(R.id.iv_first)
    CircleImageView mIvFirst;
    @BindView(R.id.tv_home_type)
    TextView mTvHomeType;
    @BindView(R.id.iv_second)
    com.obvotix.sinorelic.util.CircleImageView mIvSecond;
    @BindView(R.id.iv_third)
    com.obvotix.sinorelic.util.CircleImageView mIvThird;
    /**
     * Area scope chosen with the local or country radio; read as the third value of the first head
     * tab when setHeadViewPage runs, so a change only reaches that tab's entry when the pager is
     * rebuilt.
     */
    private String areaType;
    @BindView(R.id.txt_area)
    TextView txtArea;


    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        // Supplies the layout to the base fragment, which inflates it; views are bound afterwards
        // in initView.
        setContentView(R.layout.home_fragment);
    }


    Unbinder unbinder1;

    @Override
    protected void initView(View view) {
        // Binding must happen before any method touches a @BindView field, and EventBus
        // registration here is paired with the unregister in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // Hooks mPtrMain into the base fragment's pull-to-refresh handling; the overridden refresh
        // method below runs the actual reload.
        addRefresh(mPtrMain, null);
        LogUtil.e("" + BarUtils.getStatusBarHeight());
        dotViewLists = new ArrayList<>();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets a custom flag in SettingPre before any loading starts; its effect lies outside this
        // class.
        SettingPre.setCustom(true);

        setRadioGroup();
        popTypeList = new ArrayList<>();
        // The type selector stays disabled until getTypeList succeeds, so the popup cannot open on
        // an empty list; onSuccess re-enables it.
        mTvHomeType.setEnabled(false);
        getTypeList(0);
        getContributionList();
        getStatisticsRelicPointcList();
        setHeadViewPage();
        search();

        // User info is only requested with a login token and a network connection; without either,
        // the sign-in views keep the state set just below from the stored flag.
        if (!TextUtils.isEmpty(UserPre.getToken()) && NetworkUtils.isConnected()) {
            getData();
        }
        initHomeTitle();
        setHomeBottomFragmentMore();

        // Uses the locally stored sign-in flag so the icon is right before getData returns;
        // getData overwrites the flag and the views once the server answers.
        if (SettingPre.getSignedIn()) {
            ivSign.setVisibility(View.GONE);
        } else {
            ivSign.setVisibility(View.VISIBLE);
        }
    }

    private List<ChooseAddressResponse.DataBean> mBeans = new ArrayList<>();

    /**
     * Enables pull-to-refresh only while the app bar is fully expanded (offset 0 or more); once
     * the header collapses, a downward drag goes to scrolling instead of triggering a reload.
     */
    private final AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // verticalOffset is 0 when fully expanded and negative as the bar collapses, for
            // example -120 after scrolling 120 pixels up, which disables the refresh layout.
            if (verticalOffset >= 0) {
                mPtrMain.setEnabled(true);
            } else {
                mPtrMain.setEnabled(false);
            }
        }
    };

    /**
     * Pull-to-refresh handler: restarts location, resets the header and leaderboard, tells the
     * bottom fragment to reload through EventHomeBottom, and closes the refresh indicator after
     * one second whatever the requests are doing.
     */
    @Override
    public void refresh(PtrFrameLayout frame) {
        super.refresh(frame);
        // Restarting location leads, on the first valid fix, to rebuilding the head pager and
        // reloading the carousel in LocalServiceListener, so much of the refresh work happens
        // there.
        setLocalBaiDu();
        initHomeTitle();
        // Clears the leaderboard slots to placeholders; note it does not reload the ranking, so
        // the slots stay empty until a radio change or another load fills them.
        setDefaultData();

        EventBus.getDefault().post(new EventHomeBottom(true));

        if (SettingPre.getSignedIn()) {
            ivSign.setVisibility(View.GONE);
        } else {
            ivSign.setVisibility(View.VISIBLE);
        }

        // The indicator is closed on a fixed one-second delay rather than when the requests
        // finish, so it can close before data arrives.
        final Handler handler2 = new Handler();
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrMain.refreshComplete();

            }
        }, 1000);

        // Removing before adding keeps the listener from being registered twice when refresh runs
        // more than once.
        appbar.removeOnOffsetChangedListener(appBarOffsetListener);
        appbar.addOnOffsetChangedListener(appBarOffsetListener);
        // Sets how long the refresh header takes to close, in milliseconds.
        mPtrMain.setDurationToClose(3000);

        if (!TextUtils.isEmpty(UserPre.getToken()) && NetworkUtils.isConnected()) {
            getData();
        }

        // Resets the area scope radios to local on every refresh; areaType is not changed here,
        // only the radios' checked state.
        rbLocal.setChecked(true);
        rbCountry.setChecked(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private OperationTeamAdapter operationTeamAdapter;

    /**
     * Reacts to EventRefreshVip on the main thread by starting the refresh animation and reloading
     * user info, which also updates the stored VIP flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefreshVip responseEvent) {
        mPtrMain.autoRefresh();

        if (!TextUtils.isEmpty(UserPre.getToken()) && NetworkUtils.isConnected()) {
            getData();
        }
    }


    public void setHomeBottomFragmentMore() {
    }


    /**
     * Connects the leaderboard radios to onCheckedChanged; each later check change resets the
     * podium and loads a new ranking.
     */
    public void setRadioGroup() {
        mRgHomeDetail.setOnCheckedChangeListener(this);
    }


    /**
     * Loads the experience ranking into the podium; it uses pageInfo without filters, unlike the
     * other rankings, and passes true to setDatas so the entries are reshaped before display.
     */
    public void getExpList() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }

        // Page 0 with size 3 because the podium shows only three places.
        pageInfo.setPageIndex(0);
        pageInfo.setPageSize(3);
        HomeApi.getExpList(pageInfo).subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getExpList");
            }

            @Override
            protected void onSuccess(StatisticsRelicPointListResponse response) {
                setDatas(response, true);
            }
        });
    }

    /**
     * Loads the contribution ranking for the active entity and converts each entry into the shape
     * setDatas expects.
     */
    public void getContributionList() {
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersEntBean == null) {
            mFiltersEntBean = new PageInfo.FiltersBean();
        }
        // The filter reads as ent.id eq frontActiveEntId with a Long value, so only the active
        // entity's data is returned; the same filter is rebuilt in each ranking loader.
        mFiltersEntBean.setProperty("ent.id");
        mFiltersEntBean.setValue(MyApplication.frontActiveEntId);
        mFiltersEntBean.setType("eq");
        mFiltersEntBean.setValueType("Long");
        mFiltersEntBean.setEnumType(null);
        // A new list is set every call, so filters never pile up on the shared pageEntInfo even
        // though the bean itself is reused.
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(3);

        HomeApi.getContributionList(pageEntInfo).subscribe(new MySubscriber<ContributionListResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getContributionList");
            }

            @Override
            protected void onSuccess(ContributionListResponse response) {
                StatisticsRelicPointListResponse statisticsRelicPointListResponse = new StatisticsRelicPointListResponse();
                List<StatisticsRelicPointListResponse.DataBean> dataBeans = new ArrayList<>();

                // Copies each user's logo and nickname into a new target and keeps the value,
                // producing the same fields setDatas reads for the other rankings. The logo is
                // prefixed with an empty string, so a null logo becomes the text "null".
                for (ContributionListResponse.DataBean bean : response.getData()) {
                    StatisticsRelicPointListResponse.DataBean dataBean = new StatisticsRelicPointListResponse.DataBean();
                    StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                    targetBean.setLogo("" + bean.getUser().getLogo());
                    targetBean.setNickname(bean.getUser().getNickname());
                    dataBean.setTarget(targetBean);
                    dataBean.setValue(bean.getValue());
                    dataBeans.add(dataBean);
                }
                statisticsRelicPointListResponse.setData(dataBeans);
                setDatas(statisticsRelicPointListResponse, false);
            }
        });
    }

    /**
     * Loads the hot relic point list that drives the header carousel; the page size of 10 is
     * larger than the carousel needs because only up to five tabs are kept.
     */
    public void getStatisticsRelicPointcList() {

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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(10);

        LogUtil.e("" + new Gson().toJson(pageEntInfo));
        HomeApi.getRelicPointHotList(pageEntInfo).subscribe(new MySubscriber<RelicPointHotResponse>() {

            @Override
            protected void error(int errorCode) {
                LogUtil.e("getStatisticsRelicPointcList");


            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointHotResponse response) {
                // Tabs are rebuilt from scratch on each response so an earlier load does not leave
                // extra pages.
                tabsResponseList.clear();
                if (response.getData() != null) {
                    for (RelicPointHotResponse.DataBean bean : response.getData()) {
                        // One placeholder tab is added per returned item up to five, for example
                        // eight items give five tabs and three items give three; the item data
                        // itself is not stored.
                        if (tabsResponseList.size() < 5) {
                            tabsResponseList.add(new TabsResponse("动态"));
                        }
                    }
                }


                // count drives the carousel timer, so updating it here makes the next step wrap at
                // the new page count.
                count = tabsResponseList.size();
                if (tabsResponseList.size() > 0) {
                    setViewPage(tabsResponseList);
                    appbar.setVisibility(View.VISIBLE);
                    mVpView.setVisibility(View.VISIBLE);
                } else {
                    appbar.setVisibility(View.GONE);
                    mDotLinear.removeAllViews();
                    mVpView.removeAllViews();
                    mVpView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Photo ranking loader; the pageNUmber argument is not used, the request always asks for page
     * 0 with three entries.
     */
    public void getStatisticsPhotoList(int pageNUmber) {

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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(3);

        HomeApi.getStatisticsPhotoList(pageEntInfo).subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {

            @Override
            protected void error(int errorCode) {
                LogUtil.e("getStatisticsPhotoList");

            }

            @Override
            protected void onSuccess(StatisticsRelicPointListResponse response) {
                setDatas(response, false);
            }
        });
    }

    /**
     * Footprint ranking loader with the same shared filter and three-entry page; the pageNumber
     * argument is not used.
     */
    public void getStatisticsFootList(int pageNumber) {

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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(3);

        HomeApi.getStatisticsFootList(pageEntInfo).subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {

            @Override
            protected void error(int errorCode) {
                LogUtil.e("getStatisticsFootList");

            }

            @Override
            protected void onSuccess(StatisticsRelicPointListResponse response) {
                setDatas(response, false);
            }
        });
    }

    //发现打榜
    public void getFindRankList() {

        // Discovery ranking: same filter setup on the shared pageEntInfo, page 0, three entries;
        // errors are ignored and the podium keeps its placeholders.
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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(3);

        HomeApi.getFindRankList(pageEntInfo).subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {

            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(StatisticsRelicPointListResponse response) {
                setDatas(response, false);
            }
        });
    }

    //签到打榜
    public void getStatisticsSignList() {
        // Sign-in ranking, fetched through getStatisticsRelicPointList with the shared entity
        // filter and a three-entry page; failures leave the placeholders shown.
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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(3);

        HomeApi.getStatisticsRelicPointList(pageEntInfo).subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {

            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(StatisticsRelicPointListResponse response) {
                setDatas(response, false);
            }
        });
    }

    //线索打榜
    public void getClueRankList(int pageNumber) {

        // Clue ranking loader; like the other ranking loaders the page index is fixed at 0 and the
        // argument is not used.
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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(0);
        pageEntInfo.setPageSize(3);

        HomeApi.getClueRankList(pageEntInfo).subscribe(new MySubscriber<StatisticsRelicPointListResponse>() {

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
     * Puts the default avatar and "--" into all three podium slots; used after refresh and after
     * returning from the address or comment screens.
     */
    public void setDefaultData() {
        mIvFirst.setImageResource(R.drawable.my_default);
        mTvFirstName.setText("--");
        mTvFirstValue.setText("--");
        mIvSecond.setImageResource(R.drawable.my_default);
        mTvSecondName.setText("--");
        mTvSecondValue.setText("--");
        mIvThird.setImageResource(R.drawable.my_default);
        mTvThirdName.setText("--");
        mTvThirdValue.setText("--");
    }

    /**
     * Fills up to three podium slots from the response in order; entries past the third are
     * ignored, and fewer entries leave the remaining slots as they were, so callers reset them
     * first.
     */
    @SuppressLint("SetTextI18n")
    public void setDatas(StatisticsRelicPointListResponse response, boolean bool) {
        // A null data list here would throw, since size() is called without a check.
        for (int i = 0; i < response.getData().size(); i++) {
            // For the experience ranking the server entries carry exp, logo and nickName at top
            // level; a new target is attached and filled so the slot code below can read every
            // ranking the same way.
            if (bool) {
                StatisticsRelicPointListResponse.DataBean.TargetBean targetBean = new StatisticsRelicPointListResponse.DataBean.TargetBean();
                response.getData().get(i).setTarget(targetBean);
                response.getData().get(i).setValue(response.getData().get(i).getExp());
                response.getData().get(i).getTarget().setLogo(response.getData().get(i).getLogo());
                response.getData().get(i).getTarget().setNickname(response.getData().get(i).getNickName());
            }

            // Slot 0, 1 and 2 are gold, silver and bronze views; an empty logo shows the default
            // avatar instead of loading an image.
            if (i == 0) {
                if (TextUtils.isEmpty(response.getData().get(i).getTarget().getLogo())) {
                    mIvFirst.setImageResource(R.drawable.my_default);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvFirst, response.getData().get(i).getTarget().getLogo(), R.drawable.my_default, false);
                }
                mTvFirstName.setText(response.getData().get(i).getTarget().getNickname());
                mTvFirstValue.setText(response.getData().get(i).getValue() + "");
            } else if (i == 1) {
                if (TextUtils.isEmpty(response.getData().get(i).getTarget().getLogo())) {
                    mIvSecond.setImageResource(R.drawable.my_default);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvSecond, response.getData().get(i).getTarget().getLogo(), R.drawable.my_default, false);
                }
                mTvSecondName.setText(response.getData().get(i).getTarget().getNickname());
                mTvSecondValue.setText(response.getData().get(i).getValue() + "");
            } else if (i == 2) {
                if (TextUtils.isEmpty(response.getData().get(i).getTarget().getLogo())) {
                    mIvThird.setImageResource(R.drawable.my_default);
                } else {
                    PhotoSettingUtil.photoSetting(getActivity(), 200, mIvThird, response.getData().get(i).getTarget().getLogo(), R.drawable.my_default, false);
                }
                mTvThirdName.setText(response.getData().get(i).getTarget().getNickname());
                mTvThirdValue.setText(response.getData().get(i).getValue() + "");
            }
        }
    }

    /**
     * Teardown mirrors initView: EventBus unregistration, carousel timer removal and a stop of the
     * location client if one was started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(task);
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Clears the podium first so values from the previous ranking are not shown while the new
     * request is in flight.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        mIvFirst.setImageResource(R.drawable.my_default);
        mTvFirstName.setText("--");
        mTvFirstValue.setText("--");
        mIvSecond.setImageResource(R.drawable.my_default);
        mTvSecondName.setText("--");
        mTvSecondValue.setText("--");
        mIvThird.setImageResource(R.drawable.my_default);
        mTvThirdName.setText("--");
        mTvThirdValue.setText("--");
        // Maps each radio to its loader and radioNumber: contribution 0, sign 1, photo 2, foot 3,
        // find 4, clue 5, exp 6; an unknown id falls back to contribution.
        switch (checkedId) {
            case R.id.rb_contribution:
                radioNumber = 0;
                getContributionList();
                break;
            case R.id.rb_sign:
                getStatisticsSignList();
                radioNumber = 1;
                break;
            case R.id.rb_photo:
                getStatisticsPhotoList(0);
                radioNumber = 2;
                break;
            case R.id.rb_foot:
                getStatisticsFootList(0);
                radioNumber = 3;
                break;
            case R.id.rb_find:
                getFindRankList();
                radioNumber = 4;
                break;
            case R.id.rb_clue:
                getClueRankList(0);
                radioNumber = 5;
                break;
            case R.id.rb_exp:
                radioNumber = 6;
                getExpList();
                break;
            default:
                radioNumber = 0;
                getContributionList();
                break;
        }
    }

    /**
     * Wires the search field: Enter opens UISearch with the current type and keywords, and a text
     * watcher shows the clear icon only when the field has non-blank text.
     */
    public void search() {
        mEditHomeSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking for ACTION_DOWN makes one Enter press open the search once, not once
                // for the down and again for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeId", typeId);
                    bundle.putString("typeName", mTvHomeType.getText().toString().trim());
                    bundle.putInt("typePosition", typePosition);
                    bundle.putString("keywords", mEditHomeSearch.getText().toString().trim());
                    startActivityForResult(getActivity(), UISearch.class, REQUEST_SEARCH, bundle);
                    KeyboardUtils.hideSoftInput(mEditHomeSearch);
                }
                // Returning false leaves the key event unconsumed, so the field still receives it
                // after the search is started.
                return false;
            }
        });
        mEditHomeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text of only spaces counts as empty after trim, so the clear icon stays hidden
                // for it.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One click handler for all bound clickable views; fast double clicks are filtered for the
     * ones that open screens or popups.
     */
    @OnClick({R.id.tv_home_search, R.id.iv_provide_clues, R.id.iv_delete, R.id.tv_home_type, R.id.iv_head_left, R.id.iv_head_right, R.id.ll_sign, R.id.ll_home_rank, R.id.rb_local, R.id.rb_country})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            // The area scope choice is stored and broadcast as EventRefresh3 so other fragments
            // can reload for local or nationwide data.
            case R.id.rb_local:
                areaType = "local";
                EventBus.getDefault().post(new EventRefresh3("local"));
                break;
            case R.id.tv_home_search:
                if (!UIUtils.isFastDoubleClick()) {
                    bundle.putString("typeId", typeId);
                    bundle.putString("typeName", mTvHomeType.getText().toString().trim());
                    bundle.putInt("typePosition", typePosition);
                    bundle.putString("keywords", mEditHomeSearch.getText().toString().trim());
                    startActivityForResult(getActivity(), UISearch.class, REQUEST_SEARCH, bundle);
                }
                break;
            case R.id.rb_country:
                areaType = "country";
                EventBus.getDefault().post(new EventRefresh3("country"));
                break;
            // Fetches user info before showing the popup so the sign-in entry can reflect the
            // latest state, though the popup reads the stored flag immediately and may show the
            // earlier value.
            case R.id.iv_provide_clues:
                if (!UIUtils.isFastDoubleClick()) {
                    if (!TextUtils.isEmpty(UserPre.getToken())) {
                        getData();
                    }
                    showPopHome(mViewTop);
                }
                break;
            // Arrows step the content pager one page, clamped to 0 to 2; for example radioNumber 2
            // plus 1 is 3 and is clamped back to 2, so pages 3 and 4 are not reached this way.
            case R.id.iv_head_left:
                radioNumber = radioNumber - 1;
                if (radioNumber < 0) {
                    radioNumber = 0;
                }
                viewPager.setCurrentItem(radioNumber);
                break;
            case R.id.iv_head_right:
                radioNumber = radioNumber + 1;
                if (radioNumber > 2) {
                    radioNumber = 2;
                }
                viewPager.setCurrentItem(radioNumber);
                break;
            // Sign-in needs a login token; with a token and today's sign-in already recorded it
            // shows a toast instead of opening the sign screen.
            case R.id.ll_sign:
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(getActivity());
                } else if (SettingPre.getSignedIn()) {
                    showToast("今日已经签到过了~");
                } else {
                    startActivity(getActivity(), UISign.class);
                }
                break;
            // Opens the full ranking screen on the page matching radioNumber, which may come from
            // the leaderboard radios or the content pager.
            case R.id.ll_home_rank:
                if (!UIUtils.isFastDoubleClick()) {
                    bundle.putInt("pageNumber", radioNumber);
                    startActivity(getActivity(), UIRank.class, bundle);
                }
                break;
            case R.id.iv_delete:
                mEditHomeSearch.setText("");
                break;
            case R.id.tv_home_type:
                if (!UIUtils.isFastDoubleClick()) {
                    showTypePop(mTvHomeType);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Shows the action popup anchored on mViewTop; each entry below dismisses the popup and, where
     * it needs an account, sends the user to login first.
     */
    private void showPopHome(View showView) {
        View popView = UIUtils.inflate(R.layout.pop_home_fragment_type);
        final PopupWindow finalPopupWindow = PopupUtils.showPopupParent(showView, getActivity(), popView);

        TextView tvUpPhoto = (TextView) popView.findViewById(R.id.tv_up_photo);
        TextView tvUpFoot = (TextView) popView.findViewById(R.id.tv_up_foot);
        TextView tvComment = (TextView) popView.findViewById(R.id.tv_comment);
        TextView tvSign = (TextView) popView.findViewById(R.id.tv_sign);
        ImageView ivSign = (ImageView) popView.findViewById(R.id.iv_sign);
        TextView tvShare = (TextView) popView.findViewById(R.id.tv_share);
        TextView tvFind = (TextView) popView.findViewById(R.id.tv_find);
        TextView tvScan = (TextView) popView.findViewById(R.id.tv_scan);
        ImageView ivHomeDelete = (ImageView) popView.findViewById(R.id.iv_home_close);
        LinearLayout linearLayout = (LinearLayout) popView.findViewById(R.id.ll_bottom);

        // The sign entry's text and badge come from the stored sign-in flag at the moment the
        // popup opens.
        if (SettingPre.getSignedIn()) {
            tvSign.setText("已签到");
            ivSign.setVisibility(View.GONE);
        } else {
            tvSign.setText("签到");
            ivSign.setVisibility(View.VISIBLE);
        }

        // Tapping the bottom area closes the popup; the isShowing check avoids dismissing a window
        // that is already gone.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalPopupWindow.isShowing()) {
                    finalPopupWindow.dismiss();
                }
            }
        });

        // Upload photo, upload footprint and comment all need a token; the comment screen is
        // started for result 1000, which onActivityResult treats like an address change and
        // reloads the header.
        tvUpPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(getActivity());
                } else {
                    startActivity(getActivity(), UIUpPhoto.class);
                }
            }
        });
        tvUpFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(getActivity());
                } else {
                    startActivity(getActivity(), UIUpFoot.class);
                }
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(getActivity());
                } else {
                    startActivityForResult(getActivity(), UIUpComment.class, 1000);
                }
            }
        });
        // Same sign-in checks as the ll_sign click, repeated here for the popup entry.
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(getActivity());
                } else if (SettingPre.getSignedIn()) {
                    showToast("今日已经签到过了~");
                } else {
                    startActivity(getActivity(), UISign.class);
                    finalPopupWindow.dismiss();
                }
            }
        });
        // Shares a fixed text and link through PopUpUtil.shareWeChat with an empty relic point
        // name.
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
                String shareText = "欢迎下载华夏古迹图客户端，关注身边文物古迹，守护华夏历史文化！";
                String url = "https://h5.relicapp.example/appShare";
                String relicPointName = "";
                PopUpUtil.shareWeChat(url, relicPointName, getActivity(), shareText, true);
            }
        });
        // Without a token this goes to LoginFind rather than the plain login; with one it opens
        // UIFindOne for request 343, which onActivityResult does not match, so only user info is
        // reloaded on return.
        tvFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.LoginFind();
                    finalPopupWindow.dismiss();
                } else {
                    finalPopupWindow.dismiss();
                    startActivityForResult(getActivity(), UIFindOne.class, 343);
                }
            }
        });
        // The scanner result arrives in onActivityResult under REQUEST_SCAN.
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, REQUEST_SCAN);
            }
        });
        ivHomeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalPopupWindow.dismiss();
            }
        });
    }

    /**
     * Loads relic types for the type popup; on success popTypeList holds the server types followed
     * by one extra entry that showTypePop treats as the all choice.
     */
    public void getTypeList(int pageNumber) {
        if (pageEntInfo == null) {
            pageEntInfo = new PageInfo();
        }
        if (mFiltersBean == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBean.setProperty("ent.id");
        mFiltersBean.setValue(MyApplication.frontActiveEntId);
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Long");
        mFiltersBean.setEnumType(null);
        mFiltersBeans.add(mFiltersBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(pageNumber);
        pageEntInfo.setPageSize(10);
        AntiqueApi.getRelicType(pageInfo).subscribe(new MySubscriber<TypeResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(TypeResponse response) {
                // Clearing before adding keeps repeated loads, such as after an address change,
                // from duplicating types.
                popTypeList.clear();
                popTypeList.addAll(response.getData());
                // This extra entry is always last, which is how showTypePop tells it apart from
                // real types by position.
                popTypeList.add(new TypeResponse.DataBean("全部", true));
                mTvHomeType.setEnabled(true);
                // A total of zero shows the base fragment's empty view with the empty-state image.
                if (response.getTotal() == 0) {
                    addEmptyView(R.drawable.kongzhuangtai, "");
                }
            }
        });
    }

    /**
     * Shows the type list in a popup under showView; picking an entry updates typeId, the label
     * and typePosition, which the search screen receives later.
     */
    private void showTypePop(View showView) {
        View popView = UIUtils.inflate(R.layout.pop_list);
        final PopupWindow finalPopupWindow = PopupUtils.showPopup(showView, getActivity(), popView);
        RecyclerView rvDeciceType = (RecyclerView) popView.findViewById(R.id.rv_device_type);
        // A new adapter is made each time over the same popTypeList, so selection flags set on the
        // items persist between openings.
        mTypePopAdapter = new TypePopAdapter(popTypeList);
        rvDeciceType.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvDeciceType.setAdapter(mTypePopAdapter);

        popView.findViewById(R.id.view_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalPopupWindow.dismiss();
            }
        });

        mTypePopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                finalPopupWindow.dismiss();
                // Marks only the clicked item as selected, so exactly one type is highlighted when
                // the popup next opens.
                for (int i = 0; i < mTypePopAdapter.getData().size(); i++) {
                    if (i == position) {
                        mTypePopAdapter.getItem(position).setSelect(true);
                    } else {
                        mTypePopAdapter.getItem(i).setSelect(false);
                    }
                }
                // The last position is the all entry added by getTypeList, so typeId becomes null,
                // meaning no type filter for the search.
                if (position == popTypeList.size() - 1) {
                    typeId = null;
                    mTvHomeType.setText("全部");
                } else {
                    typeId = mTypePopAdapter.getItem(position).getId();
                    mTvHomeType.setText(mTypePopAdapter.getItem(position).getName());
                }
                typePosition = position;
            }
        });
    }

    /**
     * Tab descriptors for the content pager; the third value of each entry is passed to
     * MyFragmentPagerListAdapter with the fragment at the same index.
     */
    private List<TabsResponse> tabsResponseHaedList = new ArrayList<>();

    /**
     * Rebuilds the five-page content pager with new fragment instances, restores the page from
     * radioNumber and restarts the carousel timer; it runs from initData, on each valid location
     * fix and after address changes.
     */
    private void setHeadViewPage() {


        List<Fragment> fragmentList = new ArrayList<>();
        tabsResponseHaedList.clear();
        // The first tab takes areaType as it is now, so a later local or country click does not
        // reach this entry until the pager is rebuilt.
        tabsResponseHaedList.add(new TabsResponse("推荐", "", areaType));
        tabsResponseHaedList.add(new TabsResponse("附近", "", "photo"));
        tabsResponseHaedList.add(new TabsResponse("足迹", "", "home"));
        tabsResponseHaedList.add(new TabsResponse("画廊", "", "relicPoint"));
        tabsResponseHaedList.add(new TabsResponse("资讯", "", "news"));
        fragmentList.add(new RecommendParentFragment());
        fragmentList.add(new NearFragment());
        fragmentList.add(new RelicPointFootDetailFragment2());
        fragmentList.add(new PhotoFragment());
        fragmentList.add(new HomeBottomFragment());
        mAdapter = new MyFragmentPagerListAdapter(getChildFragmentManager(), fragmentList, tabsResponseHaedList);
        viewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so all five fragments stay alive while
        // switching tabs instead of being recreated.
        viewPager.setOffscreenPageLimit(mAdapter.getCount());
        // Restores the previous page; since radioNumber is also written by the leaderboard radios,
        // it can point at a page chosen there, for example 3 after picking the footprint ranking.
        viewPager.setCurrentItem(radioNumber);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // The left arrow is hidden on page 0 and the right arrow on page 2; every other
                // page shows both, including pages 3 and 4.
                if (position == 0) {
                    ivHeadLeft.setVisibility(View.GONE);
                } else if (position == 2) {
                    ivHeadRight.setVisibility(View.GONE);
                } else {
                    ivHeadLeft.setVisibility(View.VISIBLE);
                    ivHeadRight.setVisibility(View.VISIBLE);
                }
                tvSmallTitle.setText("(" + tabsResponseHaedList.get(position).getName() + ")");
                radioNumber = position;
                // The local or country selector only applies to the first tab and is hidden on the
                // rest.
                if (position == 0) {
                    rgAreaType.setVisibility(View.VISIBLE);
                } else {
                    rgAreaType.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Restarting here means every pager rebuild resets the carousel countdown to a full
        // delayTime.
        startAutoPlay();
    }


    /**
     * Rebuilds the carousel pages and the dot indicator row from the tab list, one
     * HomeHeadFragment and one dot per tab, and selects positionNmuber.
     */
    private void setViewPage(List<TabsResponse> tabsResponseList) {
        List<Fragment> fragmentList = new ArrayList<>();
        mDotLinear.removeAllViews();
        dotViewLists.clear();

        for (int i = 0; i < tabsResponseList.size(); i++) {
            fragmentList.add(new HomeHeadFragment());
            ImageView iv = new ImageView(getActivity());
            LinearLayout.LayoutParams imagePara = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins and size are in pixels, so each dot takes imgSize plus 10 pixels of row
            // width.
            imagePara.leftMargin = 5;
            imagePara.rightMargin = 5;

            imagePara.width = imgSize;
            imagePara.height = imgSize;
            imagePara.gravity = Gravity.CENTER;
            // The first dot starts highlighted; if positionNmuber points elsewhere the dots stay
            // out of step until the next page change.
            if (i == 0) {
                iv.setBackgroundResource(img1);
            } else {
                iv.setBackgroundResource(img2);
            }
            mDotLinear.addView(iv, imagePara);
            dotViewLists.add(iv);
        }
        mAdapter = new MyFragmentPagerListAdapter(getChildFragmentManager(), fragmentList, tabsResponseList);
        mVpView.setAdapter(mAdapter);
        mVpView.setOffscreenPageLimit(mAdapter.getCount());
        // If positionNmuber is past the new page count, ViewPager clamps it to the last page.
        mVpView.setCurrentItem(positionNmuber);
        mVpView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                mVpView.requestLayout();
                for (int i = 0; i < tabsResponseList.size(); i++) {
                    // The modulo keeps the dot index inside the list, for example position 7 with
                    // 5 tabs highlights dot 2.
                    if (position % tabsResponseList.size() == i) {// 取模运算，得到当前位置的图片在集合中的位置
                        dotViewLists.get(i).setBackgroundResource(
                                img1);
                    } else {
                        dotViewLists.get(i).setBackgroundResource(
                                img2);
                    }
                }
                // Storing the position lets the next setViewPage reopen the same page, the page
                // label reads NO. plus the 1-based index, and EventPosition tells the page
                // fragments which one is showing.
                positionNmuber = position;
                tvPageNumber.setText("NO." + (position + 1));
                EventBus.getDefault().post(new EventPosition(position));
                // Copying the position into currentItem makes the timer continue from a page the
                // user swiped to.
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

    }

    /**
     * Overload that sends a paged hot relic point request with five entries; its success callback
     * does nothing with the response.
     */
    public void getStatisticsRelicPointcList(int pageNumber) {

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
        List<PageInfo.FiltersBean> mFiltersBeans = new ArrayList<>();
        mFiltersBeans.add(mFiltersEntBean);
        pageEntInfo.setFilters(mFiltersBeans);
        pageEntInfo.setPageIndex(pageNumber);
        pageEntInfo.setPageSize(5);
        HomeApi.getRelicPointHotList(pageEntInfo).subscribe(new MySubscriber<RelicPointHotResponse>() {

            @Override
            protected void error(int errorCode) {
                LogUtil.e("getStatisticsRelicPointcList");

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointHotResponse response) {
            }
        });
    }

    /**
     * Removing any pending task first keeps only one carousel loop running, however many times
     * this is called.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }


    /**
     * Handles results from the address picker and comment upload (request 1000) and from the
     * scanner; user info is reloaded for every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the null check, so even a cancelled screen refreshes the sign-in state.
        getData();
        if (data == null) {
            return;
        }
        // Request 1000 is used by UIChooseAddress and UIUpComment; returning from either rebuilds
        // the header, types, content pager and carousel for the new area.
        if (requestCode == 1000) {
            setDefaultData();
            initHomeTitle();
            getTypeList(0);
            setHeadViewPage();
            getStatisticsRelicPointcList();
            Logger.i("" + resultCode);
        } else if (requestCode == REQUEST_SCAN) {
            Log.e("scan-------------------", "" + data.getStringExtra("result_string"));
            if (TextUtils.isEmpty(data.getStringExtra("result_string"))) {
                return;
            }
            String scanResult = data.getStringExtra("result_string");
            Bundle bundle = new Bundle();
            // The scanned text is split on "/" and read by position: segment 2 names the target
            // type and segment 3 its id, for example x/y/goods/7 opens the goods detail with id 7.
            String[] array = scanResult.split("/");
            for (int i = 0; i < array.length; i++) {
                System.out.println(array);
            }
            // the scanned link needs a type segment and an id segment
            if (array.length < 4) {
                return;
            }
            // An unrecognised type segment opens nothing; the id is still logged below.
            if (array[2].equals("relicPoint")) {
                if (array.length >= 3) {
                    bundle.putString("relicPointId", array[3]);
                    startActivity(getActivity(), UIRelicPointDetail.class, bundle);
                }
            } else if (array[2].equals("relicPointTopic")) {
                if (array.length >= 3) {
                    bundle.putString("topicId", array[3]);
                    startActivity(getActivity(), UIRelicTopicDetail.class, bundle);
                }
            } else if (array[2].equals("goods")) {
                if (array.length >= 3) {
                    bundle.putString("id", array[3]);
                    startActivity(getActivity(), UIGoodsDetail.class, bundle);
                }
            }
            Log.e("scan-------------------", "" + array[3]);
            data.getIntExtra("position", -1);
            data.getStringExtra("result_string");
        }
    }


    /**
     * Keeps the unbinder returned by ButterKnife for the view the base class creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, v);

        return v;
    }

    /**
     * Sets the area label from stored settings and attaches the title click handlers; both the
     * area block and the title open UIChooseAddress for request 1000.
     */
    private void initHomeTitle() {
        txtArea.setText(SettingPre.getArea());

        // Here the sign strip is shown only when there is no token and no sign-in recorded,
        // whereas getData shows it only when there is a token and no sign-in, so the two can leave
        // it in different states.
        if (TextUtils.isEmpty(UserPre.getToken()) && !SettingPre.getSignedIn()) {
            llSign.setVisibility(View.VISIBLE);
            ivSign.setVisibility(View.VISIBLE);
        } else {
            llSign.setVisibility(View.GONE);
            ivSign.setVisibility(View.GONE);
        }
        // The noRefreshMap status is passed to the address picker with request code 1000; its
        // result triggers the reload in onActivityResult.
        llArea.setOnClickListener(v -> {
            if (!UIUtils.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putString("status", "noRefreshMap");
                startActivityForResult(getActivity(), UIChooseAddress.class, 1000, bundle);
            }


        });

        llTitle.setOnClickListener(v -> {
            if (!UIUtils.isFastDoubleClick()) {
                Bundle bundle = new Bundle();
                bundle.putString("status", "noRefreshMap");
                startActivityForResult(getActivity(), UIChooseAddress.class, 1000, bundle);
            }


        });

        // Starts a chain of two requests, getRelicCreate then getOperationTeam, which ends by
        // opening the intro screen.
        ivTeam.setOnClickListener(v -> {

            getRelicCreate();
        });

        // Opens the collection screen directly with no login check.
        ivZhengji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getActivity(), UIHomeZhengjiActivity.class);
            }
        });
    }

    /**
     * Opens the intro screen once the operation team list has loaded; the anchor view is not read.
     */
    private void showLegendPop(View showView) {
        startActivity(getActivity(), UIHomeIntroActivity.class);
    }

    /**
     * Fetches area data by the stored area id, saves it in createResponse and then loads the
     * operation team; on error the chain stops and the intro screen does not open.
     */
    public void getRelicCreate() {

        AntiqueApi.getRelicCreate(SettingPre.getAreaId()).subscribe(new MySubscriber<CreateResponse>() {

            @Override
            protected void error(int errorCode) {
                LogUtil.e("getRelicCreate");

            }

            @Override
            protected void onSuccess(CreateResponse response) {
                createResponse = response;
                getOperationTeam();
            }
        });
    }

    /**
     * Loads the maintainers for the stored area into operationTeamResponseList, then opens the
     * intro screen; on error the error code is shown as a toast.
     */
    public void getOperationTeam() {
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        AntiqueApi.getRelicMaintainerList(null, SettingPre.getAreaId()).subscribe(new MySubscriber<OperationTeamResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast(errorCode + "");
            }

            @Override
            protected void onSuccess(OperationTeamResponse response) {
                // A null data list would throw here, before the list is replaced.
                Logger.e(response.getData().size() + "");
                operationTeamResponseList.clear();
                operationTeamResponseList.addAll(response.getData());
                showLegendPop(mViewTop);
            }
        });
    }

    /**
     * Binds the operation team list to a RecyclerView and routes child clicks to onItemChildClick,
     * which opens the member's home page.
     */
    public void setOperationInit(RecyclerView rvOperationTeam) {
        operationTeamAdapter = new OperationTeamAdapter(operationTeamResponseList);
        rvOperationTeam.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOperationTeam.setAdapter(operationTeamAdapter);
        operationTeamAdapter.notifyDataSetChanged();

        operationTeamAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Reads the user id from the adapter made in setOperationInit, so this only works after that
     * method has run.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", operationTeamAdapter.getData().get(position).getId());
        startActivity(getActivity(), UIHomePage.class, bundle);
    }

    /**
     * When a new entity is chosen, initData is run again so every loader picks up the new
     * frontActiveEntId; the whole content pager is rebuilt with new fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseEntDialog(EventChooseEntDialog eventChooseEntDialog) {
        initData(null);

    }


    /**
     * Lets other screens open the discovery screen through EventFind, with the same request code
     * as the popup entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAllUp(EventFind eventAllUpPhotoComment) {
        startActivityForResult(getActivity(), UIFindOne.class, 343);
    }

    /**
     * After a sign-in elsewhere, reloads user info so the sign-in views hide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSign(EventSign eventAllUpPhotoComment) {
        getData();
    }

    /**
     * Fetches user info, stores the today-signed-in and VIP flags in SettingPre, and shows the
     * sign strip only for a logged-in user who has not signed in today; errors leave everything as
     * it was.
     */
    public void getData() {
        UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {

            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(UserInfoResponse response) {
                // The stored flag is written before it is read below, so the visibility check uses
                // the server's answer.
                SettingPre.setSignedIn(response.getData().isIsTodaySignedIn());
                SettingPre.setVip(response.getData().isIsVip());
                if (TextUtils.isEmpty(UserPre.getToken()) || SettingPre.getSignedIn()) {
                    llSign.setVisibility(View.GONE);
                    ivSign.setVisibility(View.GONE);
                } else {
                    llSign.setVisibility(View.VISIBLE);
                    ivSign.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Keeps the local and country radios in step with an area type set elsewhere; any value other
     * than local checks the country radio. Without a thread mode it runs on the poster's thread.
     */
    @Subscribe
    public void onEventSave(EventRefresh2 responseEvent) {
        if (TextUtils.equals(responseEvent.getAreaType(), "local")) {
            rbLocal.setChecked(true);
            rbCountry.setChecked(false);
        } else {
            rbCountry.setChecked(true);
            rbLocal.setChecked(false);
        }
    }

    /**
     * Current location client, replaced by each setLocalBaiDu call and stopped in onDestroyView.
     */
    private LocationClient mLocClient;
    private LocalServiceListener localServiceListener = new LocalServiceListener();

    /**
     * Starts a fresh location client on each call, with GPS, GCJ02 coordinates, address lookup and
     * a 30-second scan interval.
     */
    public void setLocalBaiDu() {
        // Stopping the previous client first means repeated refreshes do not leave several clients
        // reporting to the same listener.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(localServiceListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("GCJ02"); //可选，国测局经纬度坐标系
        option.setIsNeedAddress(true);
        // 30000 ms between location requests while the client keeps running.
        option.setScanSpan(30000); // ms
        option.disableCache(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Inner class so callbacks can reach the fragment's location client and rebuild methods; one
     * instance is shared by every client this fragment creates.
     */
    public class LocalServiceListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null or non-fix locations, as judged by LocalUtil.isFix, are ignored so the stored
            // coordinates keep their last good values.
            if (location == null) {
                return;
            }
            if (!LocalUtil.isFix(location)) {
                return;
            }
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            // Coordinates are stored as strings in SettingPre, where other requests can read them.
            SettingPre.setLat(latitude);
            SettingPre.setLon(longitude);

            // Each accepted fix rebuilds the content pager and reloads the carousel, so fragments
            // that depend on position see the new coordinates.
            setHeadViewPage();
            getStatisticsRelicPointcList();
            Logger.e("定位：" + location.getCity() + "丶" + location.getProvince() + "丶" + location.getAddrStr() + "丶" + location.getCityCode());
            // The client is stopped once the stored latitude text differs from 4.9E-324, so a
            // single accepted fix normally ends location updates until the next refresh.
            if (!TextUtils.equals(SettingPre.getLat(), 4.9E-324 + "")) {
                mLocClient.stop();
                mLocClient.disableLocInForeground(false);
            }
        }

    }
}
