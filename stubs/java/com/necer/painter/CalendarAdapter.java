/*
 * Stand-in for NCalendar's CalendarAdapter (com.necer.painter), which no registry serves.
 * The calendar asks it for one view per day cell and binds each cell through the method that
 * fits the day: today (of the shown month), another day of the shown month, or a day of the
 * previous/next month. selectedDateList holds the selected days. ("Toady" is the library's
 * spelling.)
 */
package com.necer.painter;

import android.content.Context;
import android.view.View;

import org.joda.time.LocalDate;

import java.util.List;

public abstract class CalendarAdapter {

    public abstract View getCalendarItemView(Context context);

    public abstract void onBindToadyView(View view, LocalDate localDate, List<LocalDate> selectedDateList);

    public abstract void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> selectedDateList);

    public abstract void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> selectedDateList);
}
