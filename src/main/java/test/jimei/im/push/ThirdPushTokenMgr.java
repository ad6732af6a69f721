package test.jimei.im.push;

import android.text.TextUtils;
import android.util.Log;

import test.tencent.imservice.ImService;
import test.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

/**
 * Holds the vendor push token (Huawei, vivo, OPPO, Meizu) and hands it to the IM service for the
 * logged-in user, so the service can push messages while the app is closed.
 */
public class ThirdPushTokenMgr {
    private static final String TAG = ThirdPushTokenMgr.class.getSimpleName();

    private static ThirdPushTokenMgr instance;

    private String thirdPushToken;

    private ThirdPushTokenMgr() {
    }

    public static synchronized ThirdPushTokenMgr getInstance() {
        if (instance == null) {
            instance = new ThirdPushTokenMgr();
        }
        return instance;
    }

    public String getThirdPushToken() {
        return thirdPushToken;
    }

    public void setThirdPushToken(String thirdPushToken) {
        this.thirdPushToken = thirdPushToken;
    }

    /**
     * Does nothing until a token has been set and a user is logged in.
     */
    public void setPushTokenToTIM() {
        String token = thirdPushToken;
        if (TextUtils.isEmpty(token)) {
            Log.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        String userId = ConversationManagerKit.getLoginUser();
        if (userId == null) {
            Log.i(TAG, "setPushTokenToTIM not logged in");
            return;
        }
        ImService.get().setPushToken(userId, token);
        Log.i(TAG, "setPushTokenToTIM success " + userId);
    }
}
