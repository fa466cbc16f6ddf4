/*
 * Shows a list of social links, either freshly downloaded as a JSON array or rebuilt from what
 * SocialPref stored earlier. requestSocial picks the source by comparing two timestamps copied
 * from ActivitySplash: when they differ, or when the name stored at index 0 is "0", it downloads
 * the array, saves each entry and builds the adapter. Otherwise it builds the adapter from stored
 * data alone. The retry button copies the timestamps again and reruns the same method. On a
 * network failure or malformed JSON it opens the store link from AdminPanelPref and shows the
 * retry panel.
 */
package com.app.radiofardalivestream.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.adapters.AdapterSocial;
import com.app.radiofardalivestream.utilities.AdminPanelPref;
import com.app.radiofardalivestream.utilities.SocialPref;
import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The recycler view, shimmer, retry panel and toolbar act as four mutually exclusive screen
 * states, and every branch below sets all four together.
 */
public class ActivitySocial extends AppCompatActivity {
    AdapterSocial.FeedAdapter adapter_social;
    AdminPanelPref adminPanelPref;
    Button btnRetry;
    LinearLayout linear_retry;
    RecyclerView recyclerView;
    /**
     * Copied from ActivitySplash in onCreate and again on each retry. A difference from
     * currentTime is what sends requestSocial to the network.
     */
    String time_update = "";
    ShimmerFrameLayout shimmerFrameLayout;
    SocialPref socialPref;
    Toolbar toolbar;
    String currentTime = "";
    /**
     * Static and public, so it outlives this activity instance and can be read from other classes.
     * It holds the last value returned by SocialPref.get_items in requestSocial.
     */
    public static int items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces left-to-right layout whatever the device locale is.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setContentView(R.layout.activity_social);
        recyclerView = findViewById(R.id.recyclerView);
        linear_retry = findViewById(R.id.linear_retry);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        btnRetry = findViewById(R.id.btn_retry);
        toolbar = findViewById(R.id.toolbar);
        adminPanelPref = new AdminPanelPref(this);
        // These must be set before requestSocial runs, because the branch it takes depends on
        // them.
        time_update = ActivitySplash.time_update;
        currentTime = ActivitySplash.current_time;
        // Loads on first open, before the click listener and toolbar are set up; network results
        // arrive later through the Volley callbacks.
        requestSocial();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                time_update = ActivitySplash.time_update;
                currentTime = ActivitySplash.current_time;
                requestSocial();
            }
        });
        //define tool bar
        try {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.drawer_social);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shimmer and hides everything else, including the toolbar, then loads from the
     * network or from storage. Callers must set time_update and currentTime first.
     */
    public void requestSocial() {
        socialPref = new SocialPref(this, 0);
        linear_retry.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        socialPref = new SocialPref(this, 0);
        // Name stored at index 0. "0" is the marker written after a JSON error, and it forces a
        // fresh download in the last branch.
        String item_one = socialPref.get_name(0);
        if (!time_update.equals(currentTime)) {
            // POST with no request body to a fixed URL, expecting a JSON array of objects with
            // name, logo and url keys.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, "https://tools.streamhub.example/farda/social-v2.json", null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                String social_name, social_logo, social_url;
                                socialPref = new SocialPref(ActivitySocial.this, 0);
                                // Reset first, so an empty array gives 0 and not the count of an
                                // earlier load.
                                items = 0;
                                int l = response.length();
                                for (int i = 0; i < l; i++) {
                                    // Each entry gets its own SocialPref keyed by its index.
                                    socialPref = new SocialPref(ActivitySocial.this, i);
                                    JSONObject o = response.getJSONObject(i);
                                    // getString throws JSONException when a key is missing, which
                                    // ends the loop and goes to the browser fallback below, where
                                    // the entries already saved are marked as not stored.
                                    social_name = o.getString("name");
                                    social_logo = o.getString("logo");
                                    social_url = o.getString("url");
                                    // Inside this branch the timestamps already differed, so this
                                    // check passes unless time_update or currentTime change before
                                    // the response arrives.
                                    if (!time_update.equals(currentTime)) {
                                        // Passes both the index and the total count l. For a
                                        // three-element response the calls are saveAds(..., 0, 3),
                                        // saveAds(..., 1, 3) and saveAds(..., 2, 3).
                                        socialPref.saveAds(social_name, social_logo, social_url, i, l);
                                    }
                                    // Overwritten on every pass, so after the loop it holds
                                    // get_items for the last index only. With three entries, that
                                    // is get_items(2).
                                    items = socialPref.get_items(i);
                                }
                                // Zero shows the retry panel instead of an empty list.
                                if (items == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    linear_retry.setVisibility(View.VISIBLE);
                                    toolbar.setVisibility(View.GONE);
                                } else {
                                    // define an adapter
                                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySocial.this));
                                    // Takes only the context; the list contents come from what was
                                    // just saved, not from this response.
                                    adapter_social = new AdapterSocial.FeedAdapter(ActivitySocial.this);
                                    recyclerView.setAdapter(adapter_social);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    linear_retry.setVisibility(View.GONE);
                                    toolbar.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Bad JSON opens the more-apps store link outside the app and
                                // leaves the retry panel behind it. The "0" name at index 0 sends
                                // the next open to the network instead of a partial stored list.
                                new SocialPref(ActivitySocial.this, 0).saveAds("0", "0", "0", 0, 0);
                                // Opens outside the app; the retry panel is still set underneath
                                // for when the user returns.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                                startActivity(browserIntent);
                                recyclerView.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                linear_retry.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Unlike the JSON error branch, this writes no "0" marker. Any entries saved
                    // earlier stay stored, and the next open with equal timestamps uses them.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                    startActivity(browserIntent);
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                }
            });
            // Goes on the application-wide queue; Volley delivers the listener callbacks on the
            // main thread, so the views can be changed there directly.
            MyApplication.getInstance().addToRequestQueue(request);
        } else if(!item_one.equals("0")) {
            socialPref = new SocialPref(this, 0);
            // Reads the count through index 0, whereas the download path reads it through the last
            // index.
            items = socialPref.get_items(0);
            try {
                if (items == 0) {
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                } else {
                    // define an adapter
                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySocial.this));
                    adapter_social = new AdapterSocial.FeedAdapter(ActivitySocial.this);
                    recyclerView.setAdapter(adapter_social);
                    recyclerView.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                recyclerView.setVisibility(View.GONE);
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_retry.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
            }
        }else {
            // Reached when the timestamps match but index 0 holds "0", meaning the last download
            // failed on bad JSON. It downloads again.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, "https://tools.streamhub.example/farda/social-v2.json", null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                String social_name, social_logo, social_url;
                                socialPref = new SocialPref(ActivitySocial.this, 0);
                                items = 0;
                                int l = response.length();
                                for (int i = 0; i < l; i++) {
                                    socialPref = new SocialPref(ActivitySocial.this, i);
                                    JSONObject o = response.getJSONObject(i);
                                    social_name = o.getString("name");
                                    social_logo = o.getString("logo");
                                    social_url = o.getString("url");
                                    // Saves every entry with no timestamp check, because this
                                    // branch runs only when the timestamps are equal.
                                    socialPref.saveAds(social_name, social_logo, social_url, i, l);
                                    items = socialPref.get_items(i);
                                }
                                if (items == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    linear_retry.setVisibility(View.VISIBLE);
                                    toolbar.setVisibility(View.GONE);
                                } else {
                                    // define an adapter
                                    recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySocial.this));
                                    adapter_social = new AdapterSocial.FeedAdapter(ActivitySocial.this);
                                    recyclerView.setAdapter(adapter_social);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    shimmerFrameLayout.setVisibility(View.GONE);
                                    linear_retry.setVisibility(View.GONE);
                                    toolbar.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Rewrites the marker, so the next open with the same timestamps
                                // fetches again rather than showing partial data.
                                new SocialPref(ActivitySocial.this, 0).saveAds("0", "0", "0", 0, 0);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                                startActivity(browserIntent);
                                recyclerView.setVisibility(View.GONE);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                linear_retry.setVisibility(View.VISIBLE);
                                toolbar.setVisibility(View.GONE);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same fallback as the first branch: the store link opens and the retry panel
                    // shows, with stored entries left as they are.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adminPanelPref.get_MORE_APPS_GOOGLE_PLAY_URL()));
                    startActivity(browserIntent);
                    recyclerView.setVisibility(View.GONE);
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_retry.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                }
            });
            // Add the request to the RequestQueue.
            MyApplication.getInstance().addToRequestQueue(request);
        }
    }

    //on create options
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    //on navigation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id and is handled as a back
            // press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                // Other items go to the default handling, which returns false unless something
                // else consumes them.
                return super.onOptionsItemSelected(item);
        }
    }
}
