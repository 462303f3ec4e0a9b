package com.ibm.csi.notes.internal.request;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;

/**
 * 
 * This request is one of two types 1. Get the rendered notes document 2. Get
 * the document alone
 * 
 * 
 */
public class DocumentFormRequest extends Request {

	final IDocumentKey _docKeyID;

	String _fetch;

	public DocumentFormRequest(NotesDocumentStoreKey documentStoreKey,
			NotesRuntimeFolder parentFolder, IDocumentKey docKey, String fetch) {

		super(documentStoreKey, parentFolder);
		_docKeyID = docKey;
		_fetch = fetch;
	}

	public String getDocID() {
		// Returns the literal "NA" when no document key was given, so callers get a placeholder
		// instead of a null key.
		return _docKeyID == null ? "NA" : _docKeyID.getUniqueId();
	}

	public String getFetch() {
		return _fetch;
	}
}
