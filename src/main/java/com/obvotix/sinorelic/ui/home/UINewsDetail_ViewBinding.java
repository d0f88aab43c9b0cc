/*
 * Copies views from a layout into UINewsDetail's fields and clears them again. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * view. Either throws an exception naming the field if a required id is missing or has the wrong
 * type. unbind nulls every field the constructor set.
 */
package com.obvotix.sinorelic.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UINewsDetail_ViewBinding implements Unbinder {
  private UINewsDetail target;

  @UiThread
  public UINewsDetail_ViewBinding(UINewsDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UINewsDetail_ViewBinding(UINewsDetail target, View source) {
    this.target = target;

    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
    target.mTxtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'mTxtActionTitle'", TextView.class);
    target.mImgActionLeft = Utils.findRequiredViewAsType(source, R.id.img_action_left, "field 'mImgActionLeft'", AutoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UINewsDetail target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewTop = null;
    target.mWebView = null;
    target.mPtrMain = null;
    target.mTxtActionTitle = null;
    target.mImgActionLeft = null;
  }
}
