package com.obvotix.sinorelic.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the login tests: the screen an activity asked for, and the message dialog. */
public abstract class AccountTest extends AppTest {
    /** The intent the activity started last (without taking it), or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Waits until the activity has started a screen of this type; returns its intent. */
    protected Intent waitForStart(Activity activity, Class<? extends Activity> type) {
        waitUntil(() -> started(activity) != null && started(activity).getComponent() != null
                && type.getName().equals(started(activity).getComponent().getClassName()));
        return started(activity);
    }

    /** Taps 确定 on the MessageDialog shown last. */
    protected void confirmMessageDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.base_dialog_sure));
    }
}
