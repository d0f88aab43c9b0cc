// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener), written
// from the app's calls; not the library's source. v is the view passed to TimePickerView.show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
