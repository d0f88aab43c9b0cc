package com.obvotix.baseProject.application;

import android.app.Application;
import android.widget.Toast;

import com.obvotix.baseProject.util.PreUtils;

/**
 * Holds the Application for code that has no Context of its own. The app's Application calls
 * {@link #init(Application)} first thing in its onCreate.
 */
public class AppContext {

    /** Name of the SharedPreferences file every preference of the app lives in. */
    public static final String PRE_NAME = "sinorelic_pre";

    private static Application sApplication;
    private static PreUtils sPreUtils;

    public static void init(Application application) {
        sApplication = application;
        sPreUtils = new PreUtils(application, PRE_NAME);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static PreUtils getPreUtils() {
        return sPreUtils;
    }

    public static void showToast(String msg) {
        Toast.makeText(sApplication, msg, Toast.LENGTH_SHORT).show();
    }
}
