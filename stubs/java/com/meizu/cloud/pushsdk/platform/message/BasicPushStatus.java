/*
 * Stand-in for Meizu push's BasicPushStatus (com.meizu.cloud.pushsdk.platform.message), which no
 * registry serves: the result code and message shared by the status callbacks.
 */
package com.meizu.cloud.pushsdk.platform.message;

import java.io.Serializable;

public class BasicPushStatus implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code='" + code + "', message='" + message + "'}";
    }
}
