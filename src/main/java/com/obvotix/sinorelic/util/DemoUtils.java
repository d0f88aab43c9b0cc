package com.obvotix.sinorelic.util;

import android.content.pm.PackageManager;

import com.obvotix.baseProject.application.AppContext;

public class DemoUtils {

    /**
     * @return whether the app with this package name is installed
     */
    public static boolean isValidClient(String packageName) {
        try {
            AppContext.getApplication().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
