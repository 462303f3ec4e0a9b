/*
 * Stand-in for com.ibm.notes.java.ui.views.NotesUIDocumentEntry (the host's Java UI API, not
 * rebuilt).
 */
package com.ibm.notes.java.ui.views;

import com.ibm.notes.java.api.data.NotesDocumentData;

public interface NotesUIDocumentEntry extends NotesUIViewEntry {
  NotesDocumentData getDocumentData();
}
