/*
 * Stand-in for com.ibm.csi.types.QuotaMethod (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class QuotaMethod {
  public static final QuotaMethod FILE_SIZE = new QuotaMethod("file_size");
  public static final QuotaMethod NONE = new QuotaMethod("none");
  public static final QuotaMethod SPACE_USED = new QuotaMethod("space_used");

  private final String name;

  private QuotaMethod(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
