/*
 * Reads and writes the sleep timer's on flag, time and ID as one group in a private preference
 * file named "setting".
 */
package com.app.radiofardalivestream.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the sleep timer's state in the "setting" preference file.
 */
public class SharedPref {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // One editor is kept for the object's life and reused by each setSleepTime.
        editor = sharedPreferences.edit();
    }

    public void setSleepTime(boolean isSleepTimeOn, long sleepTime, int id) {
        editor.putBoolean("isSleepTimeOn", isSleepTimeOn);
        editor.putLong("sleepTime", sleepTime);
        editor.putInt("sleepTimeID", id);
        // apply puts all three values in memory at once and writes them to disk in the background.
        editor.apply();
    }

    public boolean getIsSleepTimeOn() {
        // Returns false when the timer was never set.
        return sharedPreferences.getBoolean("isSleepTimeOn", false);
    }
}
