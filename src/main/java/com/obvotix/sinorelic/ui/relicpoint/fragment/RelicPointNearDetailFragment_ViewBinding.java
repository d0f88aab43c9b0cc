/*
 * Binds the views of a RelicPointNearDetailFragment from an inflated layout and releases them
 * again. The constructor looks up each required view in source by id, casts it to the field's type
 * and assigns it to the target. It also sends clicks on the zoom text view to target.onViewClicked
 * through a debounced listener. unbind must be called once after construction: it clears every
 * bound field and the listener, and a second call throws.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.obvotix.sinorelic.R;

public class RelicPointNearDetailFragment_ViewBinding implements Unbinder {
  private RelicPointNearDetailFragment target;

  /**
   * Kept separately so unbind can still reach the view and detach its click listener after
   * target's field has been cleared.
   */
  private View tvChooseZoomView;

  @UiThread
  public RelicPointNearDetailFragment_ViewBinding(final RelicPointNearDetailFragment target,
      View source) {
    this.target = target;

    target.baiduMap = Utils.findRequiredViewAsType(source, R.id.baidumap, "field 'baiduMap'", TextureMapView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rgFindMap = Utils.findRequiredViewAsType(source, R.id.rg_find_map, "field 'rgFindMap'", RadioGroup.class);
    View view;
    // The lookup and the cast are split so one view serves as the target field, the stored
    // listener holder and the listener owner; the description string names both uses for the error
    // raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_choose_zoom, "field 'tvChooseZoom' and method 'onViewClicked'");
    target.tvChooseZoom = Utils.castView(view, R.id.tv_choose_zoom, "field 'tvChooseZoom'", TextView.class);
    tvChooseZoomView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbMap = Utils.findRequiredViewAsType(source, R.id.rb_map, "field 'rbMap'", RadioButton.class);
    target.rbSatellite = Utils.findRequiredViewAsType(source, R.id.rb_satellite, "field 'rbSatellite'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelicPointNearDetailFragment target = this.target;
    // Clearing target first turns a repeated unbind into an IllegalStateException instead of a
    // second pass over already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baiduMap = null;
    target.tvTitle = null;
    target.rgFindMap = null;
    target.tvChooseZoom = null;
    target.rbMap = null;
    target.rbSatellite = null;

    tvChooseZoomView.setOnClickListener(null);
    tvChooseZoomView = null;
  }
}
