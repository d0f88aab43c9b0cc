// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.Utils), written from the app's calls; not
// the library's source. Holds the application (found through ActivityThread) and runs work on the
// main thread.
package com.blankj.utilcode.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class Utils {

    private static final Handler UTIL_HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;

    private Utils() {
    }

    public static Application getApp() {
        if (sApplication == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                sApplication = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new NullPointerException("u should init first");
            }
        }
        return sApplication;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UTIL_HANDLER.post(runnable);
        }
    }
}
