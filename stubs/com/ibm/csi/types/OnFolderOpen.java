/*
 * Stand-in for com.ibm.csi.types.OnFolderOpen (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class OnFolderOpen {
  public static final OnFolderOpen GO_TO_BOTTOM = new OnFolderOpen("go_to_bottom");
  public static final OnFolderOpen GO_TO_LAST_OPENED = new OnFolderOpen("go_to_last_opened");
  public static final OnFolderOpen GO_TO_TOP = new OnFolderOpen("go_to_top");

  private final String name;

  private OnFolderOpen(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
