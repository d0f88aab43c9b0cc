/*
 * Connects the views of a UIGalleryRank screen to its fields and sends clicks on its three podium
 * avatars to its onViewClicked method. The constructor finds each required view by resource ID in
 * a source view and casts it to the field's type. For the first avatar that type is the
 * de.hdodenhof CircleImageView, and for the other two it is the app's own CircleImageView. Each
 * avatar is also kept in a private field so unbind can remove its click listener. unbind nulls
 * every bound field and throws if it is called a second time.
 */
package com.obvotix.sinorelic.ui.home;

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

public class UIGalleryRank_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses the null to refuse a second call.
   */
  private UIGalleryRank target;

  private View view2131296636;

  private View view2131296582;

  private View view2131296650;

  @UiThread
  public UIGalleryRank_ViewBinding(UIGalleryRank target) {
    // With only the activity given, lookups run against its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIGalleryRank_ViewBinding(final UIGalleryRank target, View source) {
    this.target = target;

    View view;
    target.mRvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRvRank'", RecyclerView.class);
    // Each avatar is looked up once and used both for the target's field and as the click source.
    // A missing view, or one of another type, throws with the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.iv_second, "field 'mIvSecond' and method 'onViewClicked'");
    target.mIvSecond = Utils.castView(view, R.id.iv_second, "field 'mIvSecond'", CircleImageView.class);
    view2131296636 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick runs. doClick passes
    // the clicked view on to onViewClicked, where its ID selects the podium slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_first, "field 'mIvFirst' and method 'onViewClicked'");
    target.mIvFirst = Utils.castView(view, R.id.iv_first, "field 'mIvFirst'", de.hdodenhof.circleimageview.CircleImageView.class);
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_third, "field 'mIvThird' and method 'onViewClicked'");
    target.mIvThird = Utils.castView(view, R.id.iv_third, "field 'mIvThird'", CircleImageView.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Name and value labels are bound as fields only and get no listener, so taps on them don't
    // reach onViewClicked.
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
    UIGalleryRank target = this.target;
    // A null target means unbind has already run, so it works only once; the fields are cleared
    // before the listeners are detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The avatars kept by the binding let their listeners be removed even though the target's own
    // fields were nulled above.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
  }
}
