/*
 * Drives the social and more-apps screens under Robolectric. Each test puts JSON under a served
 * path with TestHost, opens the home screen, taps a menu item, checks the started intent and then
 * builds the target screen with it. Rows are checked by title and by the ACTION_VIEW intent a tap
 * starts. Failures are checked by the retry panel and by an intent started on error, and the
 * same-day case checks that stored copies are shown.
 */
package com.app.radiofardalivestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.radiofardalivestream.activities.ActivitySocial;
import com.app.radiofardalivestream.activities.ActivitySplash;
import com.app.radiofardalivestream.activities.RadioItemsMoreAppsActivity;
import com.app.radiofardalivestream.utilities.SocialPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The social links and more apps screens, opened from the home screen's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Before
    public void serveNoNews() throws Exception {
        // Gives the home screen's news request an empty array, so every test starts from a home
        // screen with no news.
        TestHost.write("zrttpoeuoupo.json", "[]");
    }

    private static Intent nextStarted() {
        // Takes the oldest activity start recorded by Robolectric and removes it, so each call
        // sees the next one; returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens the home screen and taps the given toolbar item. It checks that the started intent
     * targets screen, then builds that screen through setup() with the same intent so the screen
     * sees the same extras.
     */
    private <T extends Activity> T open(int menuItem, Class<T> screen) throws Exception {
        ActivitySplash home = TestHost.startHome().get();
        shadowOf(home).clickMenuItem(menuItem);
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String rowTitle(Activity screen, int row) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // getChildAt indexes the laid-out children; these match list positions here because the
        // list is never scrolled.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.txt_title)).getText().toString();
    }

    private static void waitForRows(Activity screen, int count) {
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Waits for exactly count rows on a visible list, so a fetch still running or a screen
        // left on the retry panel does not pass.
        TestHost.waitFor(() -> rows.getVisibility() == View.VISIBLE && rows.getChildCount() == count);
    }

    private static void waitForRetry(Activity screen) {
        TestHost.waitFor(() -> screen.findViewById(R.id.linear_retry).getVisibility() == View.VISIBLE);
    }

    @Test
    public void socialListsTheServedLinksAndRowOpensItsUrl() throws Exception {
        // Three links, each with a logo URL using the ${server} placeholder and its own target
        // URL.
        TestHost.write("farda/social-v2.json", "[{\"name\":\"s0\",\"logo\":\"${server}/l.png\",\"url\":\"https://s.example/0\"},"
                + "{\"name\":\"s1\",\"logo\":\"${server}/l.png\",\"url\":\"https://s.example/1\"},"
                + "{\"name\":\"s2\",\"logo\":\"${server}/l.png\",\"url\":\"https://s.example/2\"}]");
        ActivitySocial social = open(R.id.menu_social, ActivitySocial.class);
        waitForRows(social, 3);
        // Row 2 holds the third entry, so the rows keep the served order.
        assertEquals("s2", rowTitle(social, 2));

        ((RecyclerView) social.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The tap on row 1 opens the second entry's URL, not a neighbour's.
        assertEquals("https://s.example/1", view.getDataString());
    }

    @Test
    public void moreAppsListsTheServedAppsAndRowOpensItsUrl() throws Exception {
        TestHost.write("more-apps-v3.json", "[{\"name\":\"a0\",\"desc\":\"d0\",\"logo\":\"${server}/l.png\",\"url\":\"https://a.example/0\"},"
                + "{\"name\":\"a1\",\"desc\":\"d1\",\"logo\":\"${server}/l.png\",\"url\":\"https://a.example/1\"},"
                + "{\"name\":\"a2\",\"desc\":\"d2\",\"logo\":\"${server}/l.png\",\"url\":\"https://a.example/2\"}]");
        RadioItemsMoreAppsActivity more = open(R.id.menu_more, RadioItemsMoreAppsActivity.class);
        waitForRows(more, 3);
        assertEquals("a1", rowTitle(more, 1));
        RecyclerView rows = more.findViewById(R.id.recyclerView);
        // The desc field lands in the second row's description view.
        assertEquals("d1", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_description)).getText().toString());

        rows.getChildAt(2).performClick();
        assertEquals("https://a.example/2", nextStarted().getDataString());
    }

    @Test
    public void badJsonOrErrorOpensTheStoreAndRetryFetchesAgain() throws Exception {
        // The only entry lacks url, which the screen treats as a failed load.
        TestHost.write("farda/social-v2.json", "[{\"name\":\"s0\",\"logo\":\"l\"}]");
        ActivitySocial social = open(R.id.menu_social, ActivitySocial.class);
        waitForRetry(social);
        // On that failure the screen also starts a view intent to a fixed store address.
        assertEquals("https://store.example/dev", nextStarted().getDataString());
        TestHost.write("farda/social-v2.json", "[{\"name\":\"s0\",\"logo\":\"${server}/l.png\",\"url\":\"u\"}]");
        // Retry fetches again instead of reusing the bad response.
        social.findViewById(R.id.btn_retry).performClick();
        waitForRows(social, 1);

        // With the file gone the request fails, and the screen ends the same way as with bad JSON.
        TestHost.delete("more-apps-v3.json");
        RadioItemsMoreAppsActivity more = Robolectric.buildActivity(RadioItemsMoreAppsActivity.class).setup().get();
        waitForRetry(more);
        assertEquals("https://store.example/dev", nextStarted().getDataString());
    }

    @Test
    public void sameDayShowsTheStoredCopyWithoutARequest() throws Exception {
        TestHost.write("farda/social-v2.json", "[{\"name\":\"served\",\"logo\":\"l\",\"url\":\"u\"}]");
        // Stored copies whose titles differ from the served entry, so the shown title tells which
        // source was used.
        new SocialPref(RuntimeEnvironment.getApplication(), 0).saveAds("stored0", "l", "u0", 0, 2);
        new SocialPref(RuntimeEnvironment.getApplication(), 1).saveAds("stored1", "l", "u1", 1, 2);
        TestHost.startHome();
        // A second start on the same day takes the update date stored by the first.
        ActivitySocial social = open(R.id.menu_social, ActivitySocial.class);
        // The first start saved today's date, so the second start reads it back as time_update.
        assertEquals(ActivitySplash.current_time, ActivitySplash.time_update);
        waitForRows(social, 2);
        long later = System.currentTimeMillis() + 1000;
        // Gives any late request a second to change the rows or start an intent before the checks
        // run.
        TestHost.waitFor(() -> System.currentTimeMillis() > later);
        assertEquals("stored0", rowTitle(social, 0));
        // No intent at all means the failure path never ran.
        assertNull(nextStarted());
    }

    @Test
    public void socialMenuItemIsHiddenWhenTurnedOff() throws Exception {
        // The second argument switches the social menu entry off.
        TestHost.saveSettings(TestHost.server(), false, "");
        ActivitySplash home = TestHost.startHome().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Waits until all four menu items are inflated before reading their visibility.
        TestHost.waitFor(() -> toolbar.getMenu().size() == 4);
        assertFalse(toolbar.getMenu().findItem(R.id.menu_social).isVisible());
        assertTrue(toolbar.getMenu().findItem(R.id.menu_more).isVisible());
    }
}
