/*
 * Fetches the mail quota by sending a quota request through the dispatcher and parsing the reply
 * with a MailQuotaReader. Both getMailQuota variants follow the same path: build the request, send
 * it into a fresh GenericResponse, parse the response stream, raise the reader's own exception on
 * a nonzero error code, and return the parsed quota. Dispatcher and parser failures are wrapped in
 * ServiceException, so callers handle only that checked exception.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.IMailQuotaDelegate;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.request.MailQuotaRequest;
import com.ibm.csi.notes.internal.response.GenericResponse;
import com.ibm.csi.notes.internal.xml.parser.sax.MailQuotaReader;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.types.MailQuota;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

public class NotesMailQuotaDelegate extends NotesBaseDelegate implements IMailQuotaDelegate {
	/**
	 * Supplied by the constructor and not checked, so a null dispatcher fails with
	 * NullPointerException on the first send.
	 */
	private Dispatcher _dispatcher = null;

	public NotesMailQuotaDelegate(Dispatcher pDispatcher) {
		super();
		_dispatcher = pDispatcher;
	}

	public MailQuota getMailQuota() throws ServiceException {
		MailQuotaReader mailQuotaReader = null;

		MailQuotaRequest mailQuotaRequest = new MailQuotaRequest();
		GenericResponse genericResponse = new GenericResponse();
		MailQuota mailQuota = null;
		try {
			_dispatcher.sendRequest(mailQuotaRequest, genericResponse);
			mailQuotaReader = new MailQuotaReader(genericResponse.toStream());
			mailQuotaReader.Parse();
			// A nonzero reader error means the reply described a failure, so the reader's
			// exception is thrown instead of returning a quota.
			if (mailQuotaReader.getError() != 0) {
				throw mailQuotaReader.newServiceException();
			}
			mailQuota = mailQuotaReader.getMailQuota();
		} catch (DispatcherException d) {
			throw new ServiceException(d);
		} catch (ParserException p) {
			throw new ServiceException(p);
		}

		return mailQuota;
	}

	public MailQuota getMailQuota(IRuntimeDocumentStore pDocStore)
			throws ServiceException {
		MailQuotaReader mailQuotaReader = null;

		// Same flow as the no-argument variant, except that the request is built for the given
		// document store.
		MailQuotaRequest mailQuotaRequest = new MailQuotaRequest(pDocStore);
		GenericResponse genericResponse = new GenericResponse();
		MailQuota mailQuota = null;
		try {
			_dispatcher.sendRequest(mailQuotaRequest, genericResponse);
			mailQuotaReader = new MailQuotaReader(genericResponse.toStream());
			mailQuotaReader.Parse();
			if (mailQuotaReader.getError() != 0) {
				throw mailQuotaReader.newServiceException();
			}
			mailQuota = mailQuotaReader.getMailQuota();
		} catch (DispatcherException d) {
			throw new ServiceException(d);
		} catch (ParserException p) {
			throw new ServiceException(p);
		}

		return mailQuota;
	}

}
