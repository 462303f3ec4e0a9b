/*
 * Stand-in for com.ibm.workplace.notes.ipc.util.ValidationUtil (outside code, not part of this
 * project).
 */
package com.ibm.workplace.notes.ipc.util;

public class ValidationUtil {
  public static boolean hasValue(String value) {
    return value != null && value.trim().length() > 0;
  }
}
