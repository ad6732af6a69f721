/*
 * Stand-in for Meizu push's MzPushMessageReceiver (com.meizu.cloud.pushsdk), which no registry
 * serves. The 7 callbacks do nothing here; the app overrides them. onReceive hands an intent to
 * one callback. Intent contract (what the Meizu push service would send to the app's receiver
 * under one of its manifest actions, e.g. "com.meizu.flyme.push.intent.MESSAGE"; a test can
 * send it or call onReceive directly):
 *   extra EXTRA_CALLBACK = "callback": the callback's name, e.g. "onRegisterStatus"
 *   extra EXTRA_MESSAGE = "message" (Serializable): RegisterStatus, UnRegisterStatus,
 *         PushSwitchStatus, SubTagsStatus, SubAliasStatus or, for onNotificationClicked /
 *         onNotificationArrived, MzPushMessage.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String callback = intent.getStringExtra(EXTRA_CALLBACK);
        if (callback == null) {
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (callback) {
            case "onRegisterStatus":
                onRegisterStatus(context, (RegisterStatus) message);
                break;
            case "onUnRegisterStatus":
                onUnRegisterStatus(context, (UnRegisterStatus) message);
                break;
            case "onPushStatus":
                onPushStatus(context, (PushSwitchStatus) message);
                break;
            case "onSubTagsStatus":
                onSubTagsStatus(context, (SubTagsStatus) message);
                break;
            case "onSubAliasStatus":
                onSubAliasStatus(context, (SubAliasStatus) message);
                break;
            case "onNotificationClicked":
                onNotificationClicked(context, (MzPushMessage) message);
                break;
            case "onNotificationArrived":
                onNotificationArrived(context, (MzPushMessage) message);
                break;
            default:
                break;
        }
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }
}
