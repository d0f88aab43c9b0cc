// Stand-in for com.baidu.location.LocationClient (Baidu location SDK): a plain stand-in written
// from the app's calls. start() delivers one fix of this machine's position (System properties
// "sinorelic.lat" / "sinorelic.lng", see StubPlace), posted to the main looper, to every registered
// listener; stop() before delivery drops it. No repeated fixes, whatever the scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final BDLocation location = new BDLocation();
        handler.post(() -> {
            if (!started) return;
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    public void disableLocInForeground(boolean removeNotification) {
    }

    public void stopIndoorMode() {
    }
}
