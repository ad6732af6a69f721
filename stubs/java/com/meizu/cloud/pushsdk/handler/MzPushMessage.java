/*
 * Stand-in for Meizu push's MzPushMessage (com.meizu.cloud.pushsdk.handler), which no registry
 * serves: a notification shown by the Meizu push service.
 */
package com.meizu.cloud.pushsdk.handler;

import java.io.Serializable;

public class MzPushMessage implements Serializable {
    private int notifyId;
    private String title;
    private String content;
    private String selfDefineContentString;

    /** The id the notification was posted with (NotificationManager). */
    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The sender's own payload (JSON text). */
    public String getSelfDefineContentString() {
        return selfDefineContentString;
    }

    public void setSelfDefineContentString(String selfDefineContentString) {
        this.selfDefineContentString = selfDefineContentString;
    }

    @Override
    public String toString() {
        return "MzPushMessage{notifyId=" + notifyId + ", title='" + title + "', content='" + content
                + "', selfDefineContentString='" + selfDefineContentString + "'}";
    }
}
