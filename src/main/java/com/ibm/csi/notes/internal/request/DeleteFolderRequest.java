/*
 * Carries the id of a folder to delete, using the one-argument base constructor, so no parent key
 * is passed.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

/**
 *
 * This request is to delete a folder
 *
 */
public class DeleteFolderRequest extends Request {

	private String _id;

	public DeleteFolderRequest(NotesDocumentStoreKey documentStoreKey,
			String aID) {

		super(documentStoreKey);
		_id = aID;
	}

	public String getId() {
		return _id;
	}

}
