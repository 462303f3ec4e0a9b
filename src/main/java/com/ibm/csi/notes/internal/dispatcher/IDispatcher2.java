/*
 * Extends Dispatcher with a send that also takes a canDocBlock flag.
 */
package com.ibm.csi.notes.internal.dispatcher;

import com.ibm.csi.notes.internal.request.Request;
import com.ibm.csi.notes.internal.response.Response;

public interface IDispatcher2 extends Dispatcher {

	public void sendRequest(Request request, Response response, boolean canDocBlock) throws DispatcherException;

}
