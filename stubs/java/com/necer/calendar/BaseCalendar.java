/*
 * Stand-in for NCalendar's BaseCalendar (com.necer.calendar, NCalendar 5.x), which no registry
 * serves. A view group showing one page of days as a 7-column grid of cells that the
 * CalendarAdapter creates and binds, within a date interval, with the CalendarBackground drawn
 * behind them. Paging, tapping a day and setting the interval report through
 * OnCalendarChangedListener. Each page gets fresh cell views; notifyCalendar rebinds the cells
 * of the shown page. Binding happens on the next main-loop turn, as in a layout pass, so callers
 * may finish setting up their data first. The page arithmetic is left to MonthCalendar.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.painter.CalendarBackground;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCalendar extends ViewGroup {
    private static final int COLUMNS = 7;

    private CalendarAdapter calendarAdapter;
    private CalendarBackground calendarBackground;
    private CheckModel checkModel = CheckModel.SINGLE_DEFAULT_UNCHECKED;
    private boolean lastNextMonthClickEnable = true;
    private OnCalendarChangedListener onCalendarChangedListener;
    private LocalDate startDate = new LocalDate(1901, 1, 1);
    private LocalDate endDate = new LocalDate(2099, 12, 31);
    /** First day of the page shown. */
    private LocalDate pageFirstDay;
    private final List<LocalDate> selectedDateList = new ArrayList<>();
    /** The day of each cell, in child order. */
    private List<LocalDate> cellDates = new ArrayList<>();
    private boolean cellsStale = true;
    private boolean refreshPosted;
    private boolean initializePending = true;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        pageFirstDay = getFirstDayOfPage(new LocalDate());
        scheduleRefresh();
    }

    /** First day of the page holding date. */
    protected abstract LocalDate getFirstDayOfPage(LocalDate date);

    /** First day of the page count pages away from the page starting at pageFirstDay. */
    protected abstract LocalDate getPageFirstDay(LocalDate pageFirstDay, int count);

    /** Whether date belongs to the page itself rather than to a neighbouring page. */
    protected abstract boolean isInPage(LocalDate pageFirstDay, LocalDate date);

    /** The days of the page's cells, a multiple of 7, starting on a Sunday. */
    protected abstract List<LocalDate> getPageDates(LocalDate pageFirstDay);

    public void setCalendarAdapter(CalendarAdapter calendarAdapter) {
        this.calendarAdapter = calendarAdapter;
        cellsStale = true;
        scheduleRefresh();
    }

    public void setCalendarBackground(CalendarBackground calendarBackground) {
        this.calendarBackground = calendarBackground;
        invalidate();
    }

    public void setCheckMode(CheckModel checkModel) {
        this.checkModel = checkModel;
        selectedDateList.clear();
        scheduleRefresh();
    }

    /** Dates are "yyyy-MM-dd"; the page holding initializeDate (kept inside the interval) is shown. */
    public void setDateInterval(String startFormatDate, String endFormatDate, String initializeDate) {
        startDate = LocalDate.parse(startFormatDate);
        endDate = LocalDate.parse(endFormatDate);
        LocalDate initDate = LocalDate.parse(initializeDate);
        if (initDate.isBefore(startDate)) {
            initDate = startDate;
        } else if (initDate.isAfter(endDate)) {
            initDate = endDate;
        }
        pageFirstDay = getFirstDayOfPage(initDate);
        selectedDateList.clear();
        cellsStale = true;
        initializePending = true;
        scheduleRefresh();
    }

    /** Whether tapping a day of the previous/next month turns to that month and selects the day. */
    public void setLastNextMonthClickEnable(boolean enable) {
        lastNextMonthClickEnable = enable;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener onCalendarChangedListener) {
        this.onCalendarChangedListener = onCalendarChangedListener;
    }

    /** Binds the cells of the shown page again. */
    public void notifyCalendar() {
        scheduleRefresh();
    }

    /** Turns to the previous page, unless the interval starts on this one. */
    public void toLastPager() {
        if (pageFirstDay.isAfter(startDate)) {
            toPage(getPageFirstDay(pageFirstDay, -1), DateChangeBehavior.PAGE);
        }
    }

    /** Turns to the next page, unless the interval ends on this one. */
    public void toNextPager() {
        LocalDate next = getPageFirstDay(pageFirstDay, 1);
        if (!next.isAfter(endDate)) {
            toPage(next, DateChangeBehavior.PAGE);
        }
    }

    private void toPage(LocalDate firstDay, DateChangeBehavior behavior) {
        pageFirstDay = firstDay;
        cellsStale = true;
        notifyChanged(behavior);
        scheduleRefresh();
    }

    private void onDayClick(LocalDate date) {
        if (date.isBefore(startDate) || date.isAfter(endDate)) {
            return;
        }
        if (!isInPage(pageFirstDay, date) && !lastNextMonthClickEnable) {
            return;
        }
        selectedDateList.clear();
        selectedDateList.add(date);
        if (isInPage(pageFirstDay, date)) {
            notifyChanged(DateChangeBehavior.CLICK);
            scheduleRefresh();
        } else {
            toPage(getFirstDayOfPage(date), DateChangeBehavior.CLICK_PAGE);
        }
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (onCalendarChangedListener == null) {
            return;
        }
        LocalDate shown = pageFirstDay;
        for (LocalDate date : selectedDateList) {
            if (isInPage(pageFirstDay, date)) {
                shown = date;
            }
        }
        onCalendarChangedListener.onCalendarChange(this, pageFirstDay.getYear(), pageFirstDay.getMonthOfYear(), shown, behavior);
    }

    private void scheduleRefresh() {
        if (!refreshPosted) {
            refreshPosted = true;
            post(refreshRunnable);
        }
    }

    private void refresh() {
        refreshPosted = false;
        if (initializePending) {
            initializePending = false;
            notifyChanged(DateChangeBehavior.INITIALIZE);
        }
        if (calendarAdapter == null) {
            removeAllViews();
            return;
        }
        if (cellsStale) {
            cellsStale = false;
            removeAllViews();
            cellDates = getPageDates(pageFirstDay);
            for (final LocalDate date : cellDates) {
                View cell = calendarAdapter.getCalendarItemView(getContext());
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(date);
                    }
                });
                addView(cell);
            }
        }
        LocalDate today = new LocalDate();
        for (int i = 0; i < cellDates.size(); i++) {
            View cell = getChildAt(i);
            LocalDate date = cellDates.get(i);
            // Days outside the interval are shown faded and ignore taps.
            cell.setAlpha(date.isBefore(startDate) || date.isAfter(endDate) ? 0.3f : 1f);
            if (!isInPage(pageFirstDay, date)) {
                calendarAdapter.onBindLastOrNextMonthView(cell, date, selectedDateList);
            } else if (date.equals(today)) {
                calendarAdapter.onBindToadyView(cell, date, selectedDateList);
            } else {
                calendarAdapter.onBindCurrentMonthOrWeekView(cell, date, selectedDateList);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = width / COLUMNS;
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && rows > 0) {
            cellHeight = MeasureSpec.getSize(heightMeasureSpec) / rows;
        } else {
            // As tall as the tallest cell wants, or square cells.
            cellHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cellHeight = Math.max(cellHeight, getChildAt(i).getMeasuredHeight());
            }
            if (cellHeight == 0) {
                cellHeight = cellWidth;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(cellHeight * rows, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            int left = (i % COLUMNS) * cell.getMeasuredWidth();
            int top = (i / COLUMNS) * cell.getMeasuredHeight();
            cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (calendarBackground != null) {
            Drawable drawable = calendarBackground.getBackgroundDrawable(pageFirstDay, getHeight(), getHeight());
            if (drawable != null) {
                drawable.setBounds(0, 0, getWidth(), getHeight());
                drawable.draw(canvas);
            }
        }
    }
}
