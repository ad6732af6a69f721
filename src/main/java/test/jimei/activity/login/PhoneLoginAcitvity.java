/*
 * Logs in with a phone number and an SMS code through NetWorkManager's requests, run with RxJava
 * on the io scheduler and observed on the main thread. Asking for a code disables the get-code
 * text. A server reply of 200 starts a 60-second countdown that re-enables it. Any other reply, or
 * an error, re-enables it at once. A successful login saves the returned user data under the
 * "USER_FILE" preferences, then opens either the business-card screen or the main screen in a new
 * cleared task.
 */
package test.jimei.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import test.jimei.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import test.jimei.R;
import test.jimei.activity.MainActivity;
import test.jimei.activity.shop.CreateBusinessCardActivity;
import test.jimei.bean.Empty;
import test.jimei.bean.UserInfoBean;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 手机号 + 短信验证码登录
 */
public class PhoneLoginAcitvity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private Button btnLogin;
    /**
     * Shown when the login request starts and dismissed in both its onNext and onError paths.
     */
    private Dialog waitDialog;

    /**
     * 验证码倒计时 60 秒
     */
    private final CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 59400 ms left gives "59s".
            tvGetCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Restores the get-code text so another code can be requested.
            tvGetCode.setEnabled(true);
            tvGetCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        initView();
    }

    protected void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        btnLogin = findViewById(R.id.btn_login);
        tvGetCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendSms();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching tvGetCode after the screen is gone.
        codeTimer.cancel();
        // A dialog still showing after its activity is destroyed would leak its window.
        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 发送登录验证码
     */
    private void sendSms() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getBaseContext(), "请输入手机号");
            return;
        }
        DeviceUtil.hideInput(getBaseContext(), etPhone);
        // Disabled before the request, so repeated taps do not send several codes while one is
        // pending.
        tvGetCode.setEnabled(false);
        NetWorkManager.getRequest().sendLoginSms(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "发送登录验证码" + empty);
                        // Only the server code 200 counts as sent; any other code re-enables the
                        // text at once and shows the server message if there is one.
                        if (empty.getCode() == 200) {
                            ToastUtil.showToast(getBaseContext(), "验证码已发送");
                            codeTimer.start();
                        } else {
                            tvGetCode.setEnabled(true);
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure also re-enables the text, so the user can try
                        // again.
                        tvGetCode.setEnabled(true);
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 登录，成功后保存用户信息并进入首页
     */
    private void login() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getBaseContext(), "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getBaseContext(), "请输入验证码");
            return;
        }
        DeviceUtil.hideInput(getBaseContext(), etCode);
        // The dialog covers the screen until the response or the error arrives.
        waitDialog.show();
        // The third argument is passed as null, and the push registration id is sent along with
        // the phone and code.
        NetWorkManager.getRequest().loginPhoneV2(phone, code, null, JPushInterface.getRegistrationID(getBaseContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        Log.e("hxg", "登录" + userInfoBean);
                        waitDialog.dismiss();
                        // Any code other than 200 leaves the user on this screen with the server
                        // message, if any.
                        if (userInfoBean.getCode() == 200) {
                            saveUser(userInfoBean.getData());
                            // A boss without a business card makes it first.
                            boolean noCard = "boss".equals(userInfoBean.getData().getRoleCode()) && !userInfoBean.getData().isPerfect();
                            Intent intent = new Intent(getBaseContext(), noCard ? CreateBusinessCardActivity.class : MainActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the
                            // next screen cannot return to the guide or login screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            if (userInfoBean.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), userInfoBean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialog.dismiss();
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void saveUser(UserInfoBean.DataBean data) {
        // All fields go into the "USER_FILE" preferences; ChatActivity reads NICKNAME and
        // ROLE_CODE from the same file.
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "TOKEN", data.getToken());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "ROLE_CODE", data.getRoleCode());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "ID", data.getId());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "IS_BD", data.getIsBd());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "IS_ASSIGN", data.getIsAssign());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_ID", data.getShopId());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_NAME", data.getShopName());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "HEAD_PORTRAIT", data.getHeadPortrait());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "NICKNAME", data.getNickname());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHARE_CODE", data.getShareCode());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "TAGS", data.getTags());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "TEAM_ID", data.getTeamId());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "CREATE_TIME", data.getCreateTime());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_STATUS", data.getShopStatus());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_CHECK", data.isShopCheck());
        PreferenceHelper.write(getBaseContext(), "USER_FILE", "ISPERFECT", data.isPerfect());
    }

    /**
     * As BaseActivity's, without sending the user to login: this is the login screen.
     */
    @Override
    protected void showError(Throwable e) {
        // Matched on the exact message text and shown as is.
        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
        } else if (e instanceof HttpException) {
            // For other HTTP errors the error body is parsed as JSON and its "message" field is
            // shown.
            ResponseBody responseBody = ((HttpException) e).response().errorBody();
            try {
                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
            } catch (IOException | RuntimeException e1) {
                e1.printStackTrace();
            }
        }
    }
}
