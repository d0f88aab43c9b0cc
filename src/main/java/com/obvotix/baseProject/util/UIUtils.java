package com.obvotix.baseProject.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvotix.baseProject.application.AppContext;

/**
 * View and app-info helpers.
 */
public class UIUtils {

    /** Clicks closer together than this (ms) count as one. */
    private static final int DOUBLE_CLICK_TIME = 500;

    private static long sLastClickTime;

    public static Resources getResources() {
        return AppContext.getApplication().getResources();
    }

    public static int getColor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    /** Inflates a layout on the application context, without a parent. */
    public static View inflate(int layoutRes) {
        return LayoutInflater.from(AppContext.getApplication()).inflate(layoutRes, null);
    }

    /** True when called again within 500 ms of the last call that returned false. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_TIME);
    }

    /** True when called again within intervalMillis of the last call that returned false. */
    public static boolean isFastDoubleClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < intervalMillis) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    /** Measured height (isHeight) or width of the view, measured without constraints. */
    public static int getViewHeightOrWidth(View view, boolean isHeight) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return isHeight ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    /** Makes a submit button usable again. */
    public static void setBtnAble(TextView textView) {
        textView.setEnabled(true);
    }

    /** Makes a submit button unusable while its request runs. */
    public static void setBtnEnable(TextView textView) {
        textView.setEnabled(false);
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
