/*
 * Stand-in for com.ibm.notes.java.ui.views.NotesUITotalEntry (the host's Java UI API, not
 * rebuilt).
 */
package com.ibm.notes.java.ui.views;

public interface NotesUITotalEntry extends NotesUIViewEntry {
}
