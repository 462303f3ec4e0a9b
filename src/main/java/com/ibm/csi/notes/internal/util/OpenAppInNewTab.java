/*
 * Action holding exactly one of two String parameters, an owner id or an application database URL,
 * in a map that callers read back through getParameters.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.types.IParameterizedAction;

import java.util.HashMap;
import java.util.Map;

class OpenAppInNewTab implements IParameterizedAction {

	private Map _paramMap;
	private String[] _paramNames;

	static String ID = "com.ibm.csi.notes.application.opentab";

	public OpenAppInNewTab() {
		_paramMap = new HashMap();
		_paramNames = new String [] { "SharedMailDBOwnerNotesId", "AppDBUrl" };
	}

	/**
	 * Whichever of the two names is added first is accepted. Adding the other one afterwards
	 * throws ERR_SPECIFY_ONE_PARAM, while re-adding the same name replaces its value. Non-String
	 * values and any other name also throw.
	 */
	public void addParameter(String name, Object val)
	throws IllegalArgumentException {

		if (name.equals("SharedMailDBOwnerNotesId")
				&& (_paramMap.get("AppDBUrl") == null)) {
			// param AppDBUrl not already set, so use this param

			// make sure it matches
			if (!(val instanceof String))
				throw new IllegalArgumentException(
						CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE
						+ String.class);

			_paramMap.put(name, val);

		} else if (name.equals("AppDBUrl")
				&& (_paramMap.get("SharedMailDBOwnerNotesId") == null)) {
			// param SharedMailDBOwnerNotesId not already set, so use this param

			// make sure it matches
			if (!(val instanceof String) || val == null)
				throw new IllegalArgumentException(
						CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE
						+ String.class);

			_paramMap.put(name, val);

		} else if (name.equals("AppDBUrl")
				|| name.equals("SharedMailDBOwnerNotesId")) {
			throw new IllegalArgumentException(
					CustomActionParamHelper.ERR_SPECIFY_ONE_PARAM
					+ name);
		} else
			throw new IllegalArgumentException(
					CustomActionParamHelper.ERR_UNDEFINED_PARAM
					+ name);
	}

	public String[] getParameterNames() {
		return _paramNames;
	}

	/**
	 * Returns the live map, so later addParameter calls show through.
	 */
	public Map getParameters() {
		return _paramMap;
	}

	public String getUniqueId() {
		return "11"; //NON-NLS-1$
	}

}
