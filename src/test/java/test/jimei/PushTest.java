/*
 * Robolectric tests of how the app reacts to JPush callbacks. When the app is in the foreground, a
 * custom message shows a popup. When it is in the background, the message posts a notification.
 * Each message type and status maps to the screen that a tap opens. The helpers jpush and custom
 * build the broadcast the app's receiver gets, then call settle so callers can assert at once.
 * Tests call drainStarted before a push, so nextStarted returns only the screens that push
 * started. Popup, notification, ThirdPushTokenMgr and ImService state carries across steps, so the
 * token tests reset both singletons for every brand.
 */
package test.jimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import test.jimei.activity.MainActivity;
import test.jimei.activity.NoticeDialogActivity;
import test.jimei.activity.login.GuideActivity;
import test.jimei.activity.login.SplashActivity;
import test.jimei.activity.shop.BusinessSettlementAvtivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.activity.wode.MyWalletActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.im.push.ThirdPushTokenMgr;
import test.jimei.util.PreferenceHelper;
import test.tencent.imservice.ImService;

public class PushTest extends AppTestBase {

    /**
     * Member id used to ask ImService for the push token registered for the MODEL login; the token
     * tests compare it with the token ThirdPushTokenMgr holds.
     */
    private static final String MODEL_ID = "6";

    /** Delivers a JPush callback to the app's receiver as the JPush service would. */
    private static void jpush(String callback, Serializable message) {
        // Action, category and package are all set to this app, so the broadcast reaches only its
        // own receiver; "callback" names the JPush callback and "message" carries its payload.
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra("callback", callback).putExtra("message", message));
        // Settling here means every caller can check popups, notifications and started intents
        // right after jpush returns.
        settle();
    }

    /**
     * Every custom message gets the same title, so only the text and the extras differ between
     * pushes; the extras string is passed through as given, even when it is not JSON.
     */
    private static void custom(String text, String extras) {
        CustomMessage m = new CustomMessage();
        m.title = "集镁";
        m.message = text;
        m.extra = extras;
        jpush("onMessage", m);
    }

    /**
     * Builds the extras JSON, adding status only when it is non-null:
     * type("SignHandleMessageData", "1") gives {"type":"SignHandleMessageData","status":"1"}, and
     * type("InterviewMessageData", null) gives {"type":"InterviewMessageData"}. Nothing is
     * escaped, so arguments must not contain quotes.
     */
    private static String type(String type, String status) {
        return "{\"type\":\"" + type + "\"" + (status == null ? "" : ",\"status\":\"" + status + "\"") + "}";
    }

    /**
     * Calls nextStarted until it returns null, discarding every intent recorded so far, so the
     * next nextStarted call sees only what is started afterward.
     */
    private void drainStarted() {
        while (nextStarted() != null) {
        }
    }

    /**
     * The application's NotificationManager; its shadow lists what the app has posted and
     * cancelled.
     */
    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void foregroundPushShowsPopupWhoseTapOpensTheScreenOfItsType() {
        // the work tab asks for location only when not granted yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Logged in as MODEL, so the order screen is expected with role_code "model" further down.
        MainActivity main = loginToMain(MODEL);
        // type, status, screen opened by the tap (or at once), tab of the main screen afterwards (-1: not checked)
        Object[][] rows = {
                {"OrderMessageData", null, MyOrderActivity.class, -1},
                {"ModelOrderMessageData", null, MainActivity.class, 2},
                {"TeamApplyMessageData", "1", MainActivity.class, 2},
                {"TeamApplyMessageData", null, TeamApplyActivity.class, -1},
                {"SignApplyMessageData", null, ClockExamineActivity.class, -1},
                {"SignHandleMessageData", "1", MyWalletActivity.class, 2},
                {"SignHandleMessageData", "2", MainActivity.class, 2},
                {"InterviewMessageData", null, MainActivity.class, 1},
                {"ArticleGreyMessageData", null, MainActivity.class, 1},
                {"ShopHandleMessageData", "false", BusinessSettlementAvtivity.class, -1},
        };
        // Every row's text is unique and serves both as the pushed message and as the assertion
        // message, so a failure names its row.
        for (Object[] row : rows) {
            // Clicking box0 and draining before each push keeps the tab and started intents left
            // by the previous row out of this row's checks.
            main.findViewById(R.id.box0).performClick();
            settle();
            drainStarted();
            String text = "推送 " + row[0] + " " + row[1];
            custom(text, type((String) row[0], (String) row[1]));
            // The latest popup window of the application is the one this push just showed.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(text, popup.isShowing());
            assertEquals(text, ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString());
            // A row may start its screen at once or only when the popup is tapped; both paths are
            // accepted. The tap must also close the popup.
            Intent started = nextStarted();
            if (started == null) {
                popup.getContentView().performClick();
                settle();
                assertFalse(popup.isShowing());
                started = nextStarted();
            }
            assertEquals(text, ((Class<?>) row[2]).getName(), started.getComponent().getClassName());
            // For rows that land on MainActivity, row[3] is the tab the main screen must then be
            // on, for example 1 for InterviewMessageData and 2 for ModelOrderMessageData.
            if ((int) row[3] >= 0) {
                assertEquals(text, row[3], main.getNowPos());
            }
            if (row[2] == MyOrderActivity.class) {
                assertEquals("model", started.getStringExtra("role_code"));
            }
        }
        // an untapped popup goes after three seconds
        custom("三秒", type("InterviewMessageData", null));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Advancing the main looper by exactly three seconds checks the timed dismissal without
        // tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(popup.isShowing());
    }

    @Test
    public void backgroundPushPostsNotificationWhoseTapOpensTheScreenOfItsType() {
        // Setting up and then pausing and stopping the main screen puts the app in the background,
        // so pushes post notifications instead of popups.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, login(MODEL)).setup();
        settle();
        controller.pause().stop();
        // Collects uncaught throwables from here on; the list must still be empty after all rows.
        List<Throwable> crashes = uncaught();
        // type, status, screen of the content intent, its extra name and value
        Object[][] rows = {
                {"OrderMessageData", null, MyOrderActivity.class, "role_code", "model"},
                {"ModelOrderMessageData", null, MainActivity.class, "notification_type", 2},
                {"TeamApplyMessageData", "1", MainActivity.class, "notification_type", 2},
                {"TeamApplyMessageData", null, TeamApplyActivity.class, null, null},
                {"SignApplyMessageData", null, ClockExamineActivity.class, null, null},
                {"SignHandleMessageData", "1", MyWalletActivity.class, null, null},
                {"SignHandleMessageData", "2", MainActivity.class, "notification_type", 2},
                {"ShopHandleMessageData", "true", MainActivity.class, null, null},
                {"ShopHandleMessageData", "false", BusinessSettlementAvtivity.class, "isEdit", true},
                {"InterviewMessageData", null, MainActivity.class, "notification_type", 1},
        };
        Intent tapped = null;
        for (Object[] row : rows) {
            String text = "推送 " + row[0] + " " + row[1];
            custom(text, type((String) row[0], (String) row[1]));
            // Every row reads notification id 1, and its text must match this row's text, so each
            // push replaces the previous notification under that id.
            Notification n = shadowOf(notifications()).getNotification(1);
            assertEquals(text, shadowOf(n).getContentText().toString());
            // The saved intent of the content PendingIntent is what a tap would send; tapped keeps
            // the last row's intent for the check at the end.
            tapped = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(text, ((Class<?>) row[2]).getName(), tapped.getComponent().getClassName());
            if (row[3] != null) {
                // A notification intent with no extras counts as a null value, so a row expecting
                // a value fails instead of throwing.
                assertEquals(text, row[4], tapped.getExtras() == null ? null : tapped.getExtras().get((String) row[3]));
            }
        }
        // the pushes that switch the stopped main screen's tab do not crash it
        assertEquals(Arrays.asList(), crashes);
        // Read after all rows, so the stored value reflects both shop pushes in order, the later
        // one having status false.
        assertEquals(2, PreferenceHelper.readInt(RuntimeEnvironment.getApplication(), "USER_FILE", "SHOP_STATUS"));
        // the interview notification, tapped, brings the main screen back on its messages tab
        controller.restart();
        controller.newIntent(tapped);
        controller.resume();
        settle();
        assertEquals(1, controller.get().getNowPos());
    }

    @Test
    public void logoutPushClearsTheUserAndLandsOnGuide() {
        MainActivity main = loginToMain(BOSS);
        // Drained so that the next started intent is the one caused by the logout push.
        drainStarted();
        custom("您的账号在另一台设备登录", type("LoginOutMessageData", null));
        // The stored token is cleared to an empty string, not removed, so readString returns "".
        assertEquals("", PreferenceHelper.readString(main, "USER_FILE", "TOKEN"));
        assertTrue(main.isFinishing());
        Intent started = nextStarted();
        assertEquals(GuideActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isShowBtn", false));
    }

    @Test
    public void onlyTheScreenOnTopHandlesAPushAndANewPopupTakesTheLastOnesPlace() {
        // the main screen waits, not resumed, under another screen: here the login screen
        Robolectric.buildActivity(MainActivity.class, login(BOSS)).create().start();
        settle();
        // Only created and started, never resumed, so this main screen is not the one on top when
        // pushes arrive.
        drainStarted();
        custom("一", type("InterviewMessageData", null));
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        custom("二", type("InterviewMessageData", null));
        // The second push dismisses the first popup, so only one is ever showing.
        assertFalse(first.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        custom("您的账号在另一台设备登录", type("LoginOutMessageData", null));
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The waiting main screen starts nothing of its own, so the logout push leads to exactly
        // one start.
        assertNull(nextStarted());
    }

    @Test
    public void pushesWhoseExtrasAreNotJsonShowTheirTextAndOpenNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, login(MODEL)).setup();
        settle();
        // In the background the non-JSON extras still give a notification showing the message
        // text.
        controller.pause().stop();
        custom("有新消息", "有新消息");
        assertEquals("有新消息", shadowOf(shadowOf(notifications()).getNotification(1)).getContentText().toString());

        drainStarted();
        // Launched directly with the same non-JSON extras to check the tap path of the notice
        // dialog: it closes and starts no screen.
        NoticeDialogActivity dialog = launch(NoticeDialogActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeDialogActivity.class)
                .putExtra("notificationExtras", "有新消息").putExtra("notificationContent", "有新消息"));
        dialog.findViewById(R.id.rl).performClick();
        assertTrue(dialog.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void notificationsInTheForegroundShowTheNoticeAndOpenedOnesStartSplash() {
        loginToMain(BOSS);
        drainStarted();
        Context app = RuntimeEnvironment.getApplication();
        // A notification with id 7 is posted first so the arrival callback has one to cancel,
        // which the null check below proves.
        notifications().notify(7, new Notification.Builder(app, "important").setSmallIcon(R.drawable.img_logo).build());
        NotificationMessage m = new NotificationMessage();
        m.notificationId = 7;
        m.notificationContent = "有人申请签到";
        m.notificationExtras = type("SignApplyMessageData", null);
        jpush("onNotifyMessageArrived", m);
        assertNull(shadowOf(notifications()).getNotification(7));
        Intent notice = nextStarted();
        assertEquals(NoticeDialogActivity.class.getName(), notice.getComponent().getClassName());
        NoticeDialogActivity dialog = launch(NoticeDialogActivity.class, notice);
        assertEquals("有人申请签到", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Drained after the dialog launch so the next started intent is the one caused by tapping
        // the notice.
        drainStarted();
        dialog.findViewById(R.id.rl).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(ClockExamineActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The opened callback, with the same message, starts SplashActivity and not
        // ClockExamineActivity.
        jpush("onNotifyMessageOpened", m);
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theVendorPushTokenReachesTheImService() {
        // One login intent is reused for the main screen launched for every brand.
        Intent toMain = login(MODEL);
        // brand → whether the phone maker's push gives a token
        Object[][] rows = {{"robolectric", false}, {"OPPO", true}, {"vivo", true}, {"HUAWEI", true}};
        for (Object[] row : rows) {
            // Both singletons are reset so a token left by an earlier brand cannot make this row
            // pass.
            ImService.get().reset();
            ThirdPushTokenMgr.getInstance().setThirdPushToken(null);
            ShadowBuild.setBrand((String) row[0]);
            launch(MainActivity.class, toMain);
            String token = ThirdPushTokenMgr.getInstance().getThirdPushToken();
            // The default Robolectric brand must yield no token; the other brands must yield one.
            assertEquals((String) row[0], row[1], token != null);
            // For the no-token row this checks that ImService holds null as well.
            assertEquals((String) row[0], token, ImService.get().pushToken(MODEL_ID));
        }
        // A notification channel with this id exists after the brand rows have launched the main
        // screen.
        assertNotNull(notifications().getNotificationChannel("oppo_push"));
    }

    /** The app is made when first asked for, so it starts as a Meizu phone. */
    @Test
    @LazyApplication(LazyLoad.ON)
    public void onAMeizuPhoneTheAppsStartPutsTheMeizuTokenIntoTheImService() {
        String brand = Build.BRAND;
        String maker = Build.MANUFACTURER;
        // Both static fields are set by reflection before the application exists, which the lazy
        // application delays until first use. finally restores them because Build fields are
        // static and would carry into later tests.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Meizu");
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Meizu");
        try {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(null);
            loginToMain(MODEL);
            String token = ThirdPushTokenMgr.getInstance().getThirdPushToken();
            assertNotNull(token);
            assertEquals(token, ImService.get().pushToken(MODEL_ID));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
        }
    }
}
