/*
 * Stand-in for com.ibm.csi.types.GridStyle (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class GridStyle {
  public static final GridStyle DASHED = new GridStyle("dashed");
  public static final GridStyle DASHES_AND_DOTS = new GridStyle("dashes_and_dots");
  public static final GridStyle DOTS = new GridStyle("dots");
  public static final GridStyle SOLID = new GridStyle("solid");

  private final String name;

  private GridStyle(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
