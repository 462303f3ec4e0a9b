/*
 * Stand-in for com.ibm.csi.types.CollectionPosition (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class CollectionPosition {
  private String position;

  public CollectionPosition(String position) {
    this.position = position;
  }

  public String getPosition() {
    return position;
  }

  /** The first number of a dotted position such as "3.1.2". */
  public int getRootValue() {
    int dot = position.indexOf('.');
    return Integer.parseInt(dot < 0 ? position : position.substring(0, dot));
  }

  public String toString() {
    return position;
  }
}
