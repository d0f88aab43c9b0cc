/*
 * Binds UICheckPermission's tv_login and tv_service views to its onViewClicked(View) method
 * through debounced click listeners. It clears both on unbind. The single-argument constructor
 * looks the views up in the activity's decor view.
 */
package com.obvotix.sinorelic.ui.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UICheckPermission_ViewBinding implements Unbinder {
  private UICheckPermission target;

  private View loginView;

  private View serviceView;

  @UiThread
  public UICheckPermission_ViewBinding(UICheckPermission target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UICheckPermission_ViewBinding(final UICheckPermission target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks tv_login; the message names the bound method.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so the activity can switch on its id.
        target.onViewClicked(clickedView);
      }
    });
    // Same wiring for tv_service; both buttons share one handler.
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'onViewClicked'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UICheckPermission target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the listeners removes their reference to target.
    loginView.setOnClickListener(null);
    loginView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
