/*
 * Feeds a push payload to NotificationExtenderExample as a started service and reads what the
 * notification manager received. receive checks the channel, the title and the plain-text body
 * shared by every case. The tests then check the picture and the extras of the intent the
 * notification opens.
 */
package com.app.radiofardalivestream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.radiofardalivestream.activities.ActivitySplash;
import com.app.radiofardalivestream.utilities.NotificationExtenderExample;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * A received push becomes a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Notification receive(JSONObject additionalData) throws Exception {
        // A real PNG is served for the bigPicture URL so that a picture can be attached.
        TestHost.write("big.png", Files.readAllBytes(new File("stubs/server/data/slide.png").toPath()));
        JSONObject payload = new JSONObject().put("title", "Breaking").put("body", "<b>Big</b> news")
                .put("bigPicture", TestHost.server() + "/big.png").put("additionalData", additionalData);
        Intent push = new Intent(app, NotificationExtenderExample.class).putExtra("payload", payload.toString());
        // Runs onCreate and then onStartCommand with the push intent.
        Robolectric.buildService(NotificationExtenderExample.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("single_radio_channel_01"));
        // The notification is posted under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("single_radio_channel_01", notification.getChannelId());
        assertEquals("Breaking", notification.extras.getString(Notification.EXTRA_TITLE));
        // HTML tags in the body are stripped: <b>Big</b> news becomes Big news.
        assertEquals("Big news", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    @Test
    public void pushPostsANotificationThatOpensTheApp() throws Exception {
        Notification notification = receive(new JSONObject().put("cat_id", 7).put("cat_name", "Sport").put("external_link", "https://x.example/a"));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivitySplash.class.getName(), open.getComponent().getClassName());
        // cat_id 7 arrives as the long extra nid.
        assertEquals(7L, open.getLongExtra("nid", 0));
        assertEquals("Sport", open.getStringExtra("cname"));
        assertEquals("https://x.example/a", open.getStringExtra("external_link"));
    }

    @Test
    public void pushWithoutCategoryIdIsStillPosted() throws Exception {
        Intent open = shadowOf(receive(new JSONObject().put("cat_name", "Sport")).contentIntent).getSavedIntent();
        // Reading with -1 as the default shows that nid is present and set to 0 when cat_id is
        // missing.
        assertEquals(0L, open.getLongExtra("nid", -1));
    }
}
