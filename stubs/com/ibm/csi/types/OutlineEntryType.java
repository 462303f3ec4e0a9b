/*
 * Stand-in for com.ibm.csi.types.OutlineEntryType (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class OutlineEntryType {
  public static final OutlineEntryType ACTION = new OutlineEntryType("action");
  public static final OutlineEntryType ARCHIVE = new OutlineEntryType("archive");
  public static final OutlineEntryType CHECKED_ENTRY = new OutlineEntryType("checked_entry");
  public static final OutlineEntryType FOLDER = new OutlineEntryType("folder");
  public static final OutlineEntryType FOLDER_TREE = new OutlineEntryType("folder_tree");
  public static final OutlineEntryType FORMULA = new OutlineEntryType("formula");
  public static final OutlineEntryType JAVA_VIEW_ACTION = new OutlineEntryType("java_view_action");
  public static final OutlineEntryType NONE = new OutlineEntryType("none");
  public static final OutlineEntryType PAGE = new OutlineEntryType("page");
  public static final OutlineEntryType URL = new OutlineEntryType("url");

  private final String name;

  private OutlineEntryType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
