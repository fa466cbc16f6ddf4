/*
 * Keeps one stub server per test JVM over a temporary folder, created by the first call of
 * server(), write() or delete() and shared by every test through static fields. Tests write
 * playlists and JSON into that folder and save app settings pointing at the server. They then
 * start the home screen and step the main looper with waitFor until the screen's asynchronous work
 * shows a result. slideTitles reads the slider by stepping through its pages.
 */
package com.app.radiofardalivestream;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.app.radiofardalivestream.activities.ActivitySplash;
import com.app.radiofardalivestream.utilities.AdminPanelPref;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part in the tests: one stub server on 127.0.0.1 serving a folder the tests write to,
 * the app's two list hosts routed to it, Picasso's provider, and the main looper run until a
 * condition holds.
 */
public final class TestHost {
    private static File dir;
    private static StubServer server;

    /**
     * Synchronized so two callers cannot create two servers or install the URL handler factory
     * twice; the JVM accepts that factory only once and throws an Error on a second call, so the
     * null check also guards it.
     */
    public static synchronized String server() throws IOException {
        if (server == null) {
            dir = Files.createTempDirectory("stub-data").toFile();
            server = new StubServer(dir);
            final String base = server.url();
            // Returning null for every protocol but https leaves the JDK's own handlers in place,
            // so the stub's http address still opens normally.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!u.getHost().equals("tools.streamhub.example") && !u.getHost().equals("tools.moreapps.example")) {
                        throw new IOException("no network here: " + u);
                    }
                    return new URL(base + u.getFile()).openConnection();
                }
            });
        }
        return server.url();
    }

    public static void write(String name, String content) throws IOException {
        write(name, content.getBytes("UTF-8"));
    }

    public static void write(String name, byte[] content) throws IOException {
        // Ensures the folder exists; mkdirs then allows names with subfolders, and an existing
        // file is overwritten.
        server();
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    public static void delete(String name) throws IOException {
        server();
        // A name that is not there is no error.
        Files.deleteIfExists(new File(dir, name).toPath());
    }

    /** Points the news and radio settings at the stub server. */
    public static void saveSettings(String serverUrl, boolean socialMenu, String streamUrl) {
        new AdminPanelPref(RuntimeEnvironment.getApplication()).saveAds(serverUrl, true, socialMenu,
                streamUrl, serverUrl, "app@localhost", "https://store.example/dev");
    }

    /** Starts the launcher screen against the stub server and waits for the slider's load. */
    public static ActivityController<ActivitySplash> startHome() throws IOException {
        // Any loopback news address counts as already set, including another StubServer's, so
        // settings saved by a test survive; otherwise the news address points at the shared server
        // and the stream at its /live.
        if (!new AdminPanelPref(RuntimeEnvironment.getApplication()).get_news_url().startsWith("http://127.0.0.1")) {
            saveSettings(server(), true, server() + "/live");
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<ActivitySplash> home = Robolectric.buildActivity(ActivitySplash.class).setup();
        // The progress view turning GONE marks the end of loading; if it never does, waitFor fails
        // after ten seconds.
        waitFor(() -> home.get().findViewById(R.id.prg).getVisibility() == android.view.View.GONE);
        return home;
    }

    /**
     * Checks before each step, so a condition that already holds returns without touching the
     * looper.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the main looper's clock 100 ms, running posted and delayed tasks, then sleeps
            // 10 ms of real time so background threads such as HTTP calls can progress; the
            // deadline is wall time, not looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The titles the slider shows, page by page, as the indicator would turn them. */
    public static List<String> slideTitles(Activity home) {
        SliderView slider = home.findViewById(R.id.imageSlider);
        List<String> titles = new ArrayList<>();
        // Stops at ten titles, when the slider has no title view, or when a page repeats the first
        // title. With the stub's wrapping positions, five slides give five titles, because
        // position 5 shows slide 0 again. A later slide titled like the first would also end the
        // list there.
        for (int i = 0; titles.size() < 10; i++) {
            slider.setCurrentPagePosition(i);
            TextView title = slider.findViewById(R.id.tv_auto_image_slider);
            if (title == null || (i > 0 && title.getText().toString().equals(titles.get(0)))) {
                break;
            }
            titles.add(title.getText().toString());
        }
        return titles;
    }

    private TestHost() {
    }
}
