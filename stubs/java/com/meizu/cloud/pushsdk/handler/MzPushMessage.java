/*
 * Stand-in for Meizu push's MzPushMessage (com.meizu.cloud.pushsdk.handler), which no registry
 * serves: a notification shown by the Meizu push service.
 */
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {
    private int notifyId;
    private String content;
    private String selfDefineContentString;

    /** The id the notification was posted with (NotificationManager). */
    public int getNotifyId() {
        return notifyId;
    }

    public String getContent() {
        return content;
    }

    /** The sender's own payload (JSON text). */
    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    @Override
    public String toString() {
        return "MzPushMessage{notifyId=" + notifyId + ", content='" + content
                + "', selfDefineContentString='" + selfDefineContentString + "'}";
    }
}
