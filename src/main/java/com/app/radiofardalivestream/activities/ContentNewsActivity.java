/*
 * Loads one news category into a list. The intent's path goes into the static btnUrlValue, then
 * loadData shows a shimmer placeholder and fetches on a background task through HTTPDataHandler.
 * On the main thread it shows either a new FeedAdapter or the retry panel, depending on the static
 * HTTPDataHandler.can flag. The retry button runs loadData again with the same path.
 */
package com.app.radiofardalivestream.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.adapters.FeedAdapter;
import com.app.radiofardalivestream.common.HTTPDataHandler;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * News list of one category: the extra "btn_url_value" is the API path, "new_name" the title.
 */
public class ContentNewsActivity extends AppCompatActivity {
    /**
     * The category path that HTTPDataHandler.GetHTTPData() fetches.
     */
    public static String btnUrlValue;

    RecyclerView recyclerView;
    LinearLayout linear_retry;
    ShimmerFrameLayout shimmerFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_news);
        // Set before the first loadData because the fetch reads this static value instead of
        // taking the path as an argument; opening another list screen overwrites it.
        btnUrlValue = getIntent().getStringExtra("btn_url_value");
        recyclerView = findViewById(R.id.recyclerView);
        linear_retry = findViewById(R.id.linear_retry);
        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("new_name"));
        findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();
    }

    public void loadData() {
        // Hiding the retry panel and the list first makes each retry start from the placeholder,
        // so an old error panel never stays up beside new rows.
        linear_retry.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                // The returned string is unused; the outcome comes back only through the static
                // HTTPDataHandler.can read in onPostExecute.
                new HTTPDataHandler(ContentNewsActivity.this).GetHTTPData();
                return "";
            }

            @Override
            protected void onPostExecute(String result) {
                // onPostExecute runs on the main thread, so the views can be changed here.
                shimmerFrameLayout.setVisibility(View.GONE);
                if (HTTPDataHandler.can) {
                    // Each successful load sets a new FeedAdapter, so the list binds again from
                    // the latest fetch.
                    recyclerView.setAdapter(new FeedAdapter(ContentNewsActivity.this));
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    linear_retry.setVisibility(View.VISIBLE);
                }
            }
        }.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
