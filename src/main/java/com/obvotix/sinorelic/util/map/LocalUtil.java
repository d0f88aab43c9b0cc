/*
 * Keeps the device's latest coordinates in SettingPre. setLoacl stores the activity in a static
 * field and then checks whether the GPS provider is on; if it is off, a dialog offers the system
 * location settings instead. If GPS is on and fine-location permission is already granted, a Baidu
 * LocationClient is started, asking for a fix every 10 seconds in GCJ02 coordinates. The one
 * static listener writes latitude and longitude as strings on every usable fix. If permission is
 * not granted, nothing happens and no request is made here.
 */
package com.obvotix.sinorelic.util.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvotix.sinorelic.util.SettingPre;

public class LocalUtil {
    /**
     * The activity is held statically until the next setLoacl call replaces it; getLocal and
     * setLocalBaiDu read it instead of taking it as a parameter.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    /**
     * One listener instance is shared by every client created, so all fixes go through the same
     * SettingPre writes.
     */
    private static LocalServiceListener localServiceListener = new LocalServiceListener();
    /**
     * At most one client is active: setLocalBaiDu stops the old one before replacing it.
     */
    private static LocationClient mLocClient;

    /**
     * Whether the SDK made a position (satellite, network, offline or cached); a fix of any other
     * type holds placeholder coordinates.
     */
    public static boolean isFix(BDLocation location) {
        int locType = location.getLocType();
        return locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation;
    }

    public static void setLoacl(Activity activity) {
        // The activity must be stored before getLocal runs, because getLocal reads this static
        // field at once.
        LocalUtil.activity = activity;
        getLocal();
    }

    /**
     * 获取定位
     */
    private static void getLocal() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        //判断GPS是否打开
        boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {
            // Without the permission, the method returns silently: no dialog and no permission
            // request.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                setLocalBaiDu();
            }
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setTitle("系统检测到未开启GPS定位服务,可能导致软件无法定位！");
            dialog.setCancelable(false);
            dialog.setPositiveButton("去开启", (dialogInterface, i) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The settings screen is opened for a result with request code 1315, which arrives
                // in the stored activity's onActivityResult; location is not started again from
                // here.
                activity.startActivityForResult(intent, 1315);

            });
            dialog.setNegativeButton("忽略", (dialogInterface, i) -> dialogInterface.dismiss());
            dialog.show();
        }
    }

    private static void setLocalBaiDu() {
        // A new client is made on every call; the previous one is stopped first.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(activity);
        mLocClient.registerLocationListener(localServiceListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // GCJ02 is the coordinate system of the values later saved by the listener.
        option.setCoorType("GCJ02");
        // Scan span is in milliseconds, so 10000 asks for a new fix every 10 seconds.
        option.setScanSpan(10000);
        option.disableCache(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public static class LocalServiceListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or one that isFix rejects is dropped, so SettingPre keeps the last
            // good coordinates instead of placeholder values.
            if (location == null) {
                return;
            }
            if (!isFix(location)) {
                return;
            }
            // Coordinates are stored as their decimal strings; for example, a latitude of 39.9 is
            // saved as "39.9".
            String Lat = String.valueOf(location.getLatitude());
            String Lon = String.valueOf(location.getLongitude());
            SettingPre.setLat(Lat);
            SettingPre.setLon(Lon);


        }
    }
}
