/*
 * Parses the stream with OutlineDesignReader into a list of outline entries on the first
 * getOutlineEntries or getResponseObject call, then returns the cached list on later calls.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.OutlineDesignReader;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

public class ExpandOutlineEntryResponse extends Response {

	List outlineEntries = null;

    private void parseResult() throws ParserException
    {
		OutlineDesignReader reader = new OutlineDesignReader(toStream());
        reader.Parse();
        outlineEntries = (List)reader.getResultObject();    	
	}

    public Object getResponseObject() throws ServiceException 
    {
		return getOutlineEntries();
    }

    public List getOutlineEntries() throws ServiceException
    {
        try { 
            if (outlineEntries==null)
                parseResult();
		} catch (ParserException e) { 
			// A ParserException reaches the caller as ServiceException, and because the list stays
			// null the next call tries to parse again.
			throw new ServiceException(e);
        }
        return outlineEntries;
    }
}
