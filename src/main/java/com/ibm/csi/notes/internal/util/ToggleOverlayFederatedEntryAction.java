/*
 * Action that toggles an overlay entry. addParameter checks an outline name and a Boolean toggle
 * before storing them in a map, and getUniqueId reports an id chosen by which of three static
 * entry ids the action was built with.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.types.IParameterizedAction;

import java.util.HashMap;
import java.util.Map;

class ToggleOverlayFederatedEntryAction implements IParameterizedAction {

	private Map _paramMap;
	private String[] _paramNames;

	private String _federatedEntryID;

	static String CalendarID = "com.ibm.csi.notes.calendar.overlay.toggle";
	static String ContactID = "com.ibm.csi.notes.contact.overlay.toggle";
	static String ToDoID    = "com.ibm.csi.notes.todo.overlay.toggle";

	public ToggleOverlayFederatedEntryAction(String federatedEntryId) {
		_federatedEntryID = federatedEntryId;
		_paramNames = new String [] { "outlineName", "outlineToggle" };
		_paramMap = new HashMap();
	}

	public void addParameter(String name, Object val)
	throws IllegalArgumentException {

		if (name.equals("outlineName"))
		{
			// if name is outlineName, then it needs to be a valid string
			if (!(val instanceof String))
				throw new IllegalArgumentException(
						CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE
						+ String.class);

			// A name that is empty after trimming is rejected.
			if (val.toString().trim().length() <= 0)
				throw new IllegalArgumentException(
						CustomActionParamHelper.ERR_INVALID_NAME);

			_paramMap.put(name, val);
		}
		else if (name.equals("outlineToggle"))
		{
			// if name is outlineToggle, then it needs to be a boolean
			if (!(val instanceof Boolean))
				throw new IllegalArgumentException(
						CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE
						+ Boolean.class);

			// The Boolean is stored as the string "1" for true and "0" for false, not as a
			// Boolean.
			String toggleValue = "0";
			if ((Boolean)val)
				toggleValue = "1";

			_paramMap.put(name, toggleValue);
		}
		else
			throw new IllegalArgumentException(
					CustomActionParamHelper.ERR_UNDEFINED_PARAM
					+ name);
	}

	public String[] getParameterNames() {
		return _paramNames;
	}

	public Map getParameters() {
		return _paramMap;
	}

	public String getUniqueId() {
		if (_federatedEntryID.equals(CalendarID))
			return "9"; //NON-NLS-1$
		else if (_federatedEntryID.equals(ContactID))
			return "15"; //NON-NLS-1$
		else if (_federatedEntryID.equals(ToDoID))
			return "19"; //NON-NLS-1$

		return null;
	}

}
