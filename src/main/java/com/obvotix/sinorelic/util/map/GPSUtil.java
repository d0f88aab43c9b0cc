package com.obvotix.sinorelic.util.map;

import android.content.Context;
import android.location.LocationManager;

import com.obvotix.baseProject.application.AppContext;

/**
 * Location switches of the device, and conversion between the GCJ-02 (Mars) and BD-09 (Baidu)
 * coordinate systems.
 */
public class GPSUtil {

    private static final double X_PI = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * @return whether the network or the GPS provider is on
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = getLocationManager();
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * @return whether the GPS provider is on
     */
    public static boolean isGpsEnabled() {
        return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private static LocationManager getLocationManager() {
        Context context = AppContext.getApplication();
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * GCJ-02 to BD-09.
     *
     * @return {latitude, longitude}
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLon};
    }

    /**
     * BD-09 to GCJ-02.
     *
     * @return {latitude, longitude}
     */
    public static double[] bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065, y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double ggLon = z * Math.cos(theta);
        double ggLat = z * Math.sin(theta);
        return new double[]{ggLat, ggLon};
    }
}
