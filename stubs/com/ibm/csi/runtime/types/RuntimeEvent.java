/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeEvent (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.runtime.types;

public final class RuntimeEvent {
  public static final RuntimeEvent INVIEWEDIT = new RuntimeEvent("inviewedit");
  public static final RuntimeEvent POST_ARCHIVE_DRAGDROP = new RuntimeEvent("post_archive_dragdrop");
  public static final RuntimeEvent POST_DRAGDROP = new RuntimeEvent("post_dragdrop");
  public static final RuntimeEvent QUERY_ARCHIVE_DRAGDROP = new RuntimeEvent("query_archive_dragdrop");
  public static final RuntimeEvent QUERY_DRAGDROP = new RuntimeEvent("query_dragdrop");

  private final String name;

  private RuntimeEvent(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
