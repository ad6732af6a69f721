/*
 * Receives Meizu push SDK callbacks, writes each one to the log and hands the same context and
 * status or message to a JPush PluginMeizuPlatformsReceiver, so the JPush plugin sees every Meizu
 * event too. On registration it first stores the Meizu push id in ThirdPushTokenMgr and asks that
 * manager to send the token to TIM, and only then forwards the event. When a notification arrives
 * while the app is in the foreground, it is removed from the notification bar after being
 * forwarded.
 */
package test.jimei.thirdPush.flymePush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.service.PluginMeizuPlatformsReceiver;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import test.jimei.im.push.ThirdPushTokenMgr;
import test.jimei.util.DeviceUtil;

public class FlymePushMsgReceiver extends MzPushMessageReceiver {
    /**
     * One delegate per receiver instance, created when the receiver is constructed and reused by
     * every callback below.
     */
    final PluginMeizuPlatformsReceiver receiver = new PluginMeizuPlatformsReceiver();
    @Override
    public void onRegisterStatus(Context context, RegisterStatus status) {
        Log.e("push","魅族注册成功onRegisterStatus token = " + status.getPushId());
        // The id is stored, then sent to TIM, then passed to JPush, in that order within this
        // callback.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(status.getPushId());
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        receiver.onRegisterStatus(context, status);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) {
        // The log label ends in "token = " but no value is appended to it.
        Log.e("push","魅族解注册onUnRegisterStatus token = ");
        receiver.onUnRegisterStatus(context, status);
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus status) {
        Log.e("push","魅族onPushStatus"+status);
        receiver.onPushStatus(context, status);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus status) {
        Log.e("push","魅族onSubTagsStatus"+status);
        receiver.onSubTagsStatus(context, status);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus status) {
        Log.e("push","魅族onSubAliasStatus"+status);
        receiver.onSubAliasStatus(context, status);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage message) {
        Log.e("push","魅族onNotificationClicked"+message);
        receiver.onNotificationClicked(context, message);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage message) {
        Log.e("push","魅族onNotificationArrived"+message);
        receiver.onNotificationArrived(context, message);
        //应用在前台时清除通知栏通知
        if (DeviceUtil.isAppForground(context)){
            PushManager.clearNotification(context,message.getNotifyId());
        }
    }
}
