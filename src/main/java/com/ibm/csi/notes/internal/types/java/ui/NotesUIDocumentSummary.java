/*
 * View entry that stands for a document and can produce NotesDocumentData for it. getDocumentData
 * builds that object from the entry URL and, as a side effect, fills the inherited viewData.
 * getViewData and the inherited adapter then reuse that viewData.
 */
package com.ibm.csi.notes.internal.types.java.ui;

import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.notes.java.api.data.NotesDocumentData;
import com.ibm.notes.java.api.data.NotesViewData;
import com.ibm.notes.java.ui.views.NotesUIDocumentEntry;

import lotus.domino.NotesException;

public class NotesUIDocumentSummary extends NotesUIViewEntrySummary implements NotesUIDocumentEntry
{

    private NotesDocumentData data;

    public NotesUIDocumentSummary()
    {
    }

    
    public NotesUIDocumentSummary(DocumentSummaryData data) {
		super(data);
	}

    
    
    /**
     * Creates fresh document data on every call when a URL exists, replacing both data and
     * viewData; the folder's name and aliases overwrite those on the new view data. On
     * NotesException the trace is printed and the method returns whatever the field holds at that
     * point, possibly null.
     */
    public NotesDocumentData getDocumentData()
    {
        
        try
        {
            if (this.getUrl() != null)
            {
                this.data = new NotesDocumentData(this.getUrl());
                NotesRuntimeFolder rtView = this.getRuntimeFolder();
                viewData = data.getViewData();
                if (rtView != null)
                {
                    viewData.setAliases(rtView.getViewAliases());
                    viewData.setName(rtView.getViewName());
                }
            }
        }
        catch (NotesException e)
        {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Handles only NotesDocumentData here; every other target goes to the inherited adapter, which
     * reaches this class's getViewData.
     */
    public Object getAdapter(Class target)
    {
        if (target.equals(NotesDocumentData.class))
        {
            return getDocumentData();
        }
        return super.getAdapter(target);
    }

	public NotesViewData getViewData() {
		if (viewData == null) {
			// Runs only when getDocumentData has not already filled viewData; without document
			// data it stays null.
			NotesDocumentData documentData = this.getDocumentData();
			if (documentData != null)
				viewData = documentData.getViewData();
		}
		return viewData;
	}


}
