// Stand-in for the Banner library 1.4 API (com.youth.banner.view.BannerViewPager), written from the
// app's calls; not the library's source. The ViewPager inside Banner.
package com.youth.banner.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(Context context) {
        super(context);
    }
}
