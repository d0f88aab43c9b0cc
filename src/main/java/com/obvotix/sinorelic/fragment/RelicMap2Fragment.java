/*
 * Hosts a WebView that shows the remote map page, with the map centre, the device position and the
 * login token passed in its query string. The page calls back into Java through
 * JavaScriptinterface, bound as "android", to open detail, rank, topic, login and footprint
 * screens, to show the navigation dialog, or to ask for a new Baidu fix. MyLocationListener stores
 * that fix and pushes it back into the page through place(). getEntListLocal feeds getEntSetting,
 * which saves the area's settings and posts EventRefreshVip; onEventSave then rebuilds the URL and
 * reloads the page. initView registers with EventBus and onDestroyView unregisters, stops the
 * location client and unbinds the views.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.obvotix.sinorelic.util.map.LocalUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.http.RetrofitManager;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.busEvent.EventDuihuanVip;
import com.obvotix.sinorelic.busEvent.EventRefreshVip;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseAddressResponse;
import com.obvotix.sinorelic.entity.response.home.ChooseNearestResponse;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.entity.resquest.home.EntListRequest;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.home.UIRelicRank;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.ui.topic.UIRelicTopic;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Only one LocationClient is live at a time: setLocalBaiDu stops the previous one before creating
 * another. Every page (re)load goes through setWebView with a URL rebuilt from the current
 * SettingPre values.
 */
public class RelicMap2Fragment extends BaseFragment {

    Unbinder unbinder;

    /**
     * One listener instance is shared by every LocationClient this fragment creates, so
     * unregistering it detaches the old client cleanly.
     */
    public RelicMap2Fragment.MyLocationListener myListener = new MyLocationListener();// 声明LocationListener类
    /**
     * Stays null until the page first calls againLocation; onDestroyView checks for that.
     */
    LocationClient mLocClient;// 定位相关
    @BindView(R.id.webView)
    WebView wvMain;
    @BindView(R.id.ll_error_refresh)
    LinearLayout llErrorRefresh;
    private PageInfo pageInfo;
    private PageInfo.FiltersBean mFiltersBean;
    /**
     * Written by mapNavigation just before showDialogMap reads it to choose the dialog text.
     */
    private int hasFootCount;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.around_fragment2);
    }

    @Override
    protected void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
        initTitle("藏保图", false);
        // Must stay paired with the unregister in onDestroyView, or onEventSave would keep firing
        // after the views are unbound.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // latitude/longitude carry the stored map centre (getLocalLat/getLocalLon) and
        // originLatitude/originLongitude the last device fix (getLat/getLon); for example a centre
        // of 34.555385 gives "map?latitude=34.555385&longitude=...".
        String url = "https://h5.heritage-atlas.example/" + "map?latitude=" + SettingPre.getLocalLat() + "&longitude=" + SettingPre.getLocalLon() + "&token=" + UserPre.getToken() + "&loginType=" + "android" +
                "&originLatitude=" + SettingPre.getLat() + "&originLongitude=" + SettingPre.getLon();

        // Dismissed in onPageFinished, so the dialog stays up until the first page load completes.
        DialogUtil.showLoadingDialog(getActivity(), "请稍后");
        wvMain.clearHistory();
        setWebView(url);


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    public void setWebView(String content) {
        if (wvMain == null) return;
        // The mixed-content setting only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            wvMain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Together with LOAD_NO_CACHE below, this makes every reload fetch the page again, so
        // updated query values and server data show up.
        wvMain.clearCache(true);
        WebSettings webSettings = wvMain.getSettings();
        wvMain.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvMain.getSettings().setJavaScriptEnabled(true);
        wvMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvMain.getSettings().setDomStorageEnabled(true);
        wvMain.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getActivity().getCacheDir().getAbsolutePath();
        wvMain.getSettings().setAppCachePath(appCachePath);
        wvMain.getSettings().setAllowFileAccess(false);
        wvMain.getSettings().setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode make the page lay out at its own width and then scale
        // to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A fixed 100% text zoom keeps the page's text size independent of the system font scale.
        webSettings.setTextZoom(100);
        wvMain.setWebViewClient(webViewClient);
        wvMain.loadUrl(content);
        // Each call binds a new bridge object under the name "android", which the page uses for
        // every callback in JavaScriptinterface.
        wvMain.addJavascriptInterface(new JavaScriptinterface(getActivity()), "android");

    }

    @OnClick({R.id.ll_error_refresh})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_error_refresh) {
            // The URL is rebuilt at click time so a retry uses the latest centre, fix and token.
            String url = "https://h5.heritage-atlas.example/" + "map?latitude=" + SettingPre.getLocalLat() + "&longitude=" + SettingPre.getLocalLon() + "&token=" + UserPre.getToken() + "&loginType=" + "android" +
                    "&originLatitude=" + SettingPre.getLat() + "&originLongitude=" + SettingPre.getLon();
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        setWebView(url);
                    } catch (Exception ex) {
                        LogUtil.e("" + ex.getMessage());
                    }
                }
            });
        }

    }

    //js调用H5方法
    @SuppressLint("SetJavaScriptEnabled")
    public void place(String lon, String lat) {
        // Posted to the WebView's thread because the location listener may call it from another
        // thread.
        if (wvMain == null) return;
        wvMain.post(new Runnable() {
            @Override
            public void run() {
                // Checked again inside the post because the views may have been unbound between
                // posting and running.
                if (wvMain == null) return;
                // lon and lat are inserted unquoted as JavaScript number literals, longitude
                // first, e.g. "javascript:place(109.48,34.55)".
                String js = "javascript:place(" + lon + "," + lat + ")";
                wvMain.loadUrl(js);
            }
        });
    }


    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView wv, String url) {
            // Returning false lets the WebView handle the load itself.
            if (url == null) return false;
            try {
                // App schemes for payment, mail and phone are handed to an installed app; if
                // startActivity throws because none can handle the scheme, false is returned and
                // the WebView tries the URL itself.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            Uri target = Uri.parse(url);
            if (!isMapPageUri(target)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (Exception e) {
                    LogUtil.e("" + e.getMessage());
                }
                return true;
            }
            // Same-host https links are loaded explicitly and true is returned so the WebView does
            // not also handle them.
            wv.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any certificate error cancels the load instead of continuing.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /*
         页面加载结束
        */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loading dialog opened in initData.
            DialogUtil.dissMissLoadingDialog();
            // The chrome client is only installed once a page has finished, so titles that arrive
            // before the first finish are not checked.
            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // A title containing "error" in any case, e.g. "404 Error", or the browser's
                    // can't-open text shows the refresh panel; an empty or null title hides it.
                    if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error") || title.contains("网页无法打开"))) {
                        llErrorRefresh.setVisibility(View.VISIBLE);
                    } else {
                        llErrorRefresh.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    private static boolean isMapPageUri(Uri uri) {
        return uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && "h5.heritage-atlas.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * Confirming reloads with a freshly built URL and closes the dialog; cancelling only closes
     * it.
     */
    private void showErrorDialog() {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("提示", "网页加载错误，是否重新加载？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {

                String url = "https://h5.heritage-atlas.example/" + "map?latitude=" + SettingPre.getLocalLat() + "&longitude=" + SettingPre.getLocalLon() + "&token=" + UserPre.getToken() + "&loginType=" + "android" +
                        "&originLatitude=" + SettingPre.getLat() + "&originLongitude=" + SettingPre.getLon();
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            setWebView(url);
                        } catch (Exception ex) {
                            LogUtil.e("" + ex.getMessage());
                        }
                    }
                });
                messageDialog.dismiss();

            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Cleared on every successful nearest-area response in getEntListLocal.
     */
    private List<ChooseAddressResponse.DataBean> mBeans = new ArrayList<>();

    /**
     * WebView calls these methods on its own background thread rather than the UI thread, and only
     * methods annotated with JavascriptInterface are visible to the page.
     */
    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }


        @JavascriptInterface
        public void relicPointInfo(String relicPointId) {
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", relicPointId);
            startActivity(getActivity(), UIRelicPointDetail.class, bundle);
        }

        @JavascriptInterface
        public void mapNavigation(String longitude, String latitude, String relicPointName, String footNumber, String address) {
            // footNumber must be a decimal integer string; null or non-numeric text makes
            // Integer.valueOf throw before any dialog appears.
            hasFootCount = Integer.valueOf(footNumber);
            showDialogMap(relicPointName, longitude, latitude, address);
        }

        @JavascriptInterface
        public void exchangeVIP() {
            EventBus.getDefault().post(new EventDuihuanVip());
        }

        @JavascriptInterface
        public void login() {
            // Both login and chooseArea use request code 1000; onActivityResult only calls super,
            // so their results are not handled here.
            startActivityForResult(getActivity(), UILogin.class, 1000);
        }

        @JavascriptInterface
        public void relicPointRank(String entId, String areaName) {
            // Overwrites the same static entity id that getEntSetting writes, so whichever ran
            // last wins.
            MyApplication.frontActiveEntId = entId;
            SettingPre.setArea(areaName);
            startActivity(getActivity(), UIRelicRank.class);
        }

        @JavascriptInterface
        public void chooseArea() {
            startActivityForResult(getActivity(), UIChooseAddress.class, 1000);
        }

        @JavascriptInterface
        public void specialList(String specialAreaEntId) {
            MyApplication.frontActiveEntId = specialAreaEntId;
            startActivity(getActivity(), UIRelicTopic.class);
        }

        @JavascriptInterface
        public void againLocation() {
            // setLocalBaiDu runs only when UIUtils.isFastDoubleClick(3000) returns false for this
            // call.
            if (!UIUtils.isFastDoubleClick(3000)) {
                setLocalBaiDu();
            }
        }

        @JavascriptInterface
        public void track(String relicPointId, String relicPointName) {
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", relicPointId);
            bundle.putString("relicPointName", relicPointName);
            startActivity(getActivity(), UIUpFoot.class, bundle);
        }

    }

    public void showDialogMap(String relicPointName, String latitude, String longitude, String address) {
        MessageDialog messageDialog = new MessageDialog(getActivity());
        // A positive count, e.g. 3, gives the message that 3 people left footprints and the
        // position is fairly reliable; zero or a negative count gives the message asking the user
        // to verify the location.
        if (hasFootCount > 0) {
            messageDialog.getDialog("提示", "该文保点有" + hasFootCount + "个人去现场留过足迹，位置相对可靠。\n\n注意：现场导航依赖第三方地图工具，且野外环境复杂，导航路线只做参考之用。");
        } else {
            messageDialog.getDialog("提示", "该文保点还没有人现场留过足迹，位置错误可能性高，欢迎您到现场核实：\n\n1、 如果正确，请留下现场足迹以提高位置可靠性，谢谢。\n2、 如果错误，请通过反馈功能为平台提供正确的位置，谢谢。\n\n注意：现场导航依赖第三方地图工具，且野外环境复杂，导航路线只做参考之用。");
        }
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // Confirming opens the map-app chooser anchored on the WebView, offering Baidu and
                // Amap; this dialog is not dismissed here.
                PopUpUtil.showMapType(getActivity(), wvMain, "百度地图", "高德地图", relicPointName, latitude, longitude, address);
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the view fields to the root returned by super so that wvMain and llErrorRefresh
        // are set.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // UI初始化
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unregistering an object that was never registered makes EventBus throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops updates and detaches the listener so no fix reaches place() after the views are
        // gone.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
        // Unbinding clears the bound view fields, which is why setWebView and place check wvMain
        // for null.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 获取企业下的地区
     */
    public void getEntListLocal() {
        EntListRequest mEntRequest = new EntListRequest();
        mEntRequest.setLatitude(SettingPre.getLat());
        mEntRequest.setLongitude(SettingPre.getLon());
        // pageInfo and mFiltersBean are created on the first call and then reused by later calls.
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        if (pageInfo.getFilters() == null) {
            mFiltersBean = new PageInfo.FiltersBean();
        }
        List<PageInfo.FiltersBean> beanList = new ArrayList<>();
        mFiltersBean.setProperty("type");
        mFiltersBean.setValue("businessManager");
        mFiltersBean.setType("eq");
        mFiltersBean.setValueType("Enum");
        mFiltersBean.setEnumType("EntType");
        beanList.add(mFiltersBean);
        pageInfo.setPageSize(-1);
        // Only mEntRequest, holding the last device fix, is sent; a success continues into
        // getEntSetting with the nearest area's entity id, id and name.
        HomeApi.getAreaListLocal2(null, mEntRequest).subscribe(new MySubscriber<ChooseNearestResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void error(int errorCode) {
                DialogUtil.dissMissLoadingDialog();

            }

            @Override
            protected void onSuccess(ChooseNearestResponse response) {
                mBeans.clear();
                getEntSetting(response.getData().getEnt().getId(), response.getData().getName(), "", response.getData().getId(), response.getData().getName());
            }
        });
    }

    public void getEntSetting(String entId, String name, String description, String areaId, String area) {
        HomeApi.getEntSetting(entId).subscribe(new MySubscriber<VersionResponse>() {
            @Override
            protected void onSuccess(VersionResponse mVersionResponse) {
                Double localLon = 109.482861;
                Double localLat = 34.555385;
                Float initLevel = 13f;
                // The whole response is stored as JSON before the fields are checked, so it is
                // saved even when a field turns out to be empty.
                SettingPre.setEntProperties(new Gson().toJson(mVersionResponse));
                for (VersionResponse.DataBean data : mVersionResponse.getData()) {
                    switch (data.getField()) {
                        // Each of the four fields must be non-empty; an empty one shows a toast
                        // and returns, leaving the fields already handled saved, the active entity
                        // unchanged and no refresh event posted.
                        case "mapScalingRank":
                            if (TextUtils.isEmpty(data.getValue())) {
                                showToast("此地区账套还未配置,无法切换,请联系管理员!");
                                return;
                            } else {
                                SettingPre.setMapScalingRank(data.getValue());
                            }
                            break;
                        case "mapCenterPoint":
                            if (TextUtils.isEmpty(data.getValue())) {
                                showToast("此地区账套还未配置,无法切换,请联系管理员!");
                                return;
                            } else {
                                // The value must read "lon,lat" and is split at the first comma:
                                // "109.482861,34.555385" gives longitude 109.482861 and latitude
                                // 34.555385, stored as the new map centre.
                                localLon = Double.valueOf(data.getValue().substring(0, data.getValue().indexOf(",")));
                                localLat = Double.valueOf(data.getValue().substring(data.getValue().indexOf(",") + 1, data.getValue().length()));
                                SettingPre.setLocalLon(String.valueOf(localLon));
                                SettingPre.setLocalLat(String.valueOf(localLat));
                            }
                            break;
                        case "businessName":
                            if (TextUtils.isEmpty(data.getValue())) {
                                showToast("此地区账套还未配置,无法切换,请联系管理员!");

                                return;
                            } else {
                                SettingPre.setBusinessName(data.getValue());
                            }
                            break;
                        case "isDefaultShowSatelliteMap":
                            if (TextUtils.isEmpty(data.getValue())) {
                                showToast("此地区账套还未配置,无法切换,请联系管理员!");
                                return;
                            } else {
                                SettingPre.setIsDefaultShowSatelliteMap(Boolean.parseBoolean(data.getValue()));
                            }
                            break;
                    }
                }
                // The entity id and area are stored only after all fields have passed.
                MyApplication.frontActiveEntId = entId;
                SettingPre.setFrontActiveEntId(entId);
                SettingPre.setAreaId(areaId);
                SettingPre.setArea(area);
                // Passes null to RetrofitManager.setmRetrofit before the refresh event is posted.
                RetrofitManager.setmRetrofit(null);
                // This fragment's own onEventSave receives the event and reloads the page centred
                // on the newly stored point.
                EventBus.getDefault().post(new EventRefreshVip());


            }

            @Override
            protected void error(int errorCode) {

            }
        });
    }

    /**
     * 百度定位
     */
    public void setLocalBaiDu() {
        // The old client is stopped and detached so only one client delivers fixes to myListener.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
        mLocClient = new LocationClient(getActivity());                         // 声明LocationClient类
        mLocClient.registerLocationListener(myListener);                         // 注册监听函数

        LocationClientOption mOption = new LocationClientOption();               // 配置定位SDK参数
        mOption.setOpenGps(true);                                                 // 打开gps
        mOption.setCoorType("GCJ02");  // 返回的定位结果是国测局经纬度(gcj02)
        mOption.setIsNeedAddress(true);                                         // 返回的定位结果包含地址信息
        // The 30000 ms interval rarely matters, because the listener stops the client after its
        // first accepted fix.
        mOption.setScanSpan(30000);                                                 // 设置发起定位请求的间隔时间为30000ms
        mOption.disableCache(false);                                               // 启用缓存定位
        mLocClient.setLocOption(mOption);                                        // 设置定位参数

        mLocClient.start();                                                      // 开启定位SDK
    }

    /**
     * 定位监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        @SuppressLint("SetTextI18n")
        public void onReceiveLocation(BDLocation location) {
            // Results for which LocalUtil.isFix returns false are dropped and the client keeps
            // running until one passes.
            if (!LocalUtil.isFix(location)) {
                return;
            }
            String lat = String.valueOf(location.getLatitude());
            String lon = String.valueOf(location.getLongitude());
            // The coordinates are saved as the origin sent in later page URLs as originLatitude
            // and originLongitude.
            SettingPre.setLat(lat);
            SettingPre.setLon(lon);
            Logger.e("定位" + location.getCity() + "丶" + location.getProvince() +
                    "丶" + location.getAddrStr() + "丶" + location.getCityCode());
            // Stopping after the first accepted fix makes each againLocation call a single locate
            // request.
            mLocClient.stop();
            mLocClient.disableLocInForeground(false);
            mLocClient.stopIndoorMode();
            // Moves the page to the fix without reloading it.
            place(lon, lat);//调js手动定位
        }
    }

    /**
     * Delivered on the main thread; getEntSetting posts this event after switching areas.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSave(EventRefreshVip event) {

        // Rebuilt at event time so the reload uses the map centre that getEntSetting just stored.
        String url = "https://h5.heritage-atlas.example/" + "map?latitude=" + SettingPre.getLocalLat() + "&longitude=" + SettingPre.getLocalLon() + "&token=" + UserPre.getToken() + "&loginType=" + "android" +
                "&originLatitude=" + SettingPre.getLat() + "&originLongitude=" + SettingPre.getLon();
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    setWebView(url);
                } catch (Exception ex) {
                    LogUtil.e("" + ex.getMessage());
                }
            }
        });
    }

}
