/*
 * Stand-in for Heytap (OPPO) push's HeytapPushManager (com.heytap.msp.push), which no registry
 * serves. Answers as the phone would: push is supported only on OPPO, realme and OnePlus phones.
 * register calls back onRegister on the main thread: 0 and a register id on a supported phone
 * with an app key and secret, else an error code and null. The id is made once per install and
 * kept in the app's preferences (there is no Heytap server here to issue one).
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {

    public static boolean isSupportPush() {
        for (String maker : new String[]{"OPPO", "realme", "OnePlus"}) {
            if (maker.equalsIgnoreCase(Build.BRAND) || maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, final ICallBackResultService callBack) {
        final int code;
        String registerId = null;
        if (!isSupportPush()) {
            code = -2;
        } else if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            code = -1;
        } else {
            code = 0;
            SharedPreferences preferences = context.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
            registerId = preferences.getString("register_id", null);
            if (registerId == null) {
                registerId = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("register_id", registerId).apply();
            }
        }
        final String id = registerId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onRegister(code, id);
            }
        });
    }
}
