/*
 * Carries the document summaries to delete and a force flag, optionally scoped to a parent folder
 * that is passed to the base class as its runtime key.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

import java.util.List;

/**
 * This request is to delete documents from the specified folder
 *
 */
public class DeleteDocumentRequest extends Request {

	/**
	 * The caller's list is stored as given, not copied, so later changes to it show through
	 * getDocumentSummaries.
	 */
	private List _documentSumms;

	private boolean _forceDelete;

	public DeleteDocumentRequest(NotesDocumentStoreKey documentStoreKey,
			List aDocumentSumms, boolean aForceDelete) {
		super(documentStoreKey);
		_documentSumms = aDocumentSumms;
		_forceDelete = aForceDelete;
	}
	
	public DeleteDocumentRequest(NotesDocumentStoreKey aDocumentStoreKey,
			List aDocumentSumms, boolean aForceDelete,
			IRuntimeFolder aParentFolder) {
		// The folder must also implement IRuntimeKey, or this cast throws ClassCastException.
		super(aDocumentStoreKey, (IRuntimeKey) aParentFolder);
		_documentSumms = aDocumentSumms;
		_forceDelete = aForceDelete;
	}

	public List getDocumentSummaries() {
		return _documentSumms;
	}

	public boolean getForceDelete() {
		return _forceDelete;
	}
}
