/*
 * Shows a short toast with the given text, using the application instance as its context.
 */
package test.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import test.jimei.MyApplication;

public class ToastUtil {

    public static void toastShortMessage(String message) {
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
