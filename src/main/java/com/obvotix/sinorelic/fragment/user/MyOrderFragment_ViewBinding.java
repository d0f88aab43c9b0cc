/*
 * Binds MyOrderFragment's RecyclerView and PtrFrameLayout fields from the source view when
 * constructed, and nulls them again in unbind; construction must come first, and unbind works once
 * per binding.
 */
package com.obvotix.sinorelic.fragment.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mPtrMain = null;
  }
}
