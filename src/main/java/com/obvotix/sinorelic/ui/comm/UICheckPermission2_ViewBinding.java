/*
 * Connects UICheckPermission2's tv_login view to its no-argument onViewClicked method and releases
 * that connection on unbind. The decor-view constructor binds against the whole window.
 */
package com.obvotix.sinorelic.ui.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UICheckPermission2_ViewBinding implements Unbinder {
  private UICheckPermission2 target;

  private View loginView;

  @UiThread
  public UICheckPermission2_ViewBinding(UICheckPermission2 target) {
    // Binds against the activity's decor view, so the view is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UICheckPermission2_ViewBinding(final UICheckPermission2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no tv_login, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UICheckPermission2 target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops the anonymous class from holding target after unbind.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
