/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves.
 * There is no JPush service here, so the device never gets a registration ID: getRegistrationID
 * answers "" as the SDK does before registering. clearNotificationById removes a posted
 * notification. init starts JPush; on a Meizu phone its Meizu plugin registers the app with Meizu
 * push (with placeholders for the app's Meizu id and key, which no Meizu server here checks), whose
 * answer reaches the app's Meizu receiver. On other phones it sends nothing.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.meizu.cloud.pushsdk.PushManager;

public class JPushInterface {

    public static void init(Context context) {
        if ("Meizu".equalsIgnoreCase(Build.BRAND) || "Meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            PushManager.register(context, "MEIZU_APPID_PLACEHOLDER", "MEIZU_APPKEY_PLACEHOLDER");
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
}
