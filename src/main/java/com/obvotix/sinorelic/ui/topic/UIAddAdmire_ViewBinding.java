/*
 * Binds UIAddAdmire's annotated fields by looking up each view id in a source view. The source
 * defaults to the activity's window decor view. The submit view and the message list get debounced
 * click listeners that route to onViewClicked. unbind nulls every field, detaches both listeners
 * and throws if it is called again.
 */
package com.obvotix.sinorelic.ui.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UIAddAdmire_ViewBinding implements Unbinder {
  private UIAddAdmire target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View tvAdmireView;

  private View rvMessageView;

  @UiThread
  public UIAddAdmire_ViewBinding(UIAddAdmire target) {
    // The lookup starts from the decor view, so the activity's layout must already be set when
    // binding runs, which initView's setContentView provides.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIAddAdmire_ViewBinding(final UIAddAdmire target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.imgActionLeft = Utils.findRequiredViewAsType(source, R.id.img_action_left, "field 'imgActionLeft'", AutoImageView.class);
    target.txtActionLeft = Utils.findRequiredViewAsType(source, R.id.txt_action_left, "field 'txtActionLeft'", AutoTextView.class);
    target.txtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'txtActionTitle'", TextView.class);
    target.ivActionTitle = Utils.findRequiredViewAsType(source, R.id.iv_action_title, "field 'ivActionTitle'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.txtActionRight = Utils.findRequiredViewAsType(source, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_admire, "field 'tvAdmire' and method 'onViewClicked'");
    target.tvAdmire = Utils.castView(view, R.id.tv_admire, "field 'tvAdmire'", TextView.class);
    tvAdmireView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being dispatched, so rapid taps submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAmount = Utils.findRequiredViewAsType(source, R.id.rv_amount, "field 'rvAmount'", RecyclerView.class);
    // The found view serves both as the field and as the click source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.rv_message, "field 'rvMessage' and method 'onViewClicked'");
    target.rvMessage = Utils.castView(view, R.id.rv_message, "field 'rvMessage'", RecyclerView.class);
    rvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelicName = Utils.findRequiredViewAsType(source, R.id.tv_relicName, "field 'tvRelicName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIAddAdmire target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling already detached
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionLeft = null;
    target.txtActionLeft = null;
    target.txtActionTitle = null;
    target.ivActionTitle = null;
    target.llTitle = null;
    target.txtActionRight = null;
    target.imgRight = null;
    target.title = null;
    target.viewDivide = null;
    target.linTitle = null;
    target.ivLogo = null;
    target.etMessage = null;
    target.tvAdmire = null;
    target.rvAmount = null;
    target.rvMessage = null;
    target.tvRelicName = null;

    // The listeners are removed so the views no longer hold references back to the activity.
    tvAdmireView.setOnClickListener(null);
    tvAdmireView = null;
    rvMessageView.setOnClickListener(null);
    rvMessageView = null;
  }
}
