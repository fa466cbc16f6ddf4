/*
 * Drives the radio end to end under Robolectric. A helper points the app's settings at TestHost's
 * stub server, opens the home screen and taps play. It then hands the captured start intent to a
 * RadioService built by hand, since Robolectric only records started services. Shadow media
 * players are collected as they are created, so each test can check how many the service made and
 * what address they play. Other tests call the sleep-timer receiver directly and run the three
 * playlist parsers against files written to the stub server.
 */
package com.app.radiofardalivestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.app.radiofardalivestream.activities.ActivitySplash;
import com.app.radiofardalivestream.services.RadioService;
import com.app.radiofardalivestream.services.parser.ASXParser;
import com.app.radiofardalivestream.services.parser.M3UParser;
import com.app.radiofardalivestream.services.parser.PLSParser;
import com.app.radiofardalivestream.utilities.SharedPref;
import com.app.radiofardalivestream.utilities.SleepTimeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The radio: play and stop from the home screen, playlists, and the sleep timer.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener set in playFromHome, in creation order; JUnit makes a new
     * instance for each test method, so each test starts with an empty list.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Returns after the first start command (startId 1), so callers can send later commands, such
     * as stop with startId 2, to the same service instance; streamUrl is what the app is told to
     * play, mediaUrl the address the shadow player must accept.
     */
    private ServiceController<RadioService> playFromHome(String streamUrl, String mediaUrl) throws Exception {
        TestHost.write("zrttpoeuoupo.json", "[]");
        TestHost.saveSettings(TestHost.server(), true, streamUrl);
        // Robolectric's shadow player rejects data sources it has no media info for; this
        // registers mediaUrl with a 1000 ms duration and no preparation delay, so it prepares at
        // once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mediaUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ActivitySplash home = TestHost.startHome().get();
        shadowOf(home).clickMenuItem(R.id.menu_play);
        // The menu tap only records the intent; nothing runs the service until it is built below.
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.ACTION_PLAY, play.getAction());
        ServiceController<RadioService> radio = Robolectric.buildService(RadioService.class, play).create();
        // For a playlist address, resolution and playback may finish after this returns, which is
        // why callers then wait.
        radio.startCommand(0, 1);
        return radio;
    }

    @Test
    public void playResolvesThePlaylistAndStopReleasesThePlayer() throws Exception {
        String server = TestHost.server();
        // Two entries after the header lines; the service is expected to play the first, /live,
        // not /backup.
        TestHost.write("radio.m3u", "#EXTM3U\n#EXTINF:-1,Radio\n" + server + "/live\n" + server + "/backup\n");
        ServiceController<RadioService> radio = playFromHome(server + "/radio.m3u", server + "/live");
        // Polls for up to ten seconds while the looper advances, until exactly one player exists
        // and has started.
        TestHost.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(server + "/live"), players.get(0).getDataSource());

        // A second home screen instance used only to tap stop; its stop intent goes to the same
        // service controller with startId 2.
        ActivitySplash home = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_stop);
        radio.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // END is the shadow's state after release, so the stop released the player and did not
        // only pause it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(shadowOf(radio.get()).isStoppedBySelf());
    }

    @Test
    public void stopWhileThePlaylistResolvesPlaysNothing() throws Exception {
        String server = TestHost.server();
        TestHost.write("radio.m3u", server + "/live\n");
        ServiceController<RadioService> radio = playFromHome(server + "/radio.m3u", server + "/live");
        // Stop arrives right after play, before the playlist fetch has had time to finish.
        radio.withIntent(new Intent(RadioService.ACTION_STOP)).startCommand(0, 2);
        // About one second of wall time with the main looper idled meanwhile, giving a pending
        // playlist result time to arrive; no player may be created from it.
        long later = System.currentTimeMillis() + 1000;
        TestHost.waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(players.isEmpty());
    }

    @Test
    public void plainStreamIsPlayedWithoutAParser() throws Exception {
        String stream = TestHost.server() + "/live";
        // No wait here: an address that is not a playlist file must reach a player within the
        // first start command itself.
        playFromHome(stream, stream);
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(stream), players.get(0).getDataSource());
    }

    @Test
    public void sleepTimerClearsTheFlagAndStopsTheRadio() {
        // Turns the sleep timer on; the receiver is then called directly, not through an alarm.
        new SharedPref(app).setSleepTime(true, 1000, 3);
        new SleepTimeReceiver().onReceive(app, new Intent());
        assertFalse(new SharedPref(app).getIsSleepTimeOn());
        // Checks that the receiver asked RadioService itself, by class name, to stop, not just any
        // service.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), stop.getComponent().getClassName());
        assertEquals(RadioService.ACTION_STOP, stop.getAction());
    }

    @Test
    public void parsersReturnThePlaylistEntries() throws Exception {
        String server = TestHost.server();
        // The M3U header and blank line give no entries, and neither do the PLS Title and
        // NumberOfEntries lines.
        TestHost.write("p.m3u", "#EXTM3U\n" + server + "/a\n\n" + server + "/b\n");
        TestHost.write("p.pls", "[playlist]\nFile1=" + server + "/a\nTitle1=A\nFile2=" + server + "/b\nNumberOfEntries=2\n");
        TestHost.write("p.asx", "<asx version=\"3.0\">\n<entry>\n  <ref href=\"" + server + "/a\"/>\n"
                + "  <title><ref href=\"" + server + "/x\"/></title>\n</entry>\n<entry><ref href=\"" + server + "/b\"/>\n</asx>\n");
        List<String> entries = Arrays.asList(server + "/a", server + "/b");

        // M3U and PLS both end with the playlist's own address after its entries, so two entries
        // give [a, b, p.m3u].
        assertEquals(Arrays.asList(server + "/a", server + "/b", server + "/p.m3u"), new M3UParser().getRawUrl(server + "/p.m3u"));
        assertEquals(Arrays.asList(server + "/a", server + "/b", server + "/p.pls"),
                new PLSParser().getRawUrl(new URL(server + "/p.pls").openConnection()));
        // Only /a: the ref inside the title is not taken, and /b sits in an entry with no closing
        // tag; the String and URLConnection overloads agree.
        assertEquals(entries.subList(0, 1), new ASXParser().getRawUrl(server + "/p.asx"));
        assertEquals(entries.subList(0, 1), new ASXParser().getRawUrl(new URL(server + "/p.asx").openConnection()));
    }

    @Test
    public void parsersFallBackWhenNoConnectionOpens() throws Exception {
        // With no connection, M3U and PLS give a list holding just the address passed in, while
        // ASX gives null.
        assertEquals(Arrays.asList("nowhere.m3u"), new M3UParser().getRawUrl("nowhere.m3u"));
        assertEquals(Arrays.asList("nowhere.pls"), new PLSParser().getRawUrl("nowhere.pls"));
        assertNull(new ASXParser().getRawUrl("nowhere.asx"));
        // A reachable server answering 404 makes M3U fall back the same way.
        String missing = TestHost.server() + "/missing.m3u";
        assertEquals(Arrays.asList(missing), new M3UParser().getRawUrl(missing));
    }
}
