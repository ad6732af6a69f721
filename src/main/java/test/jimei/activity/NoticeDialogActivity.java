/*
 * Shows a full-screen notice for a push notification and acts on its payload. onCreate calls
 * initView, which shows the text from the "notificationContent" extra, starts a three-second timer
 * that closes the screen, and calls handel. handel parses the "notificationExtras" JSON into
 * several push beans and takes the first branch whose type matches. That branch stores the jump
 * kind in clickType and may change preferences or the running MainActivity at once. Tapping the
 * content box later calls clickHandle, which uses clickType to open or refresh the target screen;
 * tapping the outer layout only closes.
 */
package test.jimei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;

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
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;

public class NoticeDialogActivity extends BaseActivity implements View.OnClickListener {
    private ConstraintLayout cl;
    private RelativeLayout rl;
    /**
     * Auto-close timer that runs 3000 ms with 100 ms ticks that do nothing. onFinish closes the
     * activity, so a notice nobody touches disappears after three seconds.
     */
    CountDownTimer timer = new CountDownTimer(3000, 100) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置动画,注意此处生效必须在setContentView之前
        overridePendingTransition(R.anim.activity_open, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_notice);

        // Stretches the window to full width and height after the layout is set, so the outer
        // layout cl covers the screen and catches taps outside the content box.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with the close animation. It is called right after
        // super.finish() so that it applies to this exit.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void initView() {
        Log.e("hxg", "NoticeDialogActivity" + getIntent().getStringExtra("notificationContent"));

        cl = findViewById(R.id.cl);
        cl.setOnClickListener(this);
        rl = findViewById(R.id.rl);
        rl.setOnClickListener(this);
        TextView tvContent = findViewById(R.id.tv_content);
        // The content box is shown only when the text extra is non-empty. When it is gone it
        // cannot be tapped, so clickHandle never runs and only the outer tap or the timer closes
        // the screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("notificationContent"))) {
            rl.setVisibility(View.VISIBLE);
            tvContent.setText(getIntent().getStringExtra("notificationContent"));
        } else {
            rl.setVisibility(View.GONE);
        }
        // handel runs as soon as the notice appears, so its side effects (logout, preference
        // writes, MainActivity updates) happen whether or not the user taps. Only the navigation
        // in clickHandle waits for a tap.
        timer.start();
        handel();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl:
                finish();
                break;
            case R.id.rl:
                // finish() only schedules the close, so clickHandle still runs afterwards and
                // starts its activities from the base context.
                finish();
                clickHandle();
                break;
        }
    }

    /**
     * 1异地登录 2普通订单 3上门订单 4上门预约结果 5重新预约 6认定费用 7收到面试 8审核帐户 9新资讯 10申请团队 11申请签到 12签到提现
     */
    private void handel() {
        // With no extras, clickType is left as it was and no side effect runs.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("notificationExtras"))) {
            LoginOutPush loginOutPush = null;
            ModelOrderPush modelOrderPush = null;
            TeamApplyResultPush teamApplyResultPush = null;
            TeamApplyPush teamApplyPush = null;
            SignApplyPush signApplyPush = null;
            InterviewPush interviewPush = null;
            ShopHandlePush shopHandlePush = null;
            ArticleGreyPush articleGreyPush = null;
            // The same JSON string is parsed once per bean, and Gson fills each bean only with the
            // fields it declares. One payload can therefore pass several type checks, and the
            // order of the else-if chain decides which branch wins.
            try {
                loginOutPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), LoginOutPush.class);
                modelOrderPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), ModelOrderPush.class);
                teamApplyResultPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), TeamApplyResultPush.class);
                teamApplyPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), TeamApplyPush.class);
                signApplyPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), SignApplyPush.class);
                interviewPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), InterviewPush.class);
                shopHandlePush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), ShopHandlePush.class);
                // This bean is parsed last, so a non-null articleGreyPush means every earlier bean
                // was also filled. That lets the single null check below guard the getType calls
                // on all of them.
                articleGreyPush = new Gson().fromJson(getIntent().getStringExtra("notificationExtras"), ArticleGreyPush.class);
            } catch (Exception e) {
            }
            // Extras that did not parse into the beans (not a JSON object) take no branch.
            if (articleGreyPush == null) {
            } else if (loginOutPush.getType() != null && loginOutPush.getType().equals("LoginOutMessageData")) {//异地登录
                Log.e("hxg", "断点data1");
                // Remote login: wipes the USER_FILE preferences, closes this notice and the live
                // MainActivity instance, then opens GuideActivity with isShowBtn set.
                clickType = 1;
                PreferenceHelper.clean(getBaseContext(), "USER_FILE");
                finish();
                MainActivity.mainActivity.finish();
                startActivity(new Intent(getBaseContext(), GuideActivity.class).putExtra("isShowBtn", true));
            } else if (modelOrderPush.getType() != null && modelOrderPush.getType().equals("OrderMessageData")) {//普通订单
                clickType = 2;
            } else if (modelOrderPush.getType() != null && modelOrderPush.getType().equals("ModelOrderMessageData")) {//上门订单
                clickType = 3;
                // The visible screen is refreshed only when MainActivity is on top and its
                // getNowPos() returns 2. Otherwise nothing changes until the user taps.
                if (DeviceUtil.getTopActivity(this).equals("test.jimei.activity.MainActivity")) {
                    if (MainActivity.mainActivity.getNowPos() == 2) {
                        MainActivity.mainActivity.toBox2();
                    }
                }
            } else if (teamApplyResultPush.getType() != null && teamApplyResultPush.getType().equals("TeamApplyMessageData") && teamApplyResultPush.getStatus() != null) {//上门预约
                Log.e("hxg", "断点data3");
                // Only a stored ROLE_CODE of "model" sets clickType 4. For other roles this branch
                // still matches, so the later branches are skipped and clickType stays unset.
                String roleCode = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE");
                if (roleCode.equals("model")) {
                    clickType = 4;
                    if (DeviceUtil.getTopActivity(this).equals("test.jimei.activity.MainActivity")) {
                        if (MainActivity.mainActivity.getNowPos() == 2) {
                            MainActivity.mainActivity.toBox2();
                        }
                    }
                }
            } else if (teamApplyPush.getType() != null && teamApplyPush.getType().equals("TeamApplyMessageData")) {//申请团队
                Log.e("hxg", "断点data4");
                clickType = 10;
                // Calls toBox2 when MainActivity is on top at position 2; otherwise MainActivity
                // is asked to update its shop red point.
                if (DeviceUtil.getTopActivity(this).equals("test.jimei.activity.MainActivity")
                        && MainActivity.mainActivity.getNowPos() == 2) {
                    MainActivity.mainActivity.toBox2();
                } else {
                    MainActivity.mainActivity.isShowShopRedPoint();
                }
            } else if (signApplyPush.getType() != null && signApplyPush.getType().equals("SignApplyMessageData")) {//申请签到
                Log.e("hxg", "断点data5");
                clickType = 11;
                if (DeviceUtil.getTopActivity(this).equals("test.jimei.activity.MainActivity")
                        && MainActivity.mainActivity.getNowPos() == 2) {
                    MainActivity.mainActivity.toBox2();
                } else {
                    MainActivity.mainActivity.isShowShopRedPoint();
                }
            } else if (signApplyPush.getType() != null && signApplyPush.getType().equals("SignHandleMessageData")) {//签到申请结果
                Log.e("hxg", "断点data6");
                // Status "1" sets clickType 12 and calls toBox2 wherever the user is. Status "2"
                // sets clickType 5 and refreshes only when MainActivity is on top at position 2.
                // Any other status leaves clickType unchanged.
                switch (signApplyPush.getStatus()) {
                    case "1"://提款成功刷新提款列表
                        clickType = 12;
                        MainActivity.mainActivity.toBox2();
                        break;
                    case "2"://提款申请被拒绝
                        clickType = 5;
                        if (DeviceUtil.getTopActivity(this).equals("test.jimei.activity.MainActivity")) {
                            if (MainActivity.mainActivity.getNowPos() == 2) {
                                MainActivity.mainActivity.toBox2();
                            }
                        }
                        break;
                }
            } else if (interviewPush.getType() != null && interviewPush.getType().equals("InterviewMessageData")) {//收到面试
                Log.e("hxg", "断点data7");
                clickType = 7;
            } else if (shopHandlePush.getType() != null && shopHandlePush.getType().equals("ShopHandleMessageData")) {//提交成功绑定店铺,status为是否被批
                Log.e("hxg", "断点data8");
                // For "true", the user is marked as a new boss, SHOP_STATUS is set to 1 and
                // MainActivity's dialog is dismissed. For "false", SHOP_STATUS is set to 2 and
                // BusinessSettlementAvtivity opens in edit mode at once, without a tap and without
                // setting clickType.
                switch (shopHandlePush.getStatus()) {
                    case "true":
                        clickType = 8;


                        PreferenceHelper.write(getBaseContext(), "USER_FILE", "ISNEWBOSS", true);
                        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_STATUS", 1);

                        MainActivity.mainActivity.dismissDialog();
                        break;
                    case "false":
                        PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_STATUS", 2);
                        startActivity(new Intent(getBaseContext(), BusinessSettlementAvtivity.class).putExtra("isEdit", true));
                        break;
                }
            } else if (articleGreyPush.getType() != null && articleGreyPush.getType().equals("ArticleGreyMessageData")) {//新资讯
                Log.e("hxg", "断点data9");
                clickType = 9;
            }
        }
    }

    /**
     * 跳转点的类型   1异地登录 2普通订单 3上门订单 4上门预约结果 5重新预约 6认定费用 7收到面试 8审核帐户 9新资讯 10申请团队 11申请签到 12签到提现
     **/
    private void clickHandle() {
        // Codes with no case here, such as 1, 6 and 8, do nothing on tap.
        switch (clickType) {
            case 2://普通订单
                // If MyOrderActivity is already on top, its static instance is told to reWait
                // instead of a second copy being stacked. Otherwise it is opened with the stored
                // ROLE_CODE.
                if (DeviceUtil.getTopActivity(getBaseContext()).equals("test.jimei.activity.wode.MyOrderActivity")) {
                    MyOrderActivity.myOrderActivity.reWait();
                } else {
                    startActivity(new Intent(getBaseContext(), MyOrderActivity.class).putExtra("role_code", PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")));
                }
                break;
            // Case 3 has no break, so it shares the action of 4 and 5: start MainActivity, then
            // call toBox2 on its existing static instance.
            case 3://上门订单

            case 4://上门预约结果
            case 5://重新预约
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                MainActivity.mainActivity.toBox2();
                break;
            // The interview code 7 and the news code 9 both open MainActivity and call toBox1.
            case 7://收到面试跳去资讯,
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                MainActivity.mainActivity.toBox1();
                break;
            case 9://收到资讯
                startActivity(new Intent(getBaseContext(), MainActivity.class));
                MainActivity.mainActivity.toBox1();
                break;
            case 10://申请团队
                // Team applications, sign-in review and the wallet follow the same pattern:
                // refresh the screen already on top through its static instance, otherwise start
                // it.
                if (DeviceUtil.getTopActivity(getBaseContext()).equals("test.jimei.activity.work.TeamApplyActivity")) {
                    Log.e("zz", "999");
                    TeamApplyActivity.teamApplyActivity.reWait();
                } else {
                    Log.e("zz", "888");
                    startActivity(new Intent(getBaseContext(), TeamApplyActivity.class));
                }
                break;
            case 11://申请签到
                if (DeviceUtil.getTopActivity(getBaseContext()).equals("test.jimei.activity.work.ClockExamineActivity")) {
                    ClockExamineActivity.clockExamineActivity.reWait();
                } else {
                    startActivity(new Intent(getBaseContext(), ClockExamineActivity.class));
                }
                break;
            case 12://签到提现
                if (DeviceUtil.getTopActivity(getBaseContext()).equals("test.jimei.activity.wode.MyWalletActivity")) {
                    MyWalletActivity.myWalletActivity.reData();
                } else {
                    startActivity(new Intent(getBaseContext(), MyWalletActivity.class));
                }
                break;
        }
    }
}
