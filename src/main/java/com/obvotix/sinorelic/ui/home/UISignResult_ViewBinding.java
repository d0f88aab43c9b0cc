/*
 * Binds UISignResult's views into its fields and wires clicks on the share, back, detail and
 * relic-row views to its handlers; unbind reverses both. Every lookup is required, so a layout
 * missing any of these ids fails at construction. Four views are kept apart from the target's
 * fields only so unbind can remove their listeners.
 */
package com.obvotix.sinorelic.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UISignResult_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; a second unbind finds null and throws.
   */
  private UISignResult target;

  private View tvShareView;
  private View tvBackView;
  private View tvViewdetailView;
  private View rlRelicView;

  @UiThread
  public UISignResult_ViewBinding(UISignResult target) {
    // Searches the whole window's decor view, so the layout must already be set, as initView does
    // by calling setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UISignResult_ViewBinding(final UISignResult target, View source) {
    this.target = target;

    View view;
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mIvRelicPointPhoto = Utils.findRequiredViewAsType(source, R.id.iv_relic_point_photo, "field 'mIvRelicPointPhoto'", ImageView.class);
    target.mTvRelicName = Utils.findRequiredViewAsType(source, R.id.tv_relic_name, "field 'mTvRelicName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgActionLeft = Utils.findRequiredViewAsType(source, R.id.img_action_left, "field 'mImgActionLeft'", AutoImageView.class);
    target.mTvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'mTvExp'", TextView.class);
    // Bound as a plain View because the field is declared as View and needs no cast.
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    // Debouncing drops a second tap that arrives before the first has been dispatched, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", CircleImageView.class);
    target.ivRelicName = Utils.findRequiredViewAsType(source, R.id.iv_relic_name, "field 'ivRelicName'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    // tv_back, tv_viewdetail and rl_relic have no fields of their own; they are looked up only to
    // attach a click listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_viewdetail, "method 'onViewClicked'");
    tvViewdetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two @OnClick methods name rl_relic, so one listener calls both: onViewClicked(View) first,
    // then the no-argument overload.
    view = Utils.findRequiredView(source, R.id.rl_relic, "method 'onViewClicked' and method 'onViewClicked'");
    rlRelicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UISignResult target = this.target;
    // The check runs before target is cleared, so a repeated unbind is reported instead of
    // reaching the already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvResult = null;
    target.mIvRelicPointPhoto = null;
    target.mTvRelicName = null;
    target.mTvName = null;
    target.mImgActionLeft = null;
    target.mTvExp = null;
    target.mViewTop = null;
    target.tvShare = null;
    target.tvAreaName = null;
    target.ivUserIcon = null;
    target.ivRelicName = null;
    target.tvDay = null;
    target.tvPoint = null;

    // Listeners are detached after the fields are cleared; each listener holds the activity, so
    // removing them releases it.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvViewdetailView.setOnClickListener(null);
    tvViewdetailView = null;
    rlRelicView.setOnClickListener(null);
    rlRelicView = null;
  }
}
