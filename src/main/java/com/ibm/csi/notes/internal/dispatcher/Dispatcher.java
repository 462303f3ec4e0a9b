/*
 * Contract for sending a request and filling its response, and for asking the service whether a
 * job should be deferred while it is unavailable.
 */
package com.ibm.csi.notes.internal.dispatcher;

import com.ibm.csi.notes.internal.request.Request;
import com.ibm.csi.notes.internal.response.Response;

import org.eclipse.core.runtime.jobs.Job;

public interface Dispatcher {
	public void sendRequest(Request request, Response response)
			throws DispatcherException;
	public boolean deferJobIfServiceUnavailable(Job job);
}
