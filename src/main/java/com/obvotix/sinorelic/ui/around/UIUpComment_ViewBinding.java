/*
 * Binds UIUpComment's views and click handlers to a view tree and later releases them. The
 * constructor looks up each required view by id and assigns it to the target's field. The relic
 * point row and the send button also get a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind clears those fields and listeners, and it can succeed only once.
 */
package com.obvotix.sinorelic.ui.around;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class UIUpComment_ViewBinding implements Unbinder {
  private UIUpComment target;

  private View viewRelicPointClick;
  private View viewUpCommentClick;

  @UiThread
  public UIUpComment_ViewBinding(UIUpComment target) {
    // The one-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIUpComment_ViewBinding(final UIUpComment target, View source) {
    this.target = target;

    View view;
    target.mTvRelicPoint = Utils.findRequiredViewAsType(source, R.id.tv_relic_point, "field 'mTvRelicPoint'", TextView.class);
    target.mEditComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEditComment'", EditText.class);
    target.mIvRelicPoint = Utils.findRequiredViewAsType(source, R.id.iv_relic_point, "field 'mIvRelicPoint'", ImageView.class);
    // findRequiredView throws when the id is missing from the layout, naming the field and method
    // in its message.
    view = Utils.findRequiredView(source, R.id.ll_relic_point, "field 'mLlRelicPoint' and method 'onViewClicked'");
    target.mLlRelicPoint = Utils.castView(view, R.id.ll_relic_point, "field 'mLlRelicPoint'", LinearLayout.class);
    viewRelicPointClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_comment, "field 'tvUpComment' and method 'onViewClicked'");
    target.tvUpComment = Utils.castView(view, R.id.tv_up_comment, "field 'tvUpComment'", TextView.class);
    viewUpCommentClick = view;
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
    UIUpComment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRelicPoint = null;
    target.mEditComment = null;
    target.mIvRelicPoint = null;
    target.mLlRelicPoint = null;
    target.tvUpComment = null;

    // Removing the listeners drops their references to the activity.
    viewRelicPointClick.setOnClickListener(null);
    viewRelicPointClick = null;
    viewUpCommentClick.setOnClickListener(null);
    viewUpCommentClick = null;
  }
}
