/*
 * Base activity for the app's screens, combining push-message popups with shared request-error
 * handling. In onCreate each instance registers a local-broadcast receiver, keeps the screen on
 * and warns when the network type is 0. While the screen is resumed, a push broadcast shows a
 * popup at the top with the message text and parses the JSON extras into several push beans. The
 * extras' type field picks a clickType, and some types act at once (logout, shop review). Tapping
 * the popup routes by clickType. The timer after 3 seconds, onPause, a newer push or a tap closes
 * the popup.
 */
package test.jimei.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.login.GuideActivity;
import test.jimei.activity.shop.BusinessSettlementAvtivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.activity.wode.MyWalletActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.bean.jpush.ArticleGreyPush;
import test.jimei.bean.jpush.InterviewPush;
import test.jimei.bean.jpush.LoginOutPush;
import test.jimei.bean.jpush.ModelOrderPush;
import test.jimei.bean.jpush.ShopHandlePush;
import test.jimei.bean.jpush.SignApplyPush;
import test.jimei.bean.jpush.TeamApplyPush;
import test.jimei.bean.jpush.TeamApplyResultPush;
import test.jimei.jpush.ExampleUtil;
import test.jimei.jpush.LocalBroadcastManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * Subclasses must implement initView. They inherit the receiver setup, the popup handling and
 * showError.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds the newest push popup. It is cleared to null only when dismissPushPopupWindow closes a
     * popup that is still showing.
     */
    private PopupWindow pushPopupWindow;
    /**
     * Set by onReceive from the push type and read by onClick to pick a destination. It is not
     * reset for each push, so a push that matches no branch keeps the previous value. Values: 1
     * logout, 2 order, 3 model order, 4 team apply result, 5 and 12 sign handling, 7 interview, 8
     * shop approved, 9 article, 10 team apply, 11 sign apply.
     */
    int clickType = 0;
    /**
     * Runs for 3000 ms with 100 ms ticks. Only onFinish does anything, so it acts as a 3-second
     * auto-close for the popup; onReceive starts it after each popup is shown.
     */
    CountDownTimer timer = new CountDownTimer(3000, 100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Closes only the popup currently held in pushPopupWindow.
            dismissPushPopupWindow();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering the receiver needs this activity as a context, so it comes after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        //初始化极光推送接受消息的广播
        registerMessageReceiver();
        //设置全局不锁屏
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        System.gc();
        // DeviceUtil.getNetworkType returning 0 is treated as no connection. This only shows a
        // toast; creation continues.
        if (DeviceUtil.getNetworkType(this) == 0){
            ToastUtil.showToast(this,"请检查网络");
        }
    }

    /**
     * 初始化布局
     */
    protected abstract void initView();

    /**
     * 返回事件
     */
    public void back(View view) {
        // The View parameter gives this the signature layout onClick attributes need; the view
        // itself is unused.
        finish();
    }


    /**
     * 去登陆页面
     */
    public void toLogin() {
        // Clears the stored user preferences first. NEW_TASK together with CLEAR_TASK makes the
        // guide screen the only activity in its task, so Back cannot return to a logged-in screen.
        PreferenceHelper.clean(getBaseContext(), "USER_FILE");
        Intent intent = new Intent(BaseActivity.this, GuideActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * A failed request: a 502 by its message, otherwise the message of the JSON error body; a body
     * code 403 also sends the user to login.
     */
    protected void showError(Throwable e) {
        // The match is on the exact message text and comes before the type check, so any throwable
        // with this message gets this toast and nothing else.
        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
            return;
        }
        // Other throwables that are not HttpException show nothing.
        if (e instanceof HttpException) {
            // The error body is read once with string(). A null body or JSON that fails to parse
            // throws, the catch only prints the trace, and no toast appears.
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                JSONObject jsonObject = JSON.parseObject(body.string());
                ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                // getIntValue returns 0 when "code" is absent, so only an explicit 403 logs the
                // user out.
                if (jsonObject.getIntValue("code") == 403) {
                    toLogin();
                }
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Static, so it is shared by all screens. When A opens B, A's onPause runs before B's
     * onResume, so the flag ends true while any of these screens is in front.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        Log.e("zz","base"+"=ompause");
        // Closes the popup so it does not stay over a screen that is leaving the foreground.
        dismissPushPopupWindow();
        System.gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
    }

    /**
     * activity 结束
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销广播
        if (mMessageReceiver != null) {
            // Each instance removes only the receiver it registered in onCreate.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        System.gc();
    }


    /**
     * 极光推送接受消息广播
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Broadcasts reach the receiver only if their action equals this string exactly.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "cn.jiguang.demo.jpush.MESSAGE_RECEIVED_ACTION";

    public void registerMessageReceiver() {
        // Each activity instance registers its own receiver in onCreate and keeps it until
        // onDestroy, so it stays registered while paused or stopped; onReceive ignores the push
        // then.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Intent extra keys: the plain message text and a JSON string of extra fields.
     */
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * An inner (non-static) class so that it can use the outer activity's popup field, clickType,
     * timer and startActivity.
     */
    public class MessageReceiver extends BroadcastReceiver implements View.OnClickListener {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("hxg","BaseActivity-onReceive");
            // Any exception while handling a push is swallowed here, so a bad or unexpected
            // payload simply shows no popup. Only the resumed screen handles the push, so screens
            // further back in the stack do not show it or act on it again.
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction()) && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }


                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent. The popup spans the full width and wraps its
                    // content's height.
                    View popupView = layoutInflater.inflate(R.layout.popup_push_foreground, null, false);

                    // The field always points at the newest popup, and the timer, onPause and tap
                    // handlers dismiss only that one, so a popup still showing goes first.
                    dismissPushPopupWindow();
                    pushPopupWindow = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);

                    TextView textView = popupView.findViewById(R.id.tv_content);
                    try {
                        // The text is set only for a non-empty message; otherwise the layout's
                        // default text stays.
                        if (!TextUtils.isEmpty(intent.getStringExtra(KEY_MESSAGE)))
                            textView.setText(intent.getStringExtra(KEY_MESSAGE));
                    } catch (Exception e) {

                    }
                    LoginOutPush loginOutPush = null;
                    ModelOrderPush modelOrderPush = null;
                    TeamApplyResultPush teamApplyResultPush = null;
                    TeamApplyPush teamApplyPush = null;
                    SignApplyPush signApplyPush = null;
                    InterviewPush interviewPush = null;
                    ShopHandlePush shopHandlePush = null;
                    ArticleGreyPush articleGreyPush = null;
                    // The same extras JSON is parsed into every bean class. The else-if chain then
                    // tests their type fields in a fixed order, and the first match wins. For
                    // example, "TeamApplyMessageData" with a status goes to the result branch;
                    // without a status it falls to the team-apply branch.
                    if (!TextUtils.isEmpty(intent.getStringExtra(KEY_EXTRAS))) {
                        try {
                            loginOutPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), LoginOutPush.class);
                            modelOrderPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), ModelOrderPush.class);
                            teamApplyResultPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), TeamApplyResultPush.class);
                            teamApplyPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), TeamApplyPush.class);
                            signApplyPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), SignApplyPush.class);
                            interviewPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), InterviewPush.class);
                            shopHandlePush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), ShopHandlePush.class);
                            articleGreyPush = new Gson().fromJson(intent.getStringExtra(KEY_EXTRAS), ArticleGreyPush.class);

                        } catch (Exception e1) {

                        }

                        // Logout push: clickType is set to 1, but the logout itself runs here
                        // straight away, not on tap.
                        if (loginOutPush.getType() != null && loginOutPush.getType().equals("LoginOutMessageData")) {
                            Log.e("hxg","断点data1");
                            clickType = 1;
                            // When the top screen is one of these login screens, the popup is
                            // closed. The logout steps below still run.
                            switch (DeviceUtil.getTopActivity(getBaseContext())){
                                case "test.jimei.activity.login.PhoneLoginAcitvity":
                                case "test.jimei.activity.login.VerificationActivity":
                                case "test.jimei.activity.login.SplashActivity":
                                    dismissPushPopupWindow();
                                    break;
                            }
                            // Logout order: clear the stored user, close this screen and the main
                            // screen, then open the guide page with its button shown. Only this
                            // screen handles the push, so clearing the task closes the screens
                            // between them too.
                            PreferenceHelper.clean(getBaseContext(), "USER_FILE");
                            finish();
                            MainActivity.mainActivity.finish();
                            startActivity(new Intent(getBaseContext(), GuideActivity.class).putExtra("isShowBtn", true)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                        } else if (modelOrderPush.getType() != null && modelOrderPush.getType().equals("OrderMessageData")) {
                            clickType = 2;
                        } else if (modelOrderPush.getType() != null && modelOrderPush.getType().equals("ModelOrderMessageData")) {
                            clickType = 3;
                            if (DeviceUtil.getTopActivity(context).equals("test.jimei.activity.MainActivity"))
                                if (MainActivity.mainActivity.getNowPos() == 2) {
                                    MainActivity.mainActivity.toBox2();
                                }
                        } else if (teamApplyResultPush.getType() != null && teamApplyResultPush.getType().equals("TeamApplyMessageData")
                                && teamApplyResultPush.getStatus()!=null) {
                            Log.e("hxg","断点data3");
                            // Only a stored ROLE_CODE of "model" takes this path. For other roles,
                            // clickType keeps its earlier value and nothing else happens.
                            if (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("model")) {
                                clickType = 4;
                                if (DeviceUtil.getTopActivity(context).equals("test.jimei.activity.MainActivity"))
                                    if (MainActivity.mainActivity.getNowPos() == 2) {
                                        MainActivity.mainActivity.toBox2();
                                    }
                            }
                        }

                        else if (teamApplyPush.getType() != null && teamApplyPush.getType().equals("TeamApplyMessageData")) {
                            Log.e("hxg","断点data4");
                            clickType = 10;
                            // If the main screen is on top at position 2, toBox2 is called; in
                            // every other case isShowShopRedPoint is called instead.
                            if (DeviceUtil.getTopActivity(context).equals("test.jimei.activity.MainActivity")
                                    && MainActivity.mainActivity.getNowPos() == 2) {
                                MainActivity.mainActivity.toBox2();
                            } else {
                                MainActivity.mainActivity.isShowShopRedPoint();
                            }
                        } else if (signApplyPush.getType() != null && signApplyPush.getType().equals("SignApplyMessageData")) {
                            Log.e("hxg","断点data5");
                            clickType = 11;
                            if (DeviceUtil.getTopActivity(context).equals("test.jimei.activity.MainActivity")
                                    && MainActivity.mainActivity.getNowPos() == 2) {
                                MainActivity.mainActivity.toBox2();
                            } else {
                                MainActivity.mainActivity.isShowShopRedPoint();
                            }
                        }else if (signApplyPush.getType() != null && signApplyPush.getType().equals("SignHandleMessageData")) {
                            Log.e("hxg","断点data6");
                            // Status "1" sets 12 and calls toBox2 regardless of the top screen.
                            // Status "2" sets 5 and calls toBox2 only when the main screen is on
                            // top at position 2. Other statuses change nothing.
                            switch (signApplyPush.getStatus()){
                                case "1":
                                    clickType = 12;
                                    MainActivity.mainActivity.toBox2();
                                    break;
                                case "2":
                                    clickType = 5;
                                    if (DeviceUtil.getTopActivity(context).equals("test.jimei.activity.MainActivity")) {
                                        if (MainActivity.mainActivity.getNowPos() == 2) {
                                            MainActivity.mainActivity.toBox2();
                                        }
                                    }
                                    break;
                            }
                        }else if (interviewPush.getType()!=null&&interviewPush.getType().equals("InterviewMessageData")){
                            Log.e("hxg","断点data7");
                                clickType = 7;
                        }else if (shopHandlePush.getType()!=null&&shopHandlePush.getType().equals("ShopHandleMessageData")){
                            Log.e("hxg","断点data8");
                            // "true" stores ISNEWBOSS=true and SHOP_STATUS=1, then calls
                            // dismissDialog on the main screen. "false" stores SHOP_STATUS=2 and
                            // opens the settlement screen in edit mode without setting clickType.
                            switch (shopHandlePush.getStatus()){
                                case "true":
                                    clickType = 8;
                                    PreferenceHelper.write(getBaseContext(),"USER_FILE","ISNEWBOSS",true);
                                    PreferenceHelper.write(getBaseContext(),"USER_FILE","SHOP_STATUS",1);
                                    MainActivity.mainActivity.dismissDialog();
                                    break;
                                case "false":
                                    //商家入驻审核未通过
                                    PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_STATUS", 2);
                                    startActivity(new Intent(getBaseContext(), BusinessSettlementAvtivity.class).putExtra("isEdit", true));
                                    break;
                            }
                        }else if (articleGreyPush.getType() != null && articleGreyPush.getType().equals("ArticleGreyMessageData")) {
                            Log.e("hxg","断点data9");
                            clickType = 9;
                        }
                    }
                    //提示消息
                    popupView.setOnClickListener(this);
                    // The popup is not focusable, so the activity underneath keeps input focus. It
                    // stays touchable so taps still reach popupView.
                    pushPopupWindow.setOutsideTouchable(false);
                    pushPopupWindow.setFocusable(false);
                    pushPopupWindow.setTouchable(true);
                    // Shown at the top edge with zero offset, anchored to the popup's own view.
                    pushPopupWindow.showAtLocation(popupView, Gravity.TOP, 0, 0);

                    timer.start();
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onClick(View v) {
            // The popup is closed before routing, so every tap closes it even when no case
            // matches.
            dismissPushPopupWindow();
            Log.e("hxg","当前clickType"+clickType);
            // Cases 7 and 9 open the main screen at box 1; cases 3, 4 and 5 open it at box 2.
            // Values 1, 8 and any unlisted value only close the popup.
            switch (clickType){
                case 7:
                case 9:
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                    MainActivity.mainActivity.toBox1();
                    break;
                case 2:
                    // When the target screen is already on top, its static instance is refreshed
                    // through reWait, and no duplicate is started; otherwise it is opened with the
                    // stored role code.
                    switch (DeviceUtil.getTopActivity(getBaseContext())){
                        case "test.jimei.activity.wode.MyOrderActivity":
                            MyOrderActivity.myOrderActivity.reWait();
                            break;
                        default:
                            startActivity(new Intent(getBaseContext(), MyOrderActivity.class).putExtra("role_code",PreferenceHelper.readString(getBaseContext(),"USER_FILE","ROLE_CODE")));
                            break;
                    }
                    break;
                case 3:
                case 4:
                case 5:
                    startActivity(new Intent(getBaseContext(),MainActivity.class));
                    MainActivity.mainActivity.toBox2();
                    break;
                case 10:
                    // Same rule as case 2: refresh TeamApplyActivity when it is on top, otherwise
                    // start it.
                    switch (DeviceUtil.getTopActivity(getBaseContext())) {
                        case "test.jimei.activity.work.TeamApplyActivity":
                            Log.e("zz","999");
                            TeamApplyActivity.teamApplyActivity.reWait();
                            break;
                        default:
                            Log.e("zz","888");
                            startActivity(new Intent(getBaseContext(), TeamApplyActivity.class));
                            break;
                    }
                    break;
                case 11:
                        // Refresh ClockExamineActivity when it is on top, otherwise start it.
                        switch (DeviceUtil.getTopActivity(getBaseContext())) {
                            case "test.jimei.activity.work.ClockExamineActivity":
                                ClockExamineActivity.clockExamineActivity.reWait();
                                break;
                            default:
                                startActivity(new Intent(getBaseContext(), ClockExamineActivity.class));
                                break;
                        }
                        break;
                case 12:
                    // Refresh the wallet data through reData when MyWalletActivity is on top,
                    // otherwise open it.
                    switch (DeviceUtil.getTopActivity(getBaseContext())){
                        case "test.jimei.activity.wode.MyWalletActivity":
                            MyWalletActivity.myWalletActivity.reData();
                            break;
                        default:
                            startActivity(new Intent(getBaseContext(), MyWalletActivity.class));
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Called by the timer, onPause, onClick and before each new popup. A popup that is no longer
     * showing keeps its reference until a later one replaces it.
     */
    private void dismissPushPopupWindow() {
        if (null != pushPopupWindow) {
            if (pushPopupWindow.isShowing()) {
                pushPopupWindow.dismiss();
                pushPopupWindow = null;
            }
        }
    }
}
