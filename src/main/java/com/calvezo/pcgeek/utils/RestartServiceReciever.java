/*
 * On any broadcast it receives, starts NotificationService unless AppUtils reports it already
 * running, using the application context for the intent.
 */
package com.calvezo.pcgeek.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.services.NotificationService;

public class RestartServiceReciever extends BroadcastReceiver {

    public RestartServiceReciever() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println(BuildPCApplication.logPrefix + "RestartServiceReciever onReceive");
        if (!AppUtils.isServiceRunning(NotificationService.class, context)) {
            context.startService(new Intent(context.getApplicationContext(), NotificationService.class));
        }
    }

}
