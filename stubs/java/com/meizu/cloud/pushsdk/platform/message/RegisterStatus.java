/*
 * Stand-in for Meizu push's RegisterStatus (com.meizu.cloud.pushsdk.platform.message), which no
 * registry serves: the result of registering, with the device's push id.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus extends BasicPushStatus {
    private String pushId;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }
}
