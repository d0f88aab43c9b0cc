// Stand-in for com.baidu.mapapi.map.TextureMapView (Baidu map SDK; a renderer): a plain stand-in
// written from the app's calls. A FrameLayout that draws nothing of a real map; it owns the
// BaiduMap that keeps the map's state and overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private static boolean customEnable;
    private static String customStylePath;

    private final BaiduMap map = new BaiduMap();
    private boolean zoomControlsShown = true;
    private boolean customStyleEnable;
    private String customStyleFile;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setMapCustomEnable(boolean enable) {
        customEnable = enable;
    }

    public static void setCustomMapStylePath(String path) {
        customStylePath = path;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnable = enable;
    }

    public void setMapCustomStylePath(String path) {
        customStyleFile = path;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
