/*
 * Supplies the calendar library's page background. It returns a new white drawable on every call
 * and ignores the date and the scroll distances passed in.
 */
package test.jimei.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.necer.painter.CalendarBackground;

import org.joda.time.LocalDate;

/**
 * Plain white background behind the check-in calendar's month pages.
 */
public class MyBackground implements CalendarBackground {

    @Override
    public Drawable getBackgroundDrawable(LocalDate localDate, int currentDistance, int totalDistance) {
        return new ColorDrawable(Color.WHITE);
    }
}
