/*
 * Saves and reads one more-apps entry per position, each in its own private preferences file named
 * "more_apps_setting" plus the position. For example, position 3 uses "more_apps_setting3". The
 * constructor opens only the slot for its position, so every later call must pass that same
 * position.
 */
package com.app.radiofardalivestream.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class MoreAppsPref {
    /**
     * Slots run from 0 to 99. A position outside that range throws ArrayIndexOutOfBoundsException,
     * and every other slot in this instance stays null.
     */
    private SharedPreferences[] sharedPreferences = new SharedPreferences[100];
    private SharedPreferences.Editor[] editor = new SharedPreferences.Editor[100];
    private Context context;

    public MoreAppsPref(Context context1, int position) {
        context = context1;
        sharedPreferences[position] = context.getSharedPreferences("more_apps_setting" + position, Context.MODE_PRIVATE);
        editor[position] = sharedPreferences[position].edit();
    }

    public void saveAds(String name, String desc, String logo, String url, int position, int items) {
        editor[position].putString("name", name);
        editor[position].putString("desc", desc);
        editor[position].putString("logo", logo);
        editor[position].putString("url", url);
        editor[position].putInt("items", items);
        editor[position].apply();
    }

    public String get_name(int position) {
        return sharedPreferences[position].getString("name", "");
    }

    public String get_desc(int position) {
        return sharedPreferences[position].getString("desc", "");
    }

    public String get_logo(int position) {
        return sharedPreferences[position].getString("logo", "");
    }

    public String get_url(int position) {
        return sharedPreferences[position].getString("url", "");
    }

    /**
     * Returns 0 when nothing was saved at this position, while the string getters return ""
     * instead.
     */
    public int get_items(int position) {
        return sharedPreferences[position].getInt("items", 0);
    }
}
