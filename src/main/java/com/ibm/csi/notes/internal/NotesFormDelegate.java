/*
 * Fetches form information for a document in an open Notes folder. Every public method goes
 * through the private getDocumentForm, which validates the folder, sends a DocumentFormRequest
 * tagged with a selector string ("selected", "fields", "all", "actions" or "subforms"), and parses
 * the reply with DocumentFormReader. Each public method then reads one part of the parsed reader.
 * Dispatcher and parser errors are wrapped in ServiceException.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.IFormDelegate;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.request.DocumentFormRequest;
import com.ibm.csi.notes.internal.response.DocumentFormResponse;
import com.ibm.csi.notes.internal.xml.parser.sax.DocumentFormReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.types.DocumentForm;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.ArrayList;

public class NotesFormDelegate extends NotesBaseDelegate implements
		IFormDelegate {

	/**
	 * Sends every form request; it is set only in the constructor.
	 */
	private Dispatcher _dispatcher;

	private static final String INVALID_FOLDER_KEY = NotesResources.getString("INVALID_FOLDER_KEY");
	private static final String FOLDER_CLOSED = NotesResources.getString("FOLDER_CLOSED");

	public NotesFormDelegate(Dispatcher dispatcher) {
		_dispatcher = dispatcher;
	}

	/**
	 * Passes a null document key with the "selected" selector, so the request names only the
	 * folder.
	 */
	public ArrayList getSelected(IRuntimeFolder folder) throws ServiceException {
		DocumentFormReader reader = getDocumentForm(folder, null, "selected");
		return (reader != null)  ? reader.getDocFormFields() : null;
	}

	public ArrayList getDocumentFormFields(IRuntimeFolder folder,
			IDocumentKey documentKey) throws ServiceException {
		DocumentFormReader reader = getDocumentForm(folder, documentKey, "fields");
		return (reader != null)  ? reader.getDocFormFields() : null;
	}

	public DocumentForm getDocumentForm(IRuntimeFolder folderKey,
			IDocumentKey documentKey) throws ServiceException {
		DocumentFormReader reader = getDocumentForm(folderKey, documentKey, "all");
		return (reader != null) ? reader.getDocumentForm() : null;
	}

	public ArrayList getDocumentFormActions(IRuntimeFolder folderKey,
			IDocumentKey documentKey) throws ServiceException {
		DocumentFormReader reader = getDocumentForm(folderKey, documentKey, "actions");
		return (reader != null)  ? reader.getDocFormActions() : null;
	}

	public ArrayList getDocumentFormSubForms(IRuntimeFolder folderKey,
			IDocumentKey documentKey) throws ServiceException {
		DocumentFormReader reader = getDocumentForm(folderKey, documentKey, "subforms");
		return (reader != null)  ? reader.getDocFormSubForms() : null;
	}

	/**
	 * The store key comes from the folder itself, not from a parameter, and is cast to
	 * NotesRuntimeDocumentStore. The parsed reader is returned only when its error code is 0; any
	 * other code throws the reader's ServiceException.
	 */
	private DocumentFormReader getDocumentForm(IRuntimeFolder folderKey,
			IDocumentKey documentKey, String whatToReturn) throws ServiceException {
		
		validateRuntimeFolder(folderKey);

		NotesRuntimeFolder folder = (NotesRuntimeFolder)folderKey;
		
		NotesRuntimeDocumentStore docStoreKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();

			DocumentFormRequest request = 
				new DocumentFormRequest(docStoreKey, folder, documentKey, whatToReturn);
			DocumentFormResponse response = new DocumentFormResponse();
			DocumentFormReader reader = null;
			
			try {
				_dispatcher.sendRequest(request, response);
				reader = new DocumentFormReader(response.toStream());
				reader.Parse();
				if( reader.getError() == 0 ) {
					return reader;
				} else {
					throw reader.newServiceException();
				}
			} catch (DispatcherException e1) {
				throw new ServiceException(e1);
			} catch (ParserException e2) {
				throw new ServiceException(e2);
			}
	}

	/**
	 * The type check runs first, so isClosed is called only on a Notes folder. A null folder fails
	 * instanceof and gets INVALID_FOLDER_KEY rather than a NullPointerException.
	 */
	private void validateRuntimeFolder(IRuntimeFolder folder) throws ServiceException {
		if( !(folder instanceof NotesRuntimeFolder) ) {
			throw new ServiceException(INVALID_FOLDER_KEY);

		} else if( folder.isClosed() ) {
			throw new ServiceException(FOLDER_CLOSED);
		}
	}

}
