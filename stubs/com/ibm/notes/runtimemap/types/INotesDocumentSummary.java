/*
 * Stand-in for com.ibm.notes.runtimemap.types.INotesDocumentSummary (outside code, not part of this project): interface
 */
package com.ibm.notes.runtimemap.types;

public interface INotesDocumentSummary {
}
