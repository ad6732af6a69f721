/*
 * Loads one order named by the "id" intent extra, shows its fees, payment details and listed
 * people, and lets the boss and director roles confirm it, pay it, open a chat or dial a listed
 * person. initView binds the views and wires the list, then getOrderDetail fetches the order; its
 * callback sets status and switches between the paid and unpaid view sets based on the confirm
 * time, pay status and salary confirm status. The main button routes through status to
 * confirmOrder, which restarts the page after success, or to the pay-way popup, whose choice in
 * now_selected leads to zfbPay or wxPay. Alipay results come back from a worker thread through
 * mHandler, which closes this page and calls into the list activity held in
 * MyOrderActivity.myOrderActivity. Every request sends the stored token with its quotes removed,
 * the app version name, the platform tag "ANDROID" and the order id.
 */
package test.jimei.activity.shop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.im.ChatActivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.adapter.OrderModelAdapter;
import test.jimei.bean.Empty;
import test.jimei.bean.OrderDetail;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;
import test.jimei.wxapi.WxPay;
import test.jimei.zfb.AuthResult;
import test.jimei.zfb.PayResult;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Implements View.OnClickListener itself, so the main button and the chat entry share one onClick
 * that switches on the view id.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Single action button whose meaning follows status: the confirm-order label for status 1 and
     * the pay label for status 2; it is hidden once the order is paid or closed.
     */
    private Button btn;
    /**
     * Dividers for the two view sets: whileNoPay shows line2 and hides line, and whilePayed does
     * the reverse.
     */
    private View line2, line;
    //已支付项隐藏的控件
    private TextView tipOrderNumber2, tvOrderNumber2, tipCreateTime2, tvCreateTime2;
    //已支付项目才有显示的控件
    private TextView tipOrderNumber, tvOrderNumber, tipCreateTime, tvCreateTime, tipPayTime, tvPayTime, tipPayWay, tvPayWay, tipPayFrom, tvPayFromName;
    /**
     * tv2Im is the chat entry, made visible only for the boss and director roles while the order
     * is unpaid or its salary is unconfirmed; the finish-time pair appears only when the salary
     * confirm status is 1.
     */
    private TextView tv2Im, tvOrderMoney, tvAgentDrectorName,tipFinishTime, tvFinishTime,tvManageMoney,tvEnsureMoney;
    private ImageView imgPayFromFace, imgCar, imgTrain, imgAircraft,imgPayType;
    private RecyclerView rvSigner;
    private TextView tvMinSalary, tvDrinkMoney, tvDrinkPricePer1, tvDrinkPricePer2, tvDrinkPricePer3, tvMinShare, tvStandard, tvSubsidy;
    private OrderModelAdapter orderModelAdapter;
    private CircleImageView imgFaceAgentDirector;
    //按钮的作用
    //1待商家确认订单
    //2已确认，待付款
    private int status;
    /**
     * Overlay shown while the pay-way popup is up and hidden by the popup's dismiss listener.
     */
    private FrameLayout flShadow;
    /**
     * Rebuilt on every showPayWayPopup call; wxPay dismisses whichever instance was shown last.
     */
    private PopupWindow payWayPopupWindow;
    /**
     * The list the adapter is built on; getOrderDetail appends to it and notifies the adapter, and
     * callListener reads it by adapter position.
     */
    private List<OrderDetail.DataBean.ModelVosBean> modelData = new ArrayList<>();
    /**
     * Pay method choice, 1 for Alipay and 2 for WeChat Pay; starts at 1 and, as a field, keeps the
     * last choice when the popup is opened again.
     */
    private int now_selected = 1;

    /**
     * Message what codes for mHandler; zfbPay posts SDK_PAY_FLAG with the map returned by
     * PayTask.payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Constructed during field initialisation on the main thread, so handleMessage runs on the
     * main looper; this is how the Alipay result, produced on a worker thread, reaches the UI.
     * msg.obj must be the Map<String, String> from payV2 for the unchecked casts below to hold.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为9000表示支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Log.e("zfb","情况1");
                        // On success this page finishes first, then reWait and rePayed are called
                        // on the instance held in MyOrderActivity.myOrderActivity, which must be
                        // set at that point; any other status is only logged, leaving the page and
                        // its popup open so the user can choose again.
                        OrderDetailActivity.this.finish();
                        MyOrderActivity.myOrderActivity.reWait();
                        MyOrderActivity.myOrderActivity.rePayed();
                    } else {
                        Log.e("zfb","情况2");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Both outcomes of the authorisation check are only logged; no state changes
                    // here.
                    String resultStatus = authResult.getResultStatus();
                    // resultStatus 为“9000”且result_code 为“200”表示授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Log.e("zfb","情况3");
                    } else {
                        Log.e("zfb","情况4");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The layout is set before initView, since every findViewById there needs the inflated
     * content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initView();
    }

    /**
     * Binds every view and wires the list before getOrderDetail starts, so the response callback
     * never finds an unbound field. callListener is already non-null here because field
     * initialisers run at construction, before onCreate.
     */
    @Override
    protected void initView() {
        flShadow = findViewById(R.id.fl_shadow);
        //已支付项隐藏的控件
        tipOrderNumber2 = findViewById(R.id.tip_order_number2);
        tvOrderNumber2 = findViewById(R.id.tv_order_number2);
        tipCreateTime2 = findViewById(R.id.tip_create_time2);
        tvCreateTime2 = findViewById(R.id.tv_create_time2);
        line2 = findViewById(R.id.line2);
        //已支付项目才有显示的控件
        tipOrderNumber = findViewById(R.id.tip_order_number);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        tipCreateTime = findViewById(R.id.tip_create_time);
        tvCreateTime = findViewById(R.id.tv_create_time);
        // 演员信息
        rvSigner = findViewById(R.id.rv_model);
        // Vertical scrolling is switched off for the list itself, so it never scrolls on its own
        // inside the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvSigner.setLayoutManager(layoutManager);
        rvSigner.setHasFixedSize(true);
        // getOrderDetail later fills modelData and calls notifyDataSetChanged on this adapter to
        // show the entries.
        orderModelAdapter = new OrderModelAdapter(getBaseContext(), modelData);
        // Item clicks go to callListener, which dials the mobile number of the clicked entry.
        orderModelAdapter.setCallback(callListener);
        rvSigner.setAdapter(orderModelAdapter);
        //管理服务费和保证金
        tvManageMoney = findViewById(R.id.tv_manage_money);
        tvEnsureMoney = findViewById(R.id.tv_ensure_money);
        //订单金额
        tvOrderMoney = findViewById(R.id.tv_order_money);
        line = findViewById(R.id.line);
        tipPayTime = findViewById(R.id.tip_pay_time);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tipPayWay = findViewById(R.id.tip_pay_way);
        tvPayWay = findViewById(R.id.tv_pay_way);
        imgPayType = findViewById(R.id.img_pay_type);
        tipPayFrom = findViewById(R.id.tip_pay_from);
        imgPayFromFace = findViewById(R.id.img_face);
        tvPayFromName = findViewById(R.id.tv_pay_from_name);
        tvMinSalary = findViewById(R.id.tv_min_salary);
        tvDrinkMoney = findViewById(R.id.tv_drink_money);
        tvDrinkPricePer1 = findViewById(R.id.tv_drink_price_per1);
        tvDrinkPricePer2 = findViewById(R.id.tv_drink_price_per2);
        tvDrinkPricePer3 = findViewById(R.id.tv_drink_price_per3);
        tvMinShare = findViewById(R.id.tv_min_share);
        tvStandard = findViewById(R.id.tv_standard);
        tvSubsidy = findViewById(R.id.tv_subsidy);
        imgCar = findViewById(R.id.img_car);
        imgTrain = findViewById(R.id.img_train);
        imgAircraft = findViewById(R.id.img_aircraft);
        tv2Im = findViewById(R.id.tv_to_im);
        tv2Im.setOnClickListener(this);
        tvAgentDrectorName = findViewById(R.id.tv_agent_drector_name);
        imgFaceAgentDirector = findViewById(R.id.img_face_agent_director);
        tipFinishTime = findViewById(R.id.tip_finish_time);
        tvFinishTime = findViewById(R.id.tv_finish_time);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);

        // Called last, after all views are bound; the request is asynchronous, so the page shows
        // its layout defaults until the response arrives.
        getOrderDetail();
    }

    /**
     * Shows the paid layout: hides the second order-number and create-time pair with line2, and
     * shows the first pair together with the pay time, pay way, pay type icon, payer rows and
     * line. getOrderDetail writes both pairs, so switching layouts only changes which pair is
     * seen.
     */
    private void whilePayed(

    ) {
        tipOrderNumber2.setVisibility(View.GONE);
        tvOrderNumber2.setVisibility(View.GONE);
        tipCreateTime2.setVisibility(View.GONE);
        tvCreateTime2.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        tipOrderNumber.setVisibility(View.VISIBLE);
        tvOrderNumber.setVisibility(View.VISIBLE);
        tipCreateTime.setVisibility(View.VISIBLE);
        tvCreateTime.setVisibility(View.VISIBLE);
        tipPayTime.setVisibility(View.VISIBLE);
        tvPayTime.setVisibility(View.VISIBLE);
        tipPayWay.setVisibility(View.VISIBLE);
        imgPayFromFace.setVisibility(View.VISIBLE);
        imgPayType.setVisibility(View.VISIBLE);
        tvPayWay.setVisibility(View.VISIBLE);
        tipPayFrom.setVisibility(View.VISIBLE);
        imgPayFromFace.setVisibility(View.VISIBLE);
        tvPayFromName.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Exact inverse of whilePayed: shows the second order-number and create-time pair with line2
     * and hides every paid-only row, icon and divider.
     */
    private void whileNoPay(

    ) {
        tipOrderNumber2.setVisibility(View.VISIBLE);
        tvOrderNumber2.setVisibility(View.VISIBLE);
        tipCreateTime2.setVisibility(View.VISIBLE);
        tvCreateTime2.setVisibility(View.VISIBLE);
        line2.setVisibility(View.VISIBLE);
        tipOrderNumber.setVisibility(View.GONE);
        tvOrderNumber.setVisibility(View.GONE);
        tipCreateTime.setVisibility(View.GONE);
        tvCreateTime.setVisibility(View.GONE);
        tipPayTime.setVisibility(View.GONE);
        tvPayTime.setVisibility(View.GONE);
        tipPayWay.setVisibility(View.GONE);
        imgPayFromFace.setVisibility(View.GONE);
        imgPayType.setVisibility(View.GONE);
        tvPayWay.setVisibility(View.GONE);
        tipPayFrom.setVisibility(View.GONE);
        imgPayFromFace.setVisibility(View.GONE);
        tvPayFromName.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * Filled from the order's server member in getOrderDetail and read by the chat entry; serverId
     * is only set when the nickname is non-empty, so otherwise the chat is opened with the id "0".
     */
    private String serverName;
    private int serverId;

    /**
     * Fetches the order on the io scheduler and handles the response on the main thread, where
     * every view update below happens; a missing "id" extra is sent as 0.
     */
    private void getOrderDetail(

    ) {
        // Every double quote is removed from the stored token, so a value saved as "abc" with
        // quotes is sent as abc.
        NetWorkManager.getRequest().getModelOrderV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID"
                , getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OrderDetail orderDetail) {
                        Log.e("hxg", "获取艺人订单详情" + orderDetail);
                        // Any code other than 200 only toasts the server message; no view is
                        // changed.
                        if (orderDetail.getCode() == 200) {
                            serverName = orderDetail.getData().getServersMember().getNickname();
                            if (!TextUtils.isEmpty(serverName)) {
                                tvAgentDrectorName.setText(serverName);
                                serverId = orderDetail.getData().getServersMember().getId();
                            }
                            if (!TextUtils.isEmpty(orderDetail.getData().getServersMember().getHeadPortrait())) {
                                Glide.with(getBaseContext()).load(orderDetail.getData().getServersMember().getHeadPortrait()).into(imgFaceAgentDirector);
                            }
                            // A null business confirm time means the order is unconfirmed. status
                            // becomes 1 here even when the order is already paid or closed, but
                            // those cases hide the button, so status 1 can only be acted on while
                            // unpaid.
                            if (orderDetail.getData().getBusinessConfirmTime() == null) {
                                //商家尚未确认订单
                                status = 1;
                                // Only the boss and director roles get the confirm button; for
                                // other roles the button keeps its layout visibility.
                                if (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("boss")
                                        || PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("director")) {
                                    btn.setVisibility(View.VISIBLE);
                                    btn.setText("确认订单");
                                }
                                // The unpaid layout is applied first as the default; the "YES"
                                // case then calls whilePayed, so the later call decides what is
                                // seen.
                                whileNoPay();
                                switch (orderDetail.getData().getPayStatus()) {
                                    case "NO":
                                        if (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("boss")
                                                || PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("director")) {
                                            tv2Im.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    case "YES":
                                        btn.setVisibility(View.GONE);
                                        whilePayed();
                                        // The adapter is told true for paid orders, in both the
                                        // confirmed and unconfirmed branches.
                                        orderModelAdapter.isCall(true);
                                        // Status 0 keeps the chat entry for boss and director, 1
                                        // reveals the finish-time row filled with the salary
                                        // confirm time, and any other value changes nothing.
                                        switch (orderDetail.getData().getSalaryConfirmStatus()) {
                                            case 0:
                                                if (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("boss")
                                                        || PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("director")) {
                                                    tv2Im.setVisibility(View.VISIBLE);
                                                }
                                                break;
                                            case 1:
                                                tipFinishTime.setVisibility(View.VISIBLE);
                                                tvFinishTime.setVisibility(View.VISIBLE);
                                                tvFinishTime.setText(orderDetail.getData().getSalaryConfirmTime());
                                                break;
                                        }
                                        break;
                                    // Closed orders lose the button and keep the unpaid layout,
                                    // which this call applies again.
                                    case "CLOSE":
                                        btn.setVisibility(View.GONE);
                                        whileNoPay();
                                        break;
                                }
                            } else {
                                // Confirmed orders: only pay status "NO" sets status 2; for "YES",
                                // "CLOSE" or any other value status keeps its initial 0 on this
                                // fresh page, and onClick then ignores the button.
                                switch (orderDetail.getData().getPayStatus()) {
                                    case "NO":
                                        //没有支付
                                        status = 2;
                                        // The pay button and the chat entry appear only for the
                                        // boss and director roles.
                                        if (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("boss")
                                                || PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("director")) {
                                            tv2Im.setVisibility(View.VISIBLE);
                                            btn.setVisibility(View.VISIBLE);
                                            btn.setText("付款");
                                        }
                                        whileNoPay();
                                        break;
                                    // Handled exactly like the paid case of an unconfirmed order
                                    // above.
                                    case "YES":
                                        btn.setVisibility(View.GONE);
                                        whilePayed();
                                        orderModelAdapter.isCall(true);
                                        switch (orderDetail.getData().getSalaryConfirmStatus()) {
                                            case 0:
                                                if (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("boss")
                                                        || PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE").equals("director")) {
                                                    tv2Im.setVisibility(View.VISIBLE);
                                                }
                                                break;
                                            case 1:
                                                tipFinishTime.setVisibility(View.VISIBLE);
                                                tvFinishTime.setVisibility(View.VISIBLE);
                                                tvFinishTime.setText(orderDetail.getData().getSalaryConfirmTime());
                                                break;
                                        }
                                        break;
                                    case "CLOSE":
                                        btn.setVisibility(View.GONE);
                                        whileNoPay();
                                        break;
                                }
                            }
                            // addAll appends to the list; it runs once per page, and after
                            // confirmation the page is restarted rather than refetched, so the
                            // list always starts empty.
                            modelData.addAll(orderDetail.getData().getModelVos());
                            rvSigner.getAdapter().notifyDataSetChanged();
                            // Both order-number and create-time pairs get the same values;
                            // whilePayed and whileNoPay decide which pair is visible.
                            tvOrderNumber2.setText(orderDetail.getData().getPayTradeOrder());
                            tvCreateTime2.setText(orderDetail.getData().getCreateTime());
                            //管理服务费和保证金
                            tvManageMoney.setText(orderDetail.getData().getHandlingCostsMoneyString());
                            tvEnsureMoney.setText(orderDetail.getData().getDepositString());
                            //订单金额
                            tvOrderMoney.setText(orderDetail.getData().getTotalMoneyString());
                            tvOrderNumber.setText(orderDetail.getData().getPayTradeOrder());
                            tvCreateTime.setText(orderDetail.getData().getCreateTime());
                            // Pay time and pay type are written only when present, so unpaid
                            // orders keep the layout defaults in those rows.
                            if (orderDetail.getData().getPayTime() != null)
                                tvPayTime.setText(orderDetail.getData().getPayTime());
                            if (orderDetail.getData().getPayType() != null)
                                switch (orderDetail.getData().getPayType()){
                                    case "wx":
                                        tvPayWay.setText("微信");
                                        imgPayType.setImageResource(R.drawable.icon_weixin);
                                        break;
                                    case "zfb":
                                        tvPayWay.setText("支付宝");
                                        imgPayType.setImageResource(R.drawable.icon_zhifubao);
                                        break;
                                }
                            // The payer face and name come from the order's toMember, each written
                            // only when non-null.
                            if (orderDetail.getData().getToMember().getHeadPortrait() != null)
                                Glide.with(getBaseContext()).load(orderDetail.getData().getToMember().getHeadPortrait()).into(imgPayFromFace);
                            if (orderDetail.getData().getToMember().getNickname() != null)
                                tvPayFromName.setText(orderDetail.getData().getToMember().getNickname());

                            // Salary is shown in thousands with three decimals: 12500 gives 12500
                            // / 1000f = 12.5, formatted as "12.500" and shown as "12.500K". Zero
                            // clears the field instead of showing "0.000K".
                            if (orderDetail.getData().getSalary() != 0) {
                                String price = new DecimalFormat("0.000").format(orderDetail.getData().getSalary() / 1000f);
                                tvMinSalary.setText(price + "K");
                            } else tvMinSalary.setText("");
                            // A zero marketing amount clears the field; otherwise the amount is
                            // shown with the per-show suffix, so 800 becomes "800元/场".
                            if (orderDetail.getData().getMarketingMoney() != 0)
                                tvDrinkMoney.setText(orderDetail.getData().getMarketingMoney() + "元/场");
                            else tvDrinkMoney.setText("");
                            // Each optional value below is shown through toString, and null clears
                            // its field.
                            if (orderDetail.getData().getDivideItemOne() == null)
                                tvDrinkPricePer1.setText("");
                            else
                                tvDrinkPricePer1.setText(orderDetail.getData().getDivideItemOne().toString());
                            if (orderDetail.getData().getDivideItemTwo() == null)
                                tvDrinkPricePer2.setText("");
                            else
                                tvDrinkPricePer2.setText(orderDetail.getData().getDivideItemTwo().toString());
                            if (orderDetail.getData().getDivideItemThree() == null)
                                tvDrinkPricePer3.setText("");
                            else
                                tvDrinkPricePer3.setText(orderDetail.getData().getDivideItemThree().toString());
                            // Shown as a percentage, so a proportion of 30 becomes "30%".
                            if (orderDetail.getData().getProportion() == null)
                                tvMinShare.setText("");
                            else
                                tvMinShare.setText(orderDetail.getData().getProportion().toString() + "%");
                            // stay and stayData are joined with one space after stay: both present
                            // gives "stay stayData", only stay gives "stay " with a trailing
                            // space, only stayData gives stayData alone, and both null clears the
                            // field.
                            if (orderDetail.getData().getStay() == null&&orderDetail.getData().getStayData()==null)
                                tvStandard.setText("");
                            else
                                tvStandard.setText((orderDetail.getData().getStay() == null ? "" : orderDetail.getData().getStay() + " ")
                                        + (orderDetail.getData().getStayData() == null ? "" : orderDetail.getData().getStayData()));
                            if (orderDetail.getData().getSubsidy() == null)
                                tvSubsidy.setText("");
                            else
                                tvSubsidy.setText(orderDetail.getData().getSubsidy().toString());
                            // Each transport mode is a substring test on the traffic text, so a
                            // value naming several of aircraft, bullet train and car shows every
                            // matching icon; the icons are only ever made visible here, never
                            // hidden.
                            if (orderDetail.getData().getTraffic() != null) {
                                if (orderDetail.getData().getTraffic().toString().contains("飞机")) {
                                    imgAircraft.setVisibility(View.VISIBLE);
                                }
                                if (orderDetail.getData().getTraffic().toString().contains("动车")) {
                                    imgTrain.setVisibility(View.VISIBLE);
                                }
                                if (orderDetail.getData().getTraffic().toString().contains("汽车")) {
                                    imgCar.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // Non-200 responses only show a toast, and only when a message is
                            // present.
                            if (orderDetail.getMessage() != null)
                                ToastUtil.showToast(getBaseContext(), orderDetail.getMessage().toString());
                        }
                    }

                    // Three outcomes: a message equal to the 502 text is shown as is; an
                    // HttpException has its error body parsed as JSON, where code 403 shows the
                    // message and calls toLogin and any other code only shows it; every other
                    // error is only logged.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("hxg", "订单详情error");
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            // A missing body, a read failure from string() or unparsable JSON all
                            // land in the catch below, which prints the trace and shows no toast.
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject object = JSON.parseObject(responseBody.string());
                                if (object.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                                    toLogin();
                                } else
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                            } catch (IOException | RuntimeException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Dispatches by view id: the main button acts according to status, and the chat entry opens
     * ChatActivity.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                //1待商家确认订单
                //2已确认，待付款
                switch (status) {
                    // status 0 matches neither case, so the button does nothing until
                    // getOrderDetail has set 1 or 2.
                    case 1:
                        confirmOrder();
                        break;
                    case 2:
                        showPayWayPopup();
                        break;
                }

                break;
            case R.id.tv_to_im:
                // The chat target comes from serverId and serverName recorded by getOrderDetail
                // and is passed under the "CHAT_INFO" extra.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(1);//单聊
                chatInfo.setId(String.valueOf(serverId));//单聊的id
                chatInfo.setChatName(serverName);
                Intent intent = new Intent(getBaseContext(), ChatActivity.class);
                intent.putExtra("CHAT_INFO", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a fresh bottom popup on each call, shows the order total, and records the chosen
     * method in now_selected; its confirm button starts zfbPay or wxPay while the popup stays up.
     */
    private void showPayWayPopup(

    ) {
        // The shadow overlay goes up before the popup and comes down only through the dismiss
        // listener set below.
        flShadow.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.popup_choose_pay_way, null, false);
        payWayPopupWindow = new PopupWindow(view, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvShouldPay = view.findViewById(R.id.tv_should_pay);
        // The amount is the already formatted text of tvOrderMoney, so it matches what the page
        // shows.
        tvShouldPay.setText(tvOrderMoney.getText().toString());

        ConstraintLayout clZfb = view.findViewById(R.id.cl_zfb);
        ImageView imgCbZfb = view.findViewById(R.id.img_cb_zfb);
        ConstraintLayout clWx = view.findViewById(R.id.cl_wx);
        ImageView imgCbWx = view.findViewById(R.id.img_cb_wx);
        // The check icons start from the last choice, since now_selected survives across popups.
        switch (now_selected) {
            case 1:
                imgCbZfb.setImageResource(R.drawable.icon_selected);
                imgCbWx.setImageResource(R.drawable.icon_not_selected);
                break;
            case 2:
                imgCbZfb.setImageResource(R.drawable.icon_not_selected);
                imgCbWx.setImageResource(R.drawable.icon_selected);
                break;
        }
        // Row taps only update the icons and now_selected; nothing is paid until the confirm
        // button is tapped.
        clZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgCbZfb.setImageResource(R.drawable.icon_selected);
                imgCbWx.setImageResource(R.drawable.icon_not_selected);
                now_selected = 1;
            }
        });
        clWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgCbZfb.setImageResource(R.drawable.icon_not_selected);
                imgCbWx.setImageResource(R.drawable.icon_selected);
                now_selected = 2;
            }
        });
        // Dismissing here fires the listener below, which hides the shadow.
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payWayPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than 1 goes to WeChat Pay.
                if (now_selected == 1)
                    zfbPay();
                else wxPay();
            }
        });

        payWayPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are not taken as dismissal, so the close icon and wxPay are the only
        // dismiss calls in this code.
        payWayPopupWindow.setOutsideTouchable(false);
        // This overrides the focusable true given to the constructor before showAtLocation, so the
        // popup is shown without taking focus.
        payWayPopupWindow.setFocusable(false);
        payWayPopupWindow.setTouchable(true);
        payWayPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Registered right after showAtLocation; a dismiss can only come from a later tap handled
        // on the main thread, so the listener is in place in time.
        payWayPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flShadow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server for a signed order string for the current order and hands it to the Alipay
     * SDK on a new thread; the outcome returns through mHandler as SDK_PAY_FLAG.
     */
    private void zfbPay(

    ) {
        NetWorkManager.getRequest().payModelOrderV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID"
                , getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "支付宝支付订单" + empty);
                        if (empty.getCode() == 200) {
                            final String orderInfo = empty.getData();   // 订单信息
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(OrderDetailActivity.this);
                                    // PayTask.payV2 blocks until the Alipay flow ends, so it runs
                                    // on this worker thread and the result map goes back through
                                    // mHandler. Removing "amp;" turns each escaped "&amp;" in the
                                    // signed order string into a plain "&", so "a=1&amp;b=2"
                                    // becomes "a=1&b=2". The second argument makes the SDK show
                                    // its own loading indicator.
                                    Map<String, String> result = alipay.payV2(orderInfo.replace("amp;", ""), true);
                                    Log.i("msp", result.toString());
                                    // The Message carries the raw result map; the SDK_PAY_FLAG
                                    // branch of mHandler casts it back and reads its status.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj =result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中调起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            // A non-200 reply only toasts its message; the popup stays open.
                            if (empty.getMessage() != null)
                                ToastUtil.showToast(getBaseContext(), empty.getMessage().toString());
                        }
                    }

                    // Same handling as getOrderDetail, except that errors which are neither the
                    // 502 text nor an HttpException end silently.
                    @Override
                    public void onError(Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject object = JSON.parseObject(responseBody.string());
                                if (object.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                                    toLogin();
                                } else
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                            } catch (IOException | RuntimeException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server for WeChat Pay parameters for the current order, registers the app id they
     * carry, and sends a PayReq built from them.
     */
    private void wxPay(

    ) {
        NetWorkManager.getRequest().payModelOrderxWxV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID"
                , getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WxPay>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WxPay wxPay) {
                        Log.e("hxg", "艺人订单微信支付" + wxPay);
                        if (wxPay.getCode() == 200) {
                            // The app id comes from the server response, and registerApp runs with
                            // that same id before sendReq.
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(getBaseContext(), wxPay.getData().getAppid());
                            wxapi.registerApp(wxPay.getData().getAppid());
                            // Each PayReq field is copied unchanged from the server data; the
                            // getPackageX value goes into packageValue.
                            PayReq request = new PayReq();
                            request.appId = wxPay.getData().getAppid();
                            request.partnerId = wxPay.getData().getPartnerid();
                            request.prepayId = wxPay.getData().getPrepayid();
                            request.nonceStr = wxPay.getData().getNoncestr();
                            request.timeStamp = wxPay.getData().getTimestamp();
                            request.packageValue = wxPay.getData().getPackageX();
                            request.sign = wxPay.getData().getSign();
                            // sendReq only hands the request to WeChat; its boolean result is not
                            // read, and the page closes right away, before any payment result
                            // comes back.
                            wxapi.sendReq(request);
                            //关闭本页和订单列表
                            payWayPopupWindow.dismiss();
                            finish();
                            // finish is called on the instance held in
                            // MyOrderActivity.myOrderActivity, which must be set when this runs.
                            MyOrderActivity.myOrderActivity.finish();
                        } else {
                            if (wxPay.getMessage() != null)
                                ToastUtil.showToast(getBaseContext(), wxPay.getMessage().toString());
                        }
                    }

                    // Same handling as zfbPay: the 502 text or an HttpException body produce a
                    // toast, and code 403 also calls toLogin.
                    @Override
                    public void onError(Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject object = JSON.parseObject(responseBody.string());
                                if (object.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                                    toLogin();
                                } else
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                            } catch (IOException | RuntimeException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the business confirmation for the order id; success shows tip dialog type 1, whose
     * confirm restarts this page so the fresh load reflects the confirmed order.
     */
    private void confirmOrder(

    ) {
        NetWorkManager.getRequest().businessConfirmV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID"
                , getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "商家确认订单" + empty);
                        if (empty.getCode() == 200) {
                            showTipDialog(1);
                        } else {
                            if (empty.getMessage() != null)
                                ToastUtil.showToast(getBaseContext(), empty.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as the payment requests; a 403 in the error body
                        // also calls toLogin.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject object = JSON.parseObject(responseBody.string());
                                if (object.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));
                                    toLogin();
                                } else
                                    ToastUtil.showToast(getBaseContext(), object.getString("message"));

                            } catch (IOException | RuntimeException ex) {
                                ex.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Modal notice: the back key is consumed and outside touches do not cancel it, so only the
     * confirm text closes it. Type 1 sets the success text and restarts this page on confirm;
     * other types keep the layout's text and only dismiss.
     */
    private void showTipDialog(

            //1表示订单确认成功
            int type
    ) {
        final Dialog dialog = new Dialog(OrderDetailActivity.this, R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(

                    DialogInterface dialog, int keyCode, KeyEvent event
            ) {

                // Returning true for KEYCODE_BACK consumes both its down and up events, so back
                // never closes the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        @SuppressLint("InflateParams") View contentView = View.inflate(this, R.layout.dialog_simple, null);
        TextView tipPls = contentView.findViewById(R.id.tip_pls);
        switch (type) {
            case 1:
                tipPls.setText("订单确认成功！");
                break;
        }
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The new instance gets the same id extra and starts with status 0 and an empty
                // modelData, so nothing from this load carries over.
                if (type == 1) {
                    //重新打开本页以刷新
                    finish();
                    startActivity(new Intent(OrderDetailActivity.this, OrderDetailActivity.class).putExtra("id", getIntent().getIntExtra("id", 0)));
                }
            }
        });
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Opens the dialer with the mobile number of the entry at the clicked position in modelData;
     * ACTION_DIAL only fills in the number and does not place the call.
     */
    OnItemClickListener callListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + modelData.get(position).getMobile()));
            startActivity(intent);
        }
    };
}
