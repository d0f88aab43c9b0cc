// Stand-in for com.baidu.mapapi.map.OverlayOptions (Baidu map SDK): a plain stand-in written from
// the app's calls. BaiduMap.addOverlay turns options into the overlay they describe.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay(BaiduMap map);
}
