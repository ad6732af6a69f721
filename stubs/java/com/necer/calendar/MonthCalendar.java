/*
 * Stand-in for NCalendar's MonthCalendar (com.necer.calendar, NCalendar 5.x), which no registry
 * serves. A BaseCalendar whose pages are months: 6 weeks of cells from the Sunday on or before
 * the 1st, so the days of the previous and next month fill the first and last rows.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MonthCalendar extends BaseCalendar {
    private static final int WEEKS = 6;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LocalDate getFirstDayOfPage(LocalDate date) {
        return date.withDayOfMonth(1);
    }

    @Override
    protected LocalDate getPageFirstDay(LocalDate pageFirstDay, int count) {
        return pageFirstDay.plusMonths(count);
    }

    @Override
    protected boolean isInPage(LocalDate pageFirstDay, LocalDate date) {
        return date.getYear() == pageFirstDay.getYear() && date.getMonthOfYear() == pageFirstDay.getMonthOfYear();
    }

    @Override
    protected List<LocalDate> getPageDates(LocalDate pageFirstDay) {
        // Joda numbers Monday 1 to Sunday 7, so Sunday gives no days back.
        LocalDate day = pageFirstDay.minusDays(pageFirstDay.getDayOfWeek() % 7);
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < WEEKS * 7; i++) {
            dates.add(day.plusDays(i));
        }
        return dates;
    }
}
