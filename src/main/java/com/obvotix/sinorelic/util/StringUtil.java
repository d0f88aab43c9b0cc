package com.obvotix.sinorelic.util;

import android.content.Context;

public class StringUtil {

    /**
     * @return the text of the string resource
     */
    public static String setText(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
