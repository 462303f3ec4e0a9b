/*
 * Stand-in for com.ibm.notes.runtimemap.types.INotesDocumentStore (outside code, not part of this project): interface
 */
package com.ibm.notes.runtimemap.types;

public interface INotesDocumentStore {
  String getContainerId();
  void setContainerId(String string0);
}
