/*
 * Carries the name whose actions are requested. The menu type and find token are optional: they
 * stay null unless their setters are called after construction.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class GetActionsRequest extends Request {

	private String _name;
	
	private String _menutype;
	
	private String _findToken;

	public GetActionsRequest(NotesDocumentStoreKey key,
			IRuntimeKey parentKey, String name) {
		super(key, parentKey);
		_name = name;
	}

	public String getName() {
		return _name;
	}
	
	public void setMenuType(String type) {
		_menutype = type;
	}
	
	public String getMenuType() {
		return _menutype;
	}
	
	public void setFindToken(String token) {
		_findToken = token;
	}
	
	public String getFindToken() {
		return _findToken;
	}
}
