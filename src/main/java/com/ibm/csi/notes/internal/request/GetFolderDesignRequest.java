/*
 * Carries the name of the folder whose design is requested, along with the store and parent
 * runtime keys passed to the base class.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class GetFolderDesignRequest extends Request {

	private String _name;

	public GetFolderDesignRequest(NotesDocumentStoreKey key,
			IRuntimeKey parentKey, String name) {
		super(key, parentKey);
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
