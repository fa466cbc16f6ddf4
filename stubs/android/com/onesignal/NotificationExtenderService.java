// Stand-in for the push service's library, which is not served here. The push service starts the
// extender with the received push as JSON in the extra "payload" (keys "title", "body",
// "bigPicture", "additionalData"); the extender's onNotificationProcessing handles it.
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    public static final String EXTRA_PAYLOAD = "payload";

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD));
            OSNotificationReceivedResult result = new OSNotificationReceivedResult();
            result.payload = new OSNotificationPayload();
            result.payload.title = json.optString("title", null);
            result.payload.body = json.optString("body", null);
            result.payload.bigPicture = json.optString("bigPicture", null);
            result.payload.additionalData = json.optJSONObject("additionalData");
            onNotificationProcessing(result);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
