/*
 * Formats a millisecond timestamp as a Korean year-month-day string followed by the weekday name
 * in parentheses, using one shared Calendar in the default time zone.
 */
package com.fenvonia.app.studyroom2.page;

import java.util.Calendar;

public class SRDateFunc {

  private static Calendar _cal = Calendar.getInstance();
  // Indexed by Calendar.DAY_OF_WEEK (SUNDAY = 1 ... SATURDAY = 7)
  private static String[] DayNames = {"", "일","월","화","수","목","금","토"};

  public static String TimestampToYMDBraceDaynameBrace(long timestamp) {
    _cal.setTimeInMillis(timestamp);
    // Calendar.MONTH is zero-based, so January (0) prints as 1; DAY_OF_WEEK indexes DayNames
    // directly.
    return _cal.get(Calendar.YEAR) + "년" + (_cal.get(Calendar.MONTH)+1) + "월" + _cal.get(Calendar.DAY_OF_MONTH) + "일" + "(" + DayNames[_cal.get(Calendar.DAY_OF_WEEK)] +")";
  }

}
