/*
 * Stand-in for JPush's Meizu plugin receiver (cn.jpush.android.service.PluginMeizuPlatformsReceiver),
 * which no registry serves. The app forwards every Meizu push event to it. With no JPush server
 * here, registration, tag, alias and switch results have nowhere to go; a tapped Meizu
 * notification is reported to the app's JPushMessageReceiver as onNotifyMessageOpened, as JPush
 * does for notifications it sends through the phone maker's channel.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import cn.jpush.android.api.NotificationMessage;

public class PluginMeizuPlatformsReceiver extends MzPushMessageReceiver {

    public PluginMeizuPlatformsReceiver() {
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        NotificationMessage message = new NotificationMessage();
        message.notificationId = mzPushMessage.getNotifyId();
        message.notificationContent = mzPushMessage.getContent();
        message.notificationExtras = mzPushMessage.getSelfDefineContentString();
        Intent intent = new Intent(JPushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_CALLBACK, "onNotifyMessageOpened");
        intent.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
