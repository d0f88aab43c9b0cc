package com.obvotix.sinorelic.util.model;

import android.os.Build;

/**
 * Maker of the device, for the update path that goes through the maker's app market.
 */
public class PhoneModel {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHUAWEI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
