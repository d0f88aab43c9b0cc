/*
 * Binds UINickname's nickname input, action-bar title and right action text to views found under a
 * root view, and sends clicks on the right action text and the delete view to the target's
 * onViewClicked through debouncing listeners. The one-argument constructor uses the window's decor
 * view as that root. unbind clears the bound fields and both listeners, and it can run only once.
 */
package com.obvotix.sinorelic.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UINickname_ViewBinding implements Unbinder {
  private UINickname target;

  private View actionRightView;

  private View tvDeleteView;

  @UiThread
  public UINickname_ViewBinding(UINickname target) {
    // Uses the activity's decor view as the search root so that any id in the window's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UINickname_ViewBinding(final UINickname target, View source) {
    this.target = target;

    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nicename, "field 'editNickname'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_action_right, "field 'txtActionRight' and method 'onViewClicked'");
    target.txtActionRight = Utils.castView(view, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    // The view is also kept here so that unbind can detach its listener later.
    actionRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'txtActionTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UINickname target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNickname = null;
    target.txtActionRight = null;
    target.txtActionTitle = null;

    actionRightView.setOnClickListener(null);
    actionRightView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
