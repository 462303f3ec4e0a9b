/*
 * Stand-in for com.ibm.csi.types.IconType (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class IconType {
  public static final IconType CLOSE = new IconType("close");
  public static final IconType NONE = new IconType("none");
  public static final IconType OPEN = new IconType("open");

  private final String name;

  private IconType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
