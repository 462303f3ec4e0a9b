/*
 * Stand-in for com.ibm.csi.types.OutlineEntryLocation (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class OutlineEntryLocation {
  public static final OutlineEntryLocation ASCHILD = new OutlineEntryLocation("aschild");
  public static final OutlineEntryLocation ASPEER = new OutlineEntryLocation("aspeer");
  public static final OutlineEntryLocation BEFORE = new OutlineEntryLocation("before");

  private final String name;

  private OutlineEntryLocation(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
