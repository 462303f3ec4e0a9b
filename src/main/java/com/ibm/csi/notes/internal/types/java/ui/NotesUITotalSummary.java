/*
 * Total row of a view; it adds only the NotesUITotalEntry type to the inherited view entry
 * behaviour.
 */
package com.ibm.csi.notes.internal.types.java.ui;

import com.ibm.notes.java.ui.views.NotesUITotalEntry;

public class NotesUITotalSummary extends NotesUIViewEntrySummary implements NotesUITotalEntry {

	public NotesUITotalSummary() {
	}
	
	public NotesUITotalSummary( DocumentSummaryData data) {
		super(data);
	}

}
