/*
 * Binds UIMyHuodongzhongxin's views with ButterKnife. The constructor finds the RecyclerView and
 * the pull-to-refresh frame by id under the given root, or under the decor view by default. unbind
 * nulls both fields and throws if called a second time.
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

public class UIMyHuodongzhongxin_ViewBinding implements Unbinder {
  private UIMyHuodongzhongxin target;

  @UiThread
  public UIMyHuodongzhongxin_ViewBinding(UIMyHuodongzhongxin target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMyHuodongzhongxin_ViewBinding(UIMyHuodongzhongxin target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMyHuodongzhongxin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.mPtrMain = null;
  }
}
