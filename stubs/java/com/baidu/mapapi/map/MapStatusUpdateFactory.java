// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (Baidu map SDK): a plain stand-in
// written from the app's calls.
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }
}
