/*
 * Connects a MyOrder2Fragment to its inflated view by assigning the list and pull-to-refresh views
 * found by id, and unbind nulls them again. After unbind, the fragment's request callbacks find
 * mPtrMain null.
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

public class MyOrder2Fragment_ViewBinding implements Unbinder {
  private MyOrder2Fragment target;

  @UiThread
  public MyOrder2Fragment_ViewBinding(MyOrder2Fragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrder2Fragment target = this.target;
    // Calling unbind a second time throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mPtrMain = null;
  }
}
