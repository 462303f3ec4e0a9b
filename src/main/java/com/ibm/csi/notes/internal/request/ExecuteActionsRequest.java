package com.ibm.csi.notes.internal.request;

import com.ibm.csi.keys.IActionKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.IParameterizedAction;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

import java.util.Collections;
import java.util.Map;

/**
 * This request is to execute an action.
 * 
 */
public class ExecuteActionsRequest extends Request {

	/**
	 * Key of the action to execute
	 */
	private IActionKey _action;

	/**
	 * TRUE if the provided action should be an *outline* based action
	 */
	private boolean _isOutlineExecute;

	public ExecuteActionsRequest(NotesDocumentStoreKey key,
			IRuntimeKey parentKey, IActionKey action, boolean isOutlineExecute) {

		super(key, parentKey);
		_action = action;
		_isOutlineExecute = isOutlineExecute;
	}
	
	/**
	 * Throws NullPointerException if the request was built with a null action.
	 */
	public String getActionId() {
		return _action.getUniqueId();
	}
	
	public boolean isOutlineExecute() {
		return _isOutlineExecute;
}
	
	@SuppressWarnings("unchecked")
	public Map getParameters() {
		// Only parameterized actions have parameters. Others get the shared immutable empty map,
		// which callers must not modify.
		if (_action instanceof IParameterizedAction)
			return ((IParameterizedAction)_action).getParameters();
		else
			return Collections.EMPTY_MAP;
	}
}
