/*
 * Handles the sleep-timer broadcast. It turns the stored timer setting off if it reads as on, then
 * asks RadioService to stop through the ACTION_STOP action.
 */
package com.app.radiofardalivestream.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.radiofardalivestream.services.RadioService;

public class SleepTimeReceiver extends BroadcastReceiver {
    SharedPref sharedPref;

    @Override
    public void onReceive(Context context, Intent intent){
        sharedPref = new SharedPref(context);
        if (sharedPref.getIsSleepTimeOn()) {
            sharedPref.setSleepTime(false,0,0);
        }
        try {
            Intent stopIntent = new Intent(context, RadioService.class);
            stopIntent.setAction("com.app.radiofardalivestream.ACTION_STOP");
            // Failures starting the service are printed rather than thrown, so the receiver still
            // returns normally.
            context.startService(stopIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
