/*
 * Connects the views of a UIFind screen to its fields and sends clicks on four of them to its
 * onViewClicked method, then undoes all of this on request. The constructor looks up each view by
 * resource ID in a source view, casts it and stores it on the target. For each clickable view it
 * also keeps the view in a private field of its own, so unbind can later remove the listener.
 * unbind works only once after construction: it nulls the target's fields and detaches every
 * listener, and a second call throws.
 */
package com.obvotix.sinorelic.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UIFind_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null target marks a binding that has already
   * been cleared.
   */
  private UIFind target;

  private View view2131297367;

  private View view2131296718;

  private View view2131297173;

  private View view2131296537;

  @UiThread
  public UIFind_ViewBinding(UIFind target) {
    // With only the activity given, lookups run against its window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIFind_ViewBinding(final UIFind target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing from source or has another type, and the quoted
    // description names the field in the message, so a layout change shows up when the binding is
    // made.
    target.tvChooseRelic = Utils.findRequiredViewAsType(source, R.id.tv_choose_relic, "field 'tvChooseRelic'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editAlias = Utils.findRequiredViewAsType(source, R.id.edit_alias, "field 'editAlias'", EditText.class);
    target.editEra = Utils.findRequiredViewAsType(source, R.id.edit_era, "field 'editEra'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.tvLat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tvLat'", TextView.class);
    target.tvLon = Utils.findRequiredViewAsType(source, R.id.tv_lon, "field 'tvLon'", TextView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_up_photo, "field 'mRvPhoto'", RecyclerView.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    // tv_up_find is both a bound field and a click source, so it is looked up once, cast for the
    // field and kept in view2131297367 for unbind.
    view = Utils.findRequiredView(source, R.id.tv_up_find, "field 'tvUpFind' and method 'onViewClicked'");
    target.tvUpFind = Utils.castView(view, R.id.tv_up_find, "field 'tvUpFind'", TextView.class);
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'txtActionTitle'", TextView.class);
    // This view and the next two have no field on the target, and only the binding holds them. All
    // four listeners call the same onViewClicked, which has to tell them apart by view ID.
    view = Utils.findRequiredView(source, R.id.ll_choose_relic, "method 'onViewClicked'");
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_lng, "method 'onViewClicked'");
    view2131297173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onViewClicked'");
    view2131296537 = view;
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
    UIFind target = this.target;
    // A second call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChooseRelic = null;
    target.editTitle = null;
    target.editAlias = null;
    target.editEra = null;
    target.editAddress = null;
    target.tvLat = null;
    target.tvLon = null;
    target.mRvPhoto = null;
    target.viewTop = null;
    target.editDesc = null;
    target.tvUpFind = null;
    target.txtActionTitle = null;

    // The views kept by the binding let the listeners be removed even though the target's own
    // fields are already null.
    view2131297367.setOnClickListener(null);
    view2131297367 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131297173.setOnClickListener(null);
    view2131297173 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
