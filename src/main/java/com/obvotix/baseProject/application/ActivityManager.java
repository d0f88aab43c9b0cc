package com.obvotix.baseProject.application;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the app's open activities. BaseActivity adds itself once it has been created and
 * removes itself when destroyed.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManager() {
    }

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /** The most recently created activity still open, or null when none is. */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }
}
