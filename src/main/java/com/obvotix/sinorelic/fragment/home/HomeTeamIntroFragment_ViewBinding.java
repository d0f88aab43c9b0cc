/*
 * Binds HomeTeamIntroFragment's views for ButterKnife. The constructor finds six views by id and
 * assigns them to the fragment's fields, throwing if any is missing or of the wrong type. unbind
 * sets all of them back to null and may run only once.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeTeamIntroFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeTeamIntroFragment target;

  @UiThread
  public HomeTeamIntroFragment_ViewBinding(HomeTeamIntroFragment target, View source) {
    this.target = target;

    target.tvLeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_lead_title, "field 'tvLeadTitle'", TextView.class);
    target.ivLead = Utils.findRequiredViewAsType(source, R.id.iv_lead, "field 'ivLead'", CircleImageView.class);
    target.tvLead = Utils.findRequiredViewAsType(source, R.id.tv_lead, "field 'tvLead'", TextView.class);
    target.rvOperationPop = Utils.findRequiredViewAsType(source, R.id.rv_operation_pop, "field 'rvOperationPop'", RecyclerView.class);
    target.llLead = Utils.findRequiredViewAsType(source, R.id.ll_lead, "field 'llLead'", LinearLayout.class);
    target.llAround = Utils.findRequiredViewAsType(source, R.id.ll_around, "field 'llAround'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTeamIntroFragment target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeadTitle = null;
    target.ivLead = null;
    target.tvLead = null;
    // After this, a null rvOperationPop tells showLegendPop that the view no longer exists.
    target.rvOperationPop = null;
    target.llLead = null;
    target.llAround = null;
  }
}
