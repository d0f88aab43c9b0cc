/*
 * Each instance opens one named SharedPreferences file in private mode, and AppContext builds the
 * app's instance at init. Every put and remove ends with apply, so reads see the new value at once
 * while the disk write runs in the background.
 */
package com.obvotix.baseProject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small wrapper over the app's SharedPreferences file, reached through
 * {@link com.obvotix.baseProject.application.AppContext#getPreUtils()}.
 */
public class PreUtils {

    private final SharedPreferences mPreferences;

    public PreUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        // defValue is returned only when key is absent.
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
