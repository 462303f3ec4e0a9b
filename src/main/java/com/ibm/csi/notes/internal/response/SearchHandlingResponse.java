/*
 * Response with no parsed payload; getResponseObject always returns null.
 */
package com.ibm.csi.notes.internal.response;

import com.ibm.csi.types.ServiceException;

public class SearchHandlingResponse extends Response {

    public Object getResponseObject() throws ServiceException {
        return null;
    }
}
