/*
 * Click listener that keeps a RelicMapFragment and five strings fixed at construction. On each
 * click it hands those strings in order, plus the clicked view, to the fragment's
 * _lambda$showMore$15$RelicMapFragment method, so all handling stays in the fragment.
 */
package com.obvotix.sinorelic.fragment;

import android.view.View;

public final class RelicMapFragmentShowMoreListener implements View.OnClickListener {
  private final RelicMapFragment fragment;

  private final String value1;

  private final String value2;

  private final String value3;

  private final String value4;

  private final String value5;

  public RelicMapFragmentShowMoreListener(RelicMapFragment fragment, String value1,
      String value2, String value3, String value4, String value5) {
      this.fragment = fragment;
      this.value1 = value1;
      this.value2 = value2;
      this.value3 = value3;
      this.value4 = value4;
      this.value5 = value5;
    }

  @Override
  public void onClick(View p0) {
    fragment._lambda$showMore$15$RelicMapFragment(value1, value2, value3, value4, value5, p0);
  }
}
