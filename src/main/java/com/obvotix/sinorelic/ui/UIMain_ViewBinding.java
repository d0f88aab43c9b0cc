/*
 * Fills UIMain's view fields with views found by id, either in its window's decor view or in a
 * given root, and sets them back to null on unbind. Every lookup is required, so a missing view or
 * one of the wrong type fails when binding, and the message names the field. unbind works once per
 * binding: a second call finds target null and throws.
 */
package com.obvotix.sinorelic.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UIMain_ViewBinding implements Unbinder {
  private UIMain target;

  @UiThread
  public UIMain_ViewBinding(UIMain target) {
    // Without an explicit root the whole window is searched, so UIMain's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMain_ViewBinding(UIMain target, View source) {
    this.target = target;

    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.mRbAround = Utils.findRequiredViewAsType(source, R.id.rb_around, "field 'mRbAround'", RadioButton.class);
    target.mRbAntique = Utils.findRequiredViewAsType(source, R.id.rb_antique, "field 'mRbAntique'", RadioButton.class);
    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
    target.mRbPhoto = Utils.findRequiredViewAsType(source, R.id.rb_photo, "field 'mRbPhoto'", RadioButton.class);
    target.mRbMe = Utils.findRequiredViewAsType(source, R.id.rb_me, "field 'mRbMe'", RadioButton.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.flMain = null;
    target.mRbAround = null;
    target.mRbAntique = null;
    target.mRbHome = null;
    target.mRbPhoto = null;
    target.mRbMe = null;
    target.rgMain = null;
  }
}
