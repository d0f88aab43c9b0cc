package com.obvotix.sinorelic.busEvent;

import android.app.Activity;

/**
 * Starts the photo upload of a save. The activity is null when built with the no-argument
 * constructor.
 */
public class EventSave {

    private Activity activity;

    public EventSave() {
    }

    public EventSave(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
