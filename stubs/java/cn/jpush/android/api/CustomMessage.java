/*
 * Stand-in for JPush's CustomMessage (cn.jpush.android.api), which no registry serves:
 * a custom (in-app) message as delivered to JPushMessageReceiver.onMessage.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String title;
    public String message;
    /** JSON text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{title='" + title + "', message='" + message + "', extra='" + extra + "'}";
    }
}
