/*
 * Stand-in for Meizu push's PushManager (com.meizu.cloud.pushsdk), which no registry serves.
 * clearNotification removes the given posted notifications. register answers as the Meizu push
 * service would: a REGISTER.FEEDBACK broadcast to the app's Meizu receiver (onRegisterStatus)
 * with this install's push id, made once and kept in the app's preferences, as there is no Meizu
 * server here to issue one.
 */
package com.meizu.cloud.pushsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;

import java.util.UUID;

public class PushManager {

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences preferences = context.getSharedPreferences("meizu_push", Context.MODE_PRIVATE);
        String pushId = preferences.getString("push_id", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("push_id", pushId).apply();
        }
        RegisterStatus status = new RegisterStatus();
        status.setPushId(pushId);
        Intent intent = new Intent("com.meizu.flyme.push.intent.REGISTER.FEEDBACK");
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(MzPushMessageReceiver.EXTRA_CALLBACK, "onRegisterStatus");
        intent.putExtra(MzPushMessageReceiver.EXTRA_MESSAGE, status);
        context.sendBroadcast(intent);
    }

    public static void clearNotification(Context context, int... notifyIds) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int notifyId : notifyIds) {
            manager.cancel(notifyId);
        }
    }
}
