package com.obvotix.baseProject.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app (WeChat, a map app) is installed on this device.
 */
public class isWeixinAvilibleUtil {

    public static boolean isWeixinAvilible(Context context) {
        return isAPPAvailable(context, "com.tencent.mm");
    }

    public static boolean isAPPAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
