/*
 * Stand-in for NCalendar's CheckModel (com.necer.enumeration), which no registry serves.
 * SINGLE_DEFAULT_UNCHECKED: nothing is selected until the user taps a day; a tap selects that
 * single day.
 */
package com.necer.enumeration;

public enum CheckModel {
    SINGLE_DEFAULT_UNCHECKED
}
