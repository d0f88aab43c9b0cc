// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView), written from the
// app's calls; not the library's source. show(View) opens a dialog with an android.widget.DatePicker
// limited to the range; "确定" reports the chosen day (time of day kept from the start date) with the
// view passed to show(View).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context mContext;
    private final OnTimeSelectListener mTimeSelectListener;
    private final OnTimeSelectChangeListener mTimeSelectChangeListener;
    private final Calendar mDate;
    private final Calendar mStartDate;
    private final Calendar mEndDate;

    public TimePickerView(Context context, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener,
                          Calendar date, Calendar startDate, Calendar endDate) {
        mContext = context;
        mTimeSelectListener = timeSelectListener;
        mTimeSelectChangeListener = timeSelectChangeListener;
        mDate = date;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public void show(final View clickView) {
        final Calendar selected = Calendar.getInstance();
        if (mDate != null) {
            selected.setTimeInMillis(mDate.getTimeInMillis());
        }
        if (mStartDate != null && selected.before(mStartDate)) {
            selected.setTimeInMillis(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null && selected.after(mEndDate)) {
            selected.setTimeInMillis(mEndDate.getTimeInMillis());
        }
        final DatePicker picker = new DatePicker(mContext);
        if (mStartDate != null) {
            picker.setMinDate(mStartDate.getTimeInMillis());
        }
        if (mEndDate != null) {
            picker.setMaxDate(mEndDate.getTimeInMillis());
        }
        picker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        selected.set(year, monthOfYear, dayOfMonth);
                        if (mTimeSelectChangeListener != null) {
                            mTimeSelectChangeListener.onTimeSelectChanged(selected.getTime());
                        }
                    }
                });
        new AlertDialog.Builder(mContext)
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only year, month and day are taken from the picker, so hours, minutes
                        // and seconds stay as they were in selected, whereas the library can also
                        // show wheels for those fields.
                        selected.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (mTimeSelectListener != null) {
                            mTimeSelectListener.onTimeSelect(selected.getTime(), clickView);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
