/*
 * Checks the home screen's slider, the category buttons, the news list with its retry and row
 * binding, the banner and the layout direction. Each test writes JSON or files with TestHost and
 * drives activities under Robolectric. The item helper builds one news entry, and tests use
 * TestHost.waitFor to let background fetches finish before they read the views.
 */
package com.app.radiofardalivestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiofardalivestream.activities.ActivitySplash;
import com.app.radiofardalivestream.activities.ContentNewsActivity;
import com.app.radiofardalivestream.activities.FragmentCategoryNewsActivity;
import com.app.radiofardalivestream.utilities.AdsPref;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * The home screen's news: slider, category buttons, news list and banner.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The feed the home screen's slider reads, used by tests that only need the slider empty or
     * filled.
     */
    private static final String ZONE = "zrttpoeuoupo.json";

    /**
     * description is spliced in as raw JSON, so callers pass a quoted string or an object. When
     * enclosure is set, the entry gets an image URL named after its title; for example, title n1
     * gets n1.png under the server placeholder.
     */
    private static String item(String title, String description, boolean enclosure) {
        return "{\"title\":\"" + title + "\",\"pubDate\":\"2026-12-18 10:30:00\",\"description\":" + description
                + (enclosure ? ",\"enclosure\":{\"@attributes\":{\"url\":\"${server}/" + title + ".png\"}}" : "") + "}";
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sliderShowsTheFiveLatestItems() throws Exception {
        StringBuilder items = new StringBuilder("[");
        // Six entries with images, one more than the slider shows.
        for (int i = 1; i <= 6; i++) {
            items.append(i > 1 ? "," : "").append(item("n" + i, "\"d\"", true));
        }
        TestHost.write(ZONE, items.append("]").toString());
        ActivitySplash home = TestHost.startHome().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_slider_mainActivity).getVisibility());
        TextView slide = home.findViewById(R.id.tv_auto_image_slider);
        String shown = slide.getText().toString();
        // Advancing the main looper by eight seconds lets the auto-slider move on by one slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The slides wrap after five: if n2 is shown, n3 is expected; if n5 is shown, 5 % 5 + 1 =
        // 1, so n1 is expected.
        assertEquals("n" + (Integer.parseInt(shown.substring(1)) % 5 + 1), slide.getText().toString());
        assertEquals(Arrays.asList("n1", "n2", "n3", "n4", "n5"), TestHost.slideTitles(home));
    }

    @Test
    public void sliderLeavesOutItemsWithoutImageAndHidesWhenEmpty() throws Exception {
        TestHost.write(ZONE, "[" + item("a", "\"d\"", true) + "," + item("b", "\"d\"", false) + "," + item("c", "\"d\"", true) + "]");
        ActivitySplash home = TestHost.startHome().get();
        // Entry b has no enclosure, so it is left out.
        assertEquals(Arrays.asList("a", "c"), TestHost.slideTitles(home));

        // An empty feed, then init() fetches again; the hidden progress bar marks the end of that
        // fetch.
        TestHost.write(ZONE, "[]");
        ((FragmentCategoryNewsActivity) home.getSupportFragmentManager().findFragmentById(R.id.container)).init();
        TestHost.waitFor(() -> home.findViewById(R.id.prg).getVisibility() == View.GONE);
        assertEquals(View.GONE, home.findViewById(R.id.cv_slider_mainActivity).getVisibility());
    }

    @Test
    public void categoryButtonOpensTheNewsList() throws Exception {
        TestHost.write(ZONE, "[]");
        // The first description has blank lines and the second is an object, to check what row
        // text each one gives.
        TestHost.write("zptimqe-opmi.json", "[" + item("first", "\"one\\n\\ntwo\"", true) + "," + item("second", "{}", true) + "]");
        ActivitySplash home = TestHost.startHome().get();
        home.findViewById(R.id.btn5).performClick();
        Intent intent = nextStarted();
        assertEquals(ContentNewsActivity.class.getName(), intent.getComponent().getClassName());
        // btn5 passes its path with a limit of 15, and the category title, as extras.
        assertEquals("zptimqe-opmi/limit/15", intent.getStringExtra("btn_url_value"));
        assertEquals("یادداشت و تحلیل", intent.getStringExtra("new_name"));

        ContentNewsActivity list = Robolectric.buildActivity(ContentNewsActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("یادداشت و تحلیل", list.getSupportActionBar().getTitle());
        View first = rows.getChildAt(0);
        assertEquals("first", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        // pubDate is split and shown time first, then two spaces, then the date and a trailing
        // space.
        assertEquals("10:30:00  2026-12-18 ", ((TextView) first.findViewById(R.id.txtPubDate)).getText().toString());
        // Line breaks are dropped from the description, and an object description gives empty
        // text.
        assertEquals("onetwo", ((TextView) first.findViewById(R.id.txtContent)).getText().toString());
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.txtContent)).getText().toString());
    }

    @Test
    public void secondTapIsIgnoredUntilTheHomeScreenComesBack() throws Exception {
        TestHost.write(ZONE, "[]");
        ActivityController<ActivitySplash> home = TestHost.startHome();
        // The first tap opens a list; a second tap without leaving the screen starts nothing.
        home.get().findViewById(R.id.btn1).performClick();
        assertEquals("zrttpoeuoupo/limit/20", nextStarted().getStringExtra("btn_url_value"));
        home.get().findViewById(R.id.btn2).performClick();
        assertNull(nextStarted());

        // Restarting runs ActivitySplash.onRestart, which calls init() again and makes the buttons
        // answer.
        home.pause().stop().restart().resume();
        home.get().findViewById(R.id.btn2).performClick();
        assertEquals("zrkimieuppmi/limit/15", nextStarted().getStringExtra("btn_url_value"));
    }

    @Test
    public void newsListShowsRetryOnServerErrorAndRetryLoadsAgain() throws Exception {
        TestHost.saveSettings(TestHost.server(), true, "");
        // Removing the file makes the request fail, so the retry panel shows.
        TestHost.delete("zvoqyeogqt.json");
        ContentNewsActivity list = Robolectric.buildActivity(ContentNewsActivity.class,
                new Intent().putExtra("btn_url_value", "zvoqyeogqt/limit/10").putExtra("new_name", "t")).setup().get();
        TestHost.waitFor(() -> list.findViewById(R.id.linear_retry).getVisibility() == View.VISIBLE);

        TestHost.write("zvoqyeogqt.json", "[" + item("back", "\"d\"", true) + "]");
        // Retry hides the panel, fetches again and fills the list.
        list.findViewById(R.id.btn_retry).performClick();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> rows.getChildCount() == 1);
        assertEquals(View.GONE, list.findViewById(R.id.linear_retry).getVisibility());
    }

    @Test
    public void recycledRowShowsNothingOfTheItemBoundBefore() throws Exception {
        TestHost.saveSettings(TestHost.server(), true, "");
        // A real PNG, so Picasso can decode a drawable into the first row.
        TestHost.write("full.png", Files.readAllBytes(new File("stubs/server/data/slide.png").toPath()));
        TestHost.write("zvoqyeogqt.json", "[" + item("full", "\"text\"", true)
                + ",{\"title\":\"short\",\"pubDate\":\"today\",\"description\":\"d\"}]");
        // Registers Picasso's provider so that Picasso.get() has a context in the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ContentNewsActivity list = Robolectric.buildActivity(ContentNewsActivity.class,
                new Intent().putExtra("btn_url_value", "zvoqyeogqt/limit/10").putExtra("new_name", "t")).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TestHost.waitFor(() -> rows.getChildCount() == 2);
        View row = rows.getChildAt(0);
        ImageView image = row.findViewById(R.id.imgView);
        TestHost.waitFor(() -> image.getDrawable() != null);

        // Rebinding the first row's holder to the second entry must clear every view the first
        // entry set; that entry has no enclosure and a pubDate of "today".
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(row), 1);
        assertEquals("short", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.txtPubDate)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.txtContent)).getText().toString());
        assertNull(image.getDrawable());
    }

    @Test
    public void bannerIsHiddenAfterTheFailedLoad() throws Exception {
        TestHost.write(ZONE, "[]");
        // ActivitySplash writes these values back unchanged, so they still hold when the home
        // screen starts.
        new AdsPref(RuntimeEnvironment.getApplication()).saveAds(true, false, false, false, false, 1, "0", "0", "0", "0");
        ActivitySplash home = TestHost.startHome().get();
        TestHost.waitFor(() -> home.findViewById(R.id.adView).getVisibility() == View.GONE);
    }

    @Test
    public void persianTurnsTheLayoutRightToLeft() throws Exception {
        TestHost.write(ZONE, "[]");
        assertEquals(View.LAYOUT_DIRECTION_LTR, TestHost.startHome().get().getWindow().getDecorView().getLayoutDirection());
        Locale before = Locale.getDefault();
        // Only the default locale changes; finally restores it so later tests run left to right.
        Locale.setDefault(new Locale("fa"));
        try {
            assertEquals(View.LAYOUT_DIRECTION_RTL, TestHost.startHome().get().getWindow().getDecorView().getLayoutDirection());
        } finally {
            Locale.setDefault(before);
        }
    }
}
