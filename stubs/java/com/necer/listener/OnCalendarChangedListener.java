/*
 * Stand-in for NCalendar's OnCalendarChangedListener (com.necer.listener), which no registry
 * serves. year/month are those of the page now shown; localDate is the selected day on that page,
 * or the page's first day when none is selected there.
 */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.DateChangeBehavior;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior);
}
