// Stand-in for com.baidu.mapapi.map.MarkerOptions (Baidu map SDK): a plain stand-in written from
// the app's calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Bundle extraInfo;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        // A null position passes unchecked in this stub; the Baidu SDK throws
        // IllegalStateException when a marker is added without one.
        Marker marker = new Marker(map, position, icon, title);
        marker.setExtraInfo(extraInfo);
        return marker;
    }
}
