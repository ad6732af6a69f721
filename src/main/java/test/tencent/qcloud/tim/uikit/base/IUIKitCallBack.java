package test.tencent.qcloud.tim.uikit.base;

/**
 * Result of an asynchronous kit call.
 */
public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
