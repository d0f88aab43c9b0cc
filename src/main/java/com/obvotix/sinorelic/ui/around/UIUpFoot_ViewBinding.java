/*
 * Does the same job for a UIUpFoot screen, against the same set of ids. Required views are found
 * in the given root and written into the target's fields. Clicks on upload, relic point, draft,
 * date and status are debounced and all go to onViewClicked(View), where the clicked view's id
 * decides the action. unbind undoes the wiring exactly once and rejects a second call.
 */
package com.obvotix.sinorelic.ui.around;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;

public class UIUpFoot_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null value marks the bindings as cleared.
   */
  private UIUpFoot target;

  /**
   * These references exist only so unbind can reach the clickable views. Two of them, date and
   * status, are not stored anywhere on the target.
   */
  private View tvUploadView;
  private View llRelicPointView;
  private View tvDraftView;
  private View llDateView;
  private View llStatusView;

  @UiThread
  public UIUpFoot_ViewBinding(UIUpFoot target) {
    // Uses the decor view as the search root, which works only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIUpFoot_ViewBinding(final UIUpFoot target, View source) {
    this.target = target;

    View view;
    // Any id missing from the layout, or bound to a view of another class, throws at this point
    // and names the field in the message.
    target.mEditFoot = Utils.findRequiredViewAsType(source, R.id.edit_foot, "field 'mEditFoot'", EditText.class);
    target.mTvRelicPoint = Utils.findRequiredViewAsType(source, R.id.tv_relic_point, "field 'mTvRelicPoint'", TextView.class);
    target.mRvCommonMood = Utils.findRequiredViewAsType(source, R.id.rv_common_mood, "field 'mRvCommonMood'", RecyclerView.class);
    // Clickable views are found as plain Views first, so the same object can be cast for the field
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    tvUploadView = view;
    // The debounced listener blocks repeat clicks until the main thread resets it, so one fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_relic_point, "field 'mLlRelicPoint' and method 'onViewClicked'");
    target.mLlRelicPoint = Utils.castView(view, R.id.ll_relic_point, "field 'mLlRelicPoint'", LinearLayout.class);
    llRelicPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvRelicPoint = Utils.findRequiredViewAsType(source, R.id.iv_relic_point, "field 'mIvRelicPoint'", ImageView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mIvData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'mIvData'", ImageView.class);
    target.mRvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mRvPhoto'", RecyclerView.class);
    // No type check here: viewTop accepts whatever view the layout places under that id.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft' and method 'onViewClicked'");
    target.tvDraft = Utils.castView(view, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    tvDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMapStatus = Utils.findRequiredViewAsType(source, R.id.tv_map_status, "field 'tvMapStatus'", TextView.class);
    target.ivGpsStatus = Utils.findRequiredViewAsType(source, R.id.iv_gps_status, "field 'ivGpsStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The description names only the method, because the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onViewClicked'");
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status, "method 'onViewClicked'");
    llStatusView = view;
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
    UIUpFoot target = this.target;
    // The null check makes unbind one-shot; the target is detached before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's view fields are null, so any later use of them on the screen throws
    // NullPointerException.
    target.mEditFoot = null;
    target.mTvRelicPoint = null;
    target.mRvCommonMood = null;
    target.mTvUpload = null;
    target.mLlRelicPoint = null;
    target.mIvRelicPoint = null;
    target.mTvData = null;
    target.mIvData = null;
    target.mRvPhoto = null;
    target.viewTop = null;
    target.imgRight = null;
    target.tvDraft = null;
    target.tvMapStatus = null;
    target.ivGpsStatus = null;
    target.tvStatus = null;

    // Setting the listener to null removes the view's reference to the listener, and through it to
    // the target.
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    llRelicPointView.setOnClickListener(null);
    llRelicPointView = null;
    tvDraftView.setOnClickListener(null);
    tvDraftView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llStatusView.setOnClickListener(null);
    llStatusView = null;
  }
}
