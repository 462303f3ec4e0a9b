/*
 * Stand-in for com.ibm.csi.types.IDType (outside code, not part of this project): an id type that
 * keeps the name it is made with
 */
package com.ibm.csi.types;

public class IDType {
  private final String name;

  public IDType(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
