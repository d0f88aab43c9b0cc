// Stand-in for com.baidu.mapapi.map.UiSettings (Baidu map SDK): a plain stand-in written from the
// app's calls. The app only declares a field of this type; the stand-in map has no gestures.
package com.baidu.mapapi.map;

public final class UiSettings {
    UiSettings() {
    }
}
