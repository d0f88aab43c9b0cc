/*
 * Lets the user pin a find's position on a Baidu map. initData creates the geocoder and starts one
 * location request. Each accepted fix is saved to SettingPre, kept as myLatLng, and marked at the
 * map centre; tapping the ll_local view repeats that request. The next-step tap reverse-geocodes
 * whatever point the map centre has been moved to, then hands that point, its address and its
 * distance from myLatLng to UIFindTwo, so the tap is refused until a first fix exists. When a
 * result comes back with data, it is passed up and this screen closes.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.util.DistanceUtil;
import com.obvotix.sinorelic.util.SettingPre;

/**
 * 添加发现(第一步): where the find is. The map starts on the device's fix and its centre is the
 * find's position. "下一步" looks up the address of the centre and opens UIFindTwo with the extras
 * it reads: "address", "lat", "lon" and "distance" (metres from the device; from 1000 on the find
 * is a historical one). A find sent or saved there closes this step too.
 */
public class UIFindOne extends MyBaseActivity {

    @BindView(R.id.baidumap)
    TextureMapView baiduMap;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    /**
     * Request code that onActivityResult matches to recognise the answer from UIFindTwo.
     */
    private static final int REQUEST_FIND_TWO = 344;

    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private GeoCoder mGeoCoder;
    /**
     * The device's position; null until the first fix arrives.
     */
    private LatLng myLatLng;
    /**
     * Zoom level used each time setPosition centres the map.
     */
    private int zoom = 17;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_find_one);
        ButterKnife.bind(this);
        initTitle("添加发现", "下一步");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // mBaiduMap and mGeoCoder are created here, before the first fix can call setPosition or a
        // tap can geocode.
        mBaiduMap = baiduMap.getMap();
        baiduMap.showZoomControls(false);
        mGeoCoder = GeoCoder.newInstance();
        setLocalBaiDu();
    }

    /**
     * Centres the map on the position and marks it.
     */
    @SuppressLint("SetTextI18n")
    private void setPosition(LatLng latLng) {
        // Clearing first removes the previous marker, so only the newest position is marked.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
        setCurrentCenterMap(mBaiduMap, latLng, zoom);
        tvPosition.setText("经度:" + latLng.longitude + "  纬度:" + latLng.latitude);
    }

    @OnClick({R.id.txt_action_right, R.id.ll_local})
    public void onViewClicked(View view) {
        // A tap that follows the previous one too quickly is ignored, so one press does not start
        // two geocodes or two location clients.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.txt_action_right:
                if (myLatLng == null) {
                    showToast("正在定位，请稍后");
                    return;
                }
                // The centre of the map is the find's position.
                final LatLng target = mBaiduMap.getMapStatus().target;
                // The listener is set again on each tap so its callback captures this tap's
                // target. The forward geocode callback stays empty because only reverseGeoCode is
                // requested.
                mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        // A failed or empty lookup still opens the next step, with an empty
                        // address.
                        String address = "";
                        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                            address = result.getAddress();
                        }
                        findTwo(target, address);
                    }
                });
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
                break;
            case R.id.ll_local:
                setLocalBaiDu();
                break;
        }
    }

    private void findTwo(LatLng target, String address) {
        Bundle bundle = new Bundle();
        bundle.putString("address", address);
        bundle.putDouble("lat", target.latitude);
        bundle.putDouble("lon", target.longitude);
        // myLatLng cannot be null here, because the tap returned early without it. Example: a
        // centre 0.01° of latitude north of the fix is about 1112 m away, which is past the 1000
        // at which the class comment counts a find as historical.
        bundle.putDouble("distance", DistanceUtil.getDistance(myLatLng.latitude, myLatLng.longitude,
                target.latitude, target.longitude));
        startActivityForResult(this, UIFindTwo.class, REQUEST_FIND_TWO, bundle);
    }

    /**
     * One fix of the device; the map moves to it.
     */
    private void setLocalBaiDu() {
        // A new client is made on each call, and its listener stops it after the first accepted
        // fix.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                // Fixes that LocalUtil.isFix rejects are ignored, and the client keeps running
                // until one passes.
                if (!LocalUtil.isFix(location)) {
                    return;
                }
                mLocClient.stop();
                // Saved as strings. UISearch sends SettingPre.getLat and getLon as the position of
                // its searches.
                SettingPre.setLat(String.valueOf(location.getLatitude()));
                SettingPre.setLon(String.valueOf(location.getLongitude()));
                myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                setPosition(myLatLng);
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks the location SDK for GCJ02 coordinates, with GPS turned on.
        option.setCoorType("GCJ02");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UIFindTwo answers with data when the find was sent or kept as a draft.
        if (requestCode == REQUEST_FIND_TWO && data != null) {
            // UIFindTwo's data is passed on unchanged to whoever opened this step. Without data,
            // this step stays open so the pin can be moved again.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocClient is null only if setLocalBaiDu never ran. Stopping it here covers leaving the
        // screen before a fix arrived.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // Releases the geocoder and the map view together with the activity.
        mGeoCoder.destroy();
        baiduMap.onDestroy();
    }
}
