/*
 * Stores and reads one social entry's name, logo, url and item count in a private preferences file
 * named "social_setting" plus the id, so each id keeps its own values.
 */
package com.app.radiofardalivestream.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class SocialPref {

    private Context context;

    /**
     * Only the slot at the constructor's id is filled, so every other method must be given that
     * same id, in the range 0 to 99.
     */
    private SharedPreferences[] sharedPreferences = new SharedPreferences[100];
    private SharedPreferences.Editor[] editor = new SharedPreferences.Editor[100];

    public SocialPref(Context context, int id) {
        this.context = context;
        sharedPreferences[id] = context.getSharedPreferences("social_setting"+ id, Context.MODE_PRIVATE);
        editor[id] = sharedPreferences[id].edit();

    }

    public void saveAds(String name, String logo, String url,int id,int items) {
        editor[id].putString("name", name);
        editor[id].putString("logo", logo);
        editor[id].putString("url", url);
        editor[id].putInt("items", items);


        // apply commits all four values together and writes them to disk in the background.
        editor[id].apply();
    }

    public String get_name(int id) {
        // Keys that were never saved read back as "0", or as 0 for items.
        return sharedPreferences[id].getString("name", "0");
    }
    public String get_logo(int id) {
        return sharedPreferences[id].getString("logo", "0");
    }
    public String get_url(int id) {
        return sharedPreferences[id].getString("url", "0");
    }
    public int get_items(int id) {
        return sharedPreferences[id].getInt("items", 0);
    }

}
