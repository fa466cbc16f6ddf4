/*
 * Shows a list of other apps that is downloaded as a JSON array, saved index by index through
 * MoreAppsPref and drawn by AdapterMoreApps.FeedAdapter. requestMoreApps picks the source. When
 * the two values copied from ActivitySplash differ, it always fetches. When they match, it uses
 * what is stored if index 0 has a name, and fetches otherwise. The static items field passes the
 * row count to the adapter, so it is set before the adapter is attached. A failed request or a
 * parse failure opens the store page from AdminPanelPref and shows the retry panel, and its button
 * calls requestMoreApps again.
 */
package com.app.radiofardalivestream.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.adapters.AdapterMoreApps;
import com.app.radiofardalivestream.utilities.AdminPanelPref;
import com.app.radiofardalivestream.utilities.MoreAppsPref;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioItemsMoreAppsActivity extends AppCompatActivity {


    /**
     * A new instance is created for each index it reads or writes, so this field holds whichever
     * index was used last.
     */
    MoreAppsPref moreAppsPref;
    AdapterMoreApps.FeedAdapter adapterMoreApps;
    RecyclerView recyclerView;
    /**
     * This is static so AdapterMoreApps.FeedAdapter can read the row count in getItemCount. It
     * holds the value get_items returned for the last index read. Each fetch resets it to 0 first,
     * so an empty response gives 0.
     */
    public static int items;
    ShimmerFrameLayout shimmerFrameLayout;
    LinearLayout linear_retry;
    Button btnRetry;
    Toolbar toolbar;
    AdminPanelPref adminPanelPref;

    /**
     * These two strings are copied from ActivitySplash, and requestMoreApps compares them to
     * choose between fetching and reading stored entries.
     */
    String time_update = "";
    String currentTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_items_more_apps);

        // The layout is forced left-to-right whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        recyclerView = findViewById(R.id.recyclerView);
        linear_retry = findViewById(R.id.linear_retry);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        btnRetry = findViewById(R.id.btn_retry);
        toolbar = findViewById(R.id.toolbar);
        adminPanelPref = new AdminPanelPref(RadioItemsMoreAppsActivity.this);

        time_update = ActivitySplash.time_update;
        currentTime = ActivitySplash.current_time;

        requestMoreApps();

        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are read again so a retry sees any change to the splash fields made
                // since onCreate.
                time_update = ActivitySplash.time_update;
                currentTime = ActivitySplash.current_time;

                // Each retry resets the screen to the loading state and may send a new request,
                // even while an earlier one is still pending.
                requestMoreApps();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        // The toolbar is now the action bar, so the up arrow reaches onOptionsItemSelected as
        // android.R.id.home, and the title comes from drawer_more.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.drawer_more);

        }
    }


    /**
     * Hides the list and the retry panel and shows the shimmer, then takes one of three paths. For
     * example, "A" against "B" fetches. Equal values with an empty stored name also fetch. Equal
     * values with a stored name show the stored list without any request.
     */
    public void requestMoreApps () {
        moreAppsPref = new MoreAppsPref(RadioItemsMoreAppsActivity.this, 0);
        linear_retry.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        toolbar.setVisibility(View.VISIBLE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        // Index 0 is read before any request is sent, and this value is used only in the branch
        // where the two strings match.
        final String storedName = moreAppsPref.get_name(0);

        if (!time_update.equals(currentTime)) {

            // A POST with no body that expects a JSON array. Volley runs both callbacks on the
            // main thread, so they can change views directly.
            JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, "https://tools.moreapps.example/more-apps-v3.json", null,
                    response -> {
                        try {
                            moreAppsPref = new MoreAppsPref(RadioItemsMoreAppsActivity.this, 0);
                            items = 0;
                            int response_length = response.length();

                            // Each entry needs the string keys name, desc, logo and url. A missing
                            // key throws JSONException, which ends the loop and goes to the catch
                            // below.
                            for (int i = 0; i < response_length; i++) {

                                moreAppsPref = new MoreAppsPref(RadioItemsMoreAppsActivity.this, i);
                                JSONObject json = response.getJSONObject(i);

                                String name = json.getString("name");
                                String desc = json.getString("desc");
                                String logo = json.getString("logo");
                                String url = json.getString("url");

                                // The check runs again against the current field values, which a
                                // retry may have reloaded while the request was pending. If the
                                // values now match, the entry is not saved, and items comes from
                                // whatever was stored before.
                                if (!time_update.equals(currentTime)) {

                                    moreAppsPref.saveAds(name, desc, logo, url, i, response_length);

                                }

                                // After the loop, items holds get_items for the last index only.
                                // For a three-entry array that is get_items(2), read after saveAds
                                // received length 3.
                                items = moreAppsPref.get_items(i);
                            }

                            // With zero items no adapter is attached, and only the retry panel and
                            // the toolbar are visible.
                            if (items == 0) {

                                recyclerView.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                linear_retry.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.VISIBLE);

                            } else {
                                // The adapter is built only after items is set, because its
                                // getItemCount reads that static field.
                                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                adapterMoreApps = new AdapterMoreApps.FeedAdapter(this);
                                recyclerView.setAdapter(adapterMoreApps);

                                recyclerView.setVisibility(View.VISIBLE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                linear_retry.setVisibility(View.GONE);
                                toolbar.setVisibility(View.VISIBLE);

                            }

                        } catch (JSONException e) {
                            // Entries before the failing one may already be saved, so index 0 is
                            // marked as not stored and the next open fetches again. The user is
                            // sent to the store page from AdminPanelPref, and the retry panel is
                            // shown behind it.
                            e.printStackTrace();
                            new MoreAppsPref(RadioItemsMoreAppsActivity.this, 0).saveAds("", "", "", "", 0, 0);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                            startActivity(browserIntent);

                            recyclerView.setVisibility(View.GONE);
                            shimmerFrameLayout.setVisibility(View.GONE);
                            linear_retry.setVisibility(View.VISIBLE);
                            toolbar.setVisibility(View.VISIBLE);

                        }

                    }, error -> {

                // A network or HTTP error opens the same store page and shows the retry panel, but
                // unlike a parse failure it writes nothing to storage.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                startActivity(browserIntent);

                recyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_retry.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);

            });


            // The request is queued through the application singleton. The shimmer stays visible
            // until one of the two callbacks runs.
            MyApplication.getInstance().addToRequestQueue(req);

        } else {

            // A non-empty name at index 0 is taken as proof that an earlier fetch saved the list.
            if (!storedName.equals("")) {


                moreAppsPref = new MoreAppsPref(RadioItemsMoreAppsActivity.this, 0);
                // Here the count is read from index 0, while the fetch paths read it from the last
                // index.
                items = moreAppsPref.get_items(0);

                // Any exception while the adapter is being set up ends in the retry panel instead
                // of crashing.
                try {

                    if (items == 0) {

                        recyclerView.setVisibility(View.GONE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.VISIBLE);
                        toolbar.setVisibility(View.VISIBLE);

                    } else {
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        adapterMoreApps = new AdapterMoreApps.FeedAdapter(this);
                        recyclerView.setAdapter(adapterMoreApps);

                        recyclerView.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.setVisibility(View.GONE);
                        linear_retry.setVisibility(View.GONE);
                        toolbar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);

                }

            } else {

                // This fetch runs when the values match but nothing is stored. It matches the
                // first request, except that every entry is saved without the extra check.
                JsonArrayRequest req = new JsonArrayRequest(Request.Method.POST, "https://tools.moreapps.example/more-apps-v3.json", null,
                        response -> {
                            try {

                                moreAppsPref = new MoreAppsPref(RadioItemsMoreAppsActivity.this, 0);
                                items = 0;
                                int response_length = response.length();

                                for (int i = 0; i < response_length; i++) {

                                    moreAppsPref = new MoreAppsPref(RadioItemsMoreAppsActivity.this, i);
                                    JSONObject json = response.getJSONObject(i);

                                    String name = json.getString("name");
                                    String desc = json.getString("desc");
                                    String logo = json.getString("logo");
                                    String url = json.getString("url");

                                    moreAppsPref.saveAds(name, desc, logo, url, i, response_length);
                                    items = moreAppsPref.get_items(i);

                                }

                                if (items == 0) {

                                    recyclerView.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    linear_retry.setVisibility(View.VISIBLE);
                                    toolbar.setVisibility(View.VISIBLE);

                                } else {
                                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                                    adapterMoreApps = new AdapterMoreApps.FeedAdapter(this);
                                    recyclerView.setAdapter(adapterMoreApps);

                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    linear_retry.setVisibility(View.GONE);
                                    toolbar.setVisibility(View.VISIBLE);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An empty entry is written at index 0 with length 0, so the next
                                // open with matching values fetches again instead of using partial
                                // data.
                                new MoreAppsPref(RadioItemsMoreAppsActivity.this, 0).saveAds("", "", "", "", 0, 0);

                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                                startActivity(browserIntent);

                                recyclerView.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                linear_retry.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.VISIBLE);
                            }

                        }, error -> {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                    startActivity(browserIntent);

                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);

                });

                MyApplication.getInstance().addToRequestQueue(req);

            }

        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation acts as back and consumes the event. Every other menu id goes to the
        // superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();

                break;
            default:
                return super.onOptionsItemSelected(item);

        }
        return true;
    }

}
