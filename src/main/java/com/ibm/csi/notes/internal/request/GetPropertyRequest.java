package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

/**
 * Get or set request for a named memento. The type is stored unchecked, so values other than
 * TYPE_GET and TYPE_SET pass through.
 */
public class GetPropertyRequest extends Request
{
	/**
	 * Memento name
	 */
	private String _name;

	/**
	 * Operation type
	 */
	private String _type;

	/**
	 * Value to set
	 */
	private String _value;

	/** 
	 * Selection kind: 1 for a time slot, 2 for a day header
	 */
	
	private int _select;
	
	public static final String NAME_CALENDAR_DATE = "calendarDate";
	public static final String NAME_CALENDAR_END_DATE = "calendarEndDate";

	public static final String LISTENING_FOR_SIZE_CHANGED = "listeningForSizeChanged";
	public static final String TYPE_GET = "get";
	public static final String TYPE_SET = "set";

	/**
	 * Constructor
	 * @param	key		DocumentStore key
	 * @param	name	memento name
	 * @param	type	operation type
	 * @param	value	value used when setting property
	 * @param	select	selection kind
	 */
	public GetPropertyRequest(NotesDocumentStoreKey key
			                 ,String    name
			                 ,String   type
			                 ,String   value
			                 ,int select
			                 )
	{
		// Only the document store key is passed on, so the runtime key stays null.
		super(key);

		_name = name;
		_type = type;
		_value = value;
		_select = select;
	}

	/**
	 * @return String	memento name
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * @return String	operation type
	 */
	public String getType()
	{
		return _type;
	}

	/**
	 * @return String	value associated with a set operation
	 */
	public String getValue()
	{
		return _value;
	}


	/**
	 * Any select value other than 1 or 2 makes both this and isSelectDayHeader return false.
	 */
	public boolean isSelectTimeSlot()
	{
		if(_select == 1) return true;
		return false;
	}
	
	public boolean isSelectDayHeader()
	{
		if(_select == 2) return true;
		return false;
	}
}
