// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK): a plain stand-in written from the
// app's calls. An overlay kept by the BaiduMap it was added to.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    final BaiduMap map;
    private Bundle extraInfo;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
