// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK): a plain stand-in written from
// the app's calls. Keeps what the icon was made from (a view or a drawable resource); nothing is
// rendered.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final View view;
    final int resourceId;

    BitmapDescriptor(View view, int resourceId) {
        this.view = view;
        this.resourceId = resourceId;
    }
}
