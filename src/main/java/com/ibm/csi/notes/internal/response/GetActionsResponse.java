/*
 * Lazily parses the stream with FolderActionsReader into a list of actions cached in _actionsList;
 * getActionsList and getResponseObject return the same instance.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.FolderActionsReader;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

public class GetActionsResponse extends Response {

    List _actionsList = null;

    public List getActionsList() throws ServiceException
    {
        try {
            // Parsing runs only while the list is null, so once a non-null list is cached the
            // stream is not read again.
            if (_actionsList==null)
                parseResult();
        } catch (ParserException e) {
            throw new ServiceException(e);
        }
        return _actionsList;
    }

    private void parseResult() throws ParserException {
        FolderActionsReader reader = new FolderActionsReader(toStream());
        reader.Parse();
        _actionsList = (List)reader.getResultObject();
    }

    public Object getResponseObject() throws ServiceException {
        return getActionsList();
    }

}
