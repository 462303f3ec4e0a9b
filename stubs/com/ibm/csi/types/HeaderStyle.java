/*
 * Stand-in for com.ibm.csi.types.HeaderStyle (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class HeaderStyle {
  public static final HeaderStyle BEVELED = new HeaderStyle("beveled");
  public static final HeaderStyle FLAT = new HeaderStyle("flat");
  public static final HeaderStyle NONE = new HeaderStyle("none");
  public static final HeaderStyle SIMPLE = new HeaderStyle("simple");

  private final String name;

  private HeaderStyle(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
