/*
 * Connects UIPrivacy's wvMain field to the view with id webView under a given root view, and
 * clears the field again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.obvotix.sinorelic.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UIPrivacy_ViewBinding implements Unbinder {
  private UIPrivacy target;

  @UiThread
  public UIPrivacy_ViewBinding(UIPrivacy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIPrivacy_ViewBinding(UIPrivacy target, View source) {
    this.target = target;

    target.wvMain = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wvMain'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIPrivacy target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMain = null;
  }
}
