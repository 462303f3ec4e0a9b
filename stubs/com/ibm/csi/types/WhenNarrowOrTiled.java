/*
 * Stand-in for com.ibm.csi.types.WhenNarrowOrTiled (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class WhenNarrowOrTiled {
  public static final WhenNarrowOrTiled HIDE = new WhenNarrowOrTiled("hide");
  public static final WhenNarrowOrTiled KEEP_ON_TOP = new WhenNarrowOrTiled("keep_on_top");
  public static final WhenNarrowOrTiled WRAP = new WhenNarrowOrTiled("wrap");

  private final String name;

  private WhenNarrowOrTiled(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
