/*
 * Provides the outline design as a list. The list is either injected through setOutlineDesign or
 * parsed lazily from the stream by OutlineDesignReader when first requested, and getResponseObject
 * delegates to getOutlineDesign.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.OutlineDesignReader;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

public class GetOutlineDesignResponse extends Response {

	List _outlineDesign = null;

	public List getOutlineDesign() throws ServiceException
	{
		try {
			if (_outlineDesign==null)
				parseResult();
		} catch (ParserException e) {
			throw new ServiceException(e);
		}
		return _outlineDesign;
	}
	
	/**
	 * An injected non-null list bypasses parsing entirely, since getOutlineDesign parses only
	 * while the field is null.
	 */
	public void setOutlineDesign(List outlineDesign) 
    {
        _outlineDesign = outlineDesign;
    }

    private void parseResult() throws ParserException
    {
        OutlineDesignReader reader = new OutlineDesignReader(toStream());
        reader.Parse();
        _outlineDesign = (List)reader.getResultObject();
    }

    public Object getResponseObject() throws ServiceException {
        return getOutlineDesign();
    }


	
}
