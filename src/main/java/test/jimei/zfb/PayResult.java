/*
 * Wraps the raw result map of a payment call and keeps its resultStatus and result entries as they
 * were when it was built; the result string is not parsed.
 */
package test.jimei.zfb;

import java.util.Map;

/**
 * Result map of an Alipay payment. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
