/*
 * Runs a name lookup by joining the category and key lists into comma-separated strings, packing
 * them with the search options into a NameLookupRequest, sending it and parsing the reply. If the
 * dispatcher also implements IDispatcher2, the three-argument send is used with canDocBlock true;
 * otherwise the plain send is used. A nonzero reader error raises the reader's exception, and
 * dispatcher or parser failures are wrapped in ServiceException. The two NAMELookup overloads
 * differ only in whether the wildcard and prefix options reach the request.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.INameLookupDelegate;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.dispatcher.IDispatcher2;
import com.ibm.csi.notes.internal.request.NameLookupRequest;
import com.ibm.csi.notes.internal.response.NameLookupResponse;
import com.ibm.csi.notes.internal.xml.parser.sax.NameLookupReader;
import com.ibm.csi.types.NameLookup;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.Iterator;
import java.util.List;

public class NotesNameLookupDelegate extends NotesBaseDelegate implements
		INameLookupDelegate {

	private Dispatcher _dispatcher = null;

	public NotesNameLookupDelegate(Dispatcher dispatcher) {
		super();
		_dispatcher = dispatcher;
	}

	public NameLookup NAMELookup(String target, boolean groups,
			List categories, List keys, boolean refreshCache,
			boolean usePercentWildcard, boolean usePrefix)
			throws ServiceException {
		NameLookupReader nameLookupReader = null;

		// The first element becomes the string and each later one is appended after a comma, so
		// ["a", "b"] gives "a,b". An empty list leaves categoryFlags null, not "", a null list
		// throws NullPointerException, and a non-String element throws ClassCastException.
		String categoryFlags = null;
		{
			int i = 0;
			for (Iterator it = categories.iterator(); it.hasNext();) {
				if (i > 0) {
					categoryFlags += "," + (String) it.next();
				} else
					categoryFlags = (String) it.next();
				i++;
			}
		}

		// Keys are joined the same way, so an empty key list also passes null to the request.
		String keyFlags = null;
		{
			int i = 0;
			for (Iterator it = keys.iterator(); it.hasNext();) {
				if (i > 0) {
					keyFlags += "," + (String) it.next();
				} else
					keyFlags = (String) it.next();
				i++;
			}
		}
		// The sixth constructor argument is the constant true in both overloads.
		NameLookupRequest nameLookupRequest = new NameLookupRequest(target,
				keyFlags, categoryFlags, refreshCache, groups, true,
				usePercentWildcard, usePrefix);
		NameLookupResponse nameLookupResponse = new NameLookupResponse();

		NameLookup nameLookup = null;
		try {
			// With JNIDispatcher this flag reaches the service's sendMessage call; the
			// two-argument send would pass false instead.
			if (_dispatcher instanceof IDispatcher2) {
				IDispatcher2 dispatcher = (IDispatcher2) _dispatcher;
				dispatcher.sendRequest(nameLookupRequest, nameLookupResponse,
						true);
			} else
				_dispatcher.sendRequest(nameLookupRequest, nameLookupResponse);

			nameLookupReader = new NameLookupReader(nameLookupResponse
					.toStream());
			nameLookupReader.Parse();
			// The reader reports failures described in the reply through its error code rather
			// than by throwing during Parse.
			if (nameLookupReader.getError() != 0) {
				throw nameLookupReader.newServiceException();
			}
			nameLookup = nameLookupReader.getNameLookupResult();
		} catch (DispatcherException d) {
			throw new ServiceException(d);
		} catch (ParserException p) {
			throw new ServiceException(p);
		}

		return nameLookup;
	}

	/**
	 * Same steps as the overload above, but it uses the six-argument request constructor, so the
	 * wildcard and prefix options are not set.
	 */
	public NameLookup NAMELookup(String target, boolean groups,
			List categories, List keys, boolean refreshCache)
			throws ServiceException {
		NameLookupReader nameLookupReader = null;

		String categoryFlags = null;
		{
			int i = 0;
			for (Iterator it = categories.iterator(); it.hasNext();) {
				if (i > 0) {
					categoryFlags += "," + (String) it.next();
				} else
					categoryFlags = (String) it.next();
				i++;
			}
		}

		String keyFlags = null;
		{
			int i = 0;
			for (Iterator it = keys.iterator(); it.hasNext();) {
				if (i > 0) {
					keyFlags += "," + (String) it.next();
				} else
					keyFlags = (String) it.next();
				i++;
			}
		}
		NameLookupRequest nameLookupRequest = new NameLookupRequest(target,
				keyFlags, categoryFlags, refreshCache, groups, true);
		NameLookupResponse nameLookupResponse = new NameLookupResponse();

		NameLookup nameLookup = null;
		try {
			if (_dispatcher instanceof IDispatcher2) {
				IDispatcher2 dispatcher = (IDispatcher2) _dispatcher;
				dispatcher.sendRequest(nameLookupRequest, nameLookupResponse,
						true);
			} else
				_dispatcher.sendRequest(nameLookupRequest, nameLookupResponse);

			nameLookupReader = new NameLookupReader(nameLookupResponse
					.toStream());
			nameLookupReader.Parse();
			if (nameLookupReader.getError() != 0) {
				throw nameLookupReader.newServiceException();
			}
			nameLookup = nameLookupReader.getNameLookupResult();
		} catch (DispatcherException d) {
			throw new ServiceException(d);
		} catch (ParserException p) {
			throw new ServiceException(p);
		}

		return nameLookup;
	}

}
