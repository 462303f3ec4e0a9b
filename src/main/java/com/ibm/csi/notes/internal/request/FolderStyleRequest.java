/*
 * Carries a folder name and the style to switch it to, together with the store key and parent
 * runtime key passed to the base class.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class FolderStyleRequest extends Request {

	private String _name;

	private String _toStyle;

	public FolderStyleRequest(NotesDocumentStoreKey key,
			IRuntimeKey parentKey, String name, String toStyle) {

		super(key, parentKey);
		_name = name;
		_toStyle = toStyle;
	}

	public String getName() {
		return _name;
	}

	public String getToStyle() {
		return _toStyle;
	}
}
