package com.obvotix.sinorelic.application;

import android.app.Application;

import com.facebook.stetho.Stetho;
import com.obvotix.baseProject.application.AppContext;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * The app's Application: starts the base library and the debugging and logging libraries, and
 * holds the active ent (area account) every request is sent for.
 */
public class MyApplication extends Application {

    /**
     * Id of the active ent, sent as the activeEntId header of every request. Restored from
     * SettingPre at start-up; screens that switch the area set both.
     */
    public static String frontActiveEntId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        Stetho.initializeWithDefaults(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        frontActiveEntId = SettingPre.getFrontActiveEntId();
    }
}
