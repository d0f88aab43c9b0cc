/*
 * Runs as a bound service that, when created, starts a Baidu LocationClient and stores each usable
 * fix's latitude and longitude as strings through SettingPre. Clients bind to reach the service
 * instance through LocalServiceBinder. startLocal registers the listener and starts the client,
 * and onDestroy removes the listener and stops that client.
 */
package com.obvotix.sinorelic.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.obvotix.sinorelic.util.map.LocalUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;

/**
 * 定位服务
 */

public class LocalService extends Service{
    //绑定服务
    private LocalServiceBinder binder = new LocalServiceBinder();

    public class LocalServiceBinder extends Binder {
        public LocalService getService() {
            return LocalService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化定位信息
         startLocal();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // mLocClient is set only by startLocal, which onCreate calls, so the client exists by the
        // time the service is destroyed.
        mLocClient.unRegisterLocationListener(localServiceListener);
        mLocClient.stop();
        super.onDestroy();
    }

    private LocalServiceListener localServiceListener = new LocalServiceListener();

    private LocationClient mLocClient;

    /**
     * Each call builds a new client and replaces mLocClient, so onDestroy only stops the most
     * recent one.
     */
    public void startLocal() {
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(localServiceListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("GCJ02"); // 设置坐标类型为gcj02即国测局经纬度坐标
        // The scan span is in milliseconds: 30 * 1000 = 30000, a location request every 30
        // seconds.
        option.setScanSpan(30 * 1000);
        option.disableCache(false);// 不禁用缓存定位
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public class LocalServiceListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or one that LocalUtil.isFix rejects is dropped, and the coordinates
            // stored earlier stay in SettingPre.
            if (location == null) {
                return;
            } else {
                if (!LocalUtil.isFix(location)) {
                    return;
                }
                // Coordinates are saved as their string form, so a latitude of 39.9 is stored as
                // "39.9".
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                SettingPre.setLat(latitude);
                SettingPre.setLon(longitude);
                Logger.e("localSuccess:====");
            }
        }
    }

}
