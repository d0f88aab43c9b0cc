/*
 * Turns a click broadcast into an opened MyNotification screen, passing on the broadcast's
 * "message" extra and marking the launch with status "notification".
 */
package com.obvotix.sinorelic.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvotix.sinorelic.ui.mine.MyNotification;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String message=intent.getStringExtra("message");
        Intent newIntent=new Intent(context, MyNotification.class);
        // A receiver's context has no activity task, so the new-task flag is needed before
        // startActivity can launch from here.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.putExtra("status","notification");
        newIntent.putExtra("message",message);
        context.startActivity(newIntent);
    }
}
