/*
 * Stand-in for Heytap (OPPO) push's ICallBackResultService (com.heytap.msp.push.callback), which
 * no registry serves: the results of HeytapPushManager calls. Only onRegister is ever called
 * here; the other results of the real interface have default no-op bodies so an implementation
 * may override them or not.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0 = registered, with the device's registerID; otherwise registerID is null. */
    void onRegister(int responseCode, String registerID);

    default void onUnRegister(int responseCode) {
    }

    default void onSetPushTime(int responseCode, String pushTime) {
    }

    default void onGetPushStatus(int responseCode, int status) {
    }

    default void onGetNotificationStatus(int responseCode, int status) {
    }
}
