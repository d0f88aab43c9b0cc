/*
 * Looks up the fragment's RecyclerView and PtrFrameLayout by id and assigns them to its fields.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, and unbind clears both
 * fields.
 */
package com.obvotix.sinorelic.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RelicTopicFragment_ViewBinding implements Unbinder {
  private RelicTopicFragment target;

  @UiThread
  public RelicTopicFragment_ViewBinding(RelicTopicFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelicTopicFragment target = this.target;
    // Clearing target means a second unbind call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mPtrMain = null;
  }
}
