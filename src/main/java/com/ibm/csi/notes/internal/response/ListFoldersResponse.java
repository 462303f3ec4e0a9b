/*
 * Provides the folder list, either injected through setFolderList or parsed once from the stream
 * with FoldersAndViewsReader, whose result object is cast to List.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.FoldersAndViewsReader;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

public class ListFoldersResponse extends Response {

	List _list = null;

	public List getFolderList() throws ServiceException
	{
		try {
			if (_list==null)
				parseResult();
		} catch (ParserException e) {
			// Parser errors leave _list null and reach the caller as ServiceException, so a later
			// call parses again.
			throw new ServiceException(e);
		}
		return _list;
	}
	
	public void setFolderList(List folderList) 
    {
        _list = folderList;
    }

    private void parseResult() throws ParserException
    {
        FoldersAndViewsReader reader = new FoldersAndViewsReader(toStream());
        reader.Parse();
        _list = (List)reader.getResultObject();
    }

    public Object getResponseObject() throws ServiceException {
        return getFolderList();
    }
}
