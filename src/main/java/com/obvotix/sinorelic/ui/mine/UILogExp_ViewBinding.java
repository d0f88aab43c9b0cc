/*
 * Binds UILogExp's three view fields by looking each one up by id and expected type in a source
 * view; the one-argument constructor uses the activity's decor view. unbind clears those fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.obvotix.sinorelic.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;

public class UILogExp_ViewBinding implements Unbinder {
  private UILogExp target;

  @UiThread
  public UILogExp_ViewBinding(UILogExp target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UILogExp_ViewBinding(UILogExp target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field given in the string.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", NoScrollViewPager.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UILogExp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.imgRight = null;
  }
}
