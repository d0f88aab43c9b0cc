/*
 * Connects a MyCollectPhotoFragment to its inflated view. The constructor finds the list, the
 * pull-to-refresh container and the top view by id and assigns them to the fragment, and unbind
 * sets those fields back to null.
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

public class MyCollectPhotoFragment_ViewBinding implements Unbinder {
  private MyCollectPhotoFragment target;

  @UiThread
  public MyCollectPhotoFragment_ViewBinding(MyCollectPhotoFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectPhotoFragment target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mPtrMain = null;
    target.viewTop = null;
  }
}
