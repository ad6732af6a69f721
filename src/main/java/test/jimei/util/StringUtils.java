/*
 * Parses the leading yyyy-MM-dd part of a date or date-time string and reads the year, month, day
 * or a reformatted string from the result. If the string fails to parse, the calendar stays at the
 * current time, so every getter reports today instead of throwing.
 */
package test.jimei.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reads parts of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") time string.
 */
public class StringUtils {

    private static Calendar toCalendar(String datetime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // parse stops once the pattern is matched, so in a "yyyy-MM-dd HH:mm:ss" string the
            // time part is ignored. A null string throws NullPointerException, which is not caught
            // here.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(datetime);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 年月日 yyyy-MM-dd
     */
    public static String getYearMonthDay(String datetime) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(toCalendar(datetime).getTime());
    }

    public static int getYear(String datetime) {
        return toCalendar(datetime).get(Calendar.YEAR);
    }

    /**
     * 月份 1-12
     */
    public static int getMonth(String datetime) {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        return toCalendar(datetime).get(Calendar.MONTH) + 1;
    }

    public static int getDay(String datetime) {
        return toCalendar(datetime).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当月 1 号 yyyy-MM-01
     */
    public static String getDay01(String datetime) {
        // Formats only year and month, then appends "-01" to give the first day of that month.
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(toCalendar(datetime).getTime()) + "-01";
    }
}
