// Stand-in for com.baidu.mapapi.map.offline.MKOfflineMapListener (Baidu map SDK): a plain stand-in
// written from the app's calls.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    void onGetOfflineMapState(int type, int state);
}
