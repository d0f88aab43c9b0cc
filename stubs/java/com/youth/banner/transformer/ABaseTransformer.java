// Stand-in for the Banner library 1.4 API (com.youth.banner.transformer.ABaseTransformer), written
// from the app's calls; not the library's source. Subclasses transform each page in onTransform.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
