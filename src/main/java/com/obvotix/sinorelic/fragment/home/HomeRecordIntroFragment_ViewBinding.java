/*
 * Binds HomeRecordIntroFragment's views for ButterKnife. The constructor looks up the six charts
 * and six section layouts in the source view by id and assigns them to the fragment's fields.
 * unbind sets all of them back to null and can run only once.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.obvotix.sinorelic.R;

public class HomeRecordIntroFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private HomeRecordIntroFragment target;

  @UiThread
  public HomeRecordIntroFragment_ViewBinding(HomeRecordIntroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the source view or the view is not
    // of the given class, using the quoted field name in the message.
    target.barChartCountry = Utils.findRequiredViewAsType(source, R.id.barChart_country, "field 'barChartCountry'", BarChart.class);
    target.linCountry = Utils.findRequiredViewAsType(source, R.id.lin_country, "field 'linCountry'", LinearLayout.class);
    target.barChartProvince = Utils.findRequiredViewAsType(source, R.id.barChart_province, "field 'barChartProvince'", BarChart.class);
    target.linProvince = Utils.findRequiredViewAsType(source, R.id.lin_province, "field 'linProvince'", LinearLayout.class);
    target.barChartCity = Utils.findRequiredViewAsType(source, R.id.barChart_city, "field 'barChartCity'", BarChart.class);
    target.linCity = Utils.findRequiredViewAsType(source, R.id.lin_city, "field 'linCity'", LinearLayout.class);
    target.barChartArea = Utils.findRequiredViewAsType(source, R.id.barChart_area, "field 'barChartArea'", BarChart.class);
    target.linArea = Utils.findRequiredViewAsType(source, R.id.lin_area, "field 'linArea'", LinearLayout.class);
    target.barChartLocal = Utils.findRequiredViewAsType(source, R.id.barChart_local, "field 'barChartLocal'", BarChart.class);
    target.linLocal = Utils.findRequiredViewAsType(source, R.id.lin_local, "field 'linLocal'", LinearLayout.class);
    target.barChartOther = Utils.findRequiredViewAsType(source, R.id.barChart_other, "field 'barChartOther'", BarChart.class);
    target.linOther = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'linOther'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecordIntroFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference to the fragment before clearing the fragment's fields.
    this.target = null;

    // The fragment's response callback checks linCountry for null, which is set in this block, to
    // tell that its view is gone.
    target.barChartCountry = null;
    target.linCountry = null;
    target.barChartProvince = null;
    target.linProvince = null;
    target.barChartCity = null;
    target.linCity = null;
    target.barChartArea = null;
    target.linArea = null;
    target.barChartLocal = null;
    target.linLocal = null;
    target.barChartOther = null;
    target.linOther = null;
  }
}
