package com.obvotix.baseProject.util;

import android.util.Log;

/**
 * Log lines of the app, all under one tag.
 */
public class LogUtil {

    private static final String TAG = "sinorelic";

    public static void d(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }
}
