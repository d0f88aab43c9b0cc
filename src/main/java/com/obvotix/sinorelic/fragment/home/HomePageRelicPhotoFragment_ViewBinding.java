/*
 * Binds HomePageRelicPhotoFragment.rvHomepage to the rv_homepage RecyclerView inside source and
 * fails if it is missing or not a RecyclerView. unbind clears the field and the stored target, so
 * calling it twice throws IllegalStateException.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class HomePageRelicPhotoFragment_ViewBinding implements Unbinder {
  private HomePageRelicPhotoFragment target;

  @UiThread
  public HomePageRelicPhotoFragment_ViewBinding(HomePageRelicPhotoFragment target, View source) {
    this.target = target;

    target.rvHomepage = Utils.findRequiredViewAsType(source, R.id.rv_homepage, "field 'rvHomepage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageRelicPhotoFragment target = this.target;
    // The target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomepage = null;
  }
}
