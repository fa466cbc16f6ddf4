/*
 * Checks the launch path a device would use: the package's launch intent must name ActivitySplash.
 * The screen is then started against a separate stub server on the checked-in data folder, with
 * its settings saved first. It prints the slider titles and the texts of buttons btn1 to btn14,
 * and expects five slides.
 */
package com.app.radiofardalivestream;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.app.radiofardalivestream.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start: the launcher entry of the manifest opens the home screen, here against the stub
 * news server serving stubs/server/data. It prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        // A server of its own, stopped in the finally block, apart from TestHost's shared one with
        // its temporary folder.
        StubServer server = new StubServer(new File("stubs/server/data"));
        try {
            TestHost.saveSettings(server.url(), true, server.url() + "/live");
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(ActivitySplash.class.getName(), launch.getComponent().getClassName());

            ActivitySplash home = TestHost.startHome().get();
            List<String> slides = TestHost.slideTitles(home);
            List<String> buttons = new ArrayList<>();
            for (int i = 1; i <= 14; i++) {
                // Ids are looked up by name at runtime, so btn1 through btn14 need no R constants
                // here.
                int id = home.getResources().getIdentifier("btn" + i, "id", app.getPackageName());
                buttons.add(((Button) home.findViewById(id)).getText().toString());
            }
            System.out.println("Home screen slides: " + slides);
            System.out.println("Home screen buttons: " + buttons);
            assertEquals(5, slides.size());
            assertEquals(14, buttons.size());
        } finally {
            server.stop();
        }
    }
}
