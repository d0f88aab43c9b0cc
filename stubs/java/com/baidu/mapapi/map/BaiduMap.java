// Stand-in for com.baidu.mapapi.map.BaiduMap (Baidu map SDK; a renderer): a plain stand-in written
// from the app's calls. Nothing is drawn: the map keeps its type, its status (centre/zoom) and the
// overlays added with addOverlay (thread-safe: the app adds markers from worker threads).
// Test hooks (not in the real SDK): getOverlays() lists the kept overlays, and
// performMarkerClick(marker) delivers a tap on a marker to the OnMarkerClickListener, as the map
// does when the user taps a marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private volatile MapStatus mapStatus = new MapStatus(new LatLng(39.9163, 116.3972), 12f);
    private volatile int mapType = MAP_TYPE_NORMAL;
    private volatile OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        synchronized (overlays) {
            overlays.add(overlay);
        }
        return overlay;
    }

    public void clear() {
        synchronized (overlays) {
            overlays.clear();
        }
    }

    void moveToTop(Overlay overlay) {
        synchronized (overlays) {
            if (overlays.remove(overlay)) overlays.add(overlay);
        }
    }

    /** Test hook: the overlays currently on the map, in drawing order. */
    public List<Overlay> getOverlays() {
        synchronized (overlays) {
            return new ArrayList<>(overlays);
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    /** Test hook: a tap on the given marker; returns what the listener returned (false if none). */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = onMarkerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
