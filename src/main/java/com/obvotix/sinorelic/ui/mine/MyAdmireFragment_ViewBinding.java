/*
 * Looks up the RecyclerView rv_list and the PtrFrameLayout ptr_main in the given view and stores
 * them in the fragment's fields. unbind nulls both and drops the target, so a second unbind throws
 * IllegalStateException.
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

public class MyAdmireFragment_ViewBinding implements Unbinder {
  private MyAdmireFragment target;

  @UiThread
  public MyAdmireFragment_ViewBinding(MyAdmireFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails during binding rather than
    // later.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.ptrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'ptrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdmireFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.ptrMain = null;
  }
}
