/*
 * Maps each custom action ID to the name of its implementing class and builds a new action object
 * by reflection on request. getCustomAction creates one shared helper holding this table on first
 * use. createCustomAction then looks the ID up, loads the class, calls its first public
 * constructor and returns the instance if it implements IParameterizedAction. An unknown ID or a
 * reflection failure yields null rather than an exception, so callers must check the result.
 */
package com.ibm.csi.notes.internal.util;

import com.ibm.csi.types.IParameterizedAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class CustomActionParamHelper {

	private Map _customActions;
	
	private static CustomActionParamHelper _me;

	/**
	 * Message prefixes shared by the action classes; the expected type is appended, so
	 * ERR_ILLEGAL_PARAM_TYPE + String.class reads "Illegal Parameter Type, Expecting: class
	 * java.lang.String".
	 */
	static String ERR_ILLEGAL_PARAM_TYPE = "Illegal Parameter Type, Expecting: ";
	static String ERR_UNDEFINED_PARAM = "Undefined Parameter: ";
	static String ERR_SPECIFY_ONE_PARAM = "Only one parameter can be specified. Either SharedMailDBOwnerNotesId or AppDBUrl.";
	static String ERR_INVALID_NAME = "Invalid Name : Either user name or label is empty";
	
	public CustomActionParamHelper() {
		_customActions = new HashMap();

		// The overlay classes each register three IDs here and compare the ID they receive against
		// those same constants in getUniqueId.
		_customActions.put(AddOverlayFederatedEntryAction.CalendarID, "com.ibm.csi.notes.internal.util.AddOverlayFederatedEntryAction");
		_customActions.put(AddOverlayFederatedEntryAction.ContactID, "com.ibm.csi.notes.internal.util.AddOverlayFederatedEntryAction");
		_customActions.put(AddOverlayFederatedEntryAction.ToDoID, "com.ibm.csi.notes.internal.util.AddOverlayFederatedEntryAction");
		
		_customActions.put(DelOverlayFederatedEntryAction.CalendarID, "com.ibm.csi.notes.internal.util.DelOverlayFederatedEntryAction");
		_customActions.put(DelOverlayFederatedEntryAction.ContactID, "com.ibm.csi.notes.internal.util.DelOverlayFederatedEntryAction");
		_customActions.put(DelOverlayFederatedEntryAction.ToDoID, "com.ibm.csi.notes.internal.util.DelOverlayFederatedEntryAction");

		_customActions.put(ToggleOverlayFederatedEntryAction.CalendarID, "com.ibm.csi.notes.internal.util.ToggleOverlayFederatedEntryAction");
		_customActions.put(ToggleOverlayFederatedEntryAction.ContactID, "com.ibm.csi.notes.internal.util.ToggleOverlayFederatedEntryAction");
		_customActions.put(ToggleOverlayFederatedEntryAction.ToDoID, "com.ibm.csi.notes.internal.util.ToggleOverlayFederatedEntryAction");

		_customActions.put(ModifyOverlayFederatedEntryAction.CalendarID, "com.ibm.csi.notes.internal.util.ModifyOverlayFederatedEntryAction");
		_customActions.put(ModifyOverlayFederatedEntryAction.ContactID, "com.ibm.csi.notes.internal.util.ModifyOverlayFederatedEntryAction");
		_customActions.put(ModifyOverlayFederatedEntryAction.ToDoID, "com.ibm.csi.notes.internal.util.ModifyOverlayFederatedEntryAction");

		_customActions.put(OpenAppInNewTab.ID, "com.ibm.csi.notes.internal.util.OpenAppInNewTab");

		_customActions.put(EmptyTrash.ID, "com.ibm.csi.notes.internal.util.EmptyTrash");

		_customActions.put(AddNewEntryAction.CalendarID, "com.ibm.csi.notes.internal.util.AddNewEntryAction");
	}
	
	/**
	 * Builds a fresh instance on every call, so parameters added to one action never appear in
	 * another.
	 */
	private IParameterizedAction createCustomAction(String pActionID) {
		Object customAction = null;
		
		// Look up the implementing class for the action ID and instantiate it
		try {
			String className = (String)_customActions.get(pActionID);
			if (className == null)
				return null;
			
			Class actionClass = Class.forName(className);
			
			Constructor[] constrs;
			try {
				Class[] parameterTypes = null;
				Object[] params = null;
				constrs = actionClass.getConstructors();
				
				if (constrs.length > 0) {
					// getConstructors lists public constructors only, so an action class needs a
					// public constructor even when the class itself is package-private.
					parameterTypes = constrs[0].getParameterTypes();
					if (parameterTypes.length > 0) {
						// A constructor whose first parameter accepts a String receives the action
						// ID, which the overlay actions use in getUniqueId; any other constructor
						// is called with no arguments.
						if (parameterTypes[0].isAssignableFrom(String.class)) {
							params = new Object[] {pActionID};
						} else
							params = new Object[]{};
					} else {
						params = new Object[]{};
					}
					customAction = constrs[0].newInstance(params);
				}
				
			} catch (SecurityException sex) {
				// These failures are only printed; customAction stays null, so the method returns
				// null.
				sex.printStackTrace();
			} catch (IllegalArgumentException aex) {
				aex.printStackTrace();
			} catch (InvocationTargetException itex) {
				itex.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		} catch (InstantiationException e) {
			return null;
		}
		if ( customAction != null && customAction instanceof IParameterizedAction )
			return (IParameterizedAction)customAction;
		else
			return null;
	}
	
	public static IParameterizedAction getCustomAction(String pActionID) {
		if ( _me == null)
			_me = new CustomActionParamHelper();
		
		return _me.createCustomAction(pActionID);
	}
}
