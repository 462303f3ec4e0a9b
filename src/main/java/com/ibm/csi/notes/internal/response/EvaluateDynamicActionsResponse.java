/*
 * Supplies a list of action keys, either stored through setActionsKeyList or parsed lazily from
 * the stream by FolderActionsReader on the first getActionsKeyList call; getResponseObject returns
 * that same list.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.FolderActionsReader;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

public class EvaluateDynamicActionsResponse extends Response {

    List _actionsKeyList = null;

    public void setActionsKeyList(List actionsKeyList) 
    {
        _actionsKeyList = actionsKeyList;
    }

    private void parseResult() throws ParserException
    {
        FolderActionsReader reader = new FolderActionsReader(toStream());
        reader.Parse();
        // The reader's result is cast to a raw List, so any other result type raises
        // ClassCastException here.
        _actionsKeyList = (List)reader.getResultObject();
    }

    public Object getResponseObject() throws ServiceException {
        return getActionsKeyList();
    }

    public List getActionsKeyList() throws ServiceException
    {
        try { 
            if (_actionsKeyList==null)
                parseResult();
        } catch (ParserException e) { 
            throw new ServiceException(e);
        }
        return _actionsKeyList;
    }
}
