/*
 * Runnable that sets the held RelicMapFragment's mViewShadow to GONE, removing it from layout,
 * each time it runs.
 */
package com.obvotix.sinorelic.fragment;

import android.view.View;

class HideShadowRunnable implements Runnable {
    final RelicMapFragment fragment;

    HideShadowRunnable(RelicMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mViewShadow.setVisibility(View.GONE);
    }
}
