/*
 * Stand-in for com.ibm.csi.types.CalendarDesign (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.TimeZone;

public class CalendarDesign extends FolderDesign {
  private TimeZone altTimeZone;
  private String altTimeZoneLabel;
  private Font calHeaderFont;
  private Font dayDateFont;
  private int endOfDay;
  private CalendarType secondaryCalendarType;
  private int startOfDay;
  private Font timeSlotFont;
  private int timeSlotInterval;
  private String timeZoneLabel;
  private Font weekDayMonthFont;
  private int[] workDays;

  public CalendarDesign() {
  }

  public void setAltTimeZone(TimeZone altTimeZone) {
    this.altTimeZone = altTimeZone;
  }

  public TimeZone getAltTimeZone() {
    return altTimeZone;
  }

  public void setAltTimeZoneLabel(String altTimeZoneLabel) {
    this.altTimeZoneLabel = altTimeZoneLabel;
  }

  public String getAltTimeZoneLabel() {
    return altTimeZoneLabel;
  }

  public void setCalHeaderFont(Font calHeaderFont) {
    this.calHeaderFont = calHeaderFont;
  }

  public Font getCalHeaderFont() {
    return calHeaderFont;
  }

  public void setDayDateFont(Font dayDateFont) {
    this.dayDateFont = dayDateFont;
  }

  public Font getDayDateFont() {
    return dayDateFont;
  }

  public void setEndOfDay(int endOfDay) {
    this.endOfDay = endOfDay;
  }

  public int getEndOfDay() {
    return endOfDay;
  }

  public void setSecondaryCalendarType(CalendarType secondaryCalendarType) {
    this.secondaryCalendarType = secondaryCalendarType;
  }

  public CalendarType getSecondaryCalendarType() {
    return secondaryCalendarType;
  }

  public void setStartOfDay(int startOfDay) {
    this.startOfDay = startOfDay;
  }

  public int getStartOfDay() {
    return startOfDay;
  }

  public void setTimeSlotFont(Font timeSlotFont) {
    this.timeSlotFont = timeSlotFont;
  }

  public Font getTimeSlotFont() {
    return timeSlotFont;
  }

  public void setTimeSlotInterval(int timeSlotInterval) {
    this.timeSlotInterval = timeSlotInterval;
  }

  public int getTimeSlotInterval() {
    return timeSlotInterval;
  }

  public void setTimeZoneLabel(String timeZoneLabel) {
    this.timeZoneLabel = timeZoneLabel;
  }

  public String getTimeZoneLabel() {
    return timeZoneLabel;
  }

  public void setWeekDayMonthFont(Font weekDayMonthFont) {
    this.weekDayMonthFont = weekDayMonthFont;
  }

  public Font getWeekDayMonthFont() {
    return weekDayMonthFont;
  }

  public void setWorkDays(int[] workDays) {
    this.workDays = workDays;
  }

  public int[] getWorkDays() {
    return workDays;
  }
}
