/*
 * Stand-in for com.ibm.notes.runtimemap.types.IRuntimeKey (outside code, not part of this project): interface
 */
package com.ibm.notes.runtimemap.types;

public interface IRuntimeKey {
  String getRuntimeId();
}
