/*
 * Constants for study-time settings: an overall maximum of 120, and HICLASS ranges of 50 to 70 on
 * weekdays and 100 to 120 on weekends.
 */
package com.fenvonia.app.studyroom2.page;

public class SRVals {

  /**
   * 공부시간 설정값
   */
  public static final int STUDYING_TIME_MAX = 120;
  public static final int STUDYING_TIME_HICLASS_WEEKDAYS_MIN = 50;
  public static final int STUDYING_TIME_HICLASS_WEEKDAYS_MAX = 70;
  public static final int STUDYING_TIME_HICLASS_WEEKEND_MIN = 100;
  public static final int STUDYING_TIME_HICLASS_WEEKEND_MAX = 120;
}
