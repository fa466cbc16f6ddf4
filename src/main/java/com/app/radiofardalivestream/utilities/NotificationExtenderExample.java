/*
 * Receives OneSignal push payloads and posts its own notification that opens ActivitySplash.
 * onNotificationProcessing copies the title, body, big-picture link and the cat_id, cat_name and
 * external_link data into fields. sendNotification then builds and posts the notification from
 * those fields, fetching the big picture with getBitmapFromURL when one is given. The fields are
 * the state the two calls share, so they must be filled before sendNotification runs.
 */
package com.app.radiofardalivestream.utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.activities.ActivitySplash;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationExtenderExample extends  NotificationExtenderService{
    /**
     * Per-notification data, overwritten on each payload and read by sendNotification.
     */
    long nid;
    String cname;
    String message;
    String title;
    String bigpicture;
    String url;
    private NotificationManager mNotificationManager;
    /**
     * A fixed id, so each new notification replaces the one this service showed before instead of
     * stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    private final String NOTIFICATION_CHANNEL_ID = "single_radio_channel_01";

    /**
     * Opens an instrumented connection, decodes the response body into a Bitmap and returns it. It
     * returns null on IOException, and BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strURL);
            connection = (HttpURLConnection)  FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            // Releases the connection and its stream once the bitmap is decoded or the fetch failed.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        title = receivedResult.payload.title;
        message = receivedResult.payload.body;
        bigpicture = receivedResult.payload.bigPicture;
        // Cleared first, so a missing key leaves its field and the ones after it empty rather than
        // holding the previous notification's values.
        nid = 0;
        cname = null;
        url = null;
        try {
            // If additionalData is null the call throws and is caught, so all three fields keep
            // their cleared values.
            nid= receivedResult.payload.additionalData.getLong("cat_id");
            cname= receivedResult.payload.additionalData.getString("cat_name");
            url = receivedResult.payload.additionalData.getString("external_link");
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendNotification();
        // Returning true tells the OneSignal service that the notification was handled here, so
        // only the one posted by sendNotification is shown.
        return true;
    }

    private void sendNotification() {
        try {
            mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // The intent opens ActivitySplash with nid, external_link and cname as extras.
            Intent intent;
            if (nid == 0 && url != null && !url.equals("false") && !url.trim().isEmpty()) {
                intent = new Intent(this, ActivitySplash.class);
                intent.putExtra("nid",nid);
                intent.putExtra("external_link",url);
                intent.putExtra("cname",cname);
            }
            else{
                intent = new Intent(this, ActivitySplash.class);
                intent.putExtra("nid",nid);
                intent.putExtra("external_link",url);
                intent.putExtra("cname",cname);
            }
            // Channels exist only from Android O on. Creating the same id again does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Radio Farda Live Stream", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
            // With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent is reused
            // and its extras are replaced, so a tap opens the latest notification's data.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.bg_album_art))
                            .setAutoCancel(true).setSound(alarmSound).setAutoCancel(true).setChannelId(NOTIFICATION_CHANNEL_ID)
                            .setLights(Color.RED, 800, 800);
            builder.setSmallIcon(getNotificationIcon(builder));
            builder.setContentTitle(title);
            builder.setTicker(message);
            // The picture is downloaded here, before posting, and a failed download passes a null
            // bitmap to the style.
            if (bigpicture != null) {
                builder.setStyle(new  NotificationCompat.BigPictureStyle().bigPicture(getBitmapFromURL(bigpicture)).setSummaryText(Html.fromHtml(message)));
                builder.setContentText(Html.fromHtml(message));
            }
            else{
                builder.setContentText(Html.fromHtml(message));
            }
            builder.setContentIntent(contentIntent);
            mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the accent colour from getColour on Lollipop and later, then returns the small-icon
     * resource. It returns 0 only if that throws.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setColor(getColour());
            }
            return R.drawable.ic_stat_onesignal_default;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private int getColour() {
        return 4149685;
    }
}
