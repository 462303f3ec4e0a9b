/*
 * Interprets a selection reply according to the name given at construction. SELECT_COUNT yields
 * the first parsed entry as a String, SELECT_ARETHEY yields the whole list, and any other name
 * yields null. Both getters share one list that SelectionReader parses lazily.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.SelectionReader;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

public class SelectionHandlingResponse extends Response {

	String _name = null;
	List _list = null;
	
	public SelectionHandlingResponse(String name){
		_name = name;
	}
	
	public Object getResponseObject() throws ServiceException {
		// Names are compared ignoring case, so "select_count" also matches, while a null name
		// throws NullPointerException.
		if (_name.equalsIgnoreCase("SELECT_COUNT"))
			return getDocSelectionCount();
		else if (_name.equalsIgnoreCase("SELECT_ARETHEY"))
			return getSelDocList();
		else
			return null;
	}
	
	private void parseResult() throws ParserException
	{
		SelectionReader reader = new SelectionReader(toStream());
        reader.Parse();
        _list = (List)reader.getResultObject();
	}
	
	public String getDocSelectionCount()throws ServiceException
	{
		try {
			if (_list == null)
				parseResult();
		} catch (ParserException e) {
			throw new ServiceException(e);
		}
		// The count is taken as the list's first element, so an empty list throws
		// IndexOutOfBoundsException.
		return (String) _list.get(0);
	}
	public List getSelDocList() throws ServiceException
	{
		try {
			if (_list == null)
				parseResult();
		} catch (ParserException e) {
			throw new ServiceException(e);
		}
		return _list;
	}
}
