/*
 * Stand-in for com.ibm.notes.java.ui.views.NotesUICategoryEntry (the host's Java UI API, not
 * rebuilt).
 */
package com.ibm.notes.java.ui.views;

public interface NotesUICategoryEntry extends NotesUIViewEntry {
}
