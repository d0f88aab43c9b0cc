/*
 * Connects a HomeFragment to the views of its inflated layout using ButterKnife's helpers. The
 * constructor looks up each view by resource id under the given source view, casts it to the
 * declared widget type and stores it in the fragment's field. Ten of those views also get a click
 * listener that forwards the click to the fragment's single onViewClicked method. Those ten views
 * are also kept in this object's own fields so that unbind can detach their listeners later. After
 * unbind, every view field on the fragment is null and this binding cannot be used again.
 */
package com.obvotix.sinorelic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.ScrollViewPager;
import com.obvotix.sinorelic.util.CircleImageView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; unbind sets it to null and uses that null as its marker
   * that bindings were already cleared.
   */
  private HomeFragment target;

  /**
   * Each of these ten fields keeps one clickable view, because unbind must call
   * setOnClickListener(null) on that same instance and the fragment's own field for it is nulled
   * first.
   */
  private View homeTypeClickView;
  private View ivDeleteClickView;
  private View headLeftClickView;
  private View headRightClickView;
  private View homeSearchClickView;
  private View homeRankClickView;
  private View provideCluesClickView;
  private View signClickView;
  private View localClickView;
  private View countryClickView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // The quoted text is only used to build the exception message when the id is absent or the
    // view has the wrong class.
    target.mRbSign = Utils.findRequiredViewAsType(source, R.id.rb_sign, "field 'mRbSign'", RadioButton.class);
    target.mRbPhoto = Utils.findRequiredViewAsType(source, R.id.rb_photo, "field 'mRbPhoto'", RadioButton.class);
    target.mRbFoot = Utils.findRequiredViewAsType(source, R.id.rb_foot, "field 'mRbFoot'", RadioButton.class);
    target.mRgHomeDetail = Utils.findRequiredViewAsType(source, R.id.rg_home_detail, "field 'mRgHomeDetail'", RadioGroup.class);
    target.mEditHomeSearch = Utils.findRequiredViewAsType(source, R.id.edit_home_search, "field 'mEditHomeSearch'", EditText.class);
    // Clickable views are found once as a plain View and held in the shared local variable, so the
    // same instance can be cast into the field, stored in its click field and given its listener.
    View view = Utils.findRequiredView(source, R.id.tv_home_type, "field 'mTvHomeType' and method 'onViewClicked'");
    // castView checks the already found view against TextView rather than searching the tree
    // again.
    target.mTvHomeType = Utils.castView(view, R.id.tv_home_type, "field 'mTvHomeType'", TextView.class);
    homeTypeClickView = view;
    // DebouncingOnClickListener is shared by all clickable views in ButterKnife: after one click
    // is handled, further clicks are ignored until the main thread re-enables it, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same fragment method with the clicked view, so that method has
        // to tell the sources apart from that argument.
        target.onViewClicked(clickedView);
      }
    });
    // The imported CircleImageView from the app's util package is used here and for iv_third,
    // while iv_first and iv_sign are checked against a different class of the same simple name.
    target.mIvSecond = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'mIvSecond'", CircleImageView.class);
    // The fully qualified name is needed because the simple name CircleImageView already refers to
    // the imported util class.
    target.mIvFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'mIvFirst'", de.hdodenhof.circleimageview.CircleImageView.class);
    target.mIvThird = Utils.findRequiredViewAsType(source, R.id.iv_third, "field 'mIvThird'", CircleImageView.class);
    target.mTvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'mTvSecondName'", TextView.class);
    target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mTvFirstName'", TextView.class);
    target.mTvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mTvThirdName'", TextView.class);
    target.mTvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'mTvSecondValue'", TextView.class);
    target.mTvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'mTvFirstValue'", TextView.class);
    target.mTvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'mTvThirdValue'", TextView.class);
    target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ScrollViewPager.class);
    // No type is given, so the field receives the view as a plain View and no cast can fail.
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    // The pull-to-refresh layout is looked up like any other view; wiring its refresh handler is
    // left to the fragment.
    target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
    target.txtActionTitle = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'txtActionTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.ivTeam = Utils.findRequiredViewAsType(source, R.id.iv_team, "field 'ivTeam'", AutoImageView.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", de.hdodenhof.circleimageview.CircleImageView.class);
    // The local variable is reused for the next clickable view; the previous one stays reachable
    // only through homeTypeClickView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvSmallTitle = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tvSmallTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head_left, "field 'ivHeadLeft' and method 'onViewClicked'");
    target.ivHeadLeft = Utils.castView(view, R.id.iv_head_left, "field 'ivHeadLeft'", ImageView.class);
    headLeftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head_right, "field 'ivHeadRight' and method 'onViewClicked'");
    target.ivHeadRight = Utils.castView(view, R.id.iv_head_right, "field 'ivHeadRight'", ImageView.class);
    headRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_page_number, "field 'tvPageNumber'", TextView.class);
    target.mDotLinear = Utils.findRequiredViewAsType(source, R.id.dot_linear, "field 'mDotLinear'", LinearLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.ivActionTitle = Utils.findRequiredViewAsType(source, R.id.iv_action_title, "field 'ivActionTitle'", ImageView.class);
    // The field named title is a RelativeLayout with id R.id.title, not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home_search, "field 'tvHomeSearch' and method 'onViewClicked'");
    target.tvHomeSearch = Utils.castView(view, R.id.tv_home_search, "field 'tvHomeSearch'", TextView.class);
    homeSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_home_rank, "field 'llHomeRank' and method 'onViewClicked'");
    target.llHomeRank = Utils.castView(view, R.id.ll_home_rank, "field 'llHomeRank'", LinearLayout.class);
    homeRankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These four radio buttons get fields only and no listener, so their clicks never reach
    // onViewClicked.
    target.rbContribution = Utils.findRequiredViewAsType(source, R.id.rb_contribution, "field 'rbContribution'", RadioButton.class);
    target.rbFind = Utils.findRequiredViewAsType(source, R.id.rb_find, "field 'rbFind'", RadioButton.class);
    target.rbClue = Utils.findRequiredViewAsType(source, R.id.rb_clue, "field 'rbClue'", RadioButton.class);
    target.rbExp = Utils.findRequiredViewAsType(source, R.id.rb_exp, "field 'rbExp'", RadioButton.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_provide_clues, "field 'ivProvideClues' and method 'onViewClicked'");
    target.ivProvideClues = Utils.castView(view, R.id.iv_provide_clues, "field 'ivProvideClues'", ImageView.class);
    provideCluesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onViewClicked'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivZhengji = Utils.findRequiredViewAsType(source, R.id.iv_zhengji, "field 'ivZhengji'", AutoImageView.class);
    target.rgAreaType = Utils.findRequiredViewAsType(source, R.id.rg_area_type, "field 'rgAreaType'", RadioGroup.class);
    target.ptrMain2 = Utils.findRequiredViewAsType(source, R.id.ptr_main2, "field 'ptrMain2'", PtrFrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Unlike the other radio buttons, rb_local and rb_country are wired to onViewClicked, so the
    // fragment sees taps on these two directly in addition to any RadioGroup check change.
    view = Utils.findRequiredView(source, R.id.rb_local, "field 'rbLocal' and method 'onViewClicked'");
    target.rbLocal = Utils.castView(view, R.id.rb_local, "field 'rbLocal'", RadioButton.class);
    localClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_country, "field 'rbCountry' and method 'onViewClicked'");
    target.rbCountry = Utils.castView(view, R.id.rb_country, "field 'rbCountry'", RadioButton.class);
    countryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Callable once. A subclass overriding it must call this version because of CallSuper, or the
   * fragment keeps its views and the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    HomeFragment target = this.target;
    // A second call finds target null and throws instead of repeating the work or failing later on
    // already nulled click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the view fields means a call that fails partway still leaves this
    // binding marked as cleared.
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected while the fragment lives
    // on, and any later use of these fields fails with a NullPointerException instead of touching
    // detached views.
    target.mRbSign = null;
    target.mRbPhoto = null;
    target.mRbFoot = null;
    target.mRgHomeDetail = null;
    target.mEditHomeSearch = null;
    target.mTvHomeType = null;
    target.mIvSecond = null;
    target.mIvFirst = null;
    target.mIvThird = null;
    target.mTvSecondName = null;
    target.mTvFirstName = null;
    target.mTvThirdName = null;
    target.mTvSecondValue = null;
    target.mTvFirstValue = null;
    target.mTvThirdValue = null;
    target.mVpView = null;
    target.mViewTop = null;
    target.mPtrMain = null;
    target.txtActionTitle = null;
    target.llTitle = null;
    target.txtArea = null;
    target.llArea = null;
    target.ivTeam = null;
    target.ivSign = null;
    target.ivDelete = null;
    target.viewPager = null;
    target.tvSmallTitle = null;
    target.ivHeadLeft = null;
    target.ivHeadRight = null;
    target.tvPageNumber = null;
    target.mDotLinear = null;
    target.collapsingToolbar = null;
    target.slidingTabs = null;
    target.ivActionTitle = null;
    target.title = null;
    target.tvHomeSearch = null;
    target.viewPager2 = null;
    target.llHomeRank = null;
    target.rbContribution = null;
    target.rbFind = null;
    target.rbClue = null;
    target.rbExp = null;
    target.scrollView = null;
    target.ivProvideClues = null;
    target.llSign = null;
    target.appbar = null;
    target.ivZhengji = null;
    target.rgAreaType = null;
    target.ptrMain2 = null;
    target.toolbar = null;
    target.rbLocal = null;
    target.rbCountry = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, which
    // holds the fragment through the captured target. The order matches the constructor, and each
    // click field is nulled right after its listener is removed.
    homeTypeClickView.setOnClickListener(null);
    homeTypeClickView = null;
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    headLeftClickView.setOnClickListener(null);
    headLeftClickView = null;
    headRightClickView.setOnClickListener(null);
    headRightClickView = null;
    homeSearchClickView.setOnClickListener(null);
    homeSearchClickView = null;
    homeRankClickView.setOnClickListener(null);
    homeRankClickView = null;
    provideCluesClickView.setOnClickListener(null);
    provideCluesClickView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
    localClickView.setOnClickListener(null);
    localClickView = null;
    countryClickView.setOnClickListener(null);
    countryClickView = null;
  }
}
