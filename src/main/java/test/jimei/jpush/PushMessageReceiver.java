/*
 * Handles JPush callbacks for the app. Custom messages go to processCustomMessage: while
 * BaseActivity.isForeground is set they are rebroadcast in-process. Otherwise sendNotification
 * maps the JSON extras onto push beans, picks a tap target by their type and posts a system
 * notification. Notifications the SDK posts while the app is in front are removed and shown
 * through a dialog activity instead, and tapping any SDK notification opens the splash screen.
 * Tag, alias and mobile-number results are forwarded to the TagAliasOperatorHelper singleton
 * before the superclass sees them. The fields pi, title and message carry state from one
 * sendNotification call to the next.
 */
package test.jimei.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import test.jimei.MyApplication;
import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.MainActivity;
import test.jimei.activity.NoticeDialogActivity;
import test.jimei.activity.login.SplashActivity;
import test.jimei.activity.shop.BusinessSettlementAvtivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.activity.wode.MyWalletActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.bean.jpush.ArticleGreyPush;
import test.jimei.bean.jpush.InterviewPush;
import test.jimei.bean.jpush.LoginOutPush;
import test.jimei.bean.jpush.ModelOrderPush;
import test.jimei.bean.jpush.ShopHandlePush;
import test.jimei.bean.jpush.SignApplyPush;
import test.jimei.bean.jpush.TeamApplyPush;
import test.jimei.bean.jpush.TeamApplyResultPush;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;

public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "hxg";

    /**
     * Configured for three seconds with 100 ms ticks; only onFinish acts, dismissing the push
     * popup window if one is showing.
     */
    CountDownTimer timer = new CountDownTimer(3000, 100) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            dismissPushPopupWindow();

        }
    };

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are data the SDK does not display itself, so each one is routed through
        // processCustomMessage.
        Log.e(TAG, "[onMessage] 当前页面：" + DeviceUtil.getTopActivity(context) + "自定义消息" + customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageOpened] 点击极光通知" + notificationMessage);

        // Uses the application instance rather than the callback context, so NEW_TASK is required;
        // the tap always lands on the splash screen whatever the notification held.
        Intent intent = new Intent(MyApplication.getInstance(), SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The three known action values only log, and no value leads to navigation.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");


        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Kept across calls, so a push whose branch assigns nothing reuses the target of the previous
     * push. Before the first assignment it is null, which gives a notification with no tap target.
     */
    private PendingIntent pi;


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        // This check decides whether the SDK notification stays in the shade or is turned into an
        // in-app dialog.
        if (DeviceUtil.isAppForground(context)) {//前台
            Log.e("ppp", "前台" + notificationMessage.notificationId);

            // Removes the notification the SDK already posted, so the message appears only once,
            // as the dialog.
            JPushInterface.clearNotificationById(context, notificationMessage.notificationId);

            Intent activityIntent = new Intent(context, NoticeDialogActivity.class);
            // CLEAR_TOP removes activities stacked above an existing NoticeDialogActivity in the
            // task before it is shown again; NEW_TASK is needed when starting from a receiver
            // context.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.putExtra("notificationExtras", notificationMessage.notificationExtras);
            activityIntent.putExtra("notificationContent", notificationMessage.notificationContent);
            context.startActivity(activityIntent);

        } else {//后台
            Log.e("ppp", "后台");
        }

    }

    private PopupWindow pushPopupWindow;

    private void dismissPushPopupWindow() {
        if (pushPopupWindow != null && pushPopupWindow.isShowing()) {
            // The reference is dropped after dismissal, so a later call does nothing until a new
            // window is set.
            pushPopupWindow.dismiss();
            pushPopupWindow = null;
        }
    }

    /**
     * Both are overwritten on each sendNotification call and read when the notification is built.
     */
    private String message;
    private String title;

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onRegister(Context context, String s) {
        Log.e(TAG, "[onRegister] " + s);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        Log.e(TAG, "[onConnected] " + b);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onTagOperatorResult]");
        // The helper handles the result first, then the superclass's default handling runs.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onCheckTagOperatorResult]");
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onAliasOperatorResult]");
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.e(TAG, "[onMobileNumberOperatorResult]");
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // The static flag, not DeviceUtil, chooses between the in-app broadcast and a system
        // notification.
        if (BaseActivity.isForeground) {
            String message = customMessage.message;
            String extras = customMessage.extra;
            Intent msgIntent = new Intent(BaseActivity.MESSAGE_RECEIVED_ACTION);
            Log.e("hxg", "BaseActivity.isForeground message:" + message);
            msgIntent.putExtra(BaseActivity.KEY_MESSAGE, message);
            // Extras are attached only when they parse as a JSON object with at least one key. For
            // example, "{}" parses but has length 0, and text that is not JSON is dropped by the
            // empty catch; the message itself is still broadcast in both cases.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra(BaseActivity.KEY_EXTRAS, extras);
                    }
                } catch (JSONException e) {

                }

            }
            // A local broadcast reaches only receivers registered with LocalBroadcastManager in
            // this process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        } else {
            Log.e("hxg", "BaseActivity.isBackground");
            sendNotification(context, customMessage);
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + b + ",source:" + i);
    }

    private void sendNotification(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[sendNotification]");


        // title and message are taken as they come from the push and are shown even when no branch
        // below matches.
        message = customMessage.message;
        String extras = customMessage.extra;
        LoginOutPush loginOutPush = null;
        ModelOrderPush modelOrderPush = null;
        TeamApplyResultPush teamApplyResultPush = null;
        TeamApplyPush teamApplyPush = null;
        SignApplyPush signApplyPush = null;
        InterviewPush interviewPush = null;
        ShopHandlePush shopHandlePush = null;
        ArticleGreyPush articleGreyPush = null;

        title = customMessage.title;


        // With empty extras, or extras that do not parse, no branch runs and pi is not
        // reassigned. The notification still shows the title and message.
        if (!TextUtils.isEmpty(extras)) {
            // 依次解析，某一步失败后其后的对象都保持为 null
            try {
                // The same JSON string is mapped onto every bean, and each branch below reads the
                // type field through a different one of them.
                loginOutPush = new Gson().fromJson(extras, LoginOutPush.class);
                modelOrderPush = new Gson().fromJson(extras, ModelOrderPush.class);
                teamApplyResultPush = new Gson().fromJson(extras, TeamApplyResultPush.class);
                teamApplyPush = new Gson().fromJson(extras, TeamApplyPush.class);
                signApplyPush = new Gson().fromJson(extras, SignApplyPush.class);
                interviewPush = new Gson().fromJson(extras, InterviewPush.class);
                shopHandlePush = new Gson().fromJson(extras, ShopHandlePush.class);
                articleGreyPush = new Gson().fromJson(extras, ArticleGreyPush.class);
            } catch (Exception e) {

            }

            // Extras that did not parse into the beans (not a JSON object) take no branch.
            if (articleGreyPush == null) {

                //被其他人登陆
            } else if (loginOutPush.getType() != null && loginOutPush.getType().equals("LoginOutMessageData")) {


                //订单
            } else if (modelOrderPush.getType() != null && modelOrderPush.getType().equals("OrderMessageData")) {
                // All PendingIntents use request code 0. Intents that differ only in extras match an
                // existing PendingIntent, so those with extras update it to this push's extras.
                pi = PendingIntent.getActivity(context, 0, new Intent(context, MyOrderActivity.class).putExtra("role_code", PreferenceHelper.readString(context, "USER_FILE", "ROLE_CODE")), PendingIntent.FLAG_UPDATE_CURRENT);

            } else if (modelOrderPush.getType() != null && modelOrderPush.getType().equals("ModelOrderMessageData")) {
                // The type here is read from modelOrderPush, the same bean as the order branch
                // above; this target opens the main screen with notification_type 2.
                pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).putExtra("notification_type", 2), PendingIntent.FLAG_UPDATE_CURRENT);


                //团队申请结果通知
            } else if (teamApplyResultPush.getType() != null && teamApplyResultPush.getType().equals("TeamApplyMessageData") && teamApplyResultPush.getStatus() != null) {
                // This branch and the next both match "TeamApplyMessageData", and branches are
                // tried in order. A team-apply push with a non-null status lands here, and the
                // same type with a null status falls through to the team apply branch below.
                Log.e(TAG, "断点data3");
                // Only the "model" role gets a new target; for any other role pi keeps its
                // previous value.
                if (PreferenceHelper.readString(context, "USER_FILE", "ROLE_CODE").equals("model")) {
                    pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).putExtra("notification_type", 2), PendingIntent.FLAG_UPDATE_CURRENT);


                }
                //团队申请
            } else if (teamApplyPush.getType() != null && teamApplyPush.getType().equals("TeamApplyMessageData")) {
                Log.e(TAG, "断点data4");
                pi = PendingIntent.getActivity(context, 0, new Intent(context, TeamApplyActivity.class), 0);

            } else if (signApplyPush.getType() != null && signApplyPush.getType().equals("SignApplyMessageData")) {
                //签到申请消息
                Log.e(TAG, "断点data5");
                pi = PendingIntent.getActivity(context, 0, new Intent(context, ClockExamineActivity.class), 0);

            } else if (signApplyPush.getType() != null && signApplyPush.getType().equals("SignHandleMessageData")) {
                Log.e(TAG, "断点data6");
                // Status "1" opens the wallet and "2" the main screen; any other status matches no
                // case and leaves pi unchanged.
                switch (signApplyPush.getStatus()) {
                    case "1":
                        //打开我的钱包
                        pi = PendingIntent.getActivity(context, 0, new Intent(context, MyWalletActivity.class), 0);
                        // Besides setting the target, this switches the live main screen through
                        // the static MainActivity.mainActivity reference when the push arrives,
                        // not when it is tapped.
                        MainActivity.mainActivity.toBox2();

                        break;
                    case "2":
                        pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).putExtra("notification_type", 2), PendingIntent.FLAG_UPDATE_CURRENT);

                        break;
                }
            } else if (interviewPush.getType() != null && interviewPush.getType().equals("InterviewMessageData")) {
                Log.e(TAG, "断点data7");
                pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).putExtra("notification_type", 1), PendingIntent.FLAG_UPDATE_CURRENT);
                //开通/审核商户
            } else if (shopHandlePush.getType() != null && shopHandlePush.getType().equals("ShopHandleMessageData")) {
                Log.e(TAG, "断点data8");
                //审核结果通知
                switch (shopHandlePush.getStatus()) {
                    // The status strings "true" and "false" record SHOP_STATUS 1 or 2 in USER_FILE
                    // preferences before the notification is built.
                    case "true":
                        PreferenceHelper.write(context, "USER_FILE", "SHOP_STATUS", 1);
                        pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);

                        // Closes a dialog on the running main screen as soon as the push arrives.
                        MainActivity.mainActivity.dismissDialog();
                        break;
                    case "false":
                        PreferenceHelper.write(context, "USER_FILE", "SHOP_STATUS", 2);

                        // A rejected shop's notification opens the settlement screen with isEdit
                        // set to true.
                        pi = PendingIntent.getActivity(context, 0, new Intent(context, BusinessSettlementAvtivity.class).putExtra("isEdit", true), 0);
                        break;
                }
            } else if (articleGreyPush.getType() != null && articleGreyPush.getType().equals("ArticleGreyMessageData")) {
                // Only logs, so pi stays as the previous push left it.
                Log.e(TAG, "断点data9");


            }
        }

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 every notification needs a channel; creating "important" again on each
        // push keeps the importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "important",
                    "Important",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The fixed id 1 makes each push replace the previous one in the shade instead of
            // stacking, and auto-cancel removes it when tapped.
            notificationManager.notify(1, new Notification.Builder(context, "important")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.img_logo)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .build());
        } else {
            // Before Android 8 the builder without a channel is used, with the same content.
            notificationManager.notify(1, new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.img_logo)
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .build());
        }

    }

}
