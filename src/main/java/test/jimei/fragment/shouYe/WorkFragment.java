/*
 * Builds the work tab, choosing a layout from the stored ROLE_CODE and IS_BD preferences and
 * sending each card's taps to the screen it opens. For boss and director users, and for agent
 * directors whose IS_BD is 0, it asks the server for counts of pending items, swaps card icons to
 * their marked versions and passes the counts to MainActivity. For the model role it runs a
 * sign-in flow: getOffer, getModelShopID and getModelSignInfo hand control to each other through
 * the SHOP_ID preference, and reStatus switches the visible card group from their results. Signing
 * needs the agreement checkbox and a one-shot AMap location fix; a scanned team QR code leads to a
 * join confirmation; a picked sale session or a salary confirmation is posted to the server. Every
 * request subscribes on the io scheduler, is observed on the main thread, and repeats the same
 * error handling, where body code 403 sends the user to login.
 */
package test.jimei.fragment.shouYe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.card.MaterialCardView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.AgreementActivity;
import test.jimei.activity.MainActivity;
import test.jimei.activity.shop.PostManageActivity;
import test.jimei.activity.work.AgentDirectorAchievementActivity;
import test.jimei.activity.work.CheckInStatisticsActivity;
import test.jimei.activity.work.ClockExamineActivity;
import test.jimei.activity.work.ClockInSettingActivity;
import test.jimei.activity.work.CompanyAchievementActivity;
import test.jimei.activity.work.CompanySaleActivity;
import test.jimei.activity.work.EntryRecordActivity;
import test.jimei.activity.work.InterviewCheckActivity;
import test.jimei.activity.work.QrCodeActivity;
import test.jimei.activity.work.SalesSessionsActivity;
import test.jimei.activity.work.ScanQRCodeActivity;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.activity.work.TeamChargeAboutAgentActivity;
import test.jimei.activity.work.TeamChargeAboutBusinessActivity;
import test.jimei.activity.work.TeamManageActivity;
import test.jimei.activity.work.TeamMemberActivity;
import test.jimei.adapter.SelectSaleSessionAdapter;
import test.jimei.bean.AllNoExamine;
import test.jimei.bean.Empty;
import test.jimei.bean.InterviewNoExamine;
import test.jimei.bean.ModelSignInfoBean;
import test.jimei.bean.OfferBean;
import test.jimei.bean.QRTeamInfoBean;
import test.jimei.bean.UserInfoBean2;
import test.jimei.fragment.BaseFragment;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * The fragment is its own click listener, so every card and button of every role layout goes
 * through the single onClick switch below; cases for ids that the inflated layout does not contain
 * never fire.
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Held statically by getInstance, so once created the same fragment object, with all its
     * fields, is handed out for the rest of the process.
     */
    private static WorkFragment instance;
    private ImageView imgClockIn, imgMcSalesSessions, imgWorkApply, imgInterviewReview;
    private SmartRefreshLayout refreshLayoutBusiness, refreshLayoutModel, refreshLayoutAgent, refreshLayoutAgentDirector, refreshLayoutBD;
    private TextView tipRefuseReason, tv_title, tv_name, tv_tel, tv_cycle, tv_address, tvShopName, tv_shop_name2, tv_shop_address, tvSignTimeRange, tvShopAddress2, tvShopAddress3, tip_sale_session, tv_sale_session, tip4, tip5, tipMyClockTime, tvMyClockTime, tvRefuseReason;
    private CheckBox cb;
    /**
     * Labels for the sale-session picker, filled by initSaleSession. The label at the picked index
     * is itself the value sent to addSignedSessions.
     */
    private List<String> saleSessionData = new ArrayList<>();
    /**
     * Recreated every time the picker opens; saleSessionClickListener acts on whichever adapter
     * was created last.
     */
    private SelectSaleSessionAdapter selectSaleSessionAdapter;
    private ImageView imgStatus, imgStatus2;
    /**
     * Last non-null offer from getOffer. reStatus(2) reads the shop name, director phone, day
     * count and address from it, so it has to be set before that case runs.
     */
    private OfferBean.DataBean offerData;
    /**
     * Shown by startSign while no location is stored. Whether it is still showing is what the
     * location listener checks to decide if it should retry the sign-in.
     */
    private Dialog waitLocationDialog;
    /**
     * Token read once in onCreateView with double quotes stripped. Several requests use this copy,
     * while others reread and strip the preference on each call.
     */
    private String headerToken;
    /**
     * Set from every sign-info response that is not in salary-confirm mode. It becomes the title
     * of the sale-session picker, so it stays null until such a response arrives.
     */
    private String sessionTime;
    private ConstraintLayout clQianDao1, clQianDao2, clQianDao3, clInterview, clConfirmSalary;
    private FrameLayout flShadow;
    private ImageView imgNotEmployed;
    private View viewBelow;
    private LinearLayout llStatistics;

    /**
     * Row click handler passed to each new SelectSaleSessionAdapter in showSaleSessionPicker.
     */
    OnItemClickListener saleSessionClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            Log.e("test", "pos" + pos);
            // The stored index is what the confirm button reads through
            // saleSessionData.get(mPosition). It outlives the popup and seeds the adapter the next
            // time the picker opens.
            mPosition = pos;
            // The adapter is given the new index and then fully redrawn, so the row picked before
            // loses its selected look while the new row gains it.
            selectSaleSessionAdapter.getPos(pos);
            selectSaleSessionAdapter.notifyDataSetChanged();
        }
    };

    /**
     * -1 means no session has been picked, and the picker's confirm button refuses to send while
     * it stays -1. A pick of index 2 sends the third label.
     */
    int mPosition = -1;
    /**
     * Last location from the listener. startSign treats a latitude of exactly 0 or a null address
     * as no fix and asks for one instead of signing.
     */
    private String queryAddress;
    private double queryLat;
    private double queryLng;
    /**
     * One span object that colours the shop name inside the offer sentence built by reStatus(2).
     */
    ForegroundColorSpan color_eac14d = new ForegroundColorSpan(Color.parseColor("#eac14d"));
    /**
     * Server message from a failed sign-in. startSign stores it just before calling
     * showSignResultDialog(2), which falls back to the layout's own text when it is empty.
     */
    private String signFailReason;


    @Override
    public void onAttach(@NonNull Context context) {
        Log.e("hxg", "WorkFragment-onAttach");
        super.onAttach(context);
    }

    /**
     * Lazy accessor: the first call creates the fragment and every later call returns that same
     * object.
     */
    public static WorkFragment getInstance() {
        if (null == instance) {
            instance = new WorkFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("hxg", "WorkFragment-onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        Log.e("hxg", "WorkFragment-onResume");
        super.onResume();
        // Runs each time the tab resumes. Only the roles whose layouts carry pending-item markers
        // re-query their counts; agent, model and unknown roles make no request here.
        switch (PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE")) {
            case "boss":
            case "director":
                isShowRedPoint();
                break;
            case "agent_director":
                // Only agent directors with IS_BD 0 have the interview icon that
                // isShowInterviewCheckRedPoint updates; with IS_BD 1 the BD layout is shown, and
                // it has no such icon.
                if (PreferenceHelper.readInt(getContext(), "USER_FILE", "IS_BD") == 0) {
                    isShowInterviewCheckRedPoint();
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A token stored with surrounding double quotes is sent without them.
        headerToken = PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", "");
        // Created for every role, though only the model flow's startSign shows it and the location
        // listener dismisses it.
        waitLocationDialog = DialogUtil.getWaitDialog(getContext(), "请稍等...");
        // The role code picks the layout. Each recognised branch returns its own root, so only an
        // unmatched role falls through to the plain fragment_work layout below.
        switch (PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE")) {
            case "boss":
            case "director":
                View viewBD = inflater.inflate(R.layout.fragment_work_boss_and_director, container, false);
                initBusinessView(viewBD);
                refreshLayoutBusiness = viewBD.findViewById(R.id.refreshLayout);
                refreshLayoutBusiness.setRefreshHeader(new MaterialHeader(getContext()))
                        .setEnableHeaderTranslationContent(false);
                refreshLayoutBusiness.setEnableLoadMore(false);
                refreshLayoutBusiness.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Pulling down re-queries the pending counts. Both the success and error
                        // callbacks of isShowRedPoint end the refresh animation.
                        isShowRedPoint();
                    }
                });
                return viewBD;

            case "agent":
                View viewAgent = inflater.inflate(R.layout.fragment_work_agent, container, false);
                initAgentView(viewAgent);
                refreshLayoutAgent = viewAgent.findViewById(R.id.refreshLayout);
                refreshLayoutAgent.setRefreshHeader(new MaterialHeader(getContext()))
                        .setEnableHeaderTranslationContent(false);
                refreshLayoutAgent.setEnableLoadMore(false);
                refreshLayoutAgent.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // The agent layout has nothing to reload, so the pull gesture just ends at
                        // once.
                        refreshLayoutAgent.finishRefresh();
                    }
                });
                return viewAgent;
            case "model":
                // Location permission is asked for while the model layout is built; when it is
                // granted, a fix is requested at once, so a later sign-in may already have
                // coordinates stored.
                requestPermissions();
                View viewModel = inflater.inflate(R.layout.fragment_work_model, container, false);
                // Labels are filled before the views are bound, so the picker has its data by the
                // first tap.
                initSaleSession();
                initModelView(viewModel);
                // initModelView has already started requests whose callbacks call
                // refreshLayoutModel.finishRefresh(). This assignment still comes first because
                // those callbacks are delivered on the main thread and cannot run until
                // onCreateView returns.
                refreshLayoutModel = viewModel.findViewById(R.id.refreshLayout);
                refreshLayoutModel.setRefreshHeader(new MaterialHeader(getContext()))
                        .setEnableHeaderTranslationContent(false);
                refreshLayoutModel.setEnableLoadMore(false);
                refreshLayoutModel.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Both are requested on a pull. When SHOP_ID is 0, getModelSignInfo sends
                        // nothing itself and calls getOffer instead.
                        getOffer();
                        getModelSignInfo();
                    }
                });
                return viewModel;
            case "agent_director":
                // IS_BD 1 selects the BD layout, which has a single achievement card; any other
                // value gets the agent-director layout.
                if (PreferenceHelper.readInt(getContext(), "USER_FILE", "IS_BD") == 1) {
                    View viewBD2 = inflater.inflate(R.layout.fragment_work_bd, container, false);
                    initBDView(viewBD2);
                    refreshLayoutBD = viewBD2.findViewById(R.id.refreshLayout);
                    refreshLayoutBD.setRefreshHeader(new MaterialHeader(getContext()))
                            .setEnableHeaderTranslationContent(false);
                    refreshLayoutBD.setEnableLoadMore(false);
                    refreshLayoutBD.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            // The BD layout has nothing to reload, so the pull gesture ends at
                            // once.
                            refreshLayoutBD.finishRefresh();
                        }
                    });
                    return viewBD2;
                } else {
                    View viewAgentDirector = inflater.inflate(R.layout.fragment_work_agent_director, container, false);
                    initAgentDirectorView(viewAgentDirector);
                    refreshLayoutAgentDirector = viewAgentDirector.findViewById(R.id.refreshLayout);
                    refreshLayoutAgentDirector.setRefreshHeader(new MaterialHeader(getContext()))
                            .setEnableHeaderTranslationContent(false);
                    refreshLayoutAgentDirector.setEnableLoadMore(false);
                    refreshLayoutAgentDirector.setOnRefreshListener(new OnRefreshListener() {
                        @Override
                        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                            // Re-queries the pending interview count; both of that request's
                            // callbacks end the refresh animation.
                            isShowInterviewCheckRedPoint();
                        }
                    });
                    return viewAgentDirector;
                }
        }
        // Reached only when the role code matches no case above.
        View viewRoot = inflater.inflate(
                R.layout.fragment_work, container, false);
        initView(viewRoot);
        return viewRoot;
    }

    // 模特
    private void initModelView(View viewModel) {
        // Binds the model layout's views into the fields that reStatus and getModelSignInfo toggle
        // later, and registers the clickable ones with onClick. It ends by fetching the offer and
        // the sign info, whose results decide which card group is visible.
        Log.e("hxg", "WorkFragment-initModelView");
        viewModel.findViewById(R.id.tv_to_entry_record).setOnClickListener(this);
        flShadow = viewModel.findViewById(R.id.fl_shadow);
        viewBelow = viewModel.findViewById(R.id.view_below);
        imgNotEmployed = viewModel.findViewById(R.id.img_not_employed);
        clInterview = viewModel.findViewById(R.id.cl_interview);
        viewModel.findViewById(R.id.tip_scan).setOnClickListener(this);
        tvShopName = viewModel.findViewById(R.id.tv_shop_name);
        tv_name = viewModel.findViewById(R.id.tv_name);
        tv_tel = viewModel.findViewById(R.id.tv_tel);
        tv_cycle = viewModel.findViewById(R.id.tv_cycle);
        tv_address = viewModel.findViewById(R.id.tv_address);
        tv_title = viewModel.findViewById(R.id.tv_title);
        clQianDao1 = viewModel.findViewById(R.id.cl_qiandao1);
        clQianDao2 = viewModel.findViewById(R.id.cl_qiandao2);
        tv_shop_name2 = viewModel.findViewById(R.id.tv_shop_name2);
        tv_shop_address = viewModel.findViewById(R.id.tv_shop_address);
        tvSignTimeRange = viewModel.findViewById(R.id.tv_sign_time_range);
        llStatistics = viewModel.findViewById(R.id.ll_statistics);
        llStatistics.setOnClickListener(this);
        clConfirmSalary = viewModel.findViewById(R.id.cl_confirm_salary);
        viewModel.findViewById(R.id.tv_confirm_salary).setOnClickListener(this);
        tip_sale_session = viewModel.findViewById(R.id.tip_sale_session);
        tv_sale_session = viewModel.findViewById(R.id.tv_sale_session);
        tv_sale_session.setOnClickListener(this);
        clQianDao3 = viewModel.findViewById(R.id.cl_qiandao3);
        imgStatus = viewModel.findViewById(R.id.img_status);
        imgStatus.setOnClickListener(this);
        tvShopAddress2 = viewModel.findViewById(R.id.tv_shop_address2);
        tvShopAddress3 = viewModel.findViewById(R.id.tv_shop_address3);
        cb = viewModel.findViewById(R.id.cb);
        // The checkbox state picks the sign button image and is saved as IS_CHECKED1. reStatus(31)
        // reads that value back to restore the box and image on the next load.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    imgStatus.setImageResource(R.drawable.img_sign);
                    PreferenceHelper.write(getContext(), "USER_FILE", "IS_CHECKED1", true);
                } else {
                    imgStatus.setImageResource(R.drawable.img_sign1);
                    PreferenceHelper.write(getContext(), "USER_FILE", "IS_CHECKED1", false);
                }
            }
        });
        // tip2 toggles the checkbox when its label is tapped and tip3 opens the agreement page;
        // both are handled in onClick.
        viewModel.findViewById(R.id.tip2).setOnClickListener(this);
        viewModel.findViewById(R.id.tip3).setOnClickListener(this);

        imgStatus2 = viewModel.findViewById(R.id.img_status2);
        tipMyClockTime = viewModel.findViewById(R.id.tip_my_clock_time);
        tvMyClockTime = viewModel.findViewById(R.id.tv_my_clock_time);
        tip4 = viewModel.findViewById(R.id.tip4);
        tip5 = viewModel.findViewById(R.id.tip5);
        tipRefuseReason = viewModel.findViewById(R.id.tip_refuse_reason);
        tvRefuseReason = viewModel.findViewById(R.id.tv_refuse_reason);


        // Both requests start as soon as the views are bound; their callbacks fill and show the
        // cards bound above.
        getOffer();
        getModelSignInfo();
    }

    private void initAgentView(View viewAgent) {
        // The agent layout has three navigation cards and no pending-count icons.
        viewAgent.findViewById(R.id.mc_achievement_agent).setOnClickListener(this);
        viewAgent.findViewById(R.id.mc_team_agent).setOnClickListener(this);
        viewAgent.findViewById(R.id.mc_work_girl_agent).setOnClickListener(this);
    }

    private void initAgentDirectorView(View viewAgentDirector) {
        // Stored because isShowInterviewCheckRedPoint swaps this icon between its plain and marked
        // versions.
        imgInterviewReview = viewAgentDirector.findViewById(R.id.img_interview_review);
        viewAgentDirector.findViewById(R.id.mc_team_agent_director).setOnClickListener(this);
        viewAgentDirector.findViewById(R.id.mc_interview_review_agent_director).setOnClickListener(this);
        viewAgentDirector.findViewById(R.id.mc_work_girl_agent_director).setOnClickListener(this);
    }

    // 商家，商家经理
    private void initBusinessView(View viewBD) {
        TextView title = viewBD.findViewById(R.id.title);
        MaterialCardView mc_company_sale = viewBD.findViewById(R.id.mc_company_sale_director);
        // The boss gets a changed title and a visible company-sale card that is wired to onClick.
        // The director has that card hidden and not wired, so its onClick case is only reachable
        // for the boss.
        switch (PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE")) {
            case "boss":
                title.setText("我的公司");
                mc_company_sale.setVisibility(View.VISIBLE);
                mc_company_sale.setOnClickListener(this);
                break;
            case "director":
                mc_company_sale.setVisibility(View.GONE);
                break;
        }
        // These three icons are stored so isShowRedPoint can swap each one for its marked version.
        imgClockIn = viewBD.findViewById(R.id.img_clock_in);
        imgMcSalesSessions = viewBD.findViewById(R.id.img_mc_sales_sessions);
        imgWorkApply = viewBD.findViewById(R.id.img_work_apply);
        viewBD.findViewById(R.id.mc_team_director).setOnClickListener(this);
        viewBD.findViewById(R.id.mc_clock_in_director).setOnClickListener(this);
        viewBD.findViewById(R.id.mc_sales_sessions).setOnClickListener(this);
        viewBD.findViewById(R.id.mc_work_apply_director).setOnClickListener(this);
        viewBD.findViewById(R.id.mc_qr_code_director).setOnClickListener(this);
        viewBD.findViewById(R.id.mc_add_pos_director).setOnClickListener(this);
        viewBD.findViewById(R.id.mc_clock_setting_director).setOnClickListener(this);
    }

    private void initBDView(View viewBD) {
        // The BD layout has one card; onClick handles it together with the agent director's
        // achievement card.
        viewBD.findViewById(R.id.mc_my_ach).setOnClickListener(this);
    }


    private void initView(View view) {


    }


    @Override
    public void onClick(View v) {
        // One switch serves every role layout. Each case either starts a fragment method or
        // launches a screen, often with the user's stored ID.
        switch (v.getId()) {
            case R.id.img_status:
                // Signing is blocked until the agreement box is ticked; the toast asks the user to
                // read and agree to the pledge first.
                if (!cb.isChecked()) {
                    ToastUtil.showToast(getContext(), "请阅读并同意《文化娱乐行业从业人员承诺书》");
                    return;
                }
                startSign();
                break;
            case R.id.tv_sale_session:
                showSaleSessionPicker();
                break;
            case R.id.tv_to_entry_record:
                // Request code 999 marks the entry-record screen. onActivityResult sends a
                // RESULT_OK for it to MainActivity.toBox0 instead of to the scan handler.
                startActivityForResult(new Intent(getContext(), EntryRecordActivity.class), 999);
                break;
            case R.id.tip_scan:
                // Starts the QR scanner; the result comes back through onActivityResult and
                // handleScan.
                onScanQrcode();
                break;
            case R.id.ll_statistics:
                // The statistics screen is opened for the signed-in user by passing the stored ID
                // as memberId.
                startActivity(new Intent(getContext(), CheckInStatisticsActivity.class).putExtra("memberId", PreferenceHelper.readInt(getContext(), "USER_FILE", "ID")));
                break;
            case R.id.tv_confirm_salary:
                // Confirms the salary at once, with no confirmation dialog; the result is shown in
                // a dialog.
                confirmSalary();
                break;
            // 商家
            case R.id.mc_company_sale_director:
                // The "from" extra tells CompanySaleActivity which role opened it; the agent card
                // further down passes "agent".
                startActivity(new Intent(getContext(), CompanySaleActivity.class).putExtra("from", "boss"));
                break;
            case R.id.mc_team_director:
                // 队伍管理
                switch (PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE")) {
                    case "director":
                        // The director opens team management for their own member ID, while the
                        // boss opens a screen of its own without extras.
                        startActivity(new Intent(getContext(), TeamManageActivity.class).putExtra("memberId", PreferenceHelper.readInt(getContext(), "USER_FILE", "ID")));
                        break;
                    case "boss":
                        startActivity(new Intent(getContext(), TeamChargeAboutBusinessActivity.class));
                        break;
                }
                break;
            case R.id.mc_clock_in_director:
                // 打卡审核
                startActivity(new Intent(getContext(), ClockExamineActivity.class));
                break;
            case R.id.mc_sales_sessions:
                // 销售场次
                startActivity(new Intent(getContext(), SalesSessionsActivity.class));
                break;
            case R.id.mc_work_apply_director:
                // 加入申请
                startActivity(new Intent(getContext(), TeamApplyActivity.class));
                break;
            case R.id.mc_qr_code_director:
                // 二维码
                startActivity(new Intent(getContext(), QrCodeActivity.class));
                break;
            case R.id.mc_add_pos_director:
                // 设置打卡之后
                Log.e("test", "是否进行打卡设置" + PreferenceHelper.readBoolean(getContext(), "USER_FILE", "IS_SIGN"));
                // IS_SIGN holds a cached yes from an earlier getIsSignSetting. Only a stored true
                // skips the server check; otherwise every tap asks the server again, which also
                // refreshes the cache.
                if (PreferenceHelper.readBoolean(getContext(), "USER_FILE", "IS_SIGN")) {
                    startActivity(new Intent(getContext(), PostManageActivity.class));
                } else {
                    getIsSignSetting();
                }
                break;
            case R.id.mc_clock_setting_director:
                // 打卡设置
                startActivity(new Intent(getContext(), ClockInSettingActivity.class));
                break;
            case R.id.mc_achievement_agent:
                // 业绩统计
                startActivity(new Intent(getContext(), CompanyAchievementActivity.class));
                break;
            case R.id.mc_team_agent:
                // 队伍管理
                startActivity(new Intent(getContext(), TeamChargeAboutAgentActivity.class));
                break;
            case R.id.mc_work_girl_agent:
                // 公司销售
                startActivity(new Intent(getContext(), CompanySaleActivity.class).putExtra("from", "agent"));
                break;
            case R.id.mc_interview_review_agent_director:
                // 面试审核
                startActivity(new Intent(getContext(), InterviewCheckActivity.class));
                break;
            case R.id.mc_team_agent_director:
                // 队伍管理
                startActivity(new Intent(getContext(), TeamMemberActivity.class).putExtra("memberId", PreferenceHelper.readInt(getContext(), "USER_FILE", "ID")));
                break;
            case R.id.mc_my_ach:
            // The BD and agent-director cards share this case, opening the achievement screen for
            // the user's own ID and TEAM_ID with the fixed name label "我的".
            case R.id.mc_work_girl_agent_director:
                // 业绩统计
                startActivity(new Intent(getContext(), AgentDirectorAchievementActivity.class)
                        .putExtra("memberName", "我的")
                        .putExtra("agentId", PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"))
                        .putExtra("teamId", PreferenceHelper.readInt(getContext(), "USER_FILE", "TEAM_ID")));
                break;
            case R.id.tip2:
                // Mirrors the checkbox from its label. setChecked also fires the checkbox
                // listener, which writes the same image and preference a second time.
                if (cb.isChecked()) {
                    imgStatus.setImageResource(R.drawable.img_sign1);
                    cb.setChecked(false);
                    PreferenceHelper.write(getContext(), "USER_FILE", "IS_CHECKED1", false);
                } else {
                    imgStatus.setImageResource(R.drawable.img_sign);
                    cb.setChecked(true);
                    PreferenceHelper.write(getContext(), "USER_FILE", "IS_CHECKED1", true);
                }
                break;
            case R.id.tip3:
                startActivity(new Intent(getContext(), AgreementActivity.class).putExtra("id", 14));
                break;
        }
    }

    private void showSaleSessionPicker() {

        // Darkens the page with the shadow overlay. The dismiss listener set at the end hides it
        // again, so every way of closing the popup clears it.
        flShadow.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE); //找到指定布局
        View popupView = layoutInflater.inflate(R.layout.popup_select_sale_session, null, false);
        // A new popup is built on each call. The constructor's focusable flag is overridden by
        // setFocusable(false) below before it is shown.
        PopupWindow screenPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without confirming keeps mPosition, so the next opening shows the same
                // row selected.
                screenPopupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no row tapped, the user is asked to pick a session and nothing is sent.
                if (mPosition == -1) {
                    ToastUtil.showToast(getContext(), "请选择销售场次");
                } else {
                    // Sends the label itself, so index 1 sends the second label, using a token
                    // freshly read from preferences rather than headerToken.
                    NetWorkManager.getRequest().addSignedSessions(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(getContext()), "ANDROID", saleSessionData.get(mPosition))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Empty>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull Empty empty) {
                                    // Any response closes the popup and reloads the sign info, so
                                    // a session that was set shows as read-only text. A non-200
                                    // code only adds a toast when a message came with it.
                                    screenPopupWindow.dismiss();
                                    getModelSignInfo();
                                    Log.e("hxg", "求职者提交销售场次" + empty);
                                    if (empty.getCode() != 200 && empty.getMessage() != null) {
                                        ToastUtil.showToast(getContext(), empty.getMessage().toString());
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    screenPopupWindow.dismiss();
                                    // A 502 is recognised by the exception's message text. Other
                                    // HTTP errors have their error body parsed as JSON for a code
                                    // and message, and code 403 also sends the user to login.
                                    // Errors that are not HttpException, such as a lost
                                    // connection, show nothing. The request methods below repeat
                                    // this handling.
                                    if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                        ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                                    } else if (e instanceof HttpException) {
                                        ResponseBody body = ((HttpException) e).response().errorBody();
                                        try {
                                            //拿到服务器返回的数据
                                            JSONObject jsonObject = JSON.parseObject(body.string());
                                            if (jsonObject.getIntValue("code") == 403) {
                                                ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                                toLogin();
                                            } else {
                                                ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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
            }
        });

        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        // The title is the session time from the last sign-info response.
        tvTitle.setText(sessionTime);
        RecyclerView rv = popupView.findViewById(R.id.agent_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // Vertical scrolling is always allowed, even though the adapter has a fixed size.
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        // Seeding the adapter with mPosition shows an earlier pick as selected when the picker
        // reopens.
        selectSaleSessionAdapter = new SelectSaleSessionAdapter(getContext(), saleSessionData, mPosition);
        selectSaleSessionAdapter.setCallback(saleSessionClickListener);
        rv.setAdapter(selectSaleSessionAdapter);
        selectSaleSessionAdapter.notifyDataSetChanged();
        screenPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not close the popup; img_close does, and so does any response to a
        // confirmed send.
        screenPopupWindow.setOutsideTouchable(false);
        screenPopupWindow.setFocusable(false);
        screenPopupWindow.setTouchable(true);
        screenPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        // Set after showing, but it still applies to every later dismissal and hides the shadow
        // overlay then.
        screenPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flShadow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 判断商家端菜单对应页面是否存在未处理记录
     */
    public void isShowRedPoint() {
        // getActivity() is cast to MainActivity in the callbacks here and below. This fragment must
        // be hosted by MainActivity or a ClassCastException is thrown.
        NetWorkManager.getRequest().getShopWorkNoExamine(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllNoExamine>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AllNoExamine bean) {
                        // Called before checking the code, so a pull-to-refresh always ends,
                        // whether or not the response code is 200.
                        refreshLayoutBusiness.finishRefresh();
                        Log.e("hxg", "商家方-待处理-红点总数" + bean);
                        if (bean.getCode() == 200) {
                            // Each non-zero count selects the marked icon. For example,
                            // sessionsNoExamine 3 shows icon_work_session2, while 0 restores
                            // icon_work_session.
                            if (bean.getData().getNoExamineNew() != 0) {
                                imgClockIn.setImageResource(R.drawable.icon_work_examine_point);
                            } else {
                                imgClockIn.setImageResource(R.drawable.icon_work_examine);
                            }
                            if (bean.getData().getSessionsNoExamine() != 0) {
                                imgMcSalesSessions.setImageResource(R.drawable.icon_work_session2);
                            } else {
                                imgMcSalesSessions.setImageResource(R.drawable.icon_work_session);
                            }
                            if (bean.getData().getApplyTeamNoExamine() != 0) {
                                imgWorkApply.setImageResource(R.drawable.icon_work_examine2);
                            } else {
                                imgWorkApply.setImageResource(R.drawable.icon_work_apply);
                            }
                            ((MainActivity) getActivity()).setShopRedNum(bean);
                        } else {
                            if (bean.getMessage() != null) {
                                ToastUtil.showToast(getContext(), bean.getMessage().toString());
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        refreshLayoutBusiness.finishRefresh();
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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
     * 经纪人待处理红点请求接口
     */
    private void isShowInterviewCheckRedPoint() {
        NetWorkManager.getRequest().interviewNoExamineV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InterviewNoExamine>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull InterviewNoExamine bean) {
                        // Ends the agent director's pull-to-refresh on every response.
                        refreshLayoutAgentDirector.finishRefresh();
                        Log.e("test", "经纪人是否存在未处理面试申请" + bean);
                        if (bean.getCode() == 200) {
                            // data is itself the pending interview count. Any non-zero value shows
                            // the marked icon, and the same number goes to
                            // MainActivity.setAgentRedNum.
                            if (bean.getData() != 0) {
                                imgInterviewReview.setImageResource(R.drawable.icon_work_interview_point);
                            } else {
                                imgInterviewReview.setImageResource(R.drawable.icon_work_interview);
                            }
                            ((MainActivity) getActivity()).setAgentRedNum(bean.getData());
                        } else {
                            if (bean.getMessage() != null) {
                                ToastUtil.showToast(getContext(), bean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        refreshLayoutAgentDirector.finishRefresh();
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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

    // 签到结果弹框
    private void showSignResultDialog(int type) {
        // Result dialog for startSign: type 1 shows the success text, and any other type shows
        // signFailReason, or the layout's own text when that is empty.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key, together with setCanceledOnTouchOutside(false), leaves
                // the button as the only way to close the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        View view = getLayoutInflater().inflate(R.layout.dialog_perfect_model_info, null);
        TextView tipPls = view.findViewById(R.id.tip_pls);
        if (type == 1) {
            tipPls.setText("集镁成功！");
        } else if (!TextUtils.isEmpty(signFailReason)) {
            tipPls.setText(signFailReason);
        }
        TextView tvSubmit = view.findViewById(R.id.tv_right_now);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        dialog.show();
    }

    // 开始签到
    private void startSign() {
        Log.e("hxg", "lat:" + queryLat + " lng:" + queryLng + "address" + queryAddress);
        // No stored fix, meaning latitude still exactly 0 or a null address, means no request is
        // sent. The wait dialog is shown and a location is requested instead.
        if (queryLat == 0 || queryLat == 0 || queryAddress == null) {
            waitLocationDialog.show();
            // The listener sees the wait dialog still showing and calls startSign again once
            // coordinates arrive, so the user does not have to tap a second time.
            initLocation();
        } else {
            // Posts the stored coordinates and address; any check against the shop's location
            // happens on the server, going by the reply codes.
            NetWorkManager.getRequest().joinV2(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID", queryLat, queryLng, queryAddress)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Empty>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull Empty empty) {
                            Log.e("hxg", "签到成功" + empty);
                            // On success the result dialog shows, the phone vibrates for 1000 ms,
                            // and the sign info reloads, which moves the card to a signed state
                            // through reStatus.
                            if (empty.getCode() == 200) {
                                showSignResultDialog(1);
                                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(1000);
                                getModelSignInfo();
                            } else {
                                if (empty.getMessage() != null) {
                                    ToastUtil.showToast(getContext(), empty.getMessage().toString());
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                            } else if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                try {
                                    //拿到服务器返回的数据
                                    JSONObject jsonObject = JSON.parseObject(body.string());
                                    // Code 403 sends the user to login and 147 only shows a toast.
                                    // Every other code is stored in signFailReason and shown in
                                    // the result dialog.
                                    if (jsonObject.getIntValue("code") == 403) {
                                        ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                        toLogin();
                                    } else if (jsonObject.getIntValue("code") == 147) {
                                        ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    } else {
                                        signFailReason = jsonObject.getString("message");
                                        showSignResultDialog(2);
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

    }


    // 获取offer信息
    public void getOffer() {
        // Fetches the current offer and picks the next step from it and the stored SHOP_ID. With
        // no shop stored, getModelShopID checks with the server; with one stored, the sign info is
        // loaded. For example, an offer with SHOP_ID 0 stores offerData and calls
        // getModelShopID(2), which shows the offer card if the server also reports no shop.
        NetWorkManager.getRequest().getOfferV2(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfferBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull OfferBean offerBean) {
                        Log.e("hxg", "艺人获取offer信息" + offerBean);
                        // Ends the model pull-to-refresh on every response.
                        refreshLayoutModel.finishRefresh();
                        if (offerBean.getCode() == 200) {
                            // No offer leaves offerData as it was and passes type 1, which leads
                            // to the not-employed image if the server reports no shop.
                            if (offerBean.getData() == null) {
                                if (PreferenceHelper.readInt(getContext(), "USER_FILE", "SHOP_ID") == 0) {
                                    getModelShopID(1);
                                } else {
                                    //只有有shopId的时候才去查询是否存在确认完薪信息
                                    getModelSignInfo();
                                }
                            } else {
                                // Has to come before getModelShopID(2), because reStatus(2) reads
                                // the offer fields from it.
                                offerData = offerBean.getData();
                                if (PreferenceHelper.readInt(getContext(), "USER_FILE", "SHOP_ID") == 0) {
                                    getModelShopID(2);
                                } else {
                                    //只有有shopId的时候才去查询是否存在确认完薪信息
                                    getModelSignInfo();
                                }
                            }
                        } else {
                            if (offerBean.getMessage() != null) {
                                ToastUtil.showToast(getContext(), offerBean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        refreshLayoutModel.finishRefresh();
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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
     * 本地没有shopId时请求个人信息接口，确认后台是否有shopId：
     * 后台没有则将本地shopId重置为0并根据type刷新界面，
     * 有则写入本地并获取签到信息
     */
    private void getModelShopID(int type) {
        NetWorkManager.getRequest().getUserInfoV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean2>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull UserInfoBean2 userInfoBean) {
                        Log.e("hxg", "获取用户信息" + userInfoBean);
                        // Non-200 responses are dropped here without a toast, so the screen keeps
                        // its previous state.
                        if (userInfoBean.getCode() == 200) {
                            // A shop id of 0 resets the preference and passes type on to reStatus:
                            // 1 shows the not-employed image and 2 the offer card. A non-zero id
                            // is stored first, so the following getModelSignInfo passes its own
                            // SHOP_ID check and sends its request instead of going back to
                            // getOffer.
                            if (userInfoBean.getData().getShopId() == 0) {
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_ID", 0);
                                reStatus(type);
                            } else {
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_ID", userInfoBean.getData().getShopId());
                                getModelSignInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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


    // 获取签到信息
    public void getModelSignInfo() {
        // With no shop stored there is no sign info to fetch, so the flow goes back to getOffer,
        // which decides between the offer and not-employed views.
        if (PreferenceHelper.readInt(getContext(), "USER_FILE", "SHOP_ID") == 0) {
            getOffer();
        } else {
            NetWorkManager.getRequest().getModelSignInfo(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ModelSignInfoBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull ModelSignInfoBean bean) {
                            // Ends the model pull-to-refresh on every response.
                            refreshLayoutModel.finishRefresh();
                            Log.e("test", "用户获取签到信息" + bean);
                            if (bean.getCode() == 200) {
                                // 主逻辑
                                tip_sale_session.setVisibility(View.VISIBLE);
                                tv_sale_session.setVisibility(View.VISIBLE);
                                // In salary-confirm mode the session row, the sign cards, the time
                                // range and the statistics link are hidden, leaving the signing
                                // shop's name and address above the confirm-salary card.
                                if (bean.getData().isOpenConfirmStatus()) {
                                    // 可以进行确认薪资的逻辑
                                    tip_sale_session.setVisibility(View.GONE);
                                    tv_sale_session.setVisibility(View.GONE);
                                    clQianDao2.setVisibility(View.GONE);
                                    clQianDao3.setVisibility(View.GONE);
                                    tv_shop_name2.setText(bean.getData().getSignShopName());
                                    tv_shop_address.setText(bean.getData().getSignAddress());
                                    tvSignTimeRange.setVisibility(View.GONE);
                                    llStatistics.setVisibility(View.GONE);
                                    clQianDao2.setVisibility(View.GONE);
                                    clConfirmSalary.setVisibility(View.VISIBLE);
                                } else {
                                    // In every other mode the confirm card is hidden, so a reload
                                    // after confirming clears it.
                                    clConfirmSalary.setVisibility(View.GONE);
                                    //未确认薪资
                                    tip_sale_session.setText(bean.getData().getSessionsVo().getTxt());
                                    sessionTime = bean.getData().getSessionTime();
                                    // Three cases: no chosen session and no prompt text hides the
                                    // selector; no chosen session with prompt text shows an
                                    // enabled "请选择" button; a chosen session is shown as plain,
                                    // disabled text so it cannot be changed.
                                    if (TextUtils.isEmpty(bean.getData().getSessionsVo().getData())) {
                                        if (TextUtils.isEmpty(bean.getData().getSessionsVo().getTxt())) {
                                            tv_sale_session.setVisibility(View.GONE);
                                        } else {
                                            tv_sale_session.setText("请选择");
                                            tv_sale_session.setBackgroundResource(R.drawable.shape_fbd771_1_4);
                                            tv_sale_session.setTextSize(12);
                                            tv_sale_session.setEnabled(true);

                                        }
                                    } else {
                                        tv_sale_session.setText(bean.getData().getSessionsVo().getData());
                                        tv_sale_session.setBackgroundResource(R.drawable.shape_no_background);
                                        tv_sale_session.setTextSize(14);
                                        tv_sale_session.setEnabled(false);
                                    }

                                    // Status 0 is not yet reviewed, 1 approved and 2 rejected,
                                    // going by the comments on each case. Any other value calls no
                                    // reStatus, so the card group stays as it was.
                                    switch (bean.getData().getStatus()) {
                                        case 0:
                                            if (bean.getData().isIsSign()) {
                                                // isLate 1 picks reStatus(34), which tints the
                                                // clock-time label; any other value picks 32.
                                                if (bean.getData().getIsLate() == 1) {
                                                    // 迟到
                                                    tvMyClockTime.setText(bean.getData().getModelSignTime().toString().substring(11, 16));

                                                    reStatus(34);
                                                } else {
                                                    // 未迟到
                                                    tvMyClockTime.setText(bean.getData().getModelSignTime().toString().substring(11, 16));
                                                    reStatus(32);
                                                }

                                            } else {
                                                // When DeviceUtil.compare returns false for the sign
                                                // start time, the session row is hidden before the
                                                // pre-sign view is shown.
                                                if (!DeviceUtil.compare(bean.getData().getSignStartTime())) {
                                                    tip_sale_session.setVisibility(View.GONE);
                                                    tv_sale_session.setVisibility(View.GONE);
                                                }
                                                reStatus(31);
                                            }
                                            break;
                                        case 1:
                                            // 审核通过
                                            tvMyClockTime.setText(bean.getData().getModelSignTime().toString().substring(11, 16));
                                            reStatus(33);
                                            break;
                                        case 2:
                                            // 审核拒绝
                                            reStatus(35);
                                            // The refusal reason is only replaced when present, so
                                            // a null reason leaves the previous text in place.
                                            tvMyClockTime.setText(bean.getData().getModelSignTime().toString().substring(11, 16));
                                            if (bean.getData().getReason() != null) {
                                                tvRefuseReason.setText(bean.getData().getReason().toString());
                                            }
                                            break;
                                    }
                                    tv_shop_name2.setText(bean.getData().getSignShopName());
                                    tv_shop_address.setText(bean.getData().getSignAddress());
                                    // The time range reads "签到时间 " followed by the start time,
                                    // "~", and the end time, exactly as the server sent them.
                                    tvSignTimeRange.setText("签到时间 " + bean.getData().getSignStartTime() + "~" + bean.getData().getSignEndTime());
                                }
                            } else {
                                if (bean.getMessage() != null) {
                                    ToastUtil.showToast(getContext(), bean.getMessage().toString());
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            refreshLayoutModel.finishRefresh();
                            if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                            } else if (e instanceof HttpException) {
                                ResponseBody body = ((HttpException) e).response().errorBody();
                                try {
                                    //拿到服务器返回的数据
                                    JSONObject jsonObject = JSON.parseObject(body.string());
                                    if (jsonObject.getIntValue("code") == 403) {
                                        ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                        toLogin();
                                    } else if (jsonObject.getIntValue("code") == 147) {
                                        if (PreferenceHelper.readInt(getContext(), "USER_FILE", "SHOP_ID", 0) != 0) {
                                            PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_ID", 0);
                                            getOffer();
                                            getModelSignInfo();
                                        }
                                    } else {
                                        ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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
    }

    // 确认完薪接口
    private void confirmSalary() {
        // Tells the server the salary is confirmed. On success SHOP_ID is reset to 0, so the next
        // getModelSignInfo goes back to getOffer.
        NetWorkManager.getRequest().salaryConfirm(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Empty empty) {
                        Log.e("hxg", "求职者薪资订单确认" + empty);
                        if (empty.getCode() == 200) {
                            // Cleared before the success dialog, whose button switches
                            // MainActivity away via toBox0.
                            PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_ID", 0);
                            showConfirmSalarySuccessDialog();
                        } else {
                            // A non-200 code shows both the failure dialog and, when present, the
                            // server message.
                            showConfirmSalaryFailDialog();
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getContext(), empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failure dialog is shown for every error, including a 403 that also
                        // sends the user to login.
                        showConfirmSalaryFailDialog();
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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

    // 确认完薪失败
    private void showConfirmSalaryFailDialog() {
        // Fixed failure dialog; the back key is consumed, so only its button closes it.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_public, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        tv_tip.setText("操作失败，请稍后重试");
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //确认完薪成功
    private void showConfirmSalarySuccessDialog() {
        // Success dialog naming the shop now shown in tv_shop_name2, which getModelSignInfo
        // filled. The back key is consumed, so the button is the only way out.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_public2, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_tip2 = view.findViewById(R.id.tv_tip2);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides the confirm card, closes the dialog and asks MainActivity to
                // switch through toBox0.
                clConfirmSalary.setVisibility(View.GONE);
                dialog.dismiss();
                ((MainActivity) getActivity()).toBox0();
            }
        });
        tv_tip.setText("您在" + tv_shop_name2.getText().toString() + "的工作周期已结束");
        tv_tip2.setText("欢迎再次集镁！");


        dialog.show();
    }

    // 根据状态切换模特签到界面
    private void reStatus(int type) {
        // Switches the model layout between its card groups. Types 1 and 2 come from
        // getModelShopID: not employed, or an offer without a shop yet. Types 31 to 35 come from
        // getModelSignInfo: before signing, signed on time, approved, signed late, and rejected.
        Log.e("hxg", "reStatus-type" + type);
        switch (type) {
            case 1:
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.GONE);
                clQianDao2.setVisibility(View.GONE);
                clQianDao3.setVisibility(View.GONE);
                imgNotEmployed.setVisibility(View.VISIBLE);
                // Type 1 also hides the confirm-salary card if a previous state left it visible.
                if (clConfirmSalary.getVisibility() == View.VISIBLE) {
                    clConfirmSalary.setVisibility(View.GONE);
                }
                clInterview.setVisibility(View.GONE);
                break;
            case 2:
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.GONE);
                clQianDao2.setVisibility(View.GONE);
                clQianDao3.setVisibility(View.GONE);
                imgNotEmployed.setVisibility(View.GONE);
                clInterview.setVisibility(View.VISIBLE);
                // The sentence embeds the shop name between fixed text. For a name "ABC", the four
                // characters "您已被 " put it at index 4 with end 7, and that range is coloured with
                // the span.
                tvShopName.setText("您已被 " + offerData.getShopName() + " 录用，请尽快在约定时间内入职");
                tv_name.setText(offerData.getShopName());
                tv_tel.setText(offerData.getDirectorPhone());
                tv_cycle.setText(offerData.getDay() + "天");
                tv_address.setText(offerData.getAddress());
                int start = tvShopName.getText().toString().indexOf(offerData.getShopName());
                // indexOf returns -1 when the name is not found in the text, for example if it is
                // empty of matching characters, and the colouring is skipped.
                if (start != -1) {
                    int end = start + offerData.getShopName().length();
                    SpannableStringBuilder builder = new SpannableStringBuilder(tvShopName.getText().toString());
                    builder.setSpan(color_eac14d, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvShopName.setText(builder);
                }
                break;
            case 31:
                // 签到之前
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.VISIBLE);
                clQianDao2.setVisibility(View.VISIBLE);
                clQianDao3.setVisibility(View.GONE);
                imgNotEmployed.setVisibility(View.GONE);
                clInterview.setVisibility(View.GONE);
                // Restores the agreement checkbox and sign button from IS_CHECKED1. setChecked
                // fires the checkbox listener, which writes the same value back.
                if (PreferenceHelper.readBoolean(getContext(), "USER_FILE", "IS_CHECKED1")) {
                    imgStatus.setImageResource(R.drawable.img_sign);
                    cb.setChecked(true);
                } else {
                    imgStatus.setImageResource(R.drawable.img_sign1);
                    cb.setChecked(false);
                }
                break;
            case 32:
                // 签到，并且用户未迟到
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.VISIBLE);
                clQianDao2.setVisibility(View.GONE);
                clQianDao3.setVisibility(View.VISIBLE);
                imgNotEmployed.setVisibility(View.GONE);
                clInterview.setVisibility(View.GONE);
                // Signed on time: waiting icon and waiting text, with the refusal row hidden but
                // still taking up space.
                imgStatus2.setImageResource(R.drawable.icon_waiting);
                tip4.setText("请耐心等待商家负责人审核");
                tip5.setText("（系统将在集镁成功8小时之后自动通过）");
                tipRefuseReason.setVisibility(View.INVISIBLE);
                tvRefuseReason.setVisibility(View.INVISIBLE);
                break;
            case 33:
                // 签到，并且审核通过
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.VISIBLE);
                clQianDao2.setVisibility(View.GONE);
                clQianDao3.setVisibility(View.VISIBLE);
                imgNotEmployed.setVisibility(View.GONE);
                clInterview.setVisibility(View.GONE);
                imgStatus2.setImageResource(R.drawable.icon_daka);
                tip4.setText("恭喜您的审核已通过，集镁福利已发放");
                tip5.setText("请注意查收！");
                tipRefuseReason.setVisibility(View.INVISIBLE);
                tvRefuseReason.setVisibility(View.INVISIBLE);
                break;
            case 34:
                // 签到，并且用户迟到
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.VISIBLE);
                clQianDao2.setVisibility(View.GONE);
                clQianDao3.setVisibility(View.VISIBLE);
                imgNotEmployed.setVisibility(View.GONE);
                clInterview.setVisibility(View.GONE);
                // Only the late case tints the clock-time label.
                tipMyClockTime.setTextColor(0xffed9971);
                imgStatus2.setImageResource(R.drawable.icon_warning);
                tip4.setText("请耐心等待商家负责人审核");
                tip5.setText("（系统将在集镁成功8小时之后自动通过）");
                tipRefuseReason.setVisibility(View.INVISIBLE);
                tvRefuseReason.setVisibility(View.INVISIBLE);
                break;
            case 35:
                // 签到，并且商家审核拒绝
                tv_title.setVisibility(View.VISIBLE);
                clQianDao1.setVisibility(View.VISIBLE);
                clQianDao2.setVisibility(View.GONE);
                clQianDao3.setVisibility(View.VISIBLE);
                imgNotEmployed.setVisibility(View.GONE);
                clInterview.setVisibility(View.GONE);
                imgStatus2.setImageResource(R.drawable.icon_reject);
                tip4.setText("您的审核被拒绝，");
                tip5.setText("如有疑问请尽快与商家负责人协商解决。");
                // Only the rejected case shows the refusal reason row, which getModelSignInfo
                // fills after this call.
                tipRefuseReason.setVisibility(View.VISIBLE);
                tvRefuseReason.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 是否进行过打卡设置
     */
    private void getIsSignSetting() {
        // Asks whether clock-in has been set up. The answer is cached in IS_SIGN, and the user
        // goes either to post management or to a prompt to set up clock-in first.
        NetWorkManager.getRequest().getIsSignSettingV2(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Empty empty) {
                        Log.e("hxg", "是否存在签到设置" + empty);
                        if (empty.getCode() == 200) {
                            // data is parsed as an integer; 1 means set up, and any other number
                            // means not set up.
                            if (Integer.parseInt(empty.getData()) == 1) {
                                PreferenceHelper.write(getContext(), "USER_FILE", "IS_SIGN", true);
                                startActivity(new Intent(getContext(), PostManageActivity.class));
                            } else {
                                PreferenceHelper.write(getContext(), "USER_FILE", "IS_SIGN", false);
                                showNeedClockDialog();
                            }
                        } else {
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getContext(), empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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
     * 门店人员未设置打卡提示
     */
    private void showNeedClockDialog() {
        // Prompt to set up clock-in. Unlike the other dialogs, the back key is not consumed and a
        // tap outside closes it.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        View view = View.inflate(getContext(), R.layout.dialog_need_clock, null);
        view.findViewById(R.id.tv_right_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens clock-in setup and then closes the prompt.
                startActivity(new Intent(getContext(), ClockInSettingActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 扫描二维码
    private void onScanQrcode() {
        // The scan is started through the host activity with ScanQRCodeActivity as the capture
        // screen; the scanned text returns through onActivityResult.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity())
                .setCaptureActivity(ScanQRCodeActivity.class);
        intentIntegrator.initiateScan();
    }

    // 处理二维码扫描结果
    private void handleScan(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the integrator's own, so
        // unrelated results are ignored here.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() == null) {
                ToastUtil.showToast(getContext(), "扫描结果为空");
            } else {
                // The scanned text is sent as-is to look up the team, and is later passed to
                // joinTeam.
                String str = result.getContents();
                Log.e("test", "str" + str);
                NetWorkManager.getRequest().getTeamNameV2(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID", str)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<QRTeamInfoBean>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull QRTeamInfoBean qrTeamInfoBean) {
                                Log.e("hxg", "根据二维码信息获取团队信息" + qrTeamInfoBean);
                                if (qrTeamInfoBean.getCode() == 200) {
                                    // A known team leads to a confirmation naming the director and
                                    // the team before anything is joined.
                                    showJoinDialog(qrTeamInfoBean.getData().getName(), qrTeamInfoBean.getData().getDirectorName(), str);
                                } else {
                                    if (qrTeamInfoBean.getMessage() != null) {
                                        ToastUtil.showToast(getContext(), qrTeamInfoBean.getMessage().toString());
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                    ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                                } else if (e instanceof HttpException) {
                                    ResponseBody body = ((HttpException) e).response().errorBody();
                                    try {
                                        //拿到服务器返回的数据
                                        JSONObject jsonObject = JSON.parseObject(body.string());
                                        if (jsonObject.getIntValue("code") == 403) {
                                            ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                            toLogin();
                                        } else if (jsonObject.getIntValue("code") == 147) {
                                            showScanTipDialog(2);
                                        } else if (jsonObject.getIntValue("code") == 107) {
                                            showScanTipDialog(1);
                                        } else {
                                            ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("hxg", "work-onActivityResult" + data);
        // Only RESULT_OK results are handled. Code 999 from the entry-record screen goes to
        // MainActivity.toBox0; everything else is offered to handleScan.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 999) {
                ((MainActivity) getActivity()).toBox0();
            } else {
                handleScan(requestCode, resultCode, data);
            }
        }
    }

    // 加入团队请求接口
    private void joinTeam(String token) {
        // The token parameter is the scanned QR text, not the login token, which is sent as
        // headerToken.
        NetWorkManager.getRequest().joinTeamV2(headerToken, DeviceUtil.getVersionName(getContext()), "ANDROID", token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Empty empty) {
                        Log.e("hxg", "成功加入团队" + empty);
                        if (empty.getCode() == 200) {
                            // Joining clears SHOP_ID, so the sign-info reload from the success
                            // dialog goes back through getOffer.
                            PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_ID", 0);
                            showJoinResultDialog(true);
                        } else {
                            // A non-200 code only shows the message when present; no result dialog
                            // appears.
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getContext(), empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failure dialog appears for every error, before the error is sorted.
                        showJoinResultDialog(false);
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                //拿到服务器返回的数据
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") == 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                } else if (jsonObject.getIntValue("code") == 148) {
                                    getModelSignInfo();
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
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

    // 加入团队请求结果
    private void showJoinResultDialog(boolean result) {
        // Join result dialog. Success reloads the sign info when closed, while failure only
        // closes. The back key is consumed in both cases.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_public, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        if (result) {
            tv_tip.setText("申请加入团队成功！");
            view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    getModelSignInfo();
                }
            });
        } else {
            tv_tip.setText("申请加入团队失败，请重试");
            view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    // 加入团队提示
    private void showJoinDialog(String teamName, String directorName, String token) {
        // Confirmation before joining. The back key is consumed and outside taps are ignored, so
        // the user has to pick yes or no.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_join_team, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        // The question names the director first and the team second, for example "你确定加入" +
        // director + "的" + team + "团队吗?".
        tv_tip.setText("你确定加入" + directorName + "的" + teamName + "团队吗?");
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The join request starts before the dialog closes; its result appears in a new
                // dialog.
                joinTeam(token);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Scan error dialog: type 1 says the code is not valid, and type 2 says the shop manager does
     * not match. Any other type keeps the layout's text.
     */
    private void showScanTipDialog(int type) {
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_public2, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        TextView tv_tip2 = view.findViewById(R.id.tv_tip2);
        view.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (type == 1) {
            tv_tip.setText("当前二维码无效");
            tv_tip2.setText("请扫描正确的团队二维码");
        } else if (type == 2) {
            tv_tip.setText("商家管理人信息不符合");
            tv_tip2.setText("请扫描对应商家负责人二维码");
        }
        dialog.show();
    }

    /**
     * 申请定位权限
     */
    private void requestPermissions() {
        // Asks for fine and coarse location together. It is called while the model layout is built
        // and again when the location listener gets error code 12.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // The single Boolean is true only when both permissions were granted, and
                        // only then is a fix requested.
                        if (granted) {
                            // All requested permissions are granted
                            initLocation();
                        } else {
                            // At least one permission is denied
                            ToastUtil.showToast(getContext(), "未开启定位权限");
                        }
                    }
                    // A request that can't be made now (a push opened the tab while the app was in
                    // the background) is dropped; the sign-in's location asks again.
                }, Throwable::printStackTrace);
    }

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // 等待框仍在显示说明用户正在等定位结果去签到
            boolean waitingToSign = waitLocationDialog.isShowing();
            waitLocationDialog.dismiss();
            // A null location is ignored, and the wait dialog is already closed.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    amapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                    amapLocation.getCountry();//国家信息
                    amapLocation.getProvince();//省信息
                    amapLocation.getCity();//城市信息
                    amapLocation.getDistrict();//城区信息
                    amapLocation.getStreet();//街道信息
                    amapLocation.getStreetNum();//街道门牌号信息
                    amapLocation.getCityCode();//城市编码
                    amapLocation.getAdCode();//地区编码
                    amapLocation.getAoiName();//获取当前定位点的AOI信息
                    amapLocation.getBuildingId();//获取当前室内定位的建筑物Id
                    amapLocation.getFloor();//获取当前室内定位的楼层
                    amapLocation.getGpsAccuracyStatus();//获取GPS的当前状态
                    Log.e("hxg", "定位" + "lat:" + amapLocation.getLatitude() + " lng:" + amapLocation.getLongitude() + " address:" + amapLocation.getAddress() +
                            " 省信息:" + amapLocation.getProvince() + " 城市信息:" + amapLocation.getCity() + " 城区信息:" + amapLocation.getDistrict() + " 街道信息:" + amapLocation.getStreet() +
                            " 街道门牌号信息:" + amapLocation.getStreetNum() + " AOI信息:" + amapLocation.getAoiName()
                    );
                    // These three values are what startSign's guard checks and what joinV2 sends.
                    queryLat = amapLocation.getLatitude();
                    queryLng = amapLocation.getLongitude();
                    queryAddress = amapLocation.getAddress();
                    // The address is split across two lines: province, city and district; then
                    // street, number and area name.
                    tvShopAddress2.setText(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                    tvShopAddress3.setText(amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName());
                    // The retry goes through startSign's guard again, so a fix with latitude 0 or
                    // no address asks for another location.
                    if (waitingToSign) {
                        startSign();
                    }

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // Only this error code asks for permission again; any other failure is just
                    // logged.
                    if (amapLocation.getErrorCode() == 12) {
                        requestPermissions();
                    }
                }
            }
        }
    };


    /**
     * 定位
     */
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Requests a single fresh, high-accuracy fix with an address, with mock locations and the
     * cache disabled. The result arrives in mLocationListener.
     */
    private void initLocation() {
        //初始化client
        if (mLocationClient == null) {
            // The client is created again whenever onStop or onDestroy has cleared it.
            mLocationClient = new AMapLocationClient(getContext());
        }

        // The listener is set again on every call, so a newly created client also reports to
        // mLocationListener.
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        if (mLocationOption == null) {
            // The options object is kept across calls and only refilled with the same settings.
            mLocationOption = new AMapLocationClientOption();
        }
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //不允许模拟位置
        mLocationOption.setMockEnable(false);
        //请求超时时间20秒
        mLocationOption.setHttpTimeOut(20000L);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stopping and clearing the client when the fragment stops means the next initLocation builds
     * a new one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    /**
     * Same cleanup as onStop, for when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient = null;
        }
    }

    // 销售场次选择器数据
    private void initSaleSession() {
        // Clearing first keeps the four labels from piling up when onCreateView runs again for a
        // reused instance. The picker's index maps directly to these labels.
        saleSessionData.clear();
        saleSessionData.add("1场");
        saleSessionData.add("2场");
        saleSessionData.add("3场");
        saleSessionData.add("4场");
    }
}
