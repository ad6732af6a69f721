/*
 * Stand-in for JPush's NotificationMessage (cn.jpush.android.api), which no registry serves:
 * a notification as delivered to JPushMessageReceiver's onNotifyMessage* callbacks.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    /** The id the notification was posted with (NotificationManager). */
    public int notificationId;
    public String notificationContent;
    /** JSON text. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationId=" + notificationId + ", notificationContent='" + notificationContent
                + "', notificationExtras='" + notificationExtras + "'}";
    }
}
