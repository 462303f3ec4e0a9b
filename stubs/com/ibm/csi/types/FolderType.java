/*
 * Stand-in for com.ibm.csi.types.FolderType (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class FolderType {
  public static final FolderType FOLDER = new FolderType("folder");
  public static final FolderType VIEW = new FolderType("view");

  private final String name;

  private FolderType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
