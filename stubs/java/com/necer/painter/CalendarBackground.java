/*
 * Stand-in for NCalendar's CalendarBackground (com.necer.painter), which no registry serves.
 * Gives the drawable drawn behind the day cells of a page. localDate is the first day of the
 * shown month; currentDistance and totalDistance are the calendar's current and full height in
 * pixels (equal for a month calendar, which does not fold).
 */
package com.necer.painter;

import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

public interface CalendarBackground {
    Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance);
}
