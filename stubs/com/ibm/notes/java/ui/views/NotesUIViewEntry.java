/*
 * Stand-in for com.ibm.notes.java.ui.views.NotesUIViewEntry (the host's Java UI API, not
 * rebuilt): a view entry that the host's UI shows.
 */
package com.ibm.notes.java.ui.views;

import com.ibm.notes.java.api.data.NotesViewData;

import java.util.List;

public interface NotesUIViewEntry {
  Object getAdapter(Class target);

  String getColumnValueString(int column);

  List getColumnValues();

  String getUrl();

  NotesViewData getViewData();
}
