/*
 * Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), which no registry serves.
 * The 13 callbacks do nothing here; the app overrides them. onReceive hands an intent to one
 * callback. Intent contract (what the JPush service would send; a test or another stand-in can
 * send it to the app's receiver, or call onReceive directly):
 *   action  ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE",
 *           category = the app's package name (so setPackage(packageName) reaches it)
 *   extra   EXTRA_CALLBACK = "callback": the callback's name, e.g. "onMessage"
 *   extra   EXTRA_MESSAGE = "message" (Serializable), by callback:
 *           onMessage -> CustomMessage;
 *           onNotifyMessageArrived / onNotifyMessageOpened / onNotifyMessageDismiss -> NotificationMessage;
 *           onCommandResult -> CmdMessage;
 *           onTagOperatorResult / onCheckTagOperatorResult / onAliasOperatorResult /
 *           onMobileNumberOperatorResult -> JPushMessage;
 *           onRegister -> String (registration ID); onConnected -> Boolean;
 *           onNotificationSettingsCheck -> Boolean (isOn), plus int extra EXTRA_SOURCE = "source".
 *           onMultiActionClicked gets the intent itself (the button's extra is
 *           "cn.jpush.android.NOTIFIACATION_ACTION_EXTRA").
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_CALLBACK = "callback";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_SOURCE = "source";

    @Override
    public void onReceive(Context context, Intent intent) {
        String callback = intent.getStringExtra(EXTRA_CALLBACK);
        if (callback == null) {
            return;
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        switch (callback) {
            case "onMessage":
                onMessage(context, (CustomMessage) message);
                break;
            case "onNotifyMessageArrived":
                onNotifyMessageArrived(context, (NotificationMessage) message);
                break;
            case "onNotifyMessageOpened":
                onNotifyMessageOpened(context, (NotificationMessage) message);
                break;
            case "onNotifyMessageDismiss":
                onNotifyMessageDismiss(context, (NotificationMessage) message);
                break;
            case "onMultiActionClicked":
                onMultiActionClicked(context, intent);
                break;
            case "onRegister":
                onRegister(context, (String) message);
                break;
            case "onConnected":
                onConnected(context, Boolean.TRUE.equals(message));
                break;
            case "onCommandResult":
                onCommandResult(context, (CmdMessage) message);
                break;
            case "onTagOperatorResult":
                onTagOperatorResult(context, (JPushMessage) message);
                break;
            case "onCheckTagOperatorResult":
                onCheckTagOperatorResult(context, (JPushMessage) message);
                break;
            case "onAliasOperatorResult":
                onAliasOperatorResult(context, (JPushMessage) message);
                break;
            case "onMobileNumberOperatorResult":
                onMobileNumberOperatorResult(context, (JPushMessage) message);
                break;
            case "onNotificationSettingsCheck":
                onNotificationSettingsCheck(context, Boolean.TRUE.equals(message), intent.getIntExtra(EXTRA_SOURCE, 0));
                break;
            default:
                break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
