/*
 * Loads one entry record, chosen by the intent's "id" extra, and shows its shop, pay terms,
 * transport, contacts and dates; from there the user can confirm the salary order, dial the team
 * leader, chat with the agent or open check-in statistics. onCreate reads the stored token, then
 * initView binds every view and listener and only then calls initData, whose response both fills
 * the views and is kept in resultData. The call and chat click handlers read resultData and do
 * nothing until a response carrying data has arrived. confirmSalary posts the confirmation and
 * answers with a success dialog that finishes the screen with RESULT_OK, or with a failure dialog.
 */
package test.jimei.activity.work;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.im.ChatActivity;
import test.jimei.bean.Empty;
import test.jimei.bean.EntryRecordDetail;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 入职详情
 */
public class EntryDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plain display fields, assigned in initView and written only from initData's onNext on the
     * main thread.
     */
    private TextView tvTitle, tvShopName, tvCity, tvMinSalary, tvDrinkMoney, tvDrinkPricePer1, tvDrinkPricePer2, tvDrinkPricePer3, tvMinShare, tvStandard, tvSubsidy, tvTeamLeader, tvAgentDrectorName, tvJointime, tvLeaveTime;
    private ImageView imgAircraft, imgTrain, imgCar, imgCall;
    private CircleImageView imgFaceTeamLeader, imgFaceAgentDirector;
    /**
     * Token sent as the first argument of both requests, read once in onCreate.
     */
    private String headerToken;
    /**
     * Last response from initData; null until the first onNext, and set even when its code is not
     * 200, so readers check getData() as well.
     */
    private EntryRecordDetail resultData;
    /**
     * Confirmation section holding the confirm button; shown only when the record's confirm status
     * is open.
     */
    private ConstraintLayout cl4;
    private TextView tvToIm;
    /**
     * Row that opens check-in statistics; its visibility is decided at the end of onNext.
     */
    private LinearLayout llStatistics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_detail);
        // Any double-quote characters are removed from the stored token before it is used as the
        // request header value.
        headerToken = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", "");
        // initView ends by starting the network load, so the layout must be set before this call.
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvCity = findViewById(R.id.tv_city);
        llStatistics = findViewById(R.id.ll_statistics);
        // Statistics row, call icon, chat text and confirm button all route to the single onClick
        // below.
        llStatistics.setOnClickListener(this);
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
        imgCall = findViewById(R.id.img_call);
        imgCall.setOnClickListener(this);

        tvTeamLeader = findViewById(R.id.tv_team_leader);
        imgFaceTeamLeader = findViewById(R.id.img_face_team_leader);

        tvToIm = findViewById(R.id.tv_to_im);
        tvToIm.setOnClickListener(this);

        tvAgentDrectorName = findViewById(R.id.tv_agent_drector_name);
        imgFaceAgentDirector = findViewById(R.id.img_face_agent_director);
        tvJointime = findViewById(R.id.tv_join_time);
        tvLeaveTime = findViewById(R.id.tv_leave_time);
        cl4 = findViewById(R.id.cl4);
        // The confirm button calls confirmSalary directly, without waiting for the detail
        // response.
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Called last so every view field is assigned before the asynchronous callback can write
        // to it.
        initData();
    }

    private void initData() {
        // Sends token, app version name, the fixed platform "ANDROID" and the record id, which
        // falls back to 0 when the extra is missing; work runs on the IO scheduler and results are
        // delivered on the main thread so views can be touched.
        NetWorkManager.getRequest().getEntryLogDetails(headerToken, DeviceUtil.getVersionName(this), "ANDROID", getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntryRecordDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntryRecordDetail detail) {
                        // Stored before the code check, so a failed response still replaces any
                        // earlier data.
                        resultData = detail;
                        Log.e("hxg", "入职记录详情" + detail);
                        // Success is judged by the body's code field, not the HTTP status; any
                        // other code only shows the message toast.
                        if (detail.getCode() == 200) {
                            tvTitle.setText(detail.getData().getShopName() + "入职详情");
                            // When confirmation is closed, chat and call are hidden here, but the
                            // on-job branch below turns them back on; for example a closed record
                            // with onJob true still shows chat and call, only the confirm section
                            // stays gone.
                            if (detail.getData().isOpenConfirmStatus()) {
                                cl4.setVisibility(View.VISIBLE);
                            } else {
                                cl4.setVisibility(View.GONE);
                                tvToIm.setVisibility(View.GONE);
                                imgCall.setVisibility(View.GONE);
                            }
                            //是否在职（true在职）
                            if (detail.getData().isOnJob()) {
                                tvToIm.setVisibility(View.VISIBLE);
                                imgCall.setVisibility(View.VISIBLE);
                                tvLeaveTime.setText("在职");
                            } else {
                                // Off the job, the leave field shows the first ten characters of
                                // the quit time; an empty quit time leaves the layout's text.
                                if (!TextUtils.isEmpty(detail.getData().getQuitTime()))
                                    tvLeaveTime.setText(detail.getData().getQuitTime().substring(0, 10));
                            }
                            // 门店名称
                            tvShopName.setText(detail.getData().getShopName());
                            // 所在城市
                            tvCity.setText(detail.getData().getShopCity());
                            //最低工资:单位元
                            if (detail.getData().getBaseVo().getSalary() != 0) {
                                // Salary is shown in thousands with three decimals, e.g. 4500
                                // becomes "4.500K"; a salary of 0 clears the field instead.
                                DecimalFormat df = new DecimalFormat("0.000");
                                tvMinSalary.setText(df.format(detail.getData().getBaseVo().getSalary() / 1000f) + "K");
                            } else {
                                tvMinSalary.setText("");
                            }
                            // Marketing money is shown with a fixed per-session unit suffix.
                            tvDrinkMoney.setText(detail.getData().getBaseVo().getMarketingMoney() + "元/每场");
                            // Each of the three share items is set only when present, otherwise
                            // the layout's text stays.
                            if (detail.getData().getBaseVo().getDivideItemOne() != null)
                                tvDrinkPricePer1.setText(detail.getData().getBaseVo().getDivideItemOne());
                            if (detail.getData().getBaseVo().getDivideItemTwo() != null)
                                tvDrinkPricePer2.setText(detail.getData().getBaseVo().getDivideItemTwo());
                            if (detail.getData().getBaseVo().getDivideItemThree() != null)
                                tvDrinkPricePer3.setText(detail.getData().getBaseVo().getDivideItemThree());
                            //最低分成
                            if (detail.getData().getBaseVo().getProportion() != null)
                                tvMinShare.setText(detail.getData().getBaseVo().getProportion() + "%");
                            //住宿标准
                            if (detail.getData().getBaseVo().getStay() != null && detail.getData().getBaseVo().getStayData() != null)
                                tvStandard.setText(detail.getData().getBaseVo().getStay() + " " + detail.getData().getBaseVo().getStayData());
                            //交通补助
                            if (detail.getData().getBaseVo().getSubsidy() != null)
                                tvSubsidy.setText(detail.getData().getBaseVo().getSubsidy());
                            //交通：飞机、动车、汽车，可同时包含多种
                            if (detail.getData().getBaseVo().getTraffic() != null) {
                                // Traffic is one string tested by substring for each mode word
                                // (plane, train, car), so several icons can show; icons are only
                                // made visible here, never hidden, so their default comes from the
                                // layout.
                                if (detail.getData().getBaseVo().getTraffic().contains("飞机"))
                                    imgAircraft.setVisibility(View.VISIBLE);
                                if (detail.getData().getBaseVo().getTraffic().contains("动车"))
                                    imgTrain.setVisibility(View.VISIBLE);
                                if (detail.getData().getBaseVo().getTraffic().contains("汽车"))
                                    imgCar.setVisibility(View.VISIBLE);
                            }
                            //团队长
                            tvTeamLeader.setText(detail.getData().getBaseVo().getToMember().getNickname());
                            // Team leader avatar and name come from toMember, the same member
                            // whose phone the call icon dials.
                            Glide.with(getBaseContext())
                                    .load(detail.getData().getBaseVo().getToMember().getHeadPortrait())
                                    .into(imgFaceTeamLeader);
                            //经纪人
                            tvAgentDrectorName.setText(detail.getData().getBaseVo().getServersMember().getNickname());
                            // Agent avatar and name come from serversMember, the same member the
                            // chat button opens.
                            Glide.with(getBaseContext())
                                    .load(detail.getData().getBaseVo().getServersMember().getHeadPortrait())
                                    .into(imgFaceAgentDirector);
                            // Entry time is cut to its first ten characters like the quit time;
                            // empty leaves the layout text.
                            if (!TextUtils.isEmpty(detail.getData().getEntryTime()))
                                tvJointime.setText(detail.getData().getEntryTime().substring(0, 10));//加入时间

                            // DeviceUtil.compare2 may throw ParseException on the quit time; in
                            // that case visibility is left as it was.
                            try {
                                // The statistics row is hidden only when compare2 returns true for
                                // the quit time and confirmation is closed; every other case shows
                                // it.
                                if (DeviceUtil.compare2(detail.getData().getQuitTime()) && !detail.getData().isOpenConfirmStatus()) {
                                    llStatistics.setVisibility(View.GONE);
                                } else {
                                    llStatistics.setVisibility(View.VISIBLE);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-200 response: toast the server message when present, leaving all
                            // views untouched.
                            if (detail.getMessage() != null)
                                ToastUtil.showToast(getBaseContext(), detail.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 502 is recognised by the exact exception message, toasted, and nothing
                        // else is tried.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        // Other HTTP errors carry a JSON body with code and message; errors that
                        // are not HttpException, such as network failures, end here with no toast.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            // A body that fails to read or parse is only printed, so the user sees
                            // nothing.
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int errorCode = jsonObject.getIntValue("code");
                                // Code 403 in the body shows the message and then calls
                                // BaseActivity's toLogin; every other code shows the message only.
                                if (errorCode == 403) {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_call:
                // Guard because resultData is null until the detail response arrives.
                if (resultData == null || resultData.getData() == null) break;
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resultData.getData().getBaseVo().getToMember().getPhone()));
                startActivity(dialIntent);
                break;
            case R.id.tv_confirm:
                confirmSalary();
                break;
            case R.id.ll_statistics:
                // Statistics are opened for the logged-in member id from preferences, not for this
                // record.
                startActivity(new Intent(getBaseContext(), CheckInStatisticsActivity.class).putExtra("memberId", PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID")));
                break;
            case R.id.tv_to_im:
                if (resultData == null || resultData.getData() == null) break;
                ChatInfo info = new ChatInfo();
                info.setType(1);
                // The chat is keyed by the agent member's id as a string, with the agent's
                // nickname as the title.
                info.setId(String.valueOf(resultData.getData().getBaseVo().getServersMember().getId()));
                info.setChatName(resultData.getData().getBaseVo().getServersMember().getNickname());

                Intent intent2 = new Intent(getBaseContext(), ChatActivity.class);
                intent2.putExtra("CHAT_INFO", info);
                // The chat activity is started from the base context, which the NEW_TASK flag
                // allows.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;

        }
    }

    private void confirmSalary() {
        // The confirmation carries only token, version and platform, no record id.
        NetWorkManager.getRequest().salaryConfirm(headerToken, DeviceUtil.getVersionName(this), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "求职者薪资订单确认" + empty);
                        if (empty.getCode() == 200) {
                            // On success the stored SHOP_ID is reset to 0 before the success
                            // dialog appears.
                            PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_ID", 0);
                            showSuccessDialog();
                        } else {
                            showFailDialog();
                            if (empty.getMessage() != null)
                                ToastUtil.showToast(getBaseContext(), empty.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error shows the failure dialog first, then the same 502 and
                        // JSON-body handling as initData.
                        showFailDialog();
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int errorCode = jsonObject.getIntValue("code");
                                if (errorCode == 403) {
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
     * Failure dialog that can only be closed by its button: back is swallowed and outside taps are
     * ignored.
     */
    private void showFailDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot dismiss the dialog; other keys
                // pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View contentView = View.inflate(this, R.layout.dialog_public, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTip = contentView.findViewById(R.id.tv_tip);
        tvTip.setText("操作失败，请稍后重试");
        contentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Success dialog, locked against back and outside taps like the failure dialog; its button is
     * the only way out and it also ends the screen.
     */
    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        View contentView = View.inflate(this, R.layout.dialog_public2, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTip = contentView.findViewById(R.id.tv_tip);
        TextView tvTip2 = contentView.findViewById(R.id.tv_tip2);
        contentView.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // RESULT_OK is set before finish so the activity that started this screen receives
                // it.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Reads the shop name from resultData, which holds the detail loaded by initData.
        tvTip.setText("您在" + resultData.getData().getShopName() + "的工作周期已结束");
        tvTip2.setText("欢迎再次集镁！");
        dialog.show();
    }
}
