/*
 * Stand-in for Heytap (OPPO) push's ICallBackResultService (com.heytap.msp.push.callback), which
 * no registry serves: the result of HeytapPushManager.register.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0 = registered, with the device's registerID; otherwise registerID is null. */
    void onRegister(int responseCode, String registerID);
}
