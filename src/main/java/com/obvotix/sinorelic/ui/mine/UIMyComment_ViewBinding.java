/*
 * Binds UIMyComment's rv_list and ptr_main views to its mRvList and mPtrMain fields, and unbind
 * clears both fields again.
 */
package com.obvotix.sinorelic.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UIMyComment_ViewBinding implements Unbinder {
  private UIMyComment target;

  @UiThread
  public UIMyComment_ViewBinding(UIMyComment target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMyComment_ViewBinding(UIMyComment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type, so a layout
    // without these ids fails at bind time.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMyComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mPtrMain = null;
  }
}
