/*
 * Category row of a view; it adds only the NotesUICategoryEntry type to the inherited view entry
 * behaviour.
 */
package com.ibm.csi.notes.internal.types.java.ui;

import com.ibm.notes.java.ui.views.NotesUICategoryEntry;

public class NotesUICategorySummary extends NotesUIViewEntrySummary implements
        NotesUICategoryEntry {

	public NotesUICategorySummary() {
	}
	
	public NotesUICategorySummary(DocumentSummaryData data) {
		super(data);
	}

}
