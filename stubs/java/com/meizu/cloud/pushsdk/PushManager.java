/*
 * Stand-in for Meizu push's PushManager (com.meizu.cloud.pushsdk), which no registry serves.
 * Only clearNotification, which removes the given posted notifications.
 */
package com.meizu.cloud.pushsdk;

import android.app.NotificationManager;
import android.content.Context;

public class PushManager {

    public static void clearNotification(Context context, int... notifyIds) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int notifyId : notifyIds) {
            manager.cancel(notifyId);
        }
    }
}
