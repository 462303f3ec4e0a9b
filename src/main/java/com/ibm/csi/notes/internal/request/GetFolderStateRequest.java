package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

/**
 * This class represents a folder state request from the view/folder
 * 
 * 
 */
public class GetFolderStateRequest extends Request {

	private String _name;

	/**
	 * Beyond the store and parent keys, only the folder name is stored.
	 */
	public GetFolderStateRequest(NotesDocumentStoreKey key,
			IRuntimeKey parentKey, String name) {

		super(key, parentKey);
		_name = name;
	}

	public String getName() {
		return _name;
	}
}
