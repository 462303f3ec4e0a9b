/*
 * Response with no parsed payload; getResponseObject always returns null.
 */
package com.ibm.csi.notes.internal.response;

public class ExecuteActionsResponse extends Response {

    public Object getResponseObject() {
        return null;
    }
}
