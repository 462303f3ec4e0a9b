/*
 * Sends requests as XML to a native dispatcher service fetched lazily from the plugin. Each send
 * checks UI-thread access and converts the request to XML. If there is a response object, it sends
 * synchronously and wraps the reply bytes as the response stream; if the response is null, it
 * posts the message with no reply. It then logs the timing. The service is cached once found, and
 * a null lookup is retried on the next call. Any Exception during the send is wrapped in
 * DispatcherException with a localized message.
 */
package com.ibm.csi.notes.internal.dispatcher;

import com.ibm.csi.notes.NotesCsiPlugin;
import com.ibm.csi.notes.internal.NotesLogger;
import com.ibm.csi.notes.internal.NotesResources;
import com.ibm.csi.notes.internal.request.Request;
import com.ibm.csi.notes.internal.response.Response;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.rcp.threading.monitor.ThreadingViolationMonitor;
import com.ibm.workplace.notes.ipc.IDispatcherService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Sends a request (XML string) to the csi router and hands the response
 * stream to the given response object.
 * 
 * This class fetches IDispatcherService object (for talking to the dispatcher
 * via JNI).
 */
public class JNIDispatcher implements Dispatcher, IDispatcher2 {
	/**
	 * Null until getDispatcher finds the service; after that it is reused by every send.
	 */
	IDispatcherService _dispatcher = null;

	/**
	 * Both arguments are ignored; the service comes from the plugin on first use.
	 */
	public JNIDispatcher(String hostName, String dbName) {
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * 
	 * @param request
	 *            Request The request, sent in XML form.
	 * @exception DispatcherException
	 */

	public void sendRequest(Request request, Response response)
			throws DispatcherException {

		long startMs = System.currentTimeMillis();
		ThreadingViolationMonitor violationMonitor = ThreadingViolationMonitor
				.getInstance();
		// The monitor gets false on macosx (matched ignoring case) and true on every other OS.
		violationMonitor.checkUIThreadAccess(!Platform
				.getOS().equalsIgnoreCase("macosx"));
		
		// The check comes before any XML conversion, so nothing is built or logged when the
		// service is missing.
		if (getDispatcher() == null) {
			throw new DispatcherException(NotesResources
					.getString("err.dispatcher.service.unavailable"));
		}

		try {
			String stringRequest = request.toXML();
			// Only slot 0 is read, as the reply bytes. On a post it stays null, so the log shows
			// "(none)".
			byte[][] result = new byte[2][];

			if (response != null) {
				// The two-argument send always passes false for the blocking flag.
				_dispatcher.sendMessage(stringRequest, false, result);
				// If the service leaves result[0] null, the ByteArrayInputStream constructor
				// throws NullPointerException, which the catch below wraps.
				InputStream is = new ByteArrayInputStream(result[0]);
				response.setStream(is);
			} else
				_dispatcher.postMessage(stringRequest);

			// Runs only after a send succeeds, so failed requests are not logged here.
			logRequest(request, result[0], startMs);
		} catch (Exception e) {
			throw new DispatcherException(NotesResources
					.getString("err.dispatcher.xml.request"), e);
		}

	}

	private IDispatcherService getDispatcher() {
		if (_dispatcher == null) {
			_dispatcher = NotesCsiPlugin.getDefault().getDispatcherService();
		}
		return _dispatcher;
	}
	
    /**
     * Logs nothing below FINER. At FINEST it logs the full request text and reply; at FINER only
     * it logs a one-line summary with the store id, runtime id, request class and elapsed time.
     * For example, a start of 1000 and an end of 1250 give elapsedMs 250.
     */
    private void logRequest( Request request, byte[] response, long startMs )
    {
        long current = System.currentTimeMillis();
        long elapsedMs = current - startMs;
        Logger logger = NotesLogger.getLogger();
        if( logger.isLoggable( Level.FINER ) )
        {
            if( logger.isLoggable( Level.FINEST ) )
            {
                String lineSeparator = System.getProperty( "line.separator" );
                
                StringBuilder buffer = new StringBuilder( "CSI Request/Response" );
                buffer.append( lineSeparator );
                buffer.append( "startMs = " );
                buffer.append( startMs );
                buffer.append( "; endMs = " );
                buffer.append( current );
                buffer.append( "; elapsedMs = " );
                buffer.append( elapsedMs );
                buffer.append( lineSeparator );
                buffer.append( request.toString() );
                buffer.append( lineSeparator );
                // posted messages have no response
                buffer.append( response != null ? new String( response ) : "(none)" );
                logger.log( Level.FINEST, buffer.toString() );
            }
            else
            {
            	String docStoreId = "(none)";
            	// A null key, or a key of any other type, leaves the store id as "(none)".
            	if (request.getDocumentStoreKey() instanceof NotesRuntimeDocumentStore) {
            		docStoreId = ((NotesRuntimeDocumentStore)request.getDocumentStoreKey()).getRuntimeId();
            	}
            	String runtimeId = "(none)";
            	if (null != request.getRuntimeKey()) {
            		runtimeId = request.getRuntimeKey().getRuntimeId();
            	}
            	
                String msg = "CSI request for runtime store " + docStoreId + " and runtime id " + runtimeId + ": " //$NON-NLS-1$
                        + request.getClass().getName()
                        + " (" + elapsedMs + " Ms)"; //$NON-NLS-1$ //$NON-NLS-2$
                logger.log( Level.FINER, msg );
            }
        }
    }

	@Override
	public boolean deferJobIfServiceUnavailable(Job job) {
		// The service is looked up as a send does, so a fresh dispatcher can answer too.
		return getDispatcher().deferJobIfServiceUnavailable(job);
	}

	/**
	 * Identical to the two-argument send except that canDocBlock is passed through to sendMessage.
	 */
	@Override
	public void sendRequest(Request request, Response response, boolean canDocBlock) throws DispatcherException {
		long startMs = System.currentTimeMillis();
		ThreadingViolationMonitor violationMonitor = ThreadingViolationMonitor
				.getInstance();
		violationMonitor.checkUIThreadAccess(!Platform
				.getOS().equalsIgnoreCase("macosx"));
		
		if (getDispatcher() == null) {
			throw new DispatcherException(NotesResources
					.getString("err.dispatcher.service.unavailable"));
		}

		try {
			String stringRequest = request.toXML();
			byte[][] result = new byte[2][];

			if (response != null) {
				_dispatcher.sendMessage(stringRequest, canDocBlock, result);
				InputStream is = new ByteArrayInputStream(result[0]);
				response.setStream(is);
			} else
				_dispatcher.postMessage(stringRequest);

			logRequest(request, result[0], startMs);
		} catch (Exception e) {
			throw new DispatcherException(NotesResources
					.getString("err.dispatcher.xml.request"), e);
		}

	}
}
