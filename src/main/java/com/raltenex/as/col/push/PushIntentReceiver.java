package com.raltenex.as.col.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltenex.as.col.activities.home.FrontPageActivity;

/**
 * Hears the push service. A push received while the app runs is passed on as the app's
 * NOTIFICATION broadcast, which the open screen shows as a dialog; a tapped notification starts
 * the front page with the same extras. The push's text is its alert, its link the extra "url".
 */
public class PushIntentReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.PUSH_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.NOTIFICATION_OPENED";
    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    /** Held only by apps signed as this one: the screens hear the NOTIFICATION broadcast from them alone. */
    public static final String PERMISSION_NOTIFICATION = "com.raltenex.as.col.permission.NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean opened = ACTION_NOTIFICATION_OPENED.equals(intent.getAction());
        Intent push = opened ? new Intent(context, FrontPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                : new Intent("com.raltenex.as.col.NOTIFICATION");
        push.putExtra("notfication_message", intent.getStringExtra(EXTRA_ALERT));
        push.putExtra("notfication_url", intent.getStringExtra("url"));
        if (opened) {
            context.startActivity(push);
        } else {
            context.sendBroadcast(push, PERMISSION_NOTIFICATION);
        }
    }
}
