package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.gson.Gson;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.util.SettingPre;

/**
 * 选择位置 (opened by UIFeedBackDetailNew for a relic point's position, and by UIFind). The map
 * starts on the "lat" / "lon" extras, or, when those are 0, on the point of
 * "aroundMapDetailResponse" or else on the device's last fix; "我的位置" moves it to the device's
 * fix. "确定" returns the map centre as the double extras "lat" and "lon".
 */
public class UIChooseLng2 extends MyBaseActivity {

    @BindView(R.id.baidumap)
    TextureMapView baiduMap;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private LatLng mLatLng;
    private int zoom = 17;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uichoose_lng2);
        ButterKnife.bind(this);
        initTitle("选择位置", "确定");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBaiduMap = baiduMap.getMap();
        baiduMap.showZoomControls(false);
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lon = getIntent().getDoubleExtra("lon", 0);
        String detail = getIntent().getStringExtra("aroundMapDetailResponse");
        // A position not chosen yet (0, 0) starts from the relic point's stored position.
        if (lat == 0 && lon == 0 && !TextUtils.isEmpty(detail)) {
            RelicPointDetailResponse response = new Gson().fromJson(detail, RelicPointDetailResponse.class);
            if (response != null && response.getData() != null) {
                lat = response.getData().getLatitude();
                lon = response.getData().getLongitude();
            }
        }
        // Nothing to start from: the device's last fix.
        if (lat == 0 && lon == 0 && !TextUtils.isEmpty(SettingPre.getLat()) && !TextUtils.isEmpty(SettingPre.getLon())) {
            lat = Double.valueOf(SettingPre.getLat());
            lon = Double.valueOf(SettingPre.getLon());
        }
        setPosition(new LatLng(lat, lon));
    }

    /**
     * Centres the map on the position and marks it.
     */
    @SuppressLint("SetTextI18n")
    private void setPosition(LatLng latLng) {
        mLatLng = latLng;
        mBaiduMap.clear();
        mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker)));
        setCurrentCenterMap(mBaiduMap, latLng, zoom);
        tvPosition.setText("经度:" + latLng.longitude + "  纬度:" + latLng.latitude);
    }

    @OnClick({R.id.txt_action_right, R.id.ll_local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_action_right:
                // The centre of the map is the chosen position.
                LatLng target = mBaiduMap.getMapStatus().target;
                Intent intent = new Intent();
                intent.putExtra("lat", target.latitude);
                intent.putExtra("lon", target.longitude);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_local:
                setLocalBaiDu();
                break;
        }
    }

    /**
     * One fix of the device; it becomes the chosen position.
     */
    private void setLocalBaiDu() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                if (!LocalUtil.isFix(location)) {
                    return;
                }
                mLocClient.stop();
                SettingPre.setLat(String.valueOf(location.getLatitude()));
                SettingPre.setLon(String.valueOf(location.getLongitude()));
                setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("GCJ02");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        baiduMap.onDestroy();
    }
}
