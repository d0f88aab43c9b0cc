/*
 * Binds FindNearByFragment's list, search field, search bar and refresh layout by view id, and
 * routes clicks on the cancel view to onViewClicked. The constructor fills those fields, and
 * unbind nulls them and removes the click listener.
 */
package com.obvotix.sinorelic.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FindNearByFragment_ViewBinding implements Unbinder {
  private FindNearByFragment target;

  private View tvCancel;

  @UiThread
  public FindNearByFragment_ViewBinding(final FindNearByFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.rvChooseRelic = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvChooseRelic'", RecyclerView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.llSearchNext = Utils.findRequiredViewAsType(source, R.id.ll_search_next, "field 'llSearchNext'", LinearLayout.class);
    target.ptrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'ptrMain'", PtrFrameLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
    // The debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FindNearByFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChooseRelic = null;
    target.editSearch = null;
    target.llSearchNext = null;
    target.ptrMain = null;

    tvCancel.setOnClickListener(null);
    tvCancel = null;
  }
}
