/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). The served SDK pays through the
 * Alipay wallet app or, without it, through Alipay's own servers and H5 cashier, which can't be had
 * here: this stand-in answers every payment as not made (resultStatus "6001", cancelled), so an
 * order stays unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Runs on the caller's worker thread; returns the result map the SDK gives for an unpaid order. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
