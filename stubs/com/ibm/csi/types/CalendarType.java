/*
 * Stand-in for com.ibm.csi.types.CalendarType (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class CalendarType {
  public static final CalendarType HEBREW = new CalendarType("hebrew");
  public static final CalendarType HIJRI = new CalendarType("hijri");
  public static final CalendarType JAPANESE_SIX_DAY = new CalendarType("japanese_six_day");

  private final String name;

  private CalendarType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
