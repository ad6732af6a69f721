/*
 * Stand-in for JPush's JPushMessage (cn.jpush.android.api), which no registry serves:
 * the result of a tag, alias or mobile-number operation, delivered to JPushMessageReceiver's
 * on*OperatorResult callbacks. errorCode 0 = success; sequence is the caller's request number.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {
    private int sequence;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + "}";
    }
}
