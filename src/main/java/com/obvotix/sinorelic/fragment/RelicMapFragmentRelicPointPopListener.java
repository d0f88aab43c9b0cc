/*
 * Click listener for a popup shown by RelicMapFragment. It holds the fragment, the PopupWindow and
 * four strings fixed when the listener is built. On each click it passes them all, with the
 * clicked view, to the fragment's _lambda$showRelicPointPop$9$RelicMapFragment method.
 */
package com.obvotix.sinorelic.fragment;

import android.view.View;
import android.widget.PopupWindow;

public final class RelicMapFragmentRelicPointPopListener implements View.OnClickListener {
  private final RelicMapFragment fragment;

  private final PopupWindow popupWindow;

  private final String value1;

  private final String value2;

  private final String value3;

  private final String value4;

  public RelicMapFragmentRelicPointPopListener(RelicMapFragment fragment, PopupWindow popupWindow,
      String value1, String value2, String value3, String value4) {
      this.fragment = fragment;
      this.popupWindow = popupWindow;
      this.value1 = value1;
      this.value2 = value2;
      this.value3 = value3;
      this.value4 = value4;
    }

  @Override
  public void onClick(View p0) {
    fragment._lambda$showRelicPointPop$9$RelicMapFragment(popupWindow, value1, value2, value3, value4, p0);
  }
}
