/*
 * Stores and reads admin-panel settings in the private preferences file "admin_panel_setting".
 * saveAds writes all seven values together. Each getter reads one key and falls back to a built-in
 * default when that key has never been saved, so reads before the first save still return values.
 * Getter keys must match the ones saveAds writes exactly.
 */
package com.app.radiofardalivestream.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AdminPanelPref {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public AdminPanelPref(Context context1) {
        context = context1;
        sharedPreferences = context.getSharedPreferences("admin_panel_setting", Context.MODE_PRIVATE);
        // One editor is created per instance and reused by every save.
        editor = sharedPreferences.edit();
    }

    /**
     * The argument order differs from the key order: RADIO_STREAM_URL comes before ADMIN_PANEL_URL
     * here.
     */
    public void saveAds(String news_url, boolean ENABLE_ADMIN_PANEL, boolean ENABLE_SOCIAL_MENU, String RADIO_STREAM_URL, String ADMIN_PANEL_URL, String APP_EMAIL, String MORE_APPS_GOOGLE_PLAY_URL) {
        editor.putString("news_url", news_url);
        editor.putBoolean("ENABLE_ADMIN_PANEL", ENABLE_ADMIN_PANEL);
        editor.putBoolean("ENABLE_SOCIAL_MENU", ENABLE_SOCIAL_MENU);
        editor.putString("ADMIN_PANEL_URL", ADMIN_PANEL_URL);
        editor.putString("RADIO_STREAM_URL", RADIO_STREAM_URL);
        editor.putString("APP_EMAIL", APP_EMAIL);
        editor.putString("MORE_APPS_GOOGLE_PLAY_URL", MORE_APPS_GOOGLE_PLAY_URL);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    /**
     * Both boolean settings default to true when nothing has been saved.
     */
    public boolean get_ENABLE_ADMIN_PANEL() {
        return sharedPreferences.getBoolean("ENABLE_ADMIN_PANEL", true);
    }

    public String get_news_url() {
        return sharedPreferences.getString("news_url", "https://feed.radio-host.example/");
    }

    public boolean get_ENABLE_SOCIAL_MENU() {
        return sharedPreferences.getBoolean("ENABLE_SOCIAL_MENU", true);
    }

    public String get_ADMIN_PANEL_URL() {
        return sharedPreferences.getString("ADMIN_PANEL_URL", "https://radio-host.example/stream/rfe21/");
    }

    public String get_RADIO_STREAM_URL() {
        return sharedPreferences.getString("RADIO_STREAM_URL", "https://rfe21.akacast.akamaistream.net/7/751/437779/v1/ibb.akacast.akamaistream.net/rfe21");
    }

    public String get_APP_EMAIL() {
        return sharedPreferences.getString("APP_EMAIL", "app@radio-host.example");
    }

    public String get_MORE_APPS_GOOGLE_PLAY_URL() {
        return sharedPreferences.getString("MORE_APPS_GOOGLE_PLAY_URL", "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
    }
}
