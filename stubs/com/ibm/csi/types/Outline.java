/*
 * Stand-in for com.ibm.csi.types.Outline (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class Outline {
  private String name;

  public Outline() {
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
