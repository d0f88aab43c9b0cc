/*
 * Finds the tv_content TextView and stores it in UICommWebView's mTvContent field, then clears
 * that field on unbind. A second unbind throws.
 */
package com.obvotix.sinorelic.ui.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UICommWebView_ViewBinding implements Unbinder {
  private UICommWebView target;

  @UiThread
  public UICommWebView_ViewBinding(UICommWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UICommWebView_ViewBinding(UICommWebView target, View source) {
    this.target = target;

    // Throws if tv_content is missing or is not a TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UICommWebView target = this.target;
    // A repeat unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's field after unbind.
    target.mTvContent = null;
  }
}
