/*
 * Stand-in for NCalendar's DateChangeBehavior (com.necer.enumeration), which no registry serves:
 * what made the calendar change. INITIALIZE: a new date interval was laid out; PAGE: turned to
 * another month; CLICK: a day of the shown month was tapped; CLICK_PAGE: a day of an adjacent
 * month was tapped and the calendar turned to it.
 */
package com.necer.enumeration;

public enum DateChangeBehavior {
    INITIALIZE, PAGE, CLICK, CLICK_PAGE
}
