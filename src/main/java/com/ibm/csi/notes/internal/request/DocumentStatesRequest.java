package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;

import java.util.List;

/**
 * This request is to get the state information on the specified documents in a folder
 */
public class DocumentStatesRequest extends Request {

	private List _documentKeys;

	public DocumentStatesRequest(NotesRuntimeFolder parentFolder,
			List documentKeys) {

		// The store key is taken from the folder and cast, so a null folder throws
		// NullPointerException here.
		super((NotesDocumentStoreKey) parentFolder.getDocumentStoreKey(),
				parentFolder);
		_documentKeys = documentKeys;
	}

	public List getDocumentKeys() {
		return _documentKeys;
	}

}
