package test.jimei.thirdPush.oppoPush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

import test.jimei.im.push.ThirdPushTokenMgr;

/**
 * Callbacks of the OPPO (Heytap) push registration. A successful registration hands the
 * register id to the IM offline push.
 */
public class OPPOPushImpl implements ICallBackResultService {
    private static final String TAG = "OPPOPushImpl";
    /**
     * Channel the OPPO offline push notifications are posted to.
     */
    public static final String CHANNEL_ID = "oppo_push";

    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.i(TAG, "onRegister responseCode:" + responseCode + " registerID:" + registerID);
        if (responseCode == 0) {
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
    }

    /**
     * Channels exist from Android O on; below that there is nothing to create.
     */
    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
