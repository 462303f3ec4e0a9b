/*
 * Stand-in for com.ibm.csi.types.SortDirection (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class SortDirection {
  public static final SortDirection ASCENDING = new SortDirection("ascending");
  public static final SortDirection BOTH = new SortDirection("both");
  public static final SortDirection DESCENDING = new SortDirection("descending");
  public static final SortDirection NONE = new SortDirection("none");

  private final String name;

  private SortDirection(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
