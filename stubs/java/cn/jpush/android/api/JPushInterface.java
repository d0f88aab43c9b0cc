// Stand-in for cn.jpush.android.api.JPushInterface (JPush SDK; a push service): a plain stand-in
// written from the app's calls. The push service is not reachable on this machine: alias/tag calls
// answer, posted to the main looper, with code 6002 (timeout).
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(6002, alias, tags));
    }
}
