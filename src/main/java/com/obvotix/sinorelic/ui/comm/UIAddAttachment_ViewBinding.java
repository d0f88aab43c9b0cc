/*
 * Binds UIAddAttachment's fields to its layout views by id. Debounced clicks on tv_sure are sent
 * to the no-argument onViewClicked(), which ignores the clicked view. unbind reverses all of this
 * once and throws if it is called again.
 */
package com.obvotix.sinorelic.ui.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UIAddAttachment_ViewBinding implements Unbinder {
  private UIAddAttachment target;

  /**
   * Kept only so that unbind can remove the tv_sure listener.
   */
  private View tvSureView;

  @UiThread
  public UIAddAttachment_ViewBinding(UIAddAttachment target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIAddAttachment_ViewBinding(final UIAddAttachment target, View source) {
    this.target = target;

    View view;
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    // tv_sure is fetched once and used both for the tvSure field and for the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // A missing id or wrong view class throws at bind time, naming the field.
    target.mCbOriginal = Utils.findRequiredViewAsType(source, R.id.cb_original, "field 'mCbOriginal'", CheckBox.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIAddAttachment target = this.target;
    // Clearing target first makes unbind one-shot, and the later field writes act on the local
    // copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.editContent = null;
    target.tvSure = null;
    target.mCbOriginal = null;
    target.mTvContent = null;

    // Detaching the listener drops the anonymous listener, and with it the view's reference to the
    // activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
