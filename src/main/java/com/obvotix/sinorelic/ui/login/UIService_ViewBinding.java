/*
 * Binds the WebView with id webView into the target's wvMain field and clears it on unbind. The
 * target is kept only until unbind, so a second unbind throws.
 */
package com.obvotix.sinorelic.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UIService_ViewBinding implements Unbinder {
  private UIService target;

  /**
   * Searches the activity's window decor view, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public UIService_ViewBinding(UIService target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIService_ViewBinding(UIService target, View source) {
    this.target = target;

    target.wvMain = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wvMain'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMain = null;
  }
}
