/*
 * Base for the UI view entry types: a Notes document summary that can be built from a
 * DocumentSummaryData, exposes its column values and adapts to view and database data. getUrl
 * prefers the URL built from the runtime keys and falls back to the one copied from the data.
 * getViewData lazily creates a NotesViewData from the runtime folder or from that URL and caches
 * it in viewData, which subclasses may also fill. getAdapter goes through getViewData, so a
 * subclass override changes what it returns.
 */
package com.ibm.csi.notes.internal.types.java.ui;

import com.ibm.csi.notes.internal.types.NotesDocumentSummary;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.types.DocumentSummaryColumn;
import com.ibm.notes.java.api.data.NotesDatabaseData;
import com.ibm.notes.java.api.data.NotesViewData;
import com.ibm.notes.java.ui.views.NotesUIViewEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lotus.domino.NotesException;

public class NotesUIViewEntrySummary extends NotesDocumentSummary implements
        NotesUIViewEntry
{
	
    static protected final String NOTES_PROTOCOL = "notes://";
	
    protected NotesViewData viewData = null;
    private List values = null;
    
    private String xmlUrl;

    public NotesUIViewEntrySummary()
    {
    }
    

    /**
     * Copies each DocumentSummaryData field into the inherited setters; only the URL is kept apart
     * in xmlUrl, so that getUrl can fall back to it.
     */
    public NotesUIViewEntrySummary(DocumentSummaryData data)
    {
    	setPosition(data.getPosition());
		setDocumentKey(data.getKey());
		setTotal(data.isTotal());
		setResponse(data.isResponse());
		setUnread(data.isUnread());
		setUnreadCategory(data.isUnreadCategory());
		setUnreadChildren(data.hasUnreadChildren());
		setMarkedForDelete(data.isMarkedForDelete());
		setChildren(data.getChildren());
		setConflict(data.isConflict());
		setTru(data.getTru());
		setThreadCount(data.getThreadCount());
		setExpanded(data.isExpanded());
		setSelected(data.isSelected());
		setAsCaret(data.isCaret());
		setDisplayStartDate(data.getDisplayStartDate());
		setDisplayEndDate(data.getDisplayEndDate());
		
		this.xmlUrl = data.getUrl();
		setFirstPossible(data.isFirstPossible());
		setLastPossible(data.isLastPossible());
	}


	/**
	 * Returns null when getColumn finds no column at colPos.
	 */
	public String getColumnValueString(int colPos)
    {
        DocumentSummaryColumn col;
        String value = null;
        col = this.getColumn(colPos);
        if(col != null)
        {
        	value = col.getColumnValue();
        }
        return value;
    }
    
    /**
     * Columns of other types are skipped, so the list can be shorter than getColumns and its
     * indexes need not match column positions.
     */
    public List getColumnValues()
    {
        // The column values are cached after the first call
        List values = this.values;
        if (values == null)
        {
            List columns = this.getColumns();
            List columnValues = new ArrayList();
            Object columnObject = null;
            for(Iterator i = columns.iterator(); i.hasNext(); ){
            	columnObject = i.next();
            	if(columnObject instanceof DocumentSummaryColumn) {
                    columnValues.add(((DocumentSummaryColumn)columnObject).getColumnValue());
            	}
            }
            values = columnValues;
            this.values = values;
        }
        return values;
    }

    public String getUrl()
    {
        String url = super.getUrl();
        if (url == null || url.equalsIgnoreCase(NOTES_PROTOCOL.toLowerCase()))
        {
            return xmlUrl;
        }
        return url;
    }
    
    /**
     * Returns null for any other target, and also for NotesDatabaseData when no view data can be
     * built.
     */
    public Object getAdapter(Class target)
    {
        if (target.equals(NotesUIViewEntry.class))
        {
            return this;
        }
        if (target.equals(NotesViewData.class))
        {
            return getViewData();
        }
        if (target.equals(NotesDatabaseData.class))
        {
            NotesViewData vData = getViewData();
            if (vData != null)
            {
                return vData.getDatabaseData();
            }
        }
        return null;
    }

    /**
     * Prefers the folder's bookmark URL and copies in the folder's name and aliases; with no
     * folder, it uses getUrl. A NotesException prints its trace and leaves viewData null, so the
     * next call tries again.
     */
    public NotesViewData getViewData()
    {
        if (this.viewData == null)
        {
            NotesRuntimeFolder rtView = this.getRuntimeFolder();
            if (rtView != null)
            {
                try
                {
                    NotesViewData data = new NotesViewData(rtView.getBookmarkUrl());

                    data.setName(rtView.getViewName());
                    data.setAliases(rtView.getViewAliases());
                    this.viewData = data;
                }
                catch (NotesException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                try
                {
                    if (this.getUrl() != null)
                    {
                        this.viewData = new NotesViewData(this.getUrl());
                    }
                }
                catch (NotesException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return this.viewData;
    }
}
