/*
 * Stand-in for com.ibm.csi.types.UserActionType (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class UserActionType {
  public static final UserActionType BUTTON = new UserActionType("button");
  public static final UserActionType CHECKBOX = new UserActionType("checkbox");
  public static final UserActionType MENUSEPARATOR = new UserActionType("menuseparator");

  private final String name;

  private UserActionType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
