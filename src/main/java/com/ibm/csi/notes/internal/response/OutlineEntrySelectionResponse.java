/*
 * Parses the stream with OutlineDesignReader into a single OutlineEntry on first access and caches
 * it; getResponseObject returns that entry.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.OutlineDesignReader;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

public class OutlineEntrySelectionResponse extends Response {

	OutlineEntry outlineEntry = null;
	private void parseResult() throws ParserException
	{
		OutlineDesignReader reader = new OutlineDesignReader(toStream());
		reader.Parse();
		// Here the same reader's result is cast to one OutlineEntry rather than to a List, so a
		// list result would raise ClassCastException.
		outlineEntry = (OutlineEntry) reader.getResultObject();
	}
	
	public Object getResponseObject() throws ServiceException 
    {
		return getOutlineEntry();
	}
	
	public OutlineEntry getOutlineEntry() throws ServiceException 
    {
		try {
			if (outlineEntry == null) 
				parseResult();
		}
		catch (ParserException e) { 
			throw new ServiceException(e);
		}
		
		return outlineEntry;
	}
}
