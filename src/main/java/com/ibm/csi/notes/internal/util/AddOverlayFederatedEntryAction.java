/*
 * Collects the settings for adding an overlay outline entry to the calendar, contacts or to-do
 * view. addParameter checks each value's type and stores a string form of it, and getUniqueId maps
 * the action ID given to the constructor onto a numeric ID string. Callers read the result through
 * getParameters, where outlineToggle is always present because the constructor seeds it.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.types.Color;
import com.ibm.csi.types.IParameterizedAction;

import java.util.HashMap;
import java.util.Map;

class AddOverlayFederatedEntryAction implements IParameterizedAction {
	
	static String	CalendarID	= "com.ibm.csi.notes.calendar.overlay.add";
	static String	ContactID	= "com.ibm.csi.notes.contact.overlay.add";
	static String	ToDoID		= "com.ibm.csi.notes.todo.overlay.add";

	private String[]	_paramNames;
	private Map			_paramMap;
	private String		_federatedEntryID;
	
	public AddOverlayFederatedEntryAction(String pFedEntryID) {
		_federatedEntryID 	= pFedEntryID;
		_paramMap			= new HashMap();
		_paramNames			= new String[]{ "outlineName", "outlineAccName", "outlineIcon", "outlineBGColor", "outlineFGColor", "outlineToggle" };
		// Seeded so a caller that never sets outlineToggle still gets "0"; a later Boolean
		// overwrites it.
		_paramMap.put("outlineToggle", "0");	// default - don't toggle
	}
	
	/*
	 * @see com.ibm.csi.types.IParameterizedAction#addParameter(java.lang.String, java.lang.Object)
	 */
	public void addParameter(String pParmName, Object pParmValue)
	throws IllegalArgumentException {
		String paramName = pParmName;
		String strVal;
		
		if ( paramName.equals("outlineName") ||
			 paramName.equals("outlineAccName") ) {
			if (pParmValue instanceof String) {
				strVal = pParmValue.toString();
				// Blank names are rejected: "  " trims to length 0 and throws ERR_INVALID_NAME,
				// while " a " is stored untrimmed.
				if ( strVal.trim().length() > 0 )
					_paramMap.put(paramName, pParmValue);
				else
					 throw new IllegalArgumentException(CustomActionParamHelper.ERR_INVALID_NAME);
			} else { 
				throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + String.class);
			}
		} else if ( paramName.equals("outlineIcon") ) {
			if ( pParmValue instanceof ISharedImageKey )
				_paramMap.put(paramName, ((ISharedImageKey)pParmValue).getUniqueId());
			else
				throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + ISharedImageKey.class);
		} else if ( paramName.equals("outlineBGColor") ||
					paramName.equals("outlineFGColor")) {
			if ( pParmValue instanceof Color ) {
				String colorValue = color2String((Color)pParmValue);
				_paramMap.put(paramName, colorValue);
			} else
				throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + Color.class);
		} else if ( paramName.equals("outlineToggle") ) {
			if ( pParmValue instanceof Boolean) {
				boolean boolVal = ((Boolean)pParmValue).booleanValue();
				// Stored as text, for example Boolean.TRUE becomes "1".
				_paramMap.put(paramName, (boolVal ? "1" : "0"));
			} else
				throw new IllegalArgumentException(CustomActionParamHelper.ERR_ILLEGAL_PARAM_TYPE + Boolean.class);
		} else
			throw new IllegalArgumentException(CustomActionParamHelper.ERR_UNDEFINED_PARAM + pParmName);
		
	}
	
	/**
	 * Renders a colour as its three components in braces, for example red 255, green 0, blue 128
	 * gives "{255,0,128}".
	 */
	private String color2String(Color pColor) {
		String red		= String.valueOf(pColor.getRed());
		String green	= String.valueOf(pColor.getGreen());
		String blue		= String.valueOf(pColor.getBlue());
		String colorValue = "{" + red + "," + green + "," + blue + "}";
		return colorValue;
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
		// Returns "7", "13" or "17" for the calendar, contact and to-do IDs and null for any other
		// ID.
		if ( _federatedEntryID.equals(CalendarID) )
			return "7";
		else if ( _federatedEntryID.equals(ContactID) )
			return "13";
		else if ( _federatedEntryID.equals(ToDoID) )
			return "17";
		else
			return null;
	}
}
