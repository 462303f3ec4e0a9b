/*
 * Holds the parameters of a calendar "add new entry" action as a name-to-value map that callers
 * fill through addParameter under one of two accepted names, then read back with a fixed unique
 * ID.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.types.IParameterizedAction;
import com.ibm.csi.types.OutlineEntry;

import java.util.HashMap;
import java.util.Map;

class AddNewEntryAction implements IParameterizedAction {

	static String CalendarID = "com.ibm.csi.notes.calendar.add.newentryaction";
	private String[] _paramNames;
	private Map _paramMap;
	private String _federatedEntryID;
	
	public AddNewEntryAction(String pFedEntryID) {
		_federatedEntryID = pFedEntryID;
		// These are the names addParameter stores; the order here is what getParameterNames
		// reports.
		_paramNames = new String[]{ "docStoreKey", "OutlineEntry" };
		_paramMap = new HashMap();
	}
	
	/*
	 * @see com.ibm.csi.types.IParameterizedAction#addParameter(java.lang.String, java.lang.Object)
	 */
	public void addParameter(String pParmName, Object pParmValue)
	throws IllegalArgumentException {
		String paramName = pParmName;
		
		if (paramName.equals("docStoreKey")) {
			// A known name with a value of the wrong type is dropped without an error, so any
			// earlier value for that name stays.
			if (pParmValue instanceof String )
				_paramMap.put(paramName, pParmValue);
		} else if (paramName.equals("OutlineEntry")){
			// The outline entry may be an OutlineEntry, a String or a Boolean and is stored as
			// passed, without conversion.
			if (pParmValue instanceof OutlineEntry ||
				pParmValue instanceof String ||
				pParmValue instanceof Boolean)
				_paramMap.put(paramName, pParmValue);
		} else 
			throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + String.class);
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
		return "21";
	}
}
