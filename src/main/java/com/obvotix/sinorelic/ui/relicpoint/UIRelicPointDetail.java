/*
 * Shows the detail screen for one relic point: it fetches the point's record, fills the header
 * with its name, alias, relic, distance and footprint state, and hosts an eight-page fragment
 * pager with a matching row of dots. initView sets the layout and registers on the EventBus, and
 * initData reads the ids from the intent, builds the dots, then calls getDetail. The first
 * successful reply builds the per-page tab data and the pager, while permission codes in the reply
 * send the user to a check screen and close this one. An EventChangeRelicPoint event swaps the ids
 * and page, refreshes the adapter and fetches again without rebuilding the pager. The click
 * handler requires a login token before opening the footprint, feedback and comment screens for a
 * result, and a comment result posts an EventRefresh.
 */
package com.obvotix.sinorelic.ui.relicpoint;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventChangeRelicPoint;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.common.TabsResponse;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.around.UIFeedBackDetailNew;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.comm.UICheckPermission;
import com.obvotix.sinorelic.ui.comm.UICheckPermission2;
import com.obvotix.sinorelic.ui.comm.UICheckPermission3;
import com.obvotix.sinorelic.ui.home.UISignResult;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointAboutDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointAgreeFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointCommentDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointFootDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointGalleryDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointIntroDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointNearDetailFragment;
import com.obvotix.sinorelic.ui.relicpoint.fragment.RelicPointTextDetailFragment;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UIRelicPointDetail extends MyBaseActivity {
    @BindView(R.id.tv_relic_point)
    TextView tvRelicPoint;
    @BindView(R.id.tv_relic_point_alia)
    TextView tvRelicPointAlia;
    @BindView(R.id.tv_relic_name)
    TextView tvRelicName;

    @BindView(R.id.dot_linear)
    LinearLayout dotLinear;
    @BindView(R.id.vp_view)
    ViewPager vpView;
    @BindView(R.id.tv_navigate)
    TextView tvNavigate;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_distance2)
    TextView tvDistance2;

    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    /**
     * Coordinates, id, name and address are filled by onSuccess and read later by the click
     * handlers and the map dialog, so they stay null until the first detail reply arrives.
     */
    private String longitude;
    private String latitude;
    private String relicPointId;
    private String relicPointName;
    private String address;
    private List<View> list_view;
    @BindView(R.id.iv_relic_point_logo)
    ImageView ivRelicPointLogo;
    @BindView(R.id.iv_relic_point_name)
    ImageView ivRelicPointName;
    @BindView(R.id.iv_relic_point_alia)
    ImageView ivRelicPointAlia;
    @BindView(R.id.view_top)
    View mViewTop;
    private LinearLayout dotLayout;
    /**
     * Footprint count from the last reply; zero turns the navigate text red, shows the "to be
     * confirmed" badge and picks the warning text in showDialogMap.
     */
    private int hasFootCount;

    /**
     * Dot i stands for pager page i; onPageSelected sets the selected dot to img1 and every other
     * dot to img2.
     */
    private List<ImageView> dotViewLists = new ArrayList<>();
    /**
     * Kept so the feedback screen can receive the whole reply as JSON; null until a reply
     * succeeds.
     */
    private RelicPointDetailResponse relicPointDetailResponse;
    private int img1 = R.drawable.lvse_20;
    private int img2 = R.drawable.huise_20;
    /**
     * Dot width and height in pixels, set directly on the layout params.
     */
    private int imgSize = 25;
    /**
     * Request code used when opening the feedback screen.
     */
    private static final int REQUEST_NEED_REFRESH = 1022;

    /**
     * One entry per pager page, passed to the adapter in setViewPage and later cleared and
     * refilled as the same list object rather than replaced.
     */
    private List<TabsResponse> tabsResponseList = new ArrayList<>();

    /**
     * Replaced by the intent extra in initData and again by the relic id from each successful
     * reply.
     */
    private String relicId = "3";

    /**
     * Sets the layout, binds views, sets the title with a share icon on the right, and registers
     * for EventBus events; onDestroy unregisters.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_uirelic_point_detail);

        ButterKnife.bind(this);
        initTitle("文保点详情", R.drawable.fenxiang_20);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // relicPointId drives the detail request and the tab data; relicId only feeds tab 6 until
        // a reply overwrites it.
        relicPointId = getIntent().getStringExtra("relicPointId");
        relicId = getIntent().getStringExtra("relicId");

        list_view = new ArrayList<>();
        // Builds viewPagerNumber dots, with only the first one highlighted, because the pager
        // opens on page 0 the first time.
        for (int i = 0; i < viewPagerNumber; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.ui_welcome, null);
            //添加点
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each dot is imgSize by imgSize pixels with 20 pixels of margin on each side.
            lp.leftMargin = 20;
            lp.rightMargin = 20;
            lp.width = lp.height = imgSize;

            if (i == 0)
                imageView.setBackgroundResource(img1);
            else
                imageView.setBackgroundResource(img2);
            dotLinear.addView(imageView, lp);
            dotViewLists.add(imageView);
            list_view.add(view);
        }

        // isFirst is true so the first successful reply also builds the tabs and the pager.
        getDetail(relicPointId, true);
    }


    /**
     * Null until the first successful getDetail calls setViewPage.
     */
    private MyFragmentPagerListAdapter mAdapter = null;

    /**
     * Page to open; stays 0 until an EventChangeRelicPoint sets it.
     */
    private int viewPagerPosition;

    /**
     * Must match the eight fragments added in setViewPage, the eight dots and the eight tab
     * entries; these are indexed together.
     */
    private int viewPagerNumber = 8;

    /**
     * Fragment order fixes the page index: page i uses tabsResponseList entry i and dot i, so
     * inserting or reordering fragments shifts which id each page receives.
     */
    private void setViewPage(int viewPageCount) {

        List<Fragment> listFragment = new ArrayList<Fragment>();
        listFragment.add(new RelicPointIntroDetailFragment());
        listFragment.add(new RelicPointGalleryDetailFragment());
        listFragment.add(new RelicPointFootDetailFragment());
        listFragment.add(new RelicPointCommentDetailFragment());
        listFragment.add(new RelicPointNearDetailFragment());
        listFragment.add(new RelicPointAboutDetailFragment());
        listFragment.add(new RelicPointTextDetailFragment());
        listFragment.add(new RelicPointAgreeFragment());
        mAdapter = new MyFragmentPagerListAdapter(getSupportFragmentManager(), listFragment, tabsResponseList);

        vpView.removeAllViews();
        vpView.setAdapter(mAdapter);
        // A limit of eight keeps every page alive, so swiping between them does not recreate the
        // fragments.
        vpView.setOffscreenPageLimit(viewPagerNumber);

        // Opens on the requested page, which is 0 on the first load.
        vpView.setCurrentItem(viewPageCount);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
//position是当前page的位置

                for (int i = 0; i < viewPagerNumber; i++) {
                    // Positions run 0 to 7, so the modulo leaves them unchanged; selecting
                    // position 2 makes dot 2 green and the other seven grey.
                    if (position % viewPagerNumber == i)
                        dotViewLists.get(i).setBackgroundResource(img1);
                    else
                        dotViewLists.get(i).setBackgroundResource(img2);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    /**
     * One bundle is created per click and only the branches that open another screen fill it.
     */
    @OnClick({R.id.ll_add, R.id.img_right, R.id.ll_close, R.id.ll_comment, R.id.ll_feedback, R.id.ll_lead, R.id.ll_foot})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_right:

                // Share text built from the app name, the business name and the point name; the
                // name is null if the detail has not loaded yet.
                String title = "我刚在" + getResources().getString(R.string.app_name)
                        + "-" + SettingPre.getBusinessName() +
                        "客户端看到关于" + relicPointName + " 真不错,赞一个!";
                // The share call gets a favourite request of type relicPoint that carries the
                // point id as both relicPoint and relationId.
                AddRelicFavouriteRequest favouriteRequest = new AddRelicFavouriteRequest();
                favouriteRequest.setType("relicPoint");

                favouriteRequest.setRelicPoint(relicPointId);
                favouriteRequest.setRelationId(relicPointId);
                UISignResult.addShare(favouriteRequest, this, title);

                break;
            case R.id.ll_foot:
                // Without a token the login flow starts and no upload screen is opened; feedback
                // and comment use the same check.
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(this);
                } else {
                    bundle.putString("longitude", longitude);
                    bundle.putString("latitude", latitude);
                    bundle.putString("relicPointId", relicPointId);
                    bundle.putString("relicPointName", relicPointName);
                    // The footprint screen gets the point's coordinates and uses request code 11.
                    startActivityForResult(this, UIUpFoot.class, REQUEST_NEED_REFRESH_FOOT, bundle);
                }
                break;
            case R.id.ll_lead:

                // Uses the coordinates and address stored by the last successful reply.
                showDialogMap(relicPointName, latitude, longitude, address);

                break;
            case R.id.ll_feedback:
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(this);
                } else {
                    bundle.putString("relicPointId", relicPointId);
                    bundle.putString("relicPointName", relicPointName);
                    // The full detail reply is sent as a JSON string under the key
                    // aroundMapDetailResponse.
                    bundle.putString("aroundMapDetailResponse", new Gson().toJson(relicPointDetailResponse));

                    startActivityForResult(this, UIFeedBackDetailNew.class, REQUEST_NEED_REFRESH, bundle);
                }
                break;
            case R.id.ll_add:
                // ll_add and ll_close swap visibility, so after either click exactly one of them
                // is visible.
                llAdd.setVisibility(View.GONE);
                llClose.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_close:
                llAdd.setVisibility(View.VISIBLE);
                llClose.setVisibility(View.GONE);
                break;
            case R.id.ll_comment:
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(this);
                } else {
                    bundle.putString("relicPointId", relicPointId);
                    bundle.putString("relicPointName", relicPointName);
                    // Request code 12 makes onActivityResult post an EventRefresh when this screen
                    // returns data.
                    startActivityForResult(this, UIUpComment.class, REQUEST_NEED_REFRESH_COMMENT, bundle);
                }
                break;
        }
    }

    /**
     * Both buttons dismiss the dialog and finish the activity, so a failed load always leaves this
     * screen.
     */
    public void showDialogError() {
        final MessageSingleDialog messageDialog = new MessageSingleDialog(this);
        messageDialog.getDialog("提醒", "该文保点暂无信息");
        messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageDialog.dismiss();
                finish();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
                finish();
            }
        });
    }


    /**
     * Loads the point by id and fills the header; only when isFirst is true does it also rebuild
     * the tabs and create the pager, and errors show showDialogError.
     */
    public void getDetail(String id, boolean isFirst) {
        //获取文保点详情
        AroundApi.getMapNearByDetail(id)
                .subscribe(new MySubscriber<RelicPointDetailResponse>() {
                    @Override
                    protected void error(int err) {
                        showDialogError();
                    }

                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void onSuccess(RelicPointDetailResponse response) {
                        // Permission codes are checked before any data is read; each one opens its
                        // check screen, finishes this activity and returns, so no field is
                        // touched. Only the login case passes the point id along.
                        if (response.getCode() != null && response.getCode().equals("RELIC_POINT_PERMISSION_NEED_MAINTAINER")) {
                            startActivity(UIRelicPointDetail.this, UICheckPermission2.class);
                            UIRelicPointDetail.this.finish();
                            return;
                        }
                        if (response.getCode() != null && response.getCode().equals("RELIC_POINT_PERMISSION_NEED_LOGIN")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("relicPointId", relicPointId);
                            startActivity(UIRelicPointDetail.this, UICheckPermission.class, bundle);
                            UIRelicPointDetail.this.finish();
                            return;
                        }
                        if (response.getCode() != null && response.getCode().equals("RELIC_POINT_PERMISSION_NEED_VIP")) {
                            startActivity(UIRelicPointDetail.this, UICheckPermission3.class);
                            UIRelicPointDetail.this.finish();
                            return;
                        }


                        relicPointDetailResponse = response;
                        // The stored user position is kept as strings, so it is parsed to doubles
                        // here before the distance to the point is computed.
                        double relicPointDistance =
                                DistanceUtil.getDistance(response.getData().getLatitude(),
                                        response.getData().getLongitude(),
                                        Double.valueOf(SettingPre.getLat()),
                                        Double.valueOf(SettingPre.getLon()));
                        tvRelicPoint.setText(response.getData().getName());//文保点名称
                        relicPointName = response.getData().getName();//文保点名称

                        // An empty alias shows a placeholder text instead of a blank field.
                        if (TextUtils.isEmpty(response.getData().getAlias()))
                            tvRelicPointAlia.setText("无");//文保点小名
                        else
                            tvRelicPointAlia.setText(response.getData().getAlias());//文保点小名
                        String bitch;
                        // An empty batch shows a placeholder, so the relic line always ends with a
                        // batch value.
                        if (TextUtils.isEmpty(response.getData().getRelic().getBatch()))
                            bitch = "不详";
                        else
                            bitch = response.getData().getRelic().getBatch();
                        // Shown as relic name, then category and rank in brackets, then the batch.
                        tvRelicName.setText(response.getData().getRelic().getName() +//文保单位名称
                                " (" +
                                response.getData().getRelic().getRelicCategory().getName() +
                                "/" +
                                response.getData().getRelic().getRelicRank().getName() + ")" +
                                " 批次:" + bitch);//批次

                        // Stored as strings for the footprint screen and the map dialog.
                        latitude = String.valueOf(response.getData().getLatitude());//文保点
                        longitude = String.valueOf(response.getData().getLongitude());
                        address = response.getData().getAddress();

                        // A resize query is added to the category icon URL so a 100-pixel-wide
                        // image is requested.
                        Glide.with(UIRelicPointDetail.this).load(response.getData().getRelic().getRelicCategory().getIcon() +//文保类别logo图标
                                "?x-oss-process=image/resize,w_100,limit_0").into(ivRelicPointLogo);
                        //设置距离
                        String string = "";
                        // The value is treated as metres: 1534.567 becomes 1.534567 and rounds
                        // half-up to 1.53 km, while 856.125 stays in metres as 856.13. Exactly
                        // 1000 falls in the metre branch.
                        if (relicPointDistance > 1000) {
                            BigDecimal b = new BigDecimal(relicPointDistance / 1000);
                            double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            string += KMDistance + " 千米";
                        } else {
                            BigDecimal b = new BigDecimal(relicPointDistance);
                            double KMDistance = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            string += KMDistance + " 米";
                        }

                        // Replaces the intent's relic id; tab 6 uses this value on the first
                        // build.
                        relicId = response.getData().getRelic().getId();
                        hasFootCount = response.getData().getSiteRelicPointFootprintCount();
                        // With zero footprints the navigate text turns red and a white-on-red
                        // badge marks the location as unconfirmed; otherwise the badge is hidden.
                        if (hasFootCount == 0) {
                            tvNavigate.setTextColor(mContext.getResources().getColor(R.color.red));
                        } else {
                            tvNavigate.setTextColor(mContext.getResources().getColor(R.color.navigate));
                        }

                        if (hasFootCount == 0) {
                            tvDistance.setText("位置待实地确认");
                            tvDistance.setVisibility(View.VISIBLE);
                            tvDistance.setTextColor(getResources().getColor(R.color.white));
                            tvDistance.setBackground(getResources().getDrawable(R.drawable.shape_red_bg));
                        } else {
                            tvDistance.setVisibility(View.GONE);
                        }

                        tvDistance2.setVisibility(View.VISIBLE);
                        tvDistance2.setText(string);
                        tvNavigate.setVisibility(View.VISIBLE);

                        // Event-driven reloads pass false, because onEventAllUp has already
                        // refilled the tabs and moved the pager. Tab 6 gets the relic id and every
                        // other tab gets the point id.
                        if (isFirst) {
                            tabsResponseList.clear();
                            for (int i = 0; i < viewPagerNumber; i++) {
                                if (i == 6) {
                                    tabsResponseList.add(new TabsResponse("", relicId, ""));
                                } else if (i == 3) {
                                    tabsResponseList.add(new TabsResponse("", relicPointId, ""));
                                } else
                                    tabsResponseList.add(new TabsResponse("", relicPointId, ""));
                            }
                            // Uses viewPagerPosition, which is 0 on the first load.
                            setViewPage(viewPagerPosition);
                        }
                    }
                });
    }

    //显示 dialogMap
    public void showDialogMap(String relicPointName, String latitude, String longitude, String address) {
        final MessageDialog messageDialog = new MessageDialog(this);
        if (hasFootCount > 0)
            messageDialog.getDialog("提示", "该文保点有" + hasFootCount + "个人去现场留过足迹，位置相对可靠。" + "\n\n注意：现场导航依赖第三方地图工具，且野外环境复杂，导航路线只做参考之用。");
        else
            messageDialog.getDialog("提示", "该文保点还没有人现场留过足迹，位置错误可能性高，欢迎您到现场核实：\n\n" +
                    "1、 如果正确，请留下现场足迹以提高位置可靠性，谢谢！\n" +
                    "2、 如果错误，请通过反馈功能为平台提供正确的位置，谢谢！" +
                    "\n\n注意：现场导航依赖第三方地图工具，且野外环境复杂，导航路线只做参考之用。");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                PopUpUtil.showMapType(UIRelicPointDetail.this, mViewTop,
                        "百度地图", "高德地图",
                        relicPointName, latitude, longitude, address);
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread. It switches to another point by replacing the ids and target page
     * and refilling the tab list the same way getDetail does. It then moves the pager, notifies
     * the adapter and fetches again with isFirst false, so the pager is reused rather than
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAllUp(EventChangeRelicPoint bean) {
        relicPointId = bean.getRelicPointId();
        viewPagerPosition = bean.getViewPagerPosition();
        relicId = bean.getRelicId();

        tabsResponseList.clear();
        for (int i = 0; i < viewPagerNumber; i++) {
            if (i == 6) {
                tabsResponseList.add(new TabsResponse("", relicId, ""));
            } else if (i == 3) {
                tabsResponseList.add(new TabsResponse("", relicPointId, ""));
            } else
                tabsResponseList.add(new TabsResponse("", relicPointId, ""));
        }

        vpView.setCurrentItem(viewPagerPosition);
        mAdapter.notifyDataSetChanged();
        getDetail(relicPointId, false);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the event subscription ends with the
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Request codes for upload screens; 11 and 12 are used by the footprint and comment launches.
     */
    private static final int REQUEST_NEED_REFRESH_PHOTO = 10;
    private static final int REQUEST_NEED_REFRESH_FOOT = 11;
    private static final int REQUEST_NEED_REFRESH_COMMENT = 12;

    /**
     * Only a comment result that returns data posts EventRefresh so listeners reload; the other
     * request codes take no action here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == REQUEST_NEED_REFRESH) {
        } else if (data != null && requestCode == REQUEST_NEED_REFRESH_PHOTO) {
        } else if (data != null && requestCode == REQUEST_NEED_REFRESH_COMMENT) {
            EventBus.getDefault().post(new EventRefresh());//去刷新
        } else if (data != null && requestCode == REQUEST_NEED_REFRESH_FOOT) {
        }
    }
}
