/*
 * Each start reads the date stored last time into time_update before saving today's date, so the
 * pair tells later screens whether this is the first start of the day. The toolbar menu opens the
 * social and more-apps screens and forwards play and stop as intents to RadioService rather than
 * playing here.
 */
package com.app.radiofardalivestream.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.services.RadioService;
import com.app.radiofardalivestream.utilities.AdminPanelPref;
import com.app.radiofardalivestream.utilities.AdsPref;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Launcher and home screen: hosts the news-category screen and opens the other screens and the
 * radio from its menu.
 */
public class ActivitySplash extends AppCompatActivity {
    /**
     * The update date stored at the previous start ("0" at the first) and today's date; the list
     * screens fetch when they differ and use their stored copy when they match.
     */
    public static String time_update, current_time, language;

    AdminPanelPref adminPanelPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two-letter language code of the device locale, such as "fa" under a Persian locale.
        language = Locale.getDefault().getLanguage();
        // Locale.US keeps the digits ASCII whatever the device locale, so the stored yyyy-MM-dd
        // string compares equal on the same day.
        current_time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        AdsPref adsPref = new AdsPref(this);
        // Must be read before saveAds below, which overwrites the stored date with current_time;
        // swapped, time_update would always equal today.
        time_update = adsPref.getDateTime();
        // Writes every ad setting back with the value it already has, so that the last argument,
        // today's date, gets stored.
        adsPref.saveAds(adsPref.get_ENABLE_ADMOB_BANNER_ADS_300_250(), adsPref.get_ENABLE_ADMOB_BANNER_ADS(),
                adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_LOAD(), adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ADS_ON_DRAWER_SELECTION(),
                adsPref.get_ENABLE_ADMOB_INTERSTITIAL_ON_PLAY(), adsPref.get_ADMOB_INTERSTITIAL_ON_PLAY_INTERVAL(),
                adsPref.get_admob_publisher_id(), adsPref.get_admob_banner_unit_id(),
                adsPref.get_admob_interstitial_unit_id(), current_time);
        // Set before the fragment is added, so screens started from the fragment or from list rows
        // find this activity.
        MyApplication.activity = this;
        adminPanelPref = new AdminPanelPref(this);

        setContentView(R.layout.activity_splash);
        setSupportActionBar(findViewById(R.id.toolbar));
        // On recreation the fragment manager restores the fragment itself; adding another here
        // would stack two copies in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentCategoryNewsActivity()).commit();
        }
    }

    /**
     * Back from another screen, the category screen runs init() again so its buttons answer again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ((FragmentCategoryNewsActivity) getSupportFragmentManager().findFragmentById(R.id.container)).init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // The social entry stays in the menu but is hidden when the admin setting is off.
        menu.findItem(R.id.menu_social).setVisible(adminPanelPref.get_ENABLE_SOCIAL_MENU());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_social:
                startActivity(new Intent(this, ActivitySocial.class));
                return true;
            case R.id.menu_more:
                startActivity(new Intent(this, RadioItemsMoreAppsActivity.class));
                return true;
            case R.id.menu_play:
                // Play and stop reach the service as started intents, so playback goes on after
                // this screen closes.
                startService(new Intent(this, RadioService.class).setAction(RadioService.ACTION_PLAY));
                return true;
            case R.id.menu_stop:
                startService(new Intent(this, RadioService.class).setAction(RadioService.ACTION_STOP));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
