/*
 * Keeps the map, the location client and the last list of points as shared state. A location
 * result or an area choice calls moveTo, which centres the map and asks for the nearby points; the
 * answer replaces mList and redraws every marker through setMapData. Each marker carries its
 * point's id, names and position in a Bundle, which showRelicPointPop reads back to build the
 * pop-ups. Located positions are saved to SettingPre, so the next start can show the last position
 * at once and the pop-up can measure distances from it. EventBus is registered in initView and
 * unregistered in onDestroyView, and the map view's lifecycle is forwarded from onResume, onPause
 * and onDestroy.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

import com.baidu.location.BDLocation;
import com.obvotix.sinorelic.util.map.LocalUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventChooseEnt;
import com.obvotix.sinorelic.busEvent.EventRefreshVip;
import com.obvotix.sinorelic.entity.response.around.AroundMapLiteResponse;
import com.obvotix.sinorelic.entity.resquest.around.MapPointNearByRequest;
import com.obvotix.sinorelic.entity.resquest.common.PageInfo;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.ui.home.UIFindOne;
import com.obvotix.sinorelic.ui.home.UIRelicRank;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.obvotix.sinorelic.util.PopupUtils;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.login.LoginUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 藏保图, the "around" tab: the relic points near the device (or near the chosen area's map centre)
 * as markers on a Baidu map. Tapping a marker shows the point's pop-up (detail, more); "more" offers
 * navigation and a footprint. The title holds the area (tap to choose another) and the relic rank;
 * the map type is chosen with iv_select, marker names are shown or hidden with ll_show_text, and
 * ll_local locates the device again.
 */
public class RelicMapFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * The Baidu map view. mBaiduMap is taken from it in initData, and its lifecycle calls are
     * forwarded below.
     */
    @BindView(R.id.bmapView)
    TextureMapView mapView;
    @BindView(R.id.rg_around_map)
    RadioGroup mRgAroundMap;
    /**
     * Anchor view for every pop-up shown from this screen: the marker pop-up, the more pop-up and
     * the navigation chooser.
     */
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.title)
    RelativeLayout mTitle;
    /**
     * A short notice over the map ("附近有N个文保点"); HideShadowRunnable hides it again.
     */
    @BindView(R.id.view_shadow)
    TextView mViewShadow;
    @BindView(R.id.tv_around_title)
    TextView tvAroundTitle;
    @BindView(R.id.tv_show_text)
    TextView tvShowText;
    @BindView(R.id.iv_show_text)
    ImageView ivShowText;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_local)
    LinearLayout llLocal;
    /**
     * Name of the chosen area. It is set from SettingPre at start and on EventRefreshVip, or from
     * the area picker's result.
     */
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.iv_setting)
    AutoImageView ivSetting;
    @BindView(R.id.rb_map)
    RadioButton rbMap;
    @BindView(R.id.rb_satellite)
    RadioButton rbSatellite;
    @BindView(R.id.guide_keywords)
    ImageView guideKeywords;
    @BindView(R.id.iv_local)
    ImageView ivLocal;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.iv_select)
    AutoImageView ivSelect;
    /**
     * Shows the state of the current location request: 定位中… while waiting, then 定位成功 or 定位失败.
     */
    @BindView(R.id.tv_gps_status)
    TextView tvGpsStatus;
    @BindView(R.id.ll_guide_keywords)
    LinearLayout llGuideKeywords;
    @BindView(R.id.ll_guide_local)
    LinearLayout llGuideLocal;
    @BindView(R.id.guide_relic)
    ImageView guideRelic;

    /**
     * Obtained once in initData; every marker, map type and camera change goes through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * Replaced by a new client on each setLocalBaiDu call, after the old one is stopped and loses
     * the listener.
     */
    private LocationClient mLocClient;
    /**
     * One listener is shared by every client, so it is moved from the old client to the new one
     * rather than created again.
     */
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Created on the first nearby request and then reused, with its filters and page size reset
     * each time.
     */
    private PageInfo pageInfo;
    /**
     * Points of the last nearby answer. Showing or hiding names redraws from this list without a
     * new request.
     */
    private List<AroundMapLiteResponse.DataBean> mList = new ArrayList<>();
    /**
     * Whether the markers carry the point's name.
     */
    private boolean isShowText = true;
    /**
     * Radius in metres of the points asked for around the map centre.
     */
    private int distance = 5000;
    /**
     * Zoom level that moveTo applies on every recentring, so a zoom the user set by hand is reset
     * on each new location or area.
     */
    private float zoom = 14f;
    private static final int REQUEST_CHOOSE_ADDRESS = 1000;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.around_fragment);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the area events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvAroundTitle.setText("藏保图");
        txtArea.setText(SettingPre.getArea());
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // A saved map choice ("卫星" or "普通") wins; otherwise the area's default decides.
        if (TextUtils.equals("卫星", SettingPre.getMapSetting())
                || (!TextUtils.equals("普通", SettingPre.getMapSetting()) && SettingPre.getIsDefaultShowSatelliteMap())) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            rbSatellite.setChecked(true);
        } else {
            // Reached when 普通 is saved, or when nothing recognisable is saved and the area does
            // not default to satellite. For example, a saved 普通 overrides a satellite default.
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            rbMap.setChecked(true);
        }
        // Attached after the initial check, so only the user's choice reaches onCheckedChanged.
        mRgAroundMap.setOnCheckedChangeListener(this);
        // A tap on any marker opens its pop-up; returning true marks the tap as handled.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            showRelicPointPop(marker);
            return true;
        });
        // The picker is passed status noRefreshMap. When it returns, onActivityResult only updates
        // the area name.
        llArea.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("status", "noRefreshMap");
            startActivityForResult(getActivity(), UIChooseAddress.class, REQUEST_CHOOSE_ADDRESS, bundle);
        });
        ivSetting.setOnClickListener(v -> startActivity(getActivity(), UIRelicRank.class));
        // A position from an earlier fix is shown at once; the new fix then replaces it.
        if (hasPosition(SettingPre.getLat(), SettingPre.getLon())) {
            moveTo(Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
        }
        // A fresh location is asked for on every start, whether or not a saved position was shown.
        setLocalBaiDu();
    }

    /**
     * True only for two non-empty numeric strings that are not both zero. "30.5","114.3" and
     * "0","5" pass. Null, "" and "0","0" fail, and "abc" fails through the caught
     * NumberFormatException. Callers can therefore parse both values without their own checks.
     */
    private static boolean hasPosition(String lat, String lon) {
        try {
            return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)
                    && !(Double.valueOf(lat) == 0 && Double.valueOf(lon) == 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @OnClick({R.id.ll_local, R.id.iv_select, R.id.ll_guide_keywords, R.id.ll_find, R.id.ll_show_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_local:
                // A fix is asked for at most once every 3 seconds.
                if (!UIUtils.isFastDoubleClick(3000)) {
                    setLocalBaiDu();
                }
                break;
            case R.id.iv_select:
                // Shows or hides the map / satellite choice.
                mRgAroundMap.setVisibility(mRgAroundMap.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_guide_keywords:
                llGuideKeywords.setVisibility(View.GONE);
                break;
            case R.id.ll_find:
                // A guest with no token goes to LoginUtils.LoginFind instead of the discovery
                // screen.
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.LoginFind();
                } else {
                    startActivity(getActivity(), UIFindOne.class);
                }
                break;
            case R.id.ll_show_text:
                // Toggles the names and redraws from mList. The label then names the next action,
                // so after hiding the names it reads 显示名称.
                isShowText = !isShowText;
                tvShowText.setText(isShowText ? "隐藏名称" : "显示名称");
                setMapData(mList);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_map:
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                // The saved text is what initData compares against on the next start, so the
                // strings must match there.
                SettingPre.setMapSetting("普通");
                break;
            case R.id.rb_satellite:
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                SettingPre.setMapSetting("卫星");
                break;
        }
        mRgAroundMap.setVisibility(View.GONE);
    }

    /**
     * Centres the map on the position and loads the points around it.
     */
    private void moveTo(double latitude, double longitude) {
        MapStatus mapStatus = new MapStatus.Builder().target(new LatLng(latitude, longitude)).zoom(zoom).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        // Panning by hand triggers no request in this class; points are loaded only through
        // moveTo.
        getNearBy(latitude, longitude);
    }

    /**
     * 附近文保点: every point within distance metres of the position, as markers.
     */
    public void getNearBy(double latitude, double longitude) {
        MapPointNearByRequest request = new MapPointNearByRequest();
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        // The radius goes as text, so 5000 becomes "5000".
        request.setDistance(Integer.toString(distance));
        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }
        // Filters are replaced by an empty list and the page size is set to -1 on every call, so
        // no earlier filter carries over. pageIndex is never set here and stays 0.
        pageInfo.setFilters(new ArrayList<>());
        pageInfo.setPageSize(-1);
        AroundApi.getMapNearByListLite(request, pageInfo).subscribe(new MySubscriber<AroundMapLiteResponse>() {
            @Override
            protected void error(int errorCode) {
                // On failure the old markers and mList stay as they were.
                showToast("加载失败,请稍后重试");
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(AroundMapLiteResponse response) {
                if (mBaiduMap == null) {
                    return;
                }
                // The old list is cleared even when the answer has no data. A null data list
                // therefore leaves no markers and shows the 没有 message.
                mList.clear();
                if (response.getData() != null) {
                    mList.addAll(response.getData());
                }
                setMapData(mList);
                if (mList.isEmpty()) {
                    // Integer division gives whole kilometres: with distance 5000 the text reads
                    // 附近5千米内…, while a radius of 1500 would read 1.
                    mViewShadow.setText("附近" + distance / 1000 + "千米内没有文保点");
                } else {
                    mViewShadow.setText("附近" + distance / 1000 + "千米内有" + mList.size() + "个文保点");
                }
                mViewShadow.setVisibility(View.VISIBLE);
                // The notice stays for 3000 ms, that is 3 seconds, before the runnable runs.
                mViewShadow.postDelayed(new HideShadowRunnable(RelicMapFragment.this), 3000);
            }
        });
    }

    /**
     * 设置地图数据: one marker per point, carrying its id, names and position in the extra info.
     */
    public void setMapData(List<AroundMapLiteResponse.DataBean> mapData) {
        // Removes every overlay first, so reloading or toggling names never stacks a second marker
        // on a point.
        mBaiduMap.clear();
        for (AroundMapLiteResponse.DataBean bean : mapData) {
            // Each marker gets its own inflated view, which fromView turns into a bitmap. The
            // name's visibility must therefore be set before that call.
            View view = View.inflate(getActivity(), R.layout.view_marker, null);
            ImageView ivMarker = view.findViewById(R.id.iv_marker);
            TextView tvMarker = view.findViewById(R.id.tv_marker);
            ivMarker.setImageResource(R.drawable.icon_marker);
            tvMarker.setText(bean.getComplexName());
            tvMarker.setVisibility(isShowText ? View.VISIBLE : View.GONE);
            // The extra info is what showRelicPointPop reads back. The position is stored as text,
            // for example 30.5 becomes "30.5", and is parsed again there.
            Bundle bundle = new Bundle();
            bundle.putString("relicPointId", bean.getId());
            // relicPointName holds getName, while the label and title use getComplexName; both
            // names are kept for the later screens.
            bundle.putString("relicPointName", bean.getName());
            bundle.putString("complexName", bean.getComplexName());
            bundle.putString("latitude", String.valueOf(bean.getLatitude()));
            bundle.putString("longitude", String.valueOf(bean.getLongitude()));
            mBaiduMap.addOverlay(new MarkerOptions()
                    .position(new LatLng(bean.getLatitude(), bean.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromView(view))
                    .title(bean.getComplexName())
                    .extraInfo(bundle));
        }
    }

    /**
     * The pop-up of a tapped marker: the point's name and distance from the device, "详情" and
     * "更多".
     */
    @SuppressLint("SetTextI18n")
    public void showRelicPointPop(Marker marker) {
        Bundle info = marker.getExtraInfo();
        // Markers without extra info open no pop-up.
        if (info == null) {
            return;
        }
        String relicPointId = info.getString("relicPointId");
        String relicPointName = info.getString("relicPointName");
        String complexName = info.getString("complexName");
        String latitude = info.getString("latitude");
        String longitude = info.getString("longitude");
        View inflate = UIUtils.inflate(R.layout.pop_relic_map_point);
        PopupWindow popupWindow = PopupUtils.showPopupParent(mViewTop, getActivity(), inflate);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        TextView tvDistance = inflate.findViewById(R.id.tv_distance);
        tvName.setText(complexName);
        // The distance shows only when a saved position exists; otherwise tv_distance keeps what
        // the layout gives it.
        if (hasPosition(SettingPre.getLat(), SettingPre.getLon())) {
            double metres = DistanceUtil.getDistance(Double.valueOf(latitude), Double.valueOf(longitude),
                    Double.valueOf(SettingPre.getLat()), Double.valueOf(SettingPre.getLon()));
            // Over 1000 m in kilometres, otherwise in metres, both with two decimals.
            if (metres > 1000) {
                // Worked example: 1234.567 m becomes 1.234567, rounded half up to 1.23, giving
                // 距您1.23 千米. doubleValue drops trailing zeros, so 1500 m reads 1.5. Exactly 1000 m
                // stays in metres as 1000.0 米.
                tvDistance.setText("距您" + new BigDecimal(metres / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + " 千米");
            } else {
                tvDistance.setText("距您" + new BigDecimal(metres).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + " 米");
            }
        }
        inflate.findViewById(R.id.view_top).setOnClickListener(v -> popupWindow.dismiss());
        // The detail listener is built with this fragment and the point's id, name and position,
        // taken from the marker before the pop-up opens.
        inflate.findViewById(R.id.tv_detail).setOnClickListener(
                new RelicMapFragmentRelicPointPopListener(this, popupWindow, relicPointId, relicPointName, latitude, longitude));
        // 更多 closes this pop-up before opening the next one.
        inflate.findViewById(R.id.tv_more).setOnClickListener(v -> {
            popupWindow.dismiss();
            showMore(relicPointId, relicPointName, complexName, latitude, longitude);
        });
    }

    /**
     * "详情" of the marker pop-up: closes it and opens the point.
     */
    void _lambda$showRelicPointPop$9$RelicMapFragment(PopupWindow popupWindow, String relicPointId,
                                                      String relicPointName, String latitude,
                                                      String longitude, View view) {
        popupWindow.dismiss();
        Bundle bundle = new Bundle();
        // The detail screen gets the same four keys the marker stored, with the position still as
        // text.
        bundle.putString("relicPointId", relicPointId);
        bundle.putString("relicPointName", relicPointName);
        bundle.putString("latitude", latitude);
        bundle.putString("longitude", longitude);
        startActivity(getActivity(), UIRelicPointDetail.class, bundle);
    }

    /**
     * "更多" of a point: navigate there, or leave a footprint.
     */
    public void showMore(String relicPointId, String relicPointName, String complexName, String latitude,
                         String longitude) {
        View inflate = UIUtils.inflate(R.layout.pop_relic_map_more);
        PopupWindow popupWindow = PopupUtils.showPopupParent(mViewTop, getActivity(), inflate);
        TextView tvName = inflate.findViewById(R.id.tv_name);
        tvName.setText(complexName);
        inflate.findViewById(R.id.view_top).setOnClickListener(v -> popupWindow.dismiss());
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> popupWindow.dismiss());
        // One listener, built from this fragment and the point's values, serves both actions.
        RelicMapFragmentShowMoreListener listener = new RelicMapFragmentShowMoreListener(this,
                relicPointId, relicPointName, complexName, latitude, longitude);
        // Each action closes the pop-up first and then hands the tapped view to the listener.
        inflate.findViewById(R.id.tv_lead).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onClick(v);
        });
        inflate.findViewById(R.id.tv_foot).setOnClickListener(v -> {
            popupWindow.dismiss();
            listener.onClick(v);
        });
    }

    /**
     * An action of the "更多" pop-up: tv_lead opens the Baidu / Amap chooser, tv_foot the footprint
     * screen (a guest logs in first).
     */
    void _lambda$showMore$15$RelicMapFragment(String relicPointId, String relicPointName, String complexName,
                                              String latitude, String longitude, View view) {
        switch (view.getId()) {
            case R.id.tv_lead:
                // Passes both map names and the point's name, position and complex name to the
                // chooser, anchored at mViewTop.
                PopUpUtil.showMapType(getActivity(), mViewTop, "百度地图", "高德地图",
                        relicPointName, latitude, longitude, complexName);
                break;
            case R.id.tv_foot:
                // A guest is sent to LoginUtils.Login with this activity, unlike the discovery
                // button, which uses LoginFind.
                if (TextUtils.isEmpty(UserPre.getToken())) {
                    LoginUtils.Login(getActivity());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("relicPointId", relicPointId);
                    bundle.putString("relicPointName", relicPointName);
                    bundle.putString("latitude", latitude);
                    bundle.putString("longitude", longitude);
                    startActivity(getActivity(), UIUpFoot.class, bundle);
                }
                break;
        }
    }

    /**
     * 百度定位: one fix of the device, then the map moves there.
     */
    public void setLocalBaiDu() {
        // Replaced by the listener once a non-null location arrives.
        tvGpsStatus.setText("定位中…");
        // A repeated call stops the previous client and detaches the shared listener first, so two
        // clients never report to it at once.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient.unRegisterLocationListener(myListener);
        }
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // GPS is allowed, coordinates come in GCJ02, and the address is asked for with each
        // location.
        option.setOpenGps(true);
        option.setCoorType("GCJ02");
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        // Starts the request. The listener stops the client after its first non-null answer, so
        // each call yields one location.
        mLocClient.start();
    }

    /**
     * 定位监听函数
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location leaves the client running and the status unchanged.
            if (location == null || mBaiduMap == null) {
                return;
            }
            // Stopped before the location is judged, so a failed one also ends the request;
            // ll_local can start a new one.
            mLocClient.stop();
            if (!LocalUtil.isFix(location)) {
                tvGpsStatus.setText("定位失败");
                return;
            }
            // The location is saved as text for hasPosition, the pop-up distances and the next
            // start.
            SettingPre.setLat(String.valueOf(location.getLatitude()));
            SettingPre.setLon(String.valueOf(location.getLongitude()));
            tvGpsStatus.setText("定位成功");
            moveTo(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area name is taken from the picker's result, and a null result is ignored; the
        // map stays where it is.
        if (requestCode == REQUEST_CHOOSE_ADDRESS && data != null) {
            txtArea.setText(data.getStringExtra("area"));
        }
    }

    /**
     * Another area was chosen (here or on another tab): its name shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRefreshVip(EventRefreshVip event) {
        txtArea.setText(SettingPre.getArea());
    }

    /**
     * An area was chosen by a caller that doesn't ask UIChooseAddress for "noRefreshMap": the map
     * moves to its centre.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChooseEnt(EventChooseEnt event) {
        // Uses the saved area centre from getLocalLat and getLocalLon, not the device location.
        // With no usable centre the map stays where it is.
        if (hasPosition(SettingPre.getLocalLat(), SettingPre.getLocalLon())) {
            moveTo(Double.valueOf(SettingPre.getLocalLat()), Double.valueOf(SettingPre.getLocalLon()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view follows the fragment's lifecycle through these forwarded calls.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any running location request, so the listener no longer updates the views once
        // they are gone.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
