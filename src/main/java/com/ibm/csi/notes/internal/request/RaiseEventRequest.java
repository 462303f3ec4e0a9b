package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.runtime.types.RuntimeEvent;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class RaiseEventRequest extends Request
{

	/**
	 * Values for eventTargetType; the constructors store the string without checking it against
	 * these.
	 */
	public static final String DB_EVENT = "database";
	public static final String VIEW_EVENT = "view";
	
	/**
	 * Runtime event
	 */
	private RuntimeEvent _runtimeEvent;
	
	/**
	 * Event target type
	 */
	private String _eventTargetType;
	
	/**
	 * Event argument for view event
	 */
	private Object _eventArg;

	/**
	 * Constructor 
	 * @param docStoreKey		Document store key
	 * @param runtimeEvent		Runtime event
	 * @param eventTargetType	Event target type
	 * @param arg				Event argument
	 */
	public RaiseEventRequest(NotesDocumentStoreKey docStoreKey, 
							 RuntimeEvent runtimeEvent,
							 String eventTargetType,
							 Object   arg)
	{
		// Only the store key is passed on, so the runtime key stays null.
		super (docStoreKey);

		_runtimeEvent = runtimeEvent;
		_eventTargetType = eventTargetType;
		_eventArg = arg;
	}
	
	/**
	 * Constructor that takes a runtime key. 
	 * @param docStoreKey		Document store key
	 * @param runtimeKey		Runtime key
	 * @param runtimeEvent		Runtime event
	 * @param eventTargetType	Event target type
	 * @param arg				Event argument
	 */
	public RaiseEventRequest(NotesDocumentStoreKey docStoreKey, 
							 IRuntimeKey runtimeKey,
							 RuntimeEvent runtimeEvent,
							 String eventTargetType,
							 Object   arg)
	{
		super (docStoreKey, runtimeKey);

		_runtimeEvent = runtimeEvent;
		_eventTargetType = eventTargetType;
		_eventArg = arg;
	}
	
	/**
	 * Returned as Object, exactly as passed to the constructor.
	 */
	public Object getEventArg()
	{
		return _eventArg;
	}

	public String getEventTargetType()
	{
		return _eventTargetType;
	}

	/**
	 * @return RuntimeEvent object
	 */
	public RuntimeEvent getRuntimeEvent()
	{
		return _runtimeEvent;
	}
}
