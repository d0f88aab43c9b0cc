// Stand-in for com.baidu.mapapi.map.offline.MKOfflineMap (Baidu map SDK; a download service): a
// plain stand-in written from the app's calls. No offline map is ever downloaded here, so there is
// no update info for any city.
package com.baidu.mapapi.map.offline;

public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_VER_UPDATE = 4;
    public static final int TYPE_NEW_OFFLINE = 6;

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    public void destroy() {
    }
}
