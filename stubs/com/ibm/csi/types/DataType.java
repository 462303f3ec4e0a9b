/*
 * Stand-in for com.ibm.csi.types.DataType (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class DataType {
  public static final DataType DATETIME = new DataType("datetime");
  public static final DataType NAMES = new DataType("names");
  public static final DataType NUMBER = new DataType("number");
  public static final DataType TEXT = new DataType("text");

  private final String name;

  private DataType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }

  private static final DataType[] ALL = { DATETIME, NAMES, NUMBER, TEXT };

  public static DataType fromString(String name) {
    for (DataType each : ALL) {
      if (each.name.equalsIgnoreCase(name)) {
        return each;
      }
    }
    return null;
  }
}
