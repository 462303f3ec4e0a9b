/*
 * Collects the parameters of an overlay modify action for the calendar, contacts or to-do view.
 * addParameter checks each value's type and stores names as given, the icon as its key's unique ID
 * and colours as brace-wrapped RGB text. getUniqueId maps the action ID passed to the constructor
 * onto a numeric ID string. Unlike the add action nothing is seeded, so getParameters holds only
 * what callers set.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.types.Color;
import com.ibm.csi.types.IParameterizedAction;

import java.util.HashMap;
import java.util.Map;

class ModifyOverlayFederatedEntryAction implements IParameterizedAction {
	
	static String CalendarID = "com.ibm.csi.notes.calendar.overlay.modify";
	static String ContactID = "com.ibm.csi.notes.contact.overlay.modify";
	static String ToDoID = "com.ibm.csi.notes.todo.overlay.modify";

	private String[] _paramNames;
	private Map _paramMap;
	private String _federatedEntryID;
	
	public ModifyOverlayFederatedEntryAction(String pFedEntryID) {
		_federatedEntryID = pFedEntryID;
		_paramMap = new HashMap();
		// Compared with the add action's names, this adds newOutlineName and has no outlineToggle.
		_paramNames = new String[]{ "outlineName", "newOutlineName", "outlineAccName", "outlineIcon", "outlineBGColor", "outlineFGColor" };
	}
	
	/*
	 * @see com.ibm.csi.types.IParameterizedAction#addParameter(java.lang.String, java.lang.Object)
	 */
	public void addParameter(String pParmName, Object pParmValue)
	throws IllegalArgumentException {
		String paramName = pParmName;
		String strVal;
		
		if ( paramName.equals("outlineName") ||
			 paramName.equals("newOutlineName") ||
			 paramName.equals("outlineAccName") ) {
			if (pParmValue instanceof String) {
				strVal = pParmValue.toString();
				// All three name parameters must be non-blank: "  " throws ERR_INVALID_NAME while
				// " x " is stored untrimmed.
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
		} else
			throw new IllegalArgumentException(CustomActionParamHelper.ERR_UNDEFINED_PARAM + pParmName);
		
	}
	
	/**
	 * Same rendering as the add action: red 10, green 20, blue 30 becomes "{10,20,30}".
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
		// Returns "10", "16" or "20" for the three modify IDs and null for any other ID.
		if ( _federatedEntryID.equals(CalendarID) )
			return "10";
		else if ( _federatedEntryID.equals(ContactID) )
			return "16";
		else if ( _federatedEntryID.equals(ToDoID) )
			return "20";
		else
			return null;
	}
}
