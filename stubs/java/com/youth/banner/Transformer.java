// Stand-in for the Banner library 1.4 API (com.youth.banner.Transformer), written from the app's
// calls; not the library's source. Only the Default page animation is used by the app.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
