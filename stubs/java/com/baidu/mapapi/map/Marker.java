// Stand-in for com.baidu.mapapi.map.Marker (Baidu map SDK): a plain stand-in written from the app's
// calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;

    Marker(BaiduMap map, LatLng position, BitmapDescriptor icon, String title) {
        super(map);
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Moves this marker to the end of its map's overlay list (drawn last = on top). */
    public void setToTop() {
        map.moveToTop(this);
    }
}
