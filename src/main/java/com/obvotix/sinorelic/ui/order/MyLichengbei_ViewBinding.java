/*
 * Attaches MyLichengbei's rvTimeList field to the rv_time_list view and releases it on unbind. The
 * one-argument constructor searches the activity's whole decor view.
 */
package com.obvotix.sinorelic.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class MyLichengbei_ViewBinding implements Unbinder {
  private MyLichengbei target;

  @UiThread
  public MyLichengbei_ViewBinding(MyLichengbei target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLichengbei_ViewBinding(MyLichengbei target, View source) {
    this.target = target;

    target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLichengbei target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTimeList = null;
  }
}
