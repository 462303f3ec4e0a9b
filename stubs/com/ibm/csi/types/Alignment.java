/*
 * Stand-in for com.ibm.csi.types.Alignment (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class Alignment {
  public static final Alignment CENTER = new Alignment("center");
  public static final Alignment RIGHT = new Alignment("right");

  private final String name;

  private Alignment(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
