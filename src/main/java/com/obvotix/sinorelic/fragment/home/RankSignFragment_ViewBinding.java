/*
 * Connects RankSignFragment's annotated fields and click handler to the views under its root. The
 * constructor looks up each id in source, casts the view to its field type and stores it on the
 * target. It also gives the three podium avatars a debouncing click listener that forwards to
 * onViewClicked. unbind reverses all of this by nulling the fields and removing the listeners, and
 * it may run only once.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.util.CircleImageView;

public class RankSignFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private RankSignFragment target;

  /**
   * The avatar views are kept so that unbind can remove their click listeners.
   */
  private View ivSecondView;
  private View ivFirstView;
  private View ivThirdView;

  @UiThread
  public RankSignFragment_ViewBinding(final RankSignFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from source, and the description string
    // names the field in the message.
    target.mRvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRvRank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_second, "field 'mIvSecond' and method 'onViewClicked'");
    // Casts to the project's CircleImageView, while iv_first below casts to the hdodenhof one,
    // matching each field's declared type.
    target.mIvSecond = Utils.castView(view, R.id.iv_second, "field 'mIvSecond'", CircleImageView.class);
    ivSecondView = view;
    // The debouncing listener drops rapid repeat clicks before onViewClicked runs its own
    // isFastDoubleClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'mIvFirst' and method 'onViewClicked'");
    target.mIvFirst = Utils.castView(view, R.id.iv_first, "field 'mIvFirst'", de.hdodenhof.circleimageview.CircleImageView.class);
    ivFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_third, "field 'mIvThird' and method 'onViewClicked'");
    target.mIvThird = Utils.castView(view, R.id.iv_third, "field 'mIvThird'", CircleImageView.class);
    ivThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'mTvSecondName'", TextView.class);
    target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mTvFirstName'", TextView.class);
    target.mTvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mTvThirdName'", TextView.class);
    target.mTvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'mTvSecondValue'", TextView.class);
    target.mTvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'mTvFirstValue'", TextView.class);
    target.mTvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'mTvThirdValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankSignFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's setDatas return early once the view is gone.
    target.mRvRank = null;
    target.mIvSecond = null;
    target.mIvFirst = null;
    target.mIvThird = null;
    target.mTvSecondName = null;
    target.mTvFirstName = null;
    target.mTvThirdName = null;
    target.mTvSecondValue = null;
    target.mTvFirstValue = null;
    target.mTvThirdValue = null;

    // Removing the listeners stops the views from calling back into the fragment after unbinding.
    ivSecondView.setOnClickListener(null);
    ivSecondView = null;
    ivFirstView.setOnClickListener(null);
    ivFirstView = null;
    ivThirdView.setOnClickListener(null);
    ivThirdView = null;
  }
}
