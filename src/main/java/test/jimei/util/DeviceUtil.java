/*
 * Static helpers with no shared state: network type from ConnectivityManager, the top activity
 * from MyApplication, version name and code from PackageManager, keyboard hiding, dp to px, and
 * checks on yyyy-MM, yyyy-MM-dd and HH:mm strings. Each date helper builds its own
 * SimpleDateFormat per call, so no formatter is shared between threads. Most date helpers pass
 * ParseException to the caller, while compare returns false instead.
 */
package test.jimei.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import test.jimei.MyApplication;

/**
 * Device, app and date helpers.
 */
public class DeviceUtil {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * 网络类型：0 无网络，1 WIFI，2 移动网络等
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than Wi-Fi, such as ethernet, is reported as NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 当前最上层页面的类名，没有页面时为 ""
     */
    public static String getTopActivity(Context context) {
        Activity top = MyApplication.getInstance().getTopActivity();
        return top == null ? "" : top.getClass().getName();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dp2Px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 某月最后一天 yyyy-MM-dd，month 从 1 开始
     */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops today's day and time; otherwise a current day of 31 combined with a
        // shorter month would roll the calendar into the next month before the maximum is read.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // getActualMaximum accounts for leap years, so month 2 gives 29 or 28 depending on the
        // year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 日期 day 是否在 start 与 end 两天之间（含两端），都按 yyyy-MM-dd 比较
     */
    public static boolean isEffectiveDate(String day, String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = format.parse(day);
        Date startDate = format.parse(start);
        Date endDate = format.parse(end);
        // Both ends are inclusive: a day equal to start or end returns true.
        return !date.before(startDate) && !date.after(endDate);
    }

    /**
     * 当前年月 yyyy-MM
     */
    public static String getNowYM() {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
    }

    /**
     * 时间 "yyyy-MM-dd HH:mm:ss" 的年月 yyyy-MM
     */
    public static String getYM(String datetime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        // DateFormat.parse reads only the leading text it needs, so a full date-time string yields
        // just its year and month, formatted back as yyyy-MM.
        return format.format(format.parse(datetime));
    }

    /**
     * 两个年月 (yyyy-MM) 之间的所有月份，含两端，从早到晚
     */
    public static List<String> getMonthBetween(String minDate, String maxDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar min = Calendar.getInstance();
        min.setTime(format.parse(minDate));
        Calendar max = Calendar.getInstance();
        max.setTime(format.parse(maxDate));
        List<String> result = new ArrayList<>();
        // Parsed months start on day 1, so stepping a month at a time lands exactly on max; a min
        // later than max gives an empty list, and November to the next February gives four
        // entries.
        while (!min.after(max)) {
            result.add(format.format(min.getTime()));
            min.add(Calendar.MONTH, 1);
        }
        return result;
    }

    /**
     * 现在是否已到（或过了）今天的 time 时刻，time 为 HH:mm
     */
    public static boolean compare(String time) {
        if (TextUtils.isEmpty(time)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            // Formatting now to HH:mm and parsing it back puts both times on the same base day, so
            // only hours and minutes are compared: at 10:15, "09:30" gives true and "10:30" false.
            Date now = format.parse(format.format(new Date()));
            return !now.before(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 离职时间 quitTime（yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss）是否已过
     */
    public static boolean compare2(String quitTime) throws ParseException {
        if (TextUtils.isEmpty(quitTime)) {
            throw new ParseException("no quit time", 0);
        }
        // yyyy-MM-dd is exactly 10 characters, so anything longer is read as a full date-time; a
        // date alone means the start of that day.
        String pattern = quitTime.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        Date quit = new SimpleDateFormat(pattern, Locale.CHINA).parse(quitTime);
        return new Date().after(quit);
    }

    /**
     * 应用是否在前台
     */
    public static boolean isAppForground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process named like the package decides the result; it counts as foreground
            // only at IMPORTANCE_FOREGROUND.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
