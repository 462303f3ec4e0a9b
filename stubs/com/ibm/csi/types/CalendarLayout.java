/*
 * Stand-in for com.ibm.csi.types.CalendarLayout (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class CalendarLayout {
  public static final CalendarLayout ONE_DAY = new CalendarLayout("one_day");
  public static final CalendarLayout ONE_MONTH = new CalendarLayout("one_month");
  public static final CalendarLayout ONE_WEEK = new CalendarLayout("one_week");
  public static final CalendarLayout ONE_WORK_MONTH = new CalendarLayout("one_work_month");
  public static final CalendarLayout ONE_WORK_WEEK = new CalendarLayout("one_work_week");
  public static final CalendarLayout TWO_DAYS = new CalendarLayout("two_days");
  public static final CalendarLayout TWO_WEEKS = new CalendarLayout("two_weeks");
  public static final CalendarLayout TWO_WORK_WEEKS = new CalendarLayout("two_work_weeks");
  public static final CalendarLayout WEEKLY_PLANNER = new CalendarLayout("weekly_planner");

  private final String name;

  private CalendarLayout(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
