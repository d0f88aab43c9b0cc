/*
 * Binds UIMyFindList's views with ButterKnife. The constructor looks up the tab bar, pager,
 * right-hand text and right-hand image by id under the given root view and assigns them to the
 * activity's fields. unbind nulls those fields and refuses to run twice.
 */
package com.obvotix.sinorelic.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.NoScrollViewPager;

public class UIMyFindList_ViewBinding implements Unbinder {
  private UIMyFindList target;

  @UiThread
  public UIMyFindList_ViewBinding(UIMyFindList target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIMyFindList_ViewBinding(UIMyFindList target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mViewPager'", NoScrollViewPager.class);
    target.txtActionRight = Utils.findRequiredViewAsType(source, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIMyFindList target = this.target;
    // The first unbind clears target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.txtActionRight = null;
    target.imgRight = null;
  }
}
