/*
 * Starts the Notification service for every broadcast it receives, without checking which action
 * arrived.
 */
package com.kn128.projecthelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent myIntent = new Intent(context, Notification.class);
        context.startService(myIntent);
    }
}
