package com.obvotix.baseProject.util;

import android.widget.Toast;

import com.obvotix.baseProject.application.AppContext;

/**
 * Short toasts shown on the application context.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(AppContext.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
