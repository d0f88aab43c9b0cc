/*
 * Connects the fragment's six view fields to the views with matching ids in a given root view. The
 * constructor looks up each view and casts it to the field's type, and unbind later clears them.
 * ButterKnife's findRequiredViewAsType throws if an id is missing or the view has a different
 * type.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.RadarChart;
import com.obvotix.sinorelic.R;

public class HomePageRelicPointStatiseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which is how a second unbind is detected.
   */
  private HomePageRelicPointStatiseFragment target;

  @UiThread
  public HomePageRelicPointStatiseFragment_ViewBinding(HomePageRelicPointStatiseFragment target,
      View source) {
    this.target = target;

    target.tvCountryNum = Utils.findRequiredViewAsType(source, R.id.tv_country_num, "field 'tvCountryNum'", TextView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.radarChart_country, "field 'chart'", RadarChart.class);
    target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
    target.tvAreaRank = Utils.findRequiredViewAsType(source, R.id.tv_area_rank, "field 'tvAreaRank'", TextView.class);
    target.radarChartCity = Utils.findRequiredViewAsType(source, R.id.radarChart_city, "field 'radarChartCity'", RadarChart.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageRelicPointStatiseFragment target = this.target;
    // A second call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the destroyed view hierarchy, so any later access to these
    // fields sees null.
    target.tvCountryNum = null;
    target.chart = null;
    target.tvAreaName = null;
    target.tvAreaRank = null;
    target.radarChartCity = null;
    target.tvCountryName = null;
  }
}
