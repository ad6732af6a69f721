/*
 * Hosts the app's main screen: four tab fragments share one container, four bottom icons
 * (box0–box3) select the tab, and nowPos records which tab is showing. onCreate starts a version
 * check, wires the views, adds or restores the home fragment, registers a push token for the
 * device brand and loads conversations. initView also asks the server for a pending count that
 * depends on the stored role and shows it in tv_red. Each onResume, a "boss" whose stored
 * SHOP_STATUS is not 1 has the shop status checked, which may open BusinessSettlementAvtivity or
 * show a dialog that cannot be dismissed. Requests run on the io scheduler and report on the main
 * thread, showing a server "message" as a toast on failure.
 */
package test.jimei.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import test.jimei.MyApplication;
import test.jimei.R;
import test.jimei.activity.im.BrandUtil;
import test.jimei.activity.shop.BusinessSettlementAvtivity;
import test.jimei.bean.AllNoExamine;
import test.jimei.bean.InterviewNoExamine;
import test.jimei.bean.ShopStatus;
import test.jimei.bean.VersionUpdate;
import test.jimei.fragment.shouYe.JiMeiFragment;
import test.jimei.fragment.shouYe.NewsFragment;
import test.jimei.fragment.shouYe.WodeFragment;
import test.jimei.fragment.shouYe.WorkFragment;
import test.jimei.im.push.ThirdPushTokenMgr;
import test.jimei.network.NetWorkManager;
import test.jimei.thirdPush.oppoPush.OPPOPushImpl;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;
import test.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import test.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import test.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class MainActivity extends BaseActivity implements View.OnClickListener, ConversationManagerKit.MessageUnreadWatcher {

    /**
     * Container for the tab fragments; checkNet hides it while the device reports no network.
     */
    private FrameLayout content;
    private FragmentManager manager;
    /**
     * box0 to box3 are the tab icons for positions 0 to 3; img_no_net is only visible while
     * offline.
     */
    private ImageView img_no_net, box0, box1, box2, box3;
    /**
     * tv_red is the pending-count badge shared by the shop and agent counts; tvNoNetRe is the
     * retry button that reruns checkNet.
     */
    private TextView tip_no_net, tvNoNetRe,tv_red;
    /**
     * Badge for unread conversation messages, set only through updateUnread.
     */
    private TextView mMsgUnread;
    /**
     * Each fragment field stays null until its tab is first shown, or is refilled by tag after
     * recreation.
     */
    private JiMeiFragment jiMei;
    private NewsFragment news;
    private WorkFragment work;
    private WodeFragment wode;
    /**
     * Tags are indexed by tab position and are how onCreate finds fragments after recreation;
     * renaming one stops fragments saved under the old tag from being found.
     */
    private String[] TAG = new String[]{"jimei", "news", "work", "wode"};
    /**
     * Set before a version request and cleared in onNext or onError, so a second versionUpdate
     * call while one is in flight returns at once.
     */
    private boolean isUpdate = false;
    /**
     * Current tab index 0 to 3, written only by the changeBox methods; starts at 0 because
     * onCreate always shows the home fragment.
     */
    int nowPos = 0;
    /**
     * Set in onCreate to the most recently created instance.
     */
    static public MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("hxg", "MainActivity-onCreate");
        setContentView(R.layout.activity_main);
        // The static reference is assigned before any view or request work.
        mainActivity = this;
        Log.e("hxg", "MainActivity-RegistrationID:" + JPushInterface.getRegistrationID(this));
        // The request is asynchronous and only touches views in its callbacks on the main thread,
        // so it can start before initView.
        versionUpdate();
        // initView assigns manager, so it must run before beginTransaction below.
        initView();

        final FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // On a fresh start only the home fragment is added; the other tabs are created lazily by
        // the changeBox methods.
        if (savedInstanceState == null) {
            jiMei = JiMeiFragment.getInstance();
            fragmentTransaction.add(R.id.content, jiMei, TAG[0]);
            fragmentTransaction.show(jiMei).commit();
        } else {
            // After recreation the FragmentManager has already re-added saved fragments, so the
            // fields are refilled by tag; otherwise the changeBox methods would add duplicates on
            // top of the restored ones.
            jiMei = (JiMeiFragment) manager.findFragmentByTag(TAG[0]);
            news = (NewsFragment) manager.findFragmentByTag(TAG[1]);
            work = (WorkFragment) manager.findFragmentByTag(TAG[2]);
            wode = (WodeFragment) manager.findFragmentByTag(TAG[3]);
            // Each restored non-home fragment is hidden so that only the home tab is visible,
            // matching nowPos 0.
            if (news != null) {
                fragmentTransaction.hide(news);
            }
            if (work != null) {
                fragmentTransaction.hide(work);
            }
            if (wode != null) {
                fragmentTransaction.hide(wode);
            }
            if (jiMei != null) {
                fragmentTransaction.show(jiMei).commit();
            } else {
                jiMei = JiMeiFragment.getInstance();
                fragmentTransaction.add(R.id.content, jiMei, TAG[0]);
                fragmentTransaction.show(jiMei).commit();
            }
        }
        // Runs after the fragment setup; it only registers tokens and does not touch the
        // fragments.
        prepareThirdPushToken();
        // The conversation kit instance is obtained with the stored ROLE_CODE; both callbacks only
        // log the outcome.
        ConversationManagerKit.getInstance2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")).loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.e("hxg", "加载的消息" + data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("hxg", "消息加载失败");
            }
        });
    }

    //下线通知/系统消息 页面
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent replaces the stored intent so the getIntent calls below read the new extras
        // rather than the launch intent.
        super.onNewIntent(intent);
        setIntent(intent);
        Log.e("hxg", "MainActivity-onNewIntent");
        // notification_type 1 opens tab 1 and 2 opens tab 2; a missing extra defaults to 0 and
        // leaves the tab unchanged.
        int notifactionType = getIntent().getIntExtra("notification_type", 0);
        switch (notifactionType) {
            case 1: toBox1(); break;
            case 2: toBox2(); break;
        }
        // Checked after the notification switch, so an intent with notification_type 2 and
        // offline_notation_test 3 ends on tab 1.
        int offlineType =  getIntent().getIntExtra("offline_notation_test", 0);
        if (offlineType == 3) {
            Log.e("zz","4");
            toBox1();
        }
    }
    /**  * 准备第三方推送token  */
    private void prepareThirdPushToken() {
        // The token manager is told to send whatever token it already holds before any
        // brand-specific token is fetched.
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();

        Log.e("hxg", "设备" + Build.BRAND + " " + Build.MANUFACTURER);
        // On Huawei devices getToken is a blocking call, so it runs on a new thread; the app id
        // comes from the AGConnect config, an empty token is ignored, and an ApiException is only
        // logged.
        if (BrandUtil.isBrandHuawei()) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String appId = AGConnectServicesConfig.fromContext(MainActivity.this).getString("client/app_id");
                        final String pushToken = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, "HCM");
                        Log.e("hxg", "huawei get token:" + pushToken);
                        if (!TextUtils.isEmpty(pushToken)) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(pushToken);
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                    } catch (ApiException e) {
                        Log.e("hxg", "huawei get token failed, " + e);
                    }
                }
            }.start();
        } else if (BrandUtil.isBrandVivo()) {
            // On vivo devices turnOnPush reports asynchronously; only state 0 is treated as
            // success, and then the registration id is read, stored and sent.
            Log.e("hxg", "vivo support push: " + PushClient.getInstance(getApplicationContext()).isSupport());
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state == 0) {
                        final String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        Log.e("hxg", "vivopush open vivo push success regId = " + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        Log.e("hxg", "vivopush open vivo push fail state = " + state);
                    }
                }
            });
        } else if (BrandUtil.isBrandOppo()) {
            // On OPPO devices registration happens only when push is supported; a notification
            // channel is created first, and an OPPOPushImpl instance is passed as the registration
            // callback. Other brands get only the initial call above.
            boolean isSupport = HeytapPushManager.isSupportPush();
            if (isSupport) {
                OPPOPushImpl oppoPush = new OPPOPushImpl();
                oppoPush.createNotificationChannel(this);
                HeytapPushManager.register(this, "OPPO_APP_KEY_PLACEHOLDER", "OPPO_APP_SECRET_PLACEHOLDER", oppoPush);
                Log.e("hxg", "oppo机型并开始注册");
            }
        }
    }

    public void finishMainActivity() {
        finish();
    }

    private Dialog dialog2;

    /**
     * Dismissing any previous dialog first keeps at most one shop dialog referenced by dialog2.
     */
    private void startShopDialog() {
        if (dialog2 != null) {
            dialog2.dismiss();
        }
        dialog2 = new Dialog(this, R.style.MyDialogStyle);
        // Returning true for the back key consumes it, and together with
        // setCanceledOnTouchOutside(false) the user cannot close the dialog; only code paths that
        // call dismiss on dialog2 close it.
        dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //监听返回
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View view = View.inflate(this, R.layout.dialog_boss_checking, null);
        dialog2.setContentView(view);
        dialog2.setCanceledOnTouchOutside(false);
        dialog2.show();
    }

    private void versionUpdate() {
        // Returns early while a previous check is still waiting for its response.
        if (isUpdate) {
            return;
        }
        isUpdate = true;
        Log.e("hxg", "版本名" + DeviceUtil.getVersionName(this));
        // The stored token has its double quotes removed before it is sent; the version name is
        // passed twice along with the platform strings.
        NetWorkManager.getRequest().getLastVersionV2((PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN")).replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID",
                "android",
                DeviceUtil.getVersionName(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VersionUpdate>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(VersionUpdate versionUpdate) {
                        Log.e("hxg", "版本更新" + versionUpdate);
                        // The guard is cleared on any response so a later call can check again.
                        isUpdate = false;
                        // Code 200 alone is not enough: isShow and isUpdate must both be true and
                        // the local version code must be lower, e.g. local 12 with server 13 shows
                        // the dialog while 13 with 13 does not.
                        if (versionUpdate.getCode() == 200) {
                            Log.e("zz","1");
                            if (versionUpdate.getData().isIsShow()) {
                                Log.e("zz","2");
                                if (versionUpdate.getData().isUpdate()) {//是否更新
                                    Log.e("zz","3");
                                    if (DeviceUtil.getVersionCode(MainActivity.this) < versionUpdate.getData().getVersionCode()) {
                                        Log.e("zz","4");
                                        showUpdateDialog(versionUpdate);
                                    }
                                }
                            }
                        } else {
                            // A non-200 response shows the server message as a toast when one is
                            // present.
                            if (versionUpdate.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), versionUpdate.getMessage().toString());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        isUpdate = false;
                        // A 502 is matched by its exact message text; other HttpExceptions have
                        // their error body parsed as JSON and its "message" shown; any other
                        // throwable is ignored.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Any exception while building the dialog is caught and printed, so a malformed response means
     * no dialog rather than a crash.
     */
    private void showUpdateDialog(VersionUpdate versionUpdate) {
        try {
            final Dialog dialogNormalTwoOption = new Dialog(this, R.style.MyDialogStyle);
            View mViewToUse = getLayoutInflater().inflate(R.layout.dialog_update, null);
            TextView tvVersionName = mViewToUse.findViewById(R.id.tv_version_name);
            TextView tvContent = mViewToUse.findViewById(R.id.tv_content);
            tvVersionName.setText(versionUpdate.getData().getVersion());
            // A literal backslash followed by n in the summary is turned into a real line break,
            // e.g. "fixes\nspeed" shows on two lines.
            tvContent.setText(versionUpdate.getData().getSummary().replace("\\n", "\n"));
            View tv_update = mViewToUse.findViewById(R.id.tv_update);
            tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent updateIntent = new Intent(MainActivity.this, UpdateVersionActivity.class);
                    updateIntent.putExtra("apkUrl", versionUpdate.getData().getAppLink());
                    // The update screen always receives isForce true and the download link from
                    // the response; the dialog is closed before it starts.
                    updateIntent.putExtra("isForce", true);
                    dialogNormalTwoOption.dismiss();
                    startActivity(updateIntent);
                }
            });
            dialogNormalTwoOption.setContentView(mViewToUse);
            // Touching outside the dialog does not close it.
            dialogNormalTwoOption.setCanceledOnTouchOutside(false);
            dialogNormalTwoOption.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initView() {
        content =  findViewById(R.id.content);
        img_no_net = findViewById(R.id.img_no_net);
        tip_no_net = findViewById(R.id.tip_no_net);
        tvNoNetRe =  findViewById(R.id.tv_no_net_re);
        // The retry button reuses this activity's onClick, which reruns checkNet.
        tvNoNetRe.setOnClickListener(this);
        // checkNet reads content and the no-network views, so it must come after they are looked
        // up.
        checkNet();
        tv_red = findViewById(R.id.tv_red);
        box0 = findViewById(R.id.box0);
        box1 = findViewById(R.id.box1);
        box2 = findViewById(R.id.box2);
        box3 = findViewById(R.id.box3);

        box0.setOnClickListener(this);
        box1.setOnClickListener(this);
        box2.setOnClickListener(this);
        box3.setOnClickListener(this);
        manager = getSupportFragmentManager();
        mMsgUnread = findViewById(R.id.msg_total_unread);
        // Registers this activity so updateUnread receives the unread message count.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        //群消息
        GroupChatManagerKit.getInstance();

        String roleCode = (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE"));
        // Only "boss" and "director" fetch the shop count; "agent_director" fetches the agent
        // count only when IS_BD is 0; other roles leave tv_red as laid out.
        switch (roleCode) {
            case "boss":
            case "director":
                isShowShopRedPoint();
                break;
            case "agent_director":// 是否为BD
                if (PreferenceHelper.readInt(this.getBaseContext(), "USER_FILE", "IS_BD") == 0) {
                    isShowAGDRedPoint();
                }
                break;
            default:
        }

    }
    /**
     * 判断是否有小红点 商家方
     */
    public void isShowShopRedPoint() {
        // Fetches the shop-side pending total with the quote-stripped token and fills tv_red on
        // code 200.
        NetWorkManager.getRequest().getShopWorkNoExamine((PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN")).replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllNoExamine>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AllNoExamine allNoExamine) {
                        Log.e("hxg", "商家方-待处理-红点总数" + allNoExamine);
                        if (allNoExamine.getCode() == 200) {
                            setShopRedNum(allNoExamine);//设置红点
                        } else {
                            if (allNoExamine.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), allNoExamine.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                // An error body with code 403 shows its message and then calls
                                // toLogin; any other code only shows the message.
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                }
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 判断是否有小红点 经纪方的 代办
     *
     */
    private void isShowAGDRedPoint() {
        // Same request pattern as the shop count, but the response data is itself the number
        // passed to setAgentRedNum.
        NetWorkManager.getRequest().interviewNoExamineV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(MainActivity.this)
                , "ANDROID").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InterviewNoExamine>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(InterviewNoExamine interviewNoExamine) {
                        Log.e("test", "经纪人是否存在未处理面试申请" + interviewNoExamine);
                        if (interviewNoExamine.getCode() == 200) {
                            setAgentRedNum(interviewNoExamine.getData());
                        } else {
                            if (interviewNoExamine.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), interviewNoExamine.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                // A 403 again leads to toLogin after the toast.
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                }
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 商家方-待处理-红点总数
     */
    public void setShopRedNum(AllNoExamine allNoExamine) {
        // A total of 0 hides the badge; any other value is shown as is, e.g. 5 shows "5", with no
        // 99+ cap unlike updateUnread.
        if (allNoExamine.getData().getTotal() != 0) {
            tv_red.setVisibility(View.VISIBLE);
            tv_red.setText(String.valueOf(allNoExamine.getData().getTotal()));
        } else {
            tv_red.setVisibility(View.GONE);
        }
    }
    /**
     * 设置红点个数
     *
     */
    public void setAgentRedNum(int num) {
        // Same rule for the agent count: 0 hides the badge, and any other number is shown as is.
        if (num != 0) {
            tv_red.setVisibility(View.VISIBLE);
            tv_red.setText(String.valueOf(num));
        } else {
            tv_red.setVisibility(View.GONE);
        }
    }
    private void checkNet() {
        // A network type of 0 is treated as offline: content is hidden and the no-network image,
        // tip and retry button are shown; any other type reverses this.
        if (DeviceUtil.getNetworkType(this) == 0) {
            content.setVisibility(View.GONE);
            img_no_net.setVisibility(View.VISIBLE);
            tip_no_net.setVisibility(View.VISIBLE);
            tvNoNetRe.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
            img_no_net.setVisibility(View.GONE);
            tip_no_net.setVisibility(View.GONE);
            tvNoNetRe.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the tab last selected through a changeBox method.
     */
    public int getNowPos() {
        return nowPos;
    }

    public void dismissDialog() {

        if (dialog2 == null) {
            Log.e("hxg", "dialog2 == null");
        } else {
            Log.e("hxg", "dialog2 ！= null");
            if (dialog2.isShowing()) {
                Log.e("hxg", "dialog2.isShowing()");
            } else {
                Log.e("hxg", "dialog2没在isShowing()");
            }
        }

        // Safe to call when no shop dialog was ever created; the checks above only log its state.
        if (dialog2 != null) {
            dialog2.dismiss();
        }
    }

    public void toBox0() {
        // Each call begins a new transaction, since a committed FragmentTransaction cannot be
        // reused.
        changeBox0(manager.beginTransaction());
    }

    public void toBox1() {
        changeBox1(manager.beginTransaction());
    }

    public void toBox2() {
        // executePendingTransactions runs the commit now, so a newly added WorkFragment is
        // attached before the role-specific methods below are called on it.
        changeBox2(manager.beginTransaction());
        manager.executePendingTransactions();
        String roleCode = (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE"));
        // "boss" and "director" refresh the work tab's pending badge; "model" fetches offers and
        // sign info; other roles only switch tabs.
        switch (roleCode) {
            case "boss":
            case "director"://商家总监
                work.isShowRedPoint();
                break;
            case "model":
                work.getOffer();
                work.getModelSignInfo();
                break;
            default:
        }
    }

    /**
     * 模特详情过来
     */
    public void toBox2FromModelDetail() {
        // Switches to the work tab without the role-specific refresh done by toBox2.
        changeBox2(manager.beginTransaction());
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun for every click; for the retry button it is never committed.
        FragmentTransaction transaction = manager.beginTransaction();
        switch (v.getId()) {
            case R.id.box0:
                changeBox0(transaction);
                break;
            case R.id.box1:
                changeBox1(transaction);
                break;
            case R.id.box2:
                changeBox2(transaction);
                break;
            case R.id.box3:

                changeBox3(transaction);
                break;
            case R.id.tv_no_net_re:
                checkNet();
                break;
            default:
        }
    }

    /**
     * jiMei is not null-checked here because onCreate assigns it on every path.
     */
    private void changeBox0(FragmentTransaction transaction) {
        nowPos = 0;
        if (news != null) {
            transaction.hide(news);
        }
        if (work != null) {
            transaction.hide(work);
        }
        if (wode != null) {
            transaction.hide(wode);
        }
        transaction.show(jiMei);
        transaction.commit();
        box0.setImageResource(R.drawable.jm_select);
        box1.setImageResource(R.drawable.news_no_select);
        box2.setImageResource(R.drawable.work_no_select);
        box3.setImageResource(R.drawable.my_no_select);
    }

    private void changeBox1(FragmentTransaction transaction) {
        nowPos = 1;
        // The news fragment is created on first visit and added with its tag so it can be found
        // again after recreation.
        if (news == null) {
            news = NewsFragment.getInstance();
            transaction.add(R.id.content, news, TAG[1]);
        }
        if (jiMei != null) {
            transaction.hide(jiMei);
        }
        if (work != null) {
            transaction.hide(work);
        }
        if (wode != null) {
            transaction.hide(wode);
        }
        transaction.show(news);
        transaction.commit();
        box0.setImageResource(R.drawable.jm_no_select);
        box1.setImageResource(R.drawable.news_select);
        box2.setImageResource(R.drawable.work_no_select);
        box3.setImageResource(R.drawable.my_no_select);
    }

    private void changeBox2(FragmentTransaction transaction) {
        nowPos = 2;
        // On first visit the work fragment is created and added; on later visits a "model" user
        // gets only the sign info refreshed.
        if (work == null) {
            work = WorkFragment.getInstance();
            transaction.add(R.id.content, work, TAG[2]);

        } else {
            if ((PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")).equals("model")) {
                //单独刷新模特信息
                work.getModelSignInfo();
            }
        }
        if (jiMei != null) {
            transaction.hide(jiMei);
        }
        if (news != null) {
            transaction.hide(news);
        }
        if (wode != null) {
            transaction.hide(wode);
        }
        transaction.show(work);
        // Unlike the other tabs this uses commitAllowingStateLoss, so switching after the state
        // has been saved does not throw, but the change may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        box0.setImageResource(R.drawable.jm_no_select);
        box1.setImageResource(R.drawable.news_no_select);
        box2.setImageResource(R.drawable.work_select);
        box3.setImageResource(R.drawable.my_no_select);
    }

    private void changeBox3(FragmentTransaction transaction) {
        nowPos = 3;
        // On later visits the "me" fragment reloads model info only for role "model" with
        // IS_ASSIGN equal to 0.
        if (wode == null) {
            wode = WodeFragment.getInstance();
            transaction.add(R.id.content, wode, TAG[3]);
        } else {
            Log.e("hxg", "身份" + (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")).equals("model")
                    + ",IS_ASSIGN" + (PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "IS_ASSIGN")));
            if ((PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")).equals("model") &&
                    PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "IS_ASSIGN") == 0) {
                wode.getModelInfo();
            }
        }
        if (jiMei != null) {
            transaction.hide(jiMei);
        }
        if (news != null) {
            transaction.hide(news);
        }
        if (work != null) {
            transaction.hide(work);
        }
        transaction.show(wode);
        transaction.commit();
        box0.setImageResource(R.drawable.jm_no_select);
        box1.setImageResource(R.drawable.news_no_select);
        box2.setImageResource(R.drawable.work_no_select);
        box3.setImageResource(R.drawable.my_select);
    }

    private long lastTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exiting takes two back presses within 2000 ms, e.g. presses at 0 and 1500 ms exit, while
        // 0 and 2500 ms just show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or any press after the window has passed, records the time and is
            // consumed by returning true.
            if (System.currentTimeMillis() - lastTime > 2000) {
                lastTime = System.currentTimeMillis();
                Toast.makeText(getBaseContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
                return true;
            }
            // 销毁应用程序
            MyApplication.getInstance().exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fragment references when the activity is destroyed.
        if (jiMei != null) {
            jiMei = null;
        }
        if (news != null) {
            news = null;
        }
        if (work != null) {
            work = null;
        }
        if (wode != null) {
            wode = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("hxg", "MainActivity-onActivityResult" + requestCode);
        // Every existing fragment receives every result, whichever one started the request, so
        // each must filter by requestCode.
        if (jiMei != null) {
            jiMei.onActivityResult(requestCode, resultCode, data);
        }
        if (news != null) {
            news.onActivityResult(requestCode, resultCode, data);
        }
        if (work != null) {
            work.onActivityResult(requestCode, resultCode, data);
        }
        if (wode != null) {
            wode.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 更新未读消息数
     */
    @Override
    public void updateUnread(int count) {
        // The badge is visible only for positive counts, but its text is still set when it is
        // hidden.
        if (count > 0) {
            mMsgUnread.setVisibility(View.VISIBLE);
        } else {
            mMsgUnread.setVisibility(View.GONE);
        }
        String unread = "" + count;
        // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 99 shows "99".
        if (count > 99) {
            unread = "99+";
        }
        mMsgUnread.setText(unread);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shop status is rechecked on every resume, including the return from
        // BusinessSettlementAvtivity.
        showWaitShopInfoPassDialog();
        Log.e("hxg", "MainActivity-onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void showWaitShopInfoPassDialog() {
        Log.e("test", "商家相关" + (PreferenceHelper.readString(this, "USER_FILE", "ROLE_CODE")) + "," + (PreferenceHelper.readInt(this, "USER_FILE", "SHOP_STATUS")));
        // Runs only for role "boss" with a stored status other than 1, so once status 1 is stored
        // no further requests are made.
        if ((PreferenceHelper.readString(this, "USER_FILE", "ROLE_CODE")).equals("boss") &&
                PreferenceHelper.readInt(this, "USER_FILE", "SHOP_STATUS") != 1) {
            NetWorkManager.getRequest().getShopStatusV2((PreferenceHelper.readString(this, "USER_FILE", "TOKEN")).replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShopStatus>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ShopStatus shopStatus) {
                            Log.e("test", "商家入驻状态验证-jimei" + shopStatus.toString());
                            // Each branch first stores the returned status; values outside -1 to 2
                            // are ignored.
                            switch (shopStatus.getData()) {
                                case -1://-1 初始化值
                                    Log.e("hxg", "showWaitShopInfoPassDialog -1");
                                    PreferenceHelper.write(MainActivity.this.getBaseContext(), "USER_FILE", "SHOP_STATUS", -1);
                                    // With status -1 the settlement screen opens in create mode
                                    // (isEdit false) and this activity finishes.
                                    Intent intent = new Intent(MainActivity.this.getBaseContext(), BusinessSettlementAvtivity.class)
                                            .putExtra("isEdit", false);
                                    startActivity(intent);
                                    finish();
                                    break;
                                case 0://0待审核
                                    Log.e("hxg", "showWaitShopInfoPassDialog 0");
                                    PreferenceHelper.write(MainActivity.this.getBaseContext(), "USER_FILE", "SHOP_STATUS", 0);
                                    // While the shop is pending review the dialog that cannot be
                                    // dismissed is shown.
                                    startShopDialog();
                                    break;
                                case 1://1通过
                                    Log.e("hxg", "showWaitShopInfoPassDialog 1");
                                    // On approval the user is marked as a new boss and any shop
                                    // dialog is closed.
                                    PreferenceHelper.write(MainActivity.this, "USER_FILE", "ISNEWBOSS", true);//是新用户
                                    PreferenceHelper.write(MainActivity.this, "USER_FILE", "SHOP_STATUS", 1);
                                    if (dialog2 != null && dialog2.isShowing()) {
                                        dialog2.dismiss();
                                    }
                                    break;
                                case 2://2驳回
                                    Log.e("hxg", "showWaitShopInfoPassDialog 2");
                                    PreferenceHelper.write(MainActivity.this.getBaseContext(), "USER_FILE", "SHOP_STATUS", 2);
                                    // On rejection the settlement screen opens in edit mode, and
                                    // the shop dialog is shown so it is waiting when the user
                                    // returns.
                                    Intent i = new Intent(MainActivity.this.getBaseContext(), BusinessSettlementAvtivity.class)
                                            .putExtra("isEdit", true);
                                    startActivity(i);
                                    startShopDialog();
                                    break;
                                default:
                            }
                        }

                        // Errors are ignored, so the stored status is unchanged and the next
                        // resume tries again.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }
}
