/*
 * Stand-in for com.ibm.csi.types.RowSpacing (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class RowSpacing {
  public static final RowSpacing DOUBLE = new RowSpacing("double");
  public static final RowSpacing ONE_AND_ONE_HALF = new RowSpacing("one_and_one_half");
  public static final RowSpacing ONE_AND_ONE_QUARTER = new RowSpacing("one_and_one_quarter");
  public static final RowSpacing ONE_AND_THREE_QUARTERS = new RowSpacing("one_and_three_quarters");
  public static final RowSpacing SINGLE = new RowSpacing("single");

  private final String name;

  private RowSpacing(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
