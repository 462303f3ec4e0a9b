package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

/**
 * This request sets an outline entry to be visible in the specified outline
 * 
 * 
 */
public class ExpandOutlineEntryRequest extends Request {

    /**
     * Outline Alias
     */
    private String _alias;
    
    /**
     * NoteID to set as visible
     */
    private String _noteid;

    /**
     * Counterpart of the collapse request. Has no parent key: only the store, the outline alias
     * and the note Id to show.
     */
    public ExpandOutlineEntryRequest(NotesDocumentStoreKey ds, String alias, String noteid) {
    	super(ds);
    	_alias = alias;
    	_noteid = noteid;
    }

    public String getAlias() {
        return _alias;
    }

    public String getNoteId() {
        return _noteid;
    }
}
