/*
 * Fills the list and pull-to-refresh fields of UINews from a view tree and clears them on unbind.
 * A failed lookup throws, naming the missing field.
 */
package com.obvotix.sinorelic.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UINews_ViewBinding implements Unbinder {
  private UINews target;

  @UiThread
  public UINews_ViewBinding(UINews target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UINews_ViewBinding(UINews target, View source) {
    this.target = target;

    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvNews'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UINews target = this.target;
    // Because target is nulled just below, only the first unbind runs and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvNews = null;
    target.mPtrMain = null;
  }
}
