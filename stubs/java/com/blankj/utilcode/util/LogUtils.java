// Stand-in for AndroidUtilCode (com.blankj.utilcode.util.LogUtils), written from the app's calls;
// not the library's source. Writes the contents to the error log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(content);
        }
        Log.e(TAG, sb.toString());
    }
}
