/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves.
 * There is no JPush service here, so the device never gets a registration ID: getRegistrationID
 * answers "" as the SDK does before registering. clearNotificationById removes a posted
 * notification.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
