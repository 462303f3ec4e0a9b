/*
 * Stand-in for com.ibm.csi.types.FolderStyle (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class FolderStyle {
  public static final FolderStyle CALENDAR = new FolderStyle("calendar");
  public static final FolderStyle LIST = new FolderStyle("list");
  public static final FolderStyle TILED = new FolderStyle("tiled");

  private final String name;

  private FolderStyle(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
