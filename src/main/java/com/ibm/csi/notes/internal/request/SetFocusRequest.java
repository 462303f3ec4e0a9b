/*
 * Request to move focus to a note, carrying the note id, the document key and an anchor flag
 * alongside the store and runtime keys handed to Request; all values are set once in the
 * constructor and only read afterwards.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class SetFocusRequest extends Request {

	private IDocumentKey		_documentKey	= null;
	private IRuntimeKey			_runtimeKey		= null;
	private String				_noteId			= null;
	/**
	 * Passed in by the constructor and read back through getSetAnchor.
	 */
	private boolean				_setAnchor		= false;

	public SetFocusRequest(NotesDocumentStoreKey key, IRuntimeKey runtimeKey, String noteId,
			IDocumentKey documentKey, boolean setAnchor) {
		super(key, runtimeKey);
		_noteId = noteId;
		_documentKey = documentKey;
		_setAnchor = setAnchor;
	}

	public IDocumentKey getDocumentKey() {
		return _documentKey;
	}


	public String getNoteId() {
		return _noteId;
	}

	public boolean getSetAnchor() { return _setAnchor; }
}
