/*
 * Shows one month of a member's check-in record on a month calendar, with day counts and an amount
 * above it. getMemberSigned fetches the month held in the_year and the_month. Its first successful
 * response may move those fields to the entry month and fetch again, and it installs the calendar
 * adapter, date range and page listener exactly once. Paging the calendar fires that listener,
 * which stores the new year and month and fetches again. Each response replaces dateItems and
 * resuleData, which the inner DingAdapter reads on every redraw, and isDataItemsRefresh keeps day
 * states hidden while a fetch for a new month is pending.
 */
package test.jimei.activity.work;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.joda.time.LocalDate;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.bean.MemberSignedBean;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.StringUtils;
import test.jimei.util.ToastUtil;
import test.jimei.widget.MyBackground;

/**
 * 打卡统计
 */
public class CheckInStatisticsActivity extends BaseActivity implements View.OnClickListener {

    //显示数据
    private TextView tvDay1;
    private TextView tvDay2;
    /**
     * tvYrzDay and tvLeftDay are used for the "model" role, and tvDay1 and tvDay2 for every other
     * role. Both pairs receive the same two values from the response, the day count and the
     * surplus day count.
     */
    private TextView tvYrzDay;
    private TextView tvLeftDay;
    private TextView tvQdsy;

    private Dialog waitDialog;
    private MonthCalendar monthCalendar;
    private TextView tvYearMonth;
    /**
     * Read once, when the activity is constructed. Every "today" comparison in the adapter uses
     * this instant, not the time of each redraw.
     */
    Calendar now = Calendar.getInstance();
    /**
     * the_year and the_month identify the month being fetched and drawn. The month runs 1 to 12,
     * hence the +1 on Calendar.MONTH, which is zero-based. They start at the current month and are
     * changed by the first response and by the page listener.
     */
    int the_year = now.get(Calendar.YEAR);
    int the_month = now.get(Calendar.MONTH) + 1;
    int the_day = now.get(Calendar.DATE);

    /**
     * Stays empty until the first successful response. That emptiness gates the one-time calendar
     * setup in onNext.
     */
    private String confirmTime;
    /**
     * confirmYear and confirmMonth stay 0 before the first response. Until then the last-month
     * guard in onClick never matches.
     */
    private int confirmYear;
    private int confirmMonth;
    /**
     * Compared with LocalDate.toString(), so it must be in yyyy-MM-dd form. Together with
     * endYearMonthDay it bounds the days that get a check-in state.
     */
    private String confirmYearMonthDay;
    private String endYearMonthDay;
    /**
     * Latest response data. The selected-day binders read its entry and end times to decide
     * whether the session rows stay visible.
     */
    private MemberSignedBean.DataBean resuleData;
    /**
     * One entry per day of the fetched month, looked up by day-of-month minus one, so day 1 is
     * index 0. Each response clears and refills it before the calendar is redrawn.
     */
    private List<MemberSignedBean.DataBean.DateItemsBean> dateItems = new ArrayList<>();
    private TextView tipRefuseReason;
    private TextView tvRefuseReason;
    private TextView tipSaleSession;
    private TextView tvSaleSession;
    private TextView tvSaleSessionResult;
    private SmartRefreshLayout refreshLayout;
    /**
     * True only while dateItems belongs to the month on screen. The page listener sets it false
     * and onNext sets it true again, so cells drawn in between show only their day number.
     */
    private boolean isDataItemsRefresh = true;
    private boolean isFirst = true;//首次加载时跳转到入职所在月份
    /**
     * Zero-padded month used in the request date and in the response log. It is recomputed at the
     * start of every fetch.
     */
    String the_month_str = null;
    private boolean isModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wait dialog must exist before initView runs, because initView starts the first fetch
        // and getMemberSigned shows the dialog at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in_statistics);
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        initView();

        // Assigned after initView has already started a request. The response callbacks are
        // delivered on the main thread after onCreate returns, so refreshLayout is set by the time
        // they call finishRefresh.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseContext())).setEnableHeaderTranslationContent(false);
        // Only pull-to-refresh is used. A pull reloads the month currently in the_year and
        // the_month.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMemberSigned();
            }
        });
    }

    @Override
    protected void initView() {
        //显示数据
        ConstraintLayout cl1 = findViewById(R.id.cl1);
        tvDay1 = findViewById(R.id.tv_day1);
        tvDay2 = findViewById(R.id.tv_day2);
        ConstraintLayout cl2 = findViewById(R.id.cl2);
        tvYrzDay = findViewById(R.id.tv_yrz_day);
        tvLeftDay = findViewById(R.id.tv_left_day);
        tvQdsy = findViewById(R.id.tv_qdsy);

        //区分是否是模特
        String roleCode = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE");
        if (roleCode.equals("model")) {
            // In the model case the visibility of cl1 and cl2 is left as the layout defines it.
            isModel = true;
        } else {
            isModel = false;
            cl1.setVisibility(View.VISIBLE);
            cl2.setVisibility(View.GONE);
        }


        tvYearMonth = findViewById(R.id.tv_year_month);
        // Zero-pads single-digit months for the header. Month 3 shows as "03", while months 10 to
        // 12 are shown unchanged.
        if (the_month == 10 || the_month == 11 || the_month == 12) {
            tvYearMonth.setText(the_year + "年" + the_month + "月");
        } else {
            tvYearMonth.setText(the_year + "年" + "0" + the_month + "月");
        }
        // Both arrows only page the calendar. The data fetch for the new page happens in the
        // calendar's change listener.
        findViewById(R.id.img_last_month).setOnClickListener(this);
        findViewById(R.id.img_next_month).setOnClickListener(this);
        tipRefuseReason = findViewById(R.id.tip_refuse_reason);//日历中拒绝原因
        tvRefuseReason = findViewById(R.id.tv_refuse_reason);
        tipSaleSession = findViewById(R.id.tip_sale_session);
        tvSaleSession = findViewById(R.id.tv_sale_session);
        tvSaleSessionResult = findViewById(R.id.tv_sale_session_result);
        monthCalendar = findViewById(R.id.monthCalendar);
        // 设置样式
        MyBackground dingBackground = new MyBackground();
        monthCalendar.setCalendarBackground(dingBackground);

        // First fetch, for the current month. The first response may redirect to the entry month.
        getMemberSigned();
    }

    private void getMemberSigned() {
        // Same padding rule as the header: month 7 becomes "07", month 12 stays "12". The request
        // date is then always the first of the month, such as "yyyy-07-01".
        if (the_month == 10 || the_month == 11 || the_month == 12) {
            the_month_str = String.valueOf(the_month);
        } else {
            the_month_str = "0" + the_month;
        }
        // Shown on every fetch. It is dismissed in onNext or onError; onComplete does nothing.
        waitDialog.show();
        // The request sends the stored token with its double quotes removed, the app version name,
        // the platform string, the first day of the month, and the "memberId" intent extra, which
        // defaults to 0. The network call runs on the IO scheduler and results come back on the
        // main thread.
        NetWorkManager.getRequest().getMemberSignedV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(CheckInStatisticsActivity.this), "ANDROID", the_year + "-" + the_month_str + "-01", getIntent().getIntExtra("memberId", 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MemberSignedBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MemberSignedBean bean) {
                        // The refresh spinner and the dialog are stopped before the response code
                        // is checked, so a non-200 answer also ends them.
                        refreshLayout.finishRefresh();
                        Log.e("hxg", "获取用户当月签到数据" + the_year + "-" + the_month_str + "," + bean);
                        waitDialog.dismiss();
                        if (bean.getCode() == 200) {
                            // Runs only on the first successful response. If the fetched month is
                            // not the entry month ("yyyy-MM" taken from the start of entryTime),
                            // it moves the_year and the_month to the entry month and fetches
                            // again, and nothing from this response is shown. isFirst is cleared
                            // after the call; the new response arrives asynchronously, so it still
                            // sees false. A first response that already is the entry month clears
                            // it too, so later months are shown as paged.
                            if (isFirst && !(the_year + "-" + the_month_str).equals(bean.getData().getEntryTime().substring(0, 7))) {
                                // entryTime is read by position: characters 0 to 3 are the year
                                // and 5 to 6 the month, so it must start "yyyy-MM". A value
                                // starting "yyyy-07" sets the_month to 7.
                                the_year = Integer.parseInt(bean.getData().getEntryTime().substring(0, 4));
                                the_month = Integer.parseInt(bean.getData().getEntryTime().substring(5, 7));
                                getMemberSigned();
                                isFirst = false;
                                return;
                            }
                            isFirst = false;
                            // Appends the character "0" to the amount's text. A money value of
                            // 12.5 therefore displays as "12.50".
                            tvQdsy.setText(bean.getData().getMoney() + "0");
                            // Runs only once, on the first response that reaches this point,
                            // because confirmTime is filled right away. Later responses skip
                            // straight to the summary values and day items.
                            if (TextUtils.isEmpty(confirmTime)) {
                                confirmTime = bean.getData().getEntryTime();
                                String endTime = bean.getData().getEndTime();
                                confirmYearMonthDay = StringUtils.getYearMonthDay(confirmTime);
                                endYearMonthDay = StringUtils.getYearMonthDay(endTime);
                                Log.e("hxg", "confirmYearMonthDay" + confirmYearMonthDay);
                                confirmYear = StringUtils.getYear(confirmTime);
                                confirmMonth = StringUtils.getMonth(confirmTime);

                                //设置适配器
                                monthCalendar.setCalendarAdapter(new DingAdapter());
                                // 设置模式
                                monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);

                                Log.e("zz", "a" + StringUtils.getDay01(confirmTime));
                                Log.e("zz", "b" + bean.getData().getEndTime().substring(0, 10));
                                // The start and initial dates are both the first of the entry
                                // month: the first eight characters of entryTime ("yyyy-MM-") plus
                                // "01". The end date is whatever DeviceUtil.getLastDayOfMonth
                                // returns for the year and month read from endTime. The calendar
                                // therefore opens on the entry month, which matches the_year and
                                // the_month after the first-response jump.
                                monthCalendar.setDateInterval(bean.getData().getEntryTime().substring(0, 8) + "01",
                                        DeviceUtil.getLastDayOfMonth(Integer.parseInt(bean.getData().getEndTime().substring(0, 4)), Integer.parseInt(bean.getData().getEndTime().substring(5, 7))), bean.getData().getEntryTime().substring(0, 8) + "01");
                                // The header takes the entry month straight from entryTime rather
                                // than from the_year and the_month.
                                tvYearMonth.setText(bean.getData().getEntryTime().substring(0, 4) + "年" + bean.getData().getEntryTime().substring(5, 7) + "月");
                                monthCalendar.setLastNextMonthClickEnable(false);
                                // The listener keeps the_year and the_month in step with the
                                // calendar page. It also starts a fetch whenever the page's month
                                // number differs from the_month.
                                monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                                    @Override
                                    public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {

                                        Log.e("hxg", "setOnCalendarChangedListener:::" + year + "年" + month + "月" + "   当前页面选中 " + localDate);
                                        //重置拒绝原因和当班负责人为不可见
                                        tipRefuseReason.setVisibility(View.INVISIBLE);
                                        tvRefuseReason.setVisibility(View.INVISIBLE);

                                        tipSaleSession.setVisibility(View.INVISIBLE);
                                        tvSaleSession.setVisibility(View.INVISIBLE);
                                        tvSaleSessionResult.setVisibility(View.INVISIBLE);

                                        // Same zero-padding as the initial header, using the
                                        // page's month.
                                        if (month == 10 || month == 11 || month == 12) {
                                            tvYearMonth.setText(year + "年" + month + "月");
                                        } else {
                                            tvYearMonth.setText(year + "年" + "0" + month + "月");
                                        }
                                        // Paging back, for example from month 5 to month 4, stores
                                        // the page's year and month and fetches that month. Both
                                        // inner branches do the same thing.
                                        if (month < the_month) {
                                            // Cleared before the fetch, so a redraw of the new
                                            // page before data arrives shows only day numbers, not
                                            // the previous month's states.
                                            isDataItemsRefresh = false;//切换月份，新数据返回前不显示状态
                                            if (month == 1) {
                                                the_year = year;
                                                the_month = month;
                                                getMemberSigned();
                                            } else {
                                                the_year = year;
                                                the_month = month;
                                                getMemberSigned();
                                            }
                                        } else if (the_month < month) {
                                            isDataItemsRefresh = false;//切换月份，新数据返回前不显示状态
                                            if (month == 12) {
                                                the_year = year;
                                                the_month = month;
                                                getMemberSigned();
                                            } else {
                                                the_year = year;
                                                the_month = month;
                                                getMemberSigned();

                                            }
                                        }
                                    }
                                });
                            }
                            //显示数据
                            if (isModel) {
                                // Days and surplus days go to the pair of views that matches the
                                // role chosen in initView.
                                tvYrzDay.setText(String.valueOf(bean.getData().getDays()));
                                tvLeftDay.setText(String.valueOf(bean.getData().getSurplusDay()));
                            } else {
                                tvDay1.setText(String.valueOf(bean.getData().getDays()));
                                tvDay2.setText(String.valueOf(bean.getData().getSurplusDay()));
                            }

                            // The order matters: store the data, replace the day items, set the
                            // flag, then redraw. notifyCalendar rebinds every cell against the new
                            // month.
                            resuleData = bean.getData();
                            dateItems.clear();
                            // addAll needs a non-null list. The adapter then expects at least one
                            // entry per day of the month.
                            dateItems.addAll(bean.getData().getDateItems());
                            isDataItemsRefresh = true;
                            monthCalendar.notifyCalendar();//刷新日历
                        } else if (bean.getMessage() != null) {
                            // On a non-200 code only a toast is shown. The previously displayed
                            // month stays as it was.
                            ToastUtil.showToast(getBaseContext(), bean.getMessage().toString());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishRefresh();
                        waitDialog.dismiss();
                        // Matched on the exact message text. Such an error shows that text and
                        // stops.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(CheckInStatisticsActivity.this.getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        // For HTTP errors the error body is parsed as JSON holding "code" and
                        // "message". The message is always toasted, and code 403 additionally
                        // calls toLogin. A failure to read or parse the body is only printed.
                        // Throwables that are not HttpException show nothing beyond closing the
                        // dialog and spinner.
                        if (e instanceof HttpException) {//HTTP错误
                            // errorBody().string() consumes the body, so it is read exactly once
                            // here.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") != 403) {
                                    ToastUtil.showToast(CheckInStatisticsActivity.this.getBaseContext(), jsonObject.getString("message"));
                                } else {
                                    ToastUtil.showToast(CheckInStatisticsActivity.this.getBaseContext(), jsonObject.getString("message"));
                                    toLogin();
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
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_last_month:
                // Refuses to page back only when the entry month is the current calendar month,
                // taken from now. Before the first response confirmYear is 0, so this never
                // matches.
                if (confirmYear == now.get(Calendar.YEAR) && confirmMonth == now.get(Calendar.MONTH) + 1) {
                    ToastUtil.showToast(getBaseContext(), "只能查看到这里了哦~");
                } else {
                    lastMonth(view);
                }

                break;
            case R.id.img_next_month:
                nextMonth(view);
                break;
            default:
                break;
        }
    }


    public void lastMonth(View view) {
        // The page change reaches the listener installed in onNext, which performs the fetch.
        monthCalendar.toLastPager();
    }

    public void nextMonth(View view) {
        monthCalendar.toNextPager();
    }


    /**
     * Binds each day cell from the activity's shared state. It reads dateItems,
     * isDataItemsRefresh, the_year, the_month, the entry and end dates, resuleData and now.
     * Today's cell, the other cells of the shown month, and cells of neighbouring months each go
     * through their own method.
     */
    public class DingAdapter extends CalendarAdapter {

        @Override
        public View getCalendarItemView(Context context) {
            // Inflated without a parent. The calendar library places the view itself.
            return LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
        }

        @Override
        public void onBindToadyView(View view, LocalDate localDate, List<LocalDate> list) {
            Log.e("hxg", "onBindToadyView-localDate" + localDate);
            // Today's cell starts with its day number. State, selection styling and the entry
            // marker are layered on below, in that order.
            TextView tv_item = view.findViewById(R.id.tv_item);
            ImageView img_assign = view.findViewById(R.id.img_assign);//签到
            TextView tv_state = view.findViewById(R.id.tv_state);//状态
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            // Without fresh data for this month the cell keeps only its day number.
            if (!isDataItemsRefresh) {//切换月份，新数据返回前不显示状态
                return;
            }
            //模特能看见的时间段
            if (the_year == localDate.getYear() && the_month == localDate.getMonthOfYear()) {
                // Dropping the dashes gives a fixed-width yyyyMMdd number, so integer order equals
                // date order. Only days from the entry day through the end day, inclusive, get a
                // state.
                String s = localDate.toString().replace("-", "");
                if (Integer.valueOf(s) >= Integer.parseInt(confirmYearMonthDay.replace("-", "")) && Integer.valueOf(s) <= Integer.parseInt(endYearMonthDay.replace("-", ""))) {
                    //判断当日是否打卡
                    if (dateItems.get(localDate.getDayOfMonth() - 1).isIsSign()) {
                        int status = dateItems.get(localDate.getDayOfMonth() - 1).getStatus();
                        //填写状态(-1:缺卡，0:未打卡，1:正常，2:拒绝,3:迟到)
                        switch (status) {
                            case -1:
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("缺卡");
                                break;
                            case 0:
                                tv_state.setVisibility(View.INVISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                tv_state.setVisibility(View.INVISIBLE);
                                img_assign.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("拒绝");
                                break;
                            case 3:
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("迟到");
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Unsigned days are judged against now. In the current month, days before
                        // today are marked missed, while today and later days get nothing.
                        Log.e("zz", "初始月未打卡的日子" + localDate.getMonthOfYear() + "," + (now.get(Calendar.MONTH) + 1));
                        // This binder compares only the month number with now; the year is not
                        // checked on this branch.
                        if (localDate.getMonthOfYear() == now.get(Calendar.MONTH) + 1) {
                            if (localDate.getDayOfMonth() < now.get(Calendar.DATE)) {
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("缺卡");
                            } else if (localDate.getDayOfMonth() == now.get(Calendar.DATE)) {//当天

                            } else {//未来的日子

                            }

                        } else if (localDate.getMonthOfYear() < (now.get(Calendar.MONTH) + 1)) {

                            // A month number earlier than the current one marks the unsigned day
                            // as missed.
                            tv_state.setVisibility(View.VISIBLE);
                            img_assign.setVisibility(View.INVISIBLE);
                            tv_state.setText("缺卡");
                        } else if (localDate.getMonthOfYear() > (now.get(Calendar.MONTH) + 1)) {
                            // A later month number is marked missed only when its year is before
                            // now's year. Month 12 of the previous year, viewed while it is month
                            // 3, is one example.
                            Log.e("zz", localDate.getYear() + "," + localDate.getYearOfEra() + "," + localDate.getYearOfCentury() + "," + now.get(Calendar.YEAR));
                            if (localDate.getYearOfEra() < now.get(Calendar.YEAR)) {
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("缺卡");
                            }
                        }

                    }
                }


            }
            //设置选中时显示信息
            if (list.contains(localDate)) {
                // list holds the selected dates, so this styling and the detail rows apply only to
                // a selected cell.
                tv_item.setTextColor(Color.parseColor("#333333"));
                tv_item.setBackgroundResource(R.drawable.shape_calendar1);
                //拒绝原因
                if (!TextUtils.isEmpty(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getData())) {
                    tipRefuseReason.setVisibility(View.VISIBLE);
                    tvRefuseReason.setVisibility(View.VISIBLE);
                    tvRefuseReason.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getData());
                } else {
                    tipRefuseReason.setVisibility(View.INVISIBLE);
                    tvRefuseReason.setVisibility(View.INVISIBLE);
                }
                //当班负责人
                tipSaleSession.setVisibility(View.VISIBLE);
                // Session status: 0 shows the session with "pending", 1 with "confirmed", and 2
                // with the remarks. -1 shows the "not filled" text with an empty result line.
                // Other values leave the text as it was.
                switch (dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessionsStatus()) {
                    case 0:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessions());
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setText("团队负责人： 待确认");
                        break;
                    case 1:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessions());
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setText("团队负责人： 已确认");
                        break;
                    case 2:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessions());
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setText("团队负责人： " + dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessionsRemarks());

                        break;
                    case -1:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSession.setText("未填写");
                        tvSaleSessionResult.setText("");
                        break;
                    default:
                        break;
                }
                try {
                    // The entry and end times make the final call on the session rows' visibility,
                    // overriding what the switch set. On a ParseException the switch's visibility
                    // stays.
                    if (DeviceUtil.isEffectiveDate(localDate.toString(), resuleData.getEntryTime(),
                            resuleData.getEndTime())) {
                        tipSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                    } else {
                        tipSaleSession.setVisibility(View.INVISIBLE);
                        tvSaleSession.setVisibility(View.INVISIBLE);
                        tvSaleSessionResult.setVisibility(View.INVISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // The unselected colour for today's cell differs from the grey used for other
                // days.
                tv_item.setTextColor(Color.parseColor("#fbd771"));
                tv_item.setBackgroundResource(R.drawable.shape_calendar1_no_background);
            }
            //模特初始日期
            if (localDate.toString().equals(confirmYearMonthDay)) {
                // Applied last, so the entry day always shows the entry label and its circle,
                // whatever its state or selection.
                tv_item.setTextSize(10);
                tv_item.setText("入职");
                tv_item.setTextColor(Color.parseColor("#fbd771"));
                tv_item.setBackgroundResource(R.drawable.circle_fbd771);
            }
        }

        @Override
        public void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> list) {
            // Same steps as onBindToadyView, except for two things: the current-month branch also
            // requires now's year, and unselected days are grey.
            TextView tv_item = view.findViewById(R.id.tv_item);
            ImageView img_assign = view.findViewById(R.id.img_assign);//签到
            TextView tv_state = view.findViewById(R.id.tv_state);//状态
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            if (!isDataItemsRefresh) {//切换月份，新数据返回前不显示状态
                return;
            }
            //模特能看见的时间段
            if (the_year == localDate.getYear() && the_month == localDate.getMonthOfYear()) {
                String s = localDate.toString().replace("-", "");
                if (Integer.valueOf(s) >= Integer.parseInt(confirmYearMonthDay.replace("-", ""))
                        && Integer.valueOf(s) <= Integer.parseInt(endYearMonthDay.replace("-", ""))) {
                    //判断当日是否打卡
                    if (dateItems.get(localDate.getDayOfMonth() - 1).isIsSign()) {
                        int status = dateItems.get(localDate.getDayOfMonth() - 1).getStatus();
                        //填写状态(-1:缺卡，0:未打卡，1:正常，2:拒绝,3:迟到)
                        switch (status) {
                            case -1:
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("缺卡");
                                break;
                            case 0:
                                tv_state.setVisibility(View.INVISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                break;
                            case 1:
                                tv_state.setVisibility(View.INVISIBLE);
                                img_assign.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("拒绝");
                                break;
                            case 3:
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("迟到");
                                break;
                            default:
                                break;
                        }
                    } else {
                        Log.e("zz", "初始月未打卡的日子" + localDate.getMonthOfYear() + "," + (now.get(Calendar.MONTH) + 1));
                        // Unlike the today binder, the current-month case here also requires the
                        // year to match now.
                        if (localDate.getYear() == now.get(Calendar.YEAR) && localDate.getMonthOfYear() == now.get(Calendar.MONTH) + 1) {
                            if (localDate.getDayOfMonth() < now.get(Calendar.DATE)) {
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("缺卡");
                            } else if (localDate.getDayOfMonth() == now.get(Calendar.DATE)) {//当天

                            } else {//未来的日子

                            }

                        } else if (localDate.getMonthOfYear() < (now.get(Calendar.MONTH) + 1) && localDate.getYear() <= now.get(Calendar.YEAR)) {

                            // An earlier month number in this year or an earlier year marks the
                            // unsigned day as missed. Month 2 viewed while it is month 5 is one
                            // example.
                            tv_state.setVisibility(View.VISIBLE);
                            img_assign.setVisibility(View.INVISIBLE);
                            tv_state.setText("缺卡");
                        } else if (localDate.getMonthOfYear() >= (now.get(Calendar.MONTH) + 1)) {
                            Log.e("zz", localDate.getYear() + "," + localDate.getYearOfEra() + "," + localDate.getYearOfCentury() + "," + now.get(Calendar.YEAR));
                            if (localDate.getYearOfEra() < now.get(Calendar.YEAR)) {
                                tv_state.setVisibility(View.VISIBLE);
                                img_assign.setVisibility(View.INVISIBLE);
                                tv_state.setText("缺卡");
                            }
                        }

                    }
                }

            }
            //设置选中时显示信息
            if (list.contains(localDate)) {
                tv_item.setTextColor(Color.parseColor("#333333"));
                tv_item.setBackgroundResource(R.drawable.shape_calendar1);

                //拒绝原因
                Log.e("hxg", "选中的日子：" + Integer.valueOf(localDate.toString().split("-")[2]) + "data" + dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getData());
                if (!TextUtils.isEmpty(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getData())) {
                    tipRefuseReason.setVisibility(View.VISIBLE);
                    tvRefuseReason.setVisibility(View.VISIBLE);
                    tvRefuseReason.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getData());
                } else {
                    tipRefuseReason.setVisibility(View.INVISIBLE);
                    tvRefuseReason.setVisibility(View.INVISIBLE);
                }
                //当班负责人
                tipSaleSession.setVisibility(View.VISIBLE);
                switch (dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessionsStatus()) {
                    case 0:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessions());
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setText("团队负责人： 待确认");
                        break;
                    case 1:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessions());
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setText("团队负责人： 已确认");
                        break;
                    case 2:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setText(dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessions());
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setText("团队负责人： " + dateItems.get(Integer.valueOf(localDate.toString().split("-")[2]) - 1).getSessionsRemarks());

                        break;
                    case -1:
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                        tvSaleSession.setText("未填写");
                        tvSaleSessionResult.setText("");
                        break;
                    default:
                        break;
                }
                try {
                    // As in the today binder, the entry-to-end check overrides the switch's
                    // visibility, and a ParseException keeps the switch result.
                    if (DeviceUtil.isEffectiveDate(localDate.toString(), resuleData.getEntryTime(),
                            resuleData.getEndTime())) {
                        tipSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSession.setVisibility(View.VISIBLE);
                        tvSaleSessionResult.setVisibility(View.VISIBLE);
                    } else {
                        tipSaleSession.setVisibility(View.INVISIBLE);
                        tvSaleSession.setVisibility(View.INVISIBLE);
                        tvSaleSessionResult.setVisibility(View.INVISIBLE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // Unselected days of the shown month are drawn grey on a plain background.
                tv_item.setTextColor(Color.parseColor("#cccccc"));
                tv_item.setBackgroundResource(R.drawable.shape_calendar1_no_background);

            }
            //模特初始日期
            if (localDate.toString().equals(confirmYearMonthDay)) {
                // The entry day overrides everything set above, including the selected styling.
                tv_item.setTextSize(10);
                tv_item.setText("入职");
                tv_item.setTextColor(Color.parseColor("#fbd771"));
                tv_item.setBackgroundResource(R.drawable.circle_fbd771);
            }
        }

        @Override
        public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> list) {
            // Cells of neighbouring months only get the check-in icon hidden. No day number, state
            // or selection styling is set for them.
            Log.e("hxg", "onBindLastOrNextMonthView-localDate" + localDate);
            Log.e("zz", "其它月未打卡的日子" + localDate.getMonthOfYear() + "," + (now.get(Calendar.MONTH) + 1));
            ImageView img_assign = view.findViewById(R.id.img_assign);//签到
            img_assign.setVisibility(View.INVISIBLE);
        }
    }

}
