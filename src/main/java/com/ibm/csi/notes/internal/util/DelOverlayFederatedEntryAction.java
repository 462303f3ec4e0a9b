/*
 * Holds the single parameter of an overlay delete action, the outline name. getUniqueId maps the
 * calendar, contact or to-do action ID given to the constructor onto a numeric ID string.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.types.IParameterizedAction;

import java.util.HashMap;
import java.util.Map;

class DelOverlayFederatedEntryAction implements IParameterizedAction {
	
	static String CalendarID = "com.ibm.csi.notes.calendar.overlay.delete";
	static String ContactID = "com.ibm.csi.notes.contact.overlay.delete";
	static String ToDoID = "com.ibm.csi.notes.todo.overlay.delete";

	private String[] _paramNames;
	private Map _paramMap;
	private String _federatedEntryID;
	
	public DelOverlayFederatedEntryAction(String pFedEntryID) {
		_federatedEntryID = pFedEntryID;
		// Reported by getParameterNames; the same array instance is returned on every call.
		_paramNames = new String[]{ "outlineName" };
		_paramMap = new HashMap();
	}
	
	/*
	 * @see com.ibm.csi.types.IParameterizedAction#addParameter(java.lang.String, java.lang.Object)
	 */
	public void addParameter(String pParmName, Object pParmValue)
	throws IllegalArgumentException {
		String paramName = pParmName;
		
		if (paramName.equals("outlineName")) {
			if (pParmValue instanceof String ) {
				String userName = pParmValue.toString();
				// Whitespace-only names throw ERR_INVALID_NAME; non-blank names are stored exactly
				// as passed, surrounding spaces included.
				if ( userName.trim().length() > 0 )
					_paramMap.put(paramName, pParmValue);
				else
					 throw new IllegalArgumentException(CustomActionParamHelper.ERR_INVALID_NAME);
			} else { 
				throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + String.class);
			}
		} else { 
			// Any name other than outlineName is rejected, so getParameters holds at most one
			// entry.
			throw new IllegalArgumentException(CustomActionParamHelper.ERR_UNDEFINED_PARAM + pParmName);
		}
	}
	
	/*
	 * @see com.ibm.csi.types.IParameterizedAction#getParameterNames()
	 */
	public String[] getParameterNames() {
		return _paramNames;
	}

	/*
	 * @see com.ibm.csi.types.IParameterizedAction#getParameters()
	 */
	public Map getParameters() {
		return _paramMap;
	}

	public String getUniqueId() {
		// Returns "8", "14" or "18" for the three delete IDs and null for any other ID.
		if ( _federatedEntryID.equals(CalendarID) )
			return "8";
		else if ( _federatedEntryID.equals(ContactID) )
			return "14";
		else if ( _federatedEntryID.equals(ToDoID) )
			return "18";
		else
			return null;
	}
}
