/*
 * Connects an UIUpFootEdit screen to its inflated layout. The constructor looks up each required
 * view by resource id, stores it in the target's fields and adds debounced click listeners. All
 * five listeners forward to the target's single onViewClicked(View), which has to tell the views
 * apart by id. The five clickable views are also kept in this object so that unbind can detach
 * their listeners later. Create it once, after the layout is in place, and call unbind once; a
 * second unbind throws.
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

public class UIUpFootEdit_ViewBinding implements Unbinder {
  /**
   * The screen whose fields get filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private UIUpFootEdit target;

  /**
   * The clickable views are held here as well as on the target, because ll_date and ll_status have
   * no target field and unbind still needs them to clear their listeners.
   */
  private View tvUploadView;
  private View llRelicPointView;
  private View tvDraftView;
  private View llDateView;
  private View llStatusView;

  @UiThread
  public UIUpFootEdit_ViewBinding(UIUpFootEdit target) {
    // This form searches the activity window's decor view, so the content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIUpFootEdit_ViewBinding(final UIUpFootEdit target, View source) {
    this.target = target;

    // A reused scratch variable. Each clickable view is fetched once as a plain View, then cast
    // for its target field and registered for clicks.
    View view;
    // A missing id or a view of another type throws at bind time with a message naming the quoted
    // field, instead of leaving a null to fail later.
    target.mEditFoot = Utils.findRequiredViewAsType(source, R.id.edit_foot, "field 'mEditFoot'", EditText.class);
    target.mTvRelicPoint = Utils.findRequiredViewAsType(source, R.id.tv_relic_point, "field 'mTvRelicPoint'", TextView.class);
    target.mRvCommonMood = Utils.findRequiredViewAsType(source, R.id.rv_common_mood, "field 'mRvCommonMood'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'mTvUpload' and method 'onViewClicked'");
    target.mTvUpload = Utils.castView(view, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    tvUploadView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables it, so a fast double tap on upload gives one call.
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
    // viewTop is stored as a plain View without a cast, so any view type under that id is
    // accepted.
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
    // ll_date and ll_status only get a listener; the target keeps no field for them.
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
    UIUpFootEdit target = this.target;
    // this.target is cleared before anything else, so a second call fails here instead of working
    // on fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's references lets the views be collected while the screen object lives
    // on. Code on the target must not use these fields after unbind.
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

    // Removing each listener drops the anonymous listener, and with it the view's hold on the
    // target.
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
