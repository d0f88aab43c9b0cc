/*
 * Abstract base activity that adds a location-service check and a user-info refresh to
 * BaseActivity. On create, if location is on and GPS is on, it posts EventLocal on the default
 * EventBus. If location is on but GPS is off and the user has not chosen to ignore it, it shows a
 * dialog that opens the location settings with request code 1315. onActivityResult then repeats
 * the check when the user comes back. On restart it fetches user info and stores the logo,
 * signed-in flag and points in SettingPre. A static helper animates a Baidu map to a point and
 * zoom.
 */
package com.obvotix.sinorelic.application;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.NetworkUtils;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.ui.BaseActivity;
import com.obvotix.sinorelic.busEvent.EventLocal;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.map.GPSUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class MyBaseActivity extends BaseActivity {

    /**
     * Copies the latitude and longitude into a new LatLng and animates the map there at the given
     * zoom, rather than jumping.
     */
    public static void setCurrentCenterMap(BaiduMap mBaiduMap, LatLng latLng, float zoom) {
        LatLng ll = new LatLng(latLng.latitude,
                latLng.longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CheckGps();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The refresh runs only with a non-empty saved token and a connected network; otherwise
        // nothing is requested.
        if (!TextUtils.isEmpty(UserPre.getToken()) && NetworkUtils.isConnected()) {
            getDataToken();
        }
    }

    public void getDataToken() {
        // The error callback is empty, so a failed request leaves the stored SettingPre values as
        // they were.
        UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(UserInfoResponse entity) {
                // The logo is overwritten only when non-empty, so an empty response keeps the
                // stored logo. The signed-in flag and points are written on every success, and
                // points are stored as a string.
                if (!TextUtils.isEmpty(entity.getData().getLogo())) {
                    SettingPre.setUserLogo(entity.getData().getLogo());
                }
                SettingPre.setSignedIn(entity.getData().isIsTodaySignedIn());
                SettingPre.setPoint("" + entity.getData().getPoint());
            }
        });
    }

    /**
     * 检测定位服务是否开启
     */
    public void CheckGps() {
        //定位是否开启
        if (GPSUtil.isLocationEnabled()) {
            //GPS/基站是否开启
            if (GPSUtil.isGpsEnabled()) {

                // Posted only when both the location service and GPS are on. If the location
                // service is off entirely, neither this event nor the dialog happens.
                EventBus.getDefault().post(new EventLocal());
            } else if (!SettingPre.getIngoreGps()) {
                // Skipped once the user has pressed the ignore button, because that persists the
                // ignore flag.
                showDialogToSetting();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1315 matches the request code used to open the settings screen. On return the check runs
        // again and either posts EventLocal or shows the dialog again.
        if (requestCode == 1315) {
            CheckGps();
        }

    }

    /**
     * 提示NetLoction
     */
    public void showDialogToSetting() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("系统检测到未开启GPS定位服务,可能导致软件无法定位！");
        // Not cancelable, so the user has to choose either the settings button or the ignore
        // button.
        dialog.setCancelable(false);
        dialog.setPositiveButton("去开启", (dialogInterface, i) -> {
            Intent intent = new Intent();
            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 1315);
        });
        // Ignoring saves the flag, so later checks stop prompting even though GPS stays off.
        dialog.setNegativeButton("忽略", (dialogInterface, i) -> {
            SettingPre.setIngoreGps(true);
            dialogInterface.dismiss();
        });
        AlertDialog dialog1 = dialog.show();
        // If the first show() did not leave the dialog showing, the builder creates and shows a
        // second dialog.
        if (!dialog1.isShowing()) {
            dialog.show();
        }
    }

}
