package test.jimei.zfb;

import java.util.Map;

/**
 * Result map of an Alipay authorization. resultStatus "9000" with result_code "200" means
 * authorized. result holds "key=value" pairs joined by "&", whose values may be quoted.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = getValue("result_code=", pair, removeBrackets);
            }
        }
    }

    /**
     * The value after the key, without its surrounding quotes when removeBrackets is set.
     */
    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
