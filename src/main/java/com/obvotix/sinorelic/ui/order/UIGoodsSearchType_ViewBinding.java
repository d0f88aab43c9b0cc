/*
 * Binds view references into the fields of a UIGoodsSearchType activity and clears them again. The
 * one-argument constructor uses the activity window's decor view as the lookup root and passes it
 * to the two-argument constructor. That constructor looks up fourteen required views by id and
 * stores each one in the matching target field. unbind sets all of those fields and the stored
 * target back to null. The binding must be created after the activity's layout is in place,
 * because a required lookup whose view is missing throws instead of returning null.
 */
package com.obvotix.sinorelic.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;

public class UIGoodsSearchType_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private UIGoodsSearchType target;

  @UiThread
  public UIGoodsSearchType_ViewBinding(UIGoodsSearchType target) {
    // The decor view is the root of the whole window, so every id in the activity's content can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIGoodsSearchType_ViewBinding(UIGoodsSearchType target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name appears in that error message.
    target.imgActionLeft = Utils.findRequiredViewAsType(source, R.id.img_action_left, "field 'imgActionLeft'", AutoImageView.class);
    target.txtActionLeft = Utils.findRequiredViewAsType(source, R.id.txt_action_left, "field 'txtActionLeft'", AutoTextView.class);
    target.txtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'txtActionTitle'", TextView.class);
    target.ivActionTitle = Utils.findRequiredViewAsType(source, R.id.iv_action_title, "field 'ivActionTitle'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.txtActionRight = Utils.findRequiredViewAsType(source, R.id.txt_action_right, "field 'txtActionRight'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    // Looked up without a class argument, so the field receives a plain View.
    target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
    target.linTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv_1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv_2, "field 'rv2'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIGoodsSearchType target = this.target;
    // A second unbind reaches this check and throws, because the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a later unbind fails at the check above rather than
    // touching the activity again.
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
    target.tvType = null;
    target.llType = null;
    target.rv1 = null;
    target.rv2 = null;
  }
}
