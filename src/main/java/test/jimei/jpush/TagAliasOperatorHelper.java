/*
 * Shared receiver of JPush operation results: the four public callbacks each pass a label and the
 * message to log, which writes one line per result. Nothing is stored, so the helper only records
 * outcomes.
 */
package test.jimei.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush tag, alias and mobile-number operations and logs them.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JPush";
    private static TagAliasOperatorHelper instance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Synchronized so concurrent first calls create just one instance.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    /**
     * Error code 0 means the operation succeeded.
     */
    private void log(String operation, JPushMessage jPushMessage) {
        // A zero error code goes to info level; any other code goes to error level with the code,
        // and both lines carry the sequence number tying the result to its request.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, operation + " operation succeeded, sequence:" + jPushMessage.getSequence());
        } else {
            Log.e(TAG, operation + " operation failed, sequence:" + jPushMessage.getSequence()
                    + ", errorCode:" + jPushMessage.getErrorCode());
        }
    }
}
