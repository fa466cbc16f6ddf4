/*
 * Persists advertising settings in the private preferences file "ads_setting" and reads them back
 * one key at a time. saveAds writes ten values in one apply. The getters return a default when a
 * key is absent, so the settings have known values before any save. Several stored keys differ
 * from the saveAds parameter names, so the getters define which keys are used.
 */
package com.app.radiofardalivestream.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsPref {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Context context;

    public AdsPref(Context context1) {
        context = context1;
        sharedPreferences = context.getSharedPreferences("ads_setting", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Each key adds ADMOB and spells out INTERSTITIAL, e.g. ENABLE_INTERSTI_ON_PLAY is stored as
     * ENABLE_ADMOB_INTERSTITIAL_ON_PLAY. The first two booleans are the 300_250 banner and then
     * the plain banner.
     */
    public void saveAds(boolean ENABLE_BANNER_ADS_300_250,boolean ENABLE_BANNER_ADS, boolean ENABLE_INTERSTI_ON_LOAD, boolean ENABLE_INTERSTI_ON_DRAWER_SELECTION, boolean ENABLE_INTERSTI_ON_PLAY, int ADMOB_INTERSTI_ON_PLAY_INTERVAL, String admob_publisher_id, String admob_banner_unit_id, String admob_interstitial_unit_id, String date_time) {
        editor.putBoolean("ENABLE_ADMOB_BANNER_ADS_300_250", ENABLE_BANNER_ADS_300_250);
        editor.putBoolean("ENABLE_ADMOB_BANNER_ADS", ENABLE_BANNER_ADS);
        editor.putBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD", ENABLE_INTERSTI_ON_LOAD);
        editor.putBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION", ENABLE_INTERSTI_ON_DRAWER_SELECTION);
        editor.putBoolean("ENABLE_ADMOB_INTERSTITIAL_ON_PLAY", ENABLE_INTERSTI_ON_PLAY);
        editor.putInt("ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL", ADMOB_INTERSTI_ON_PLAY_INTERVAL);
        editor.putString("admob_publisher_id", admob_publisher_id);
        editor.putString("admob_banner_unit_id", admob_banner_unit_id);
        editor.putString("admob_interstitial_unit_id", admob_interstitial_unit_id);
        editor.putString("date_time", date_time);
        editor.apply();
    }

    /**
     * Defaults when unsaved: the plain banner and the drawer and on-play interstitials are on. The
     * 300_250 banner and the on-load interstitial are off.
     */
    public boolean get_ENABLE_ADMOB_BANNER_ADS() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_BANNER_ADS", true);
    }

    public boolean get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD", false);
    }

    public boolean get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION", true);
    }

    public boolean get_ENABLE_ADMOB_INTERSTITIAL_ON_PLAY() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_INTERSTITIAL_ON_PLAY", true);
    }

    /**
     * Defaults to 1 when no interval was saved.
     */
    public int get_ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL() {
        return sharedPreferences.getInt("ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL", 1);
    }

    /**
     * The three ids and date_time all default to the string "0" rather than null.
     */
    public String get_admob_publisher_id() {
        return sharedPreferences.getString("admob_publisher_id", "0");
    }

    public String get_admob_banner_unit_id() {
        return sharedPreferences.getString("admob_banner_unit_id", "0");
    }

    public String get_admob_interstitial_unit_id() {
        return sharedPreferences.getString("admob_interstitial_unit_id", "0");
    }

    public String getDateTime() {
        return sharedPreferences.getString("date_time", "0");
    }

    public boolean get_ENABLE_ADMOB_BANNER_ADS_300_250() {
        return sharedPreferences.getBoolean("ENABLE_ADMOB_BANNER_ADS_300_250", false);
    }
}
