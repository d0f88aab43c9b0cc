// Stand-in for the Banner library 1.4 API (com.youth.banner.WeakHandler), written from the app's
// calls; not the library's source. Posts runnables to the main thread.
package com.youth.banner;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public final boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }
}
