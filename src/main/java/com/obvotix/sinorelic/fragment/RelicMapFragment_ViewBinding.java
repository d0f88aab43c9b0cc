/*
 * Binds RelicMapFragment's view fields to views found under a given layout root and wires five
 * clickable views to the fragment's onViewClicked; unbind undoes all of it. The constructor writes
 * straight into the fragment's fields, so the layout must already exist when it runs. unbind is
 * meant to run once, when those views are discarded, and a second call throws. Views that carry
 * listeners are also kept in this object's own fields, because unbind still needs them after the
 * fragment's references are cleared.
 */
package com.obvotix.sinorelic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;

public class RelicMapFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  private RelicMapFragment target;

  /**
   * Only views that received a click listener are remembered, so unbind can detach exactly those;
   * views bound to a field alone need no entry.
   */
  private View llLocalView;

  private View ivSelectView;

  private View llGuideKeywordsView;

  private View llFindView;

  private View llShowTextView;

  /**
   * Each lookup throws if the id is absent from source. The AsType and castView variants also
   * throw when the view has a different class. The quoted string names the field or method in that
   * error, so a layout change fails here rather than as a later null.
   */
  @UiThread
  public RelicMapFragment_ViewBinding(RelicMapFragment target, View source) {
    this.target = target;

    // Reused for every view that also gets a listener: it is looked up once, cast into the field,
    // stored for unbind, then given its listener.
    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", TextureMapView.class);
    target.mRgAroundMap = Utils.findRequiredViewAsType(source, R.id.rg_around_map, "field 'mRgAroundMap'", RadioGroup.class);
    target.mViewTop = Utils.findRequiredView(source, R.id.view_top, "field 'mViewTop'");
    target.mIvReturn = Utils.findRequiredViewAsType(source, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", RelativeLayout.class);
    target.mViewShadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'mViewShadow'", TextView.class);
    target.tvAroundTitle = Utils.findRequiredViewAsType(source, R.id.tv_around_title, "field 'tvAroundTitle'", TextView.class);
    target.tvShowText = Utils.findRequiredViewAsType(source, R.id.tv_show_text, "field 'tvShowText'", TextView.class);
    target.ivShowText = Utils.findRequiredViewAsType(source, R.id.iv_show_text, "field 'ivShowText'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_local, "field 'llLocal' and method 'onViewClicked'");
    target.llLocal = Utils.castView(view, R.id.ll_local, "field 'llLocal'", LinearLayout.class);
    llLocalView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a double tap fires once. Every listener here calls the same onViewClicked with
    // the clicked view, leaving the fragment to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", TextView.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", AutoImageView.class);
    target.rbMap = Utils.findRequiredViewAsType(source, R.id.rb_map, "field 'rbMap'", RadioButton.class);
    target.rbSatellite = Utils.findRequiredViewAsType(source, R.id.rb_satellite, "field 'rbSatellite'", RadioButton.class);
    target.guideKeywords = Utils.findRequiredViewAsType(source, R.id.guide_keywords, "field 'guideKeywords'", ImageView.class);
    target.ivLocal = Utils.findRequiredViewAsType(source, R.id.iv_local, "field 'ivLocal'", ImageView.class);
    target.tvLocal = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tvLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", AutoImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGpsStatus = Utils.findRequiredViewAsType(source, R.id.tv_gps_status, "field 'tvGpsStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guide_keywords, "field 'llGuideKeywords' and method 'onViewClicked'");
    target.llGuideKeywords = Utils.castView(view, R.id.ll_guide_keywords, "field 'llGuideKeywords'", LinearLayout.class);
    llGuideKeywordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGuideLocal = Utils.findRequiredViewAsType(source, R.id.ll_guide_local, "field 'llGuideLocal'", LinearLayout.class);
    target.guideRelic = Utils.findRequiredViewAsType(source, R.id.guide_relic, "field 'guideRelic'", ImageView.class);
    // ll_find and ll_show_text have no fragment field; they are bound only for clicks, which is
    // why their description mentions just the method.
    view = Utils.findRequiredView(source, R.id.ll_find, "method 'onViewClicked'");
    llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_show_text, "method 'onViewClicked'");
    llShowTextView = view;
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
    // The target is read and cleared before any other work, so a second unbind hits the guard and
    // throws instead of touching the views again.
    RelicMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views that are being discarded.
    target.mapView = null;
    target.mRgAroundMap = null;
    target.mViewTop = null;
    target.mIvReturn = null;
    target.mTitle = null;
    target.mViewShadow = null;
    target.tvAroundTitle = null;
    target.tvShowText = null;
    target.ivShowText = null;
    target.llTitle = null;
    target.llLocal = null;
    target.txtArea = null;
    target.llArea = null;
    target.ivSetting = null;
    target.rbMap = null;
    target.rbSatellite = null;
    target.guideKeywords = null;
    target.ivLocal = null;
    target.tvLocal = null;
    target.ivSelect = null;
    target.tvGpsStatus = null;
    target.llGuideKeywords = null;
    target.llGuideLocal = null;
    target.guideRelic = null;

    // The anonymous listeners capture the fragment, so they are removed from the views; otherwise
    // a view that outlives the fragment would keep it reachable and could still call
    // onViewClicked.
    llLocalView.setOnClickListener(null);
    llLocalView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    llGuideKeywordsView.setOnClickListener(null);
    llGuideKeywordsView = null;
    llFindView.setOnClickListener(null);
    llFindView = null;
    llShowTextView.setOnClickListener(null);
    llShowTextView = null;
  }
}
