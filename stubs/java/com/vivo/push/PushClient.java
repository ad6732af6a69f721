/*
 * Stand-in for vivo push's PushClient (com.vivo.push), which no registry serves. Answers as the
 * phone would: push is supported only on vivo phones (brand vivo or iQOO). turnOnPush reports 0
 * on the main thread when supported (and from then on getRegId gives this install's id, made once
 * and kept in the app's preferences, as there is no vivo server here to issue one), else 101
 * (not supported) and getRegId stays null.
 */
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    private final SharedPreferences preferences;

    private PushClient(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    /** The state lives in the app's preferences, so every instance sees the same. */
    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)
                || "iQOO".equalsIgnoreCase(Build.BRAND);
    }

    public void turnOnPush(final IPushActionListener listener) {
        final int state;
        if (isSupport()) {
            if (preferences.getString("reg_id", null) == null) {
                preferences.edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
            }
            state = 0;
        } else {
            state = 101;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(state);
            }
        });
    }

    public String getRegId() {
        return isSupport() ? preferences.getString("reg_id", null) : null;
    }
}
