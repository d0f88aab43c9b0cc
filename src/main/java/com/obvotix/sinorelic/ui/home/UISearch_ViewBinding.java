/*
 * Binds the search screen's views into the UISearch fields and routes clicks on the rank and type
 * rows to its onViewClicked handler, then undoes both in unbind. The constructor must run after
 * the layout is inflated, because every lookup is required and fails when a view id is absent.
 * unbind may run only once: it clears target first, so a second call finds null and throws.
 */
package com.obvotix.sinorelic.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class UISearch_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and tells unbind whether the bindings are still
   * live.
   */
  private UISearch target;

  /**
   * The rank and type row views are kept apart from the target's fields so unbind can detach their
   * listeners after those fields are nulled.
   */
  private View llRankView;
  private View llTypeView;

  @UiThread
  public UISearch_ViewBinding(UISearch target) {
    // Uses the activity window's decor view as the search root, so any view in the inflated layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UISearch_ViewBinding(final UISearch target, View source) {
    this.target = target;

    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_rank, "field 'mLlRank' and method 'onViewClicked'");
    target.mLlRank = Utils.castView(view, R.id.ll_rank, "field 'mLlRank'", LinearLayout.class);
    llRankView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "field 'mLlType' and method 'onViewClicked'");
    target.mLlType = Utils.castView(view, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    llTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTvRank'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLinMain = Utils.findRequiredViewAsType(source, R.id.lin_main, "field 'mLinMain'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", AutoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UISearch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrMain = null;
    target.mRvList = null;
    target.mLlRank = null;
    target.mLlType = null;
    target.mTvRank = null;
    target.mTvType = null;
    target.mLinMain = null;
    target.mTitle = null;
    target.imgRight = null;

    // Detaching the listeners releases the anonymous classes, which hold the target activity.
    llRankView.setOnClickListener(null);
    llRankView = null;
    llTypeView.setOnClickListener(null);
    llTypeView = null;
  }
}
