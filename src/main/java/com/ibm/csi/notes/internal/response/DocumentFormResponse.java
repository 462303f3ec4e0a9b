/*
 * Supplies a DocumentForm that is either set directly or parsed on demand. getDocumentForm runs
 * DocumentFormReader over the stream only while no form is held, and getResponseObject delegates
 * to it.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.notes.internal.xml.parser.sax.DocumentFormReader;
import com.ibm.csi.types.DocumentForm;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

public class DocumentFormResponse extends Response {

    DocumentForm _docForm = null;

    /**
     * Setting a form first means the stream is never read, and passing null makes the next get
     * parse again.
     */
    public void setDocumentForm(DocumentForm docForm) 
    {
        _docForm = docForm;
    }

    private void parseResult() throws ParserException
    {
        DocumentFormReader reader = new DocumentFormReader(toStream());
        reader.Parse();
        _docForm = (DocumentForm)reader.getResultObject();
    }

    public Object getResponseObject() throws ServiceException {
        return getDocumentForm();
    }

    public DocumentForm getDocumentForm() throws ServiceException
    {
        try { 
            if (_docForm==null)
                parseResult();
        } catch (ParserException e) { 
            throw new ServiceException(e);
        }
        return _docForm;
    }


}
