// Stand-in for the push service's library, which is not served here: the fields of a push that
// the app reads.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String bigPicture;
    public JSONObject additionalData;
}
