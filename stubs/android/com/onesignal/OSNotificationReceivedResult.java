// Stand-in for the push service's library, which is not served here: the received push as an
// extender sees it.
package com.onesignal;

public class OSNotificationReceivedResult {
    public OSNotificationPayload payload;
}
