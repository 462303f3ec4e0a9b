/*
 * Extracts a FolderStyle from the stream with FoldersAndViewsReader on first demand and caches it,
 * so later getFolderStyle or getResponseObject calls skip parsing.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.FoldersAndViewsReader;
import com.ibm.csi.types.FolderStyle;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

public class FolderStyleResponse extends Response {

	FolderStyle  folderStyle ;

    private void parseResult() throws ParserException
    {
		FoldersAndViewsReader reader = new FoldersAndViewsReader(toStream());
        reader.Parse();
        // Unlike the list responses, the style comes from the reader's getFolderStyle rather than
        // from its generic result object.
        folderStyle = reader.getFolderStyle();    	
	}

    public Object getResponseObject() throws ServiceException 
    {
		return getFolderStyle();
    }

    public FolderStyle getFolderStyle() throws ServiceException 
    {
        try { 
    		if (folderStyle == null)
                parseResult();
		} catch (ParserException e) { 
			throw new ServiceException(e);
        }
        return folderStyle;
    }
    

}
