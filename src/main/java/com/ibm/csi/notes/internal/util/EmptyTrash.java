/*
 * Holds the folder key parameter for an empty-trash action with the fixed unique ID "12". It takes
 * no constructor argument, so CustomActionParamHelper calls its no-argument constructor.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.types.IParameterizedAction;

import java.util.HashMap;
import java.util.Map;

class EmptyTrash implements IParameterizedAction {

	static String ID = "com.ibm.csi.notes.application.emptytrash";
	
	private String[] _paramNames;
	private Map _paramMap = new HashMap();
	
	public EmptyTrash() {
		_paramNames = new String[]{ "FolderKey" };
	}
	
	/*
	 * @see com.ibm.csi.types.IParameterizedAction#addParameter(java.lang.String, java.lang.Object)
	 */
	public void addParameter(String pParmName, Object pParmValue)
	throws IllegalArgumentException {
		String paramName = pParmName;
		
		// Names other than FolderKey are ignored rather than rejected.
		if ( paramName.equals("FolderKey") ) {
			// Only the first FolderKey is kept; once it is set, later calls return without
			// checking or storing the value.
			if (_paramMap.get("FolderKey") == null) {
				if (pParmValue instanceof String )
					_paramMap.put(paramName, pParmValue);
				else
					 throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + String.class);
			}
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
		return "12";
	}
}
