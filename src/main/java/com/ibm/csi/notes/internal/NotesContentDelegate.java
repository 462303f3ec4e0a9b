package com.ibm.csi.notes.internal;

import com.ibm.csi.IContentDelegate;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.dispatcher.DominoJNIDispatcher;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.request.DeleteDocumentRequest;
import com.ibm.csi.notes.internal.request.DeleteFolderRequest;
import com.ibm.csi.notes.internal.request.DocumentFolderRequest;
import com.ibm.csi.notes.internal.request.ListFoldersRequest;
import com.ibm.csi.notes.internal.request.MoveFolderRequest;
import com.ibm.csi.notes.internal.request.ReadViewRequest;
import com.ibm.csi.notes.internal.response.DocumentFolderResponse;
import com.ibm.csi.notes.internal.response.GenericResponse;
import com.ibm.csi.notes.internal.response.ListFoldersResponse;
import com.ibm.csi.notes.internal.response.MoveFolderResponse;
import com.ibm.csi.notes.internal.response.ReadViewResponse;
import com.ibm.csi.notes.internal.types.NotesDocumentSummary;
import com.ibm.csi.notes.internal.types.ReadViewFindType;
import com.ibm.csi.notes.internal.types.ReadViewSortColumnType;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.notes.internal.xml.parser.sax.ErrorReader;
import com.ibm.csi.notes.internal.xml.parser.sax.FoldersAndViewsReader;
import com.ibm.csi.notes.internal.xml.parser.sax.ViewReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentListingProfile;
import com.ibm.csi.types.DocumentStoreListingProfile;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderListingProfile;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryLocation;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SpecialFolder;
import com.ibm.rcp.core.internal.logger.PerfLogger;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class implements basic reading, navigating, and modifying document
 * stores, folders, and files, such as listing documents and folders, adding
 * documents to folders, etc
 */
public class NotesContentDelegate extends NotesBaseDelegate implements IContentDelegate {
	private Dispatcher _dispatcher;

	/**
	 * This constructor sets the Dispatcher for making requests to the Domino
	 * server
	 * 
	 * @param dispatcher
	 *            dispatcher for making requests to the Domino server
	 */
	public NotesContentDelegate(Dispatcher dispatcher) {
		_dispatcher = dispatcher;
	}

	/**
	 * Not supported; always returns null.
	 * 
	 * @param profile
	 *            The option for paging.
	 * @return null
	 */
	public List getDocumentStores(DocumentStoreListingProfile profile) throws ServiceException {
		return null;
	}

	/**
	 * Message texts are resolved once, when the class loads.
	 */
	private static final String NOT_IMPLEMENTED = NotesResources.getString("NOT_IMPLEMENTED"); //$NON-NLS-1$

	private static final String INVALID_FOLDER_KEY = NotesResources.getString("INVALID_FOLDER_KEY"); //$NON-NLS-1$
	private static final String INVALID_FIND_BY_KEY_PROFILE = NotesResources.getString("INVALID_FIND_BY_KEY_PROFILE"); //$NON-NLS-1$
	/**
	 * Placeholder id sent by moveFolder when an entry's source is not a Folder.
	 */
	private static final String ZERO = "0"; //$NON-NLS-1$

	// navigate string
	private static final String BACKWARD = "backward"; //$NON-NLS-1$
	private static final String BOTTOM = "bottom"; //$NON-NLS-1$
	private static final String ONE = "one"; //$NON-NLS-1$
	private static final String SELF = "self"; //$NON-NLS-1$
	private static final String THREAD = "thread"; //$NON-NLS-1$
	// Special folder paths
	private static final String SPECIALFOLDER_CALENDAR = "($Calendar)"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_RECENTCOLLABORATIONS = "(Collaborations)"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_INBOX = "($Inbox)"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_ALL_DOCUMENTS = "($All)"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_ALL_CONTACTS = "My Contacts"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_RECENT_CONTACTS = "($Recent Collaborators)"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_ALL_TODOS = "($ToDo)"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_PEOPLE = "People"; //$NON-NLS-1$
	private static final String SPECIALFOLDER_MY_CONTACTS = "PeopleDisplay"; //$NON-NLS-1$

	/**
	 * Returns a list of view entries for a specified range of documents within
	 * a folder.
	 * 
	 * @param key
	 *            The key to the document store containing the folder
	 * @param folderKey
	 *            The key to the folder.
	 * @param profile
	 *            The option for paging.
	 * @return A list of view entries.
	 */
	public List getDocumentSummaries(IDocumentStoreKey key, IFolderKey folderKey,
			DocumentListingProfile profile) throws ServiceException {
		ServiceException exc = null;

		if ((folderKey != null)
				&& (folderKey instanceof NotesRuntimeFolder)) {
			NotesRuntimeFolder nrfolderKey = (NotesRuntimeFolder) folderKey;

			// The store key must be a NotesDocumentStoreKey. Any other implementation fails here
			// with a ClassCastException.
			NotesDocumentStoreKey nkey = (NotesDocumentStoreKey) key;
			ReadViewRequest request = new ReadViewRequest(nkey, nrfolderKey);

			request.setViewName(nrfolderKey.getUniqueId());
			request.setMaxEntries(profile.getMaxEntries());

			// Only states 2 and 3 carry the profile's category id. The state itself is sent on the
			// next line for every value, including values not listed here.
			switch (profile.getExpandCollapseState())
			{
			case 1:
				break;
			case 2:
				request.setCategoryID(profile.getCategoryId());
				break;
			case 3:
				request.setCategoryID(profile.getCategoryId());
				break;
			case 4:
				break;
			case 0:
				break;
			}
			request.setExpandCollapseState(profile.getExpandCollapseState());

			// Navigator 1 reads backward and 2 starts from the bottom. Any other value leaves the
			// direction unset.
			switch (profile.getNavigator()) {
			case 1:
				request.setDirection(BACKWARD);
				break;

			case 2:
				request.setDirection(BOTTOM);
				break;
			}

			// The profile's start position must be non-null. The display start is optional and is
			// sent only when present.
			request.setStartAt(profile.getStart().toString());
			if (profile.getDisplayStart() != null) {
				request.setDisplayStart(profile.getDisplayStart().toString());
			}
			request.setHouseKeeping(profile.isHouseKeeping());
			// Only summary data is requested, not all items of each document.
			request.setRetrieveAllItems(false);
			request.setRefreshUnread(profile.isRefreshUnread());

			ReadViewResponse response = new ReadViewResponse();
			try {
				_dispatcher.sendRequest(request, response);
				ViewReader vr = new ViewReader(
						response.toStream());
				vr.Parse();
				// A nonzero reader error is thrown as a ServiceException from inside the try. It
				// is not caught by the catch blocks below, so it reaches the caller unchanged.
				if (vr.getError() != 0) {
					throw vr.newServiceException();
				}
				List doclist = vr.getDocSummaryList();

				// Each summary gets the runtime store and folder before it is returned. Callers
				// receive them already attached.
				addRuntimeIds(key, folderKey, doclist);
				return doclist;
			} catch (DispatcherException e) {
				exc = new ServiceException(e);
			} catch (ParserException e) {
				exc = new ServiceException(e);
			}

			// Every catch above sets exc, so leaving the try without returning always ends in this
			// throw.
			if (exc != null) {
				throw exc;
			}
		} else {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}
		return null;
	}

	/**
	 * Returns document entries for a specified key-based range of documents
	 * within a folder.
	 * 
	 * @param key
	 *            The key to the document store.
	 * @param folderKey
	 *            The key to the folder.
	 * @param profile
	 *            The options for paging and returned properties.
	 * @return The list of found view entries.
	 */
	@Override
	public List findDocumentSummaries(IDocumentStoreKey key, IFolderKey folderKey,
			FindByKeyProfile profile) throws ServiceException {
		ServiceException exc = null;

		// instanceof is false for null, so a null folder key is also rejected here.
		if (!(folderKey instanceof NotesRuntimeFolder)) {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}
		// Validation runs before any profile value is read. The casts further down depend on the
		// types it has already checked.
		validateProfile(profile);

		NotesRuntimeFolder nrfolderKey = (NotesRuntimeFolder) folderKey;
		NotesDocumentStoreKey nkey = (NotesDocumentStoreKey) key;
		ReadViewRequest request = new ReadViewRequest(nkey, nrfolderKey);

		request.setViewName(nrfolderKey.getUniqueId());

		switch (profile.getExpandCollapseState())
		{
		case 1:
			break;
		case 2:
			request.setCategoryID(profile.getCategoryId());
			break;
		case 3:
			request.setCategoryID(profile.getCategoryId());
			break;
		case 4:
			break;
		case 0:
			break;
		}
		request.setExpandCollapseState(profile.getExpandCollapseState());
		switch (profile.getNavigator()) {
		case 1:
			request.setDirection(BACKWARD);
			break;

		case 2:
			request.setDirection(BOTTOM);
			break;
		}

		if (profile.getIsFederatedSource()) {
			request.setIsFederatedSource(true);
		}

		request.setByKey(true);
		// The search starts at the first entry whose sort key is greater than or equal to the find
		// value.
		request.setFindType(ReadViewFindType.GREATER_OR_EQUAL);
		request.setRetrieveAllItems(false);

		Object objFindValue = profile.getFindValue();
		Object objFindUntilValue = profile.getFindUntilValue();

		if (objFindUntilValue == null) {
			request.setMaxEntries(profile.getMaxEntries());
		}
		else {
			// When an until value is given, the profile's max entries is ignored and the request
			// is capped at 1000 entries. The range end then limits what comes back.
			request.setMaxEntries(1000);
		}

		if (objFindValue instanceof Date) {
			request.setSortColumnType(ReadViewSortColumnType.TIME);
			request.setFindValue(NotesUtil.formatDate((Date) objFindValue));
			if (objFindUntilValue != null) {
				request.setFindUntilValue(NotesUtil.formatDate((Date) objFindUntilValue));
			}
		} else if (objFindValue instanceof String) {
			request.setSortColumnType(ReadViewSortColumnType.TEXT);
			request.setFindValue((String) objFindValue);
			if (objFindUntilValue != null) {
				request.setFindUntilValue((String) objFindUntilValue);
			}
		} else {
			request.setSortColumnType(ReadViewSortColumnType.TEXT);
			request.setFindList((List) objFindValue);
			if (objFindUntilValue != null) {
				request.setFindUntilList((List) objFindUntilValue);
			}
		}

		ReadViewResponse response = new ReadViewResponse();
		try {
			_dispatcher.sendRequest(request, response);
			ViewReader vr = new ViewReader(response.toStream());
			vr.Parse();
			if (vr.getError() != 0) {
				throw vr.newServiceException();
			}
			List doclist = vr.getDocSummaryList();

			addRuntimeIds(key, folderKey, doclist);
			return doclist;
		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
		return null;
	}

	/**
	 * Finds a document and returns its position.
	 * 
	 * @param key
	 *            The key to the document store containing the document.
	 * @param folderKey
	 *            The key to the folder containing the document.
	 * @param documentKey
	 *            The key to the document.
	 * @return The position of the located document, or null if not found.
	 */
	public CollectionPosition locateDocument(IDocumentStoreKey key, IFolderKey folderKey,
			IDocumentKey documentKey) throws ServiceException {
		ServiceException exc = null;
		CollectionPosition positionKey = null;

		if (!(folderKey instanceof NotesRuntimeFolder)) {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}

		NotesRuntimeFolder nrfolderKey = (NotesRuntimeFolder) folderKey;
		NotesDocumentKey ndocumentKey = (NotesDocumentKey) documentKey;
		NotesDocumentStoreKey nkey = (NotesDocumentStoreKey) key;

		ReadViewRequest request = new ReadViewRequest(nkey, nrfolderKey);

		request.setViewName(nrfolderKey.getUniqueId());

		// One entry is read, positioned on the given note id itself ("self"), with state 4,
		// starting at "one". Its position is the result.
		request.setMaxEntries(1);
		request.setExpandCollapseState(4);
		request.setStartAt(ONE);
		request.setRetrieveAllItems(true);

		request.setLocateNoteID(ndocumentKey.getNoteId());
		request.setOffset(SELF);
		ReadViewResponse response = new ReadViewResponse();
		try {
			_dispatcher.sendRequest(request, response);
			ViewReader vr = new ViewReader(response.toStream());
			vr.Parse();
			if (vr.getError() != 0) {
				throw vr.newServiceException();
			}
			List doclist = vr.getDocSummaryList();

			// An empty or null result means the note was not found, and null is returned. Runtime
			// ids are not attached because only the position is used.
			if (doclist != null && doclist.size() > 0) {
				return ((DocumentSummary) doclist.get(0)).getPosition();
			}
		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
		return positionKey;
	}

	/**
	 * Returns a list of thread summaries starting from a specified document in
	 * a folder.
	 * 
	 * @param key
	 *            The key to the document store containing the folder and
	 *            document.
	 * @param folderKey
	 *            The key to the folder containing the document.
	 * @param documentKey
	 *            The key to the document.
	 * @param maxEntries
	 *            The maximum number of entries to return.
	 * @return A list of thread summaries.
	 */
	public List getThreadSummaries(IDocumentStoreKey key, IFolderKey folderKey,
			IDocumentKey documentKey, int maxEntries) throws ServiceException {
		ServiceException exc = null;

		if (!(folderKey instanceof NotesRuntimeFolder)) {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}

		NotesRuntimeFolder nrfolderKey = (NotesRuntimeFolder) folderKey;
		NotesDocumentKey ndocumentKey = (NotesDocumentKey) documentKey;
		NotesDocumentStoreKey nkey = (NotesDocumentStoreKey) key;

		ReadViewRequest request = new ReadViewRequest(nkey, nrfolderKey);

		request.setViewName(nrfolderKey.getUniqueId());

		request.setMaxEntries(maxEntries);
		request.setExpandCollapseState(4);
		request.setStartAt(ONE);
		request.setRetrieveAllItems(true);
		request.setLocateNoteID(ndocumentKey.getNoteId());
		// The "thread" offset reads entries of the document's thread, starting from the given note
		// id, up to maxEntries.
		request.setOffset(THREAD);

		ReadViewResponse response = new ReadViewResponse();
		try {
			_dispatcher.sendRequest(request, response);
			ViewReader vr = new ViewReader(response.toStream());
			vr.Parse();
			if (vr.getError() != 0) {
				throw vr.newServiceException();
			}
			List doclist = vr.getDocSummaryList();
			addRuntimeIds(key, folderKey, doclist);
			return doclist;
		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
		return null;
	}

	/**
	 * Returns a list of folders within a document store.
	 * 
	 * @param key
	 *            The key to the document store.
	 * @param profile
	 *            The options for paging and returned properties.
	 * @return A list of folders.
	 */
	public List getFolders(IDocumentStoreKey key, FolderListingProfile profile) throws ServiceException {
		return getFoldersInternal(key, profile, null);
	}

	/*
	 * This is a more general method that serves both getFolders and
	 * getSpecialFolder
	 */
	private List getFoldersInternal(IDocumentStoreKey key,
			FolderListingProfile profile, String putFolderName) throws ServiceException {

		List folderlist = null;
		ServiceException exc = null;

		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;
		// The name is sent together with a flag saying whether it is present. Only the style is
		// taken from the profile here; the type and flags are applied locally below.
		ListFoldersRequest request = new ListFoldersRequest(notesStoreKey,
				putFolderName, putFolderName != null,
				profile.getStyle());

		ListFoldersResponse response = new ListFoldersResponse();
		try {
			_dispatcher.sendRequest(request, response);

			FoldersAndViewsReader rdr = new FoldersAndViewsReader(
					response.toStream());
			rdr.Parse();
			if (rdr.getError() != 0) {
				throw rdr.newServiceException();
			}
			List flist = rdr.getFolderList();

			// If the folderName is specified, the list is returned
			// unfiltered.
			if (putFolderName != null) {
				return flist;
			}

			if (flist != null && flist.size() > 0) {
				folderlist = new LinkedList();
			} else {
				// When the server returns no folders, the result is null rather than an empty
				// list.
				return folderlist;
			}

			for (Iterator iter = flist.iterator(); iter.hasNext();) {
				Folder element = (Folder) iter.next();

				// Folder types are compared by reference. A null profile type accepts every type.
				if ((profile.getFolderType() != null)
						&& ((profile.getFolderType() != element
								.getFolderType()))) {
					continue;
				}
				// The profile flags and the folder's flags must share at least one bit. Profile
				// flags 0b0110 keep a folder with 0b0010 and drop one with 0b1000. Profile flags
				// of 0 drop every folder.
				if ((profile.getFolderFlags() & element
						.getFolderFlags()) == 0) {
					continue;
				}

				folderlist.add(element);
			}
		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		} else {
			return folderlist;
		}
	}

	/**
	 * Returns a special folder from a document store.
	 * 
	 * @param key
	 *            The key to the document store.
	 * @param folder
	 *            The type of folder to return from the document store.
	 * @return The special folder.
	 */
	@Override
	public Folder getSpecialFolder(IDocumentStoreKey key, SpecialFolder folder)
			throws ServiceException {

		String folderName = null;
		Folder folderReturned = null;
		if (folder == SpecialFolder.CALENDAR) {
			folderName = SPECIALFOLDER_CALENDAR;
		} else if (folder == SpecialFolder.RECENT_COLLABORATIONS) {
			folderName = SPECIALFOLDER_RECENTCOLLABORATIONS;
		} else if (folder == SpecialFolder.INBOX) {
			folderName = SPECIALFOLDER_INBOX;
		} else if (folder == SpecialFolder.ALL_DOCUMENTS) {
			folderName = SPECIALFOLDER_ALL_DOCUMENTS;
		} else if (folder == SpecialFolder.ALL_CONTACTS) {
			folderName = SPECIALFOLDER_ALL_CONTACTS;
		} else if (folder == SpecialFolder.RECENT_CONTACTS) {
			folderName = SPECIALFOLDER_RECENT_CONTACTS;
		} else if (folder == SpecialFolder.ALL_TODOS) {
			folderName = SPECIALFOLDER_ALL_TODOS;
		} else if (folder == SpecialFolder.PEOPLE) {
			folderName = SPECIALFOLDER_PEOPLE;
		} else if (folder == SpecialFolder.MY_CONTACTS) {
			folderName = SPECIALFOLDER_MY_CONTACTS;
		}

		// A null or unmapped SpecialFolder throws an unchecked IllegalArgumentException, not a
		// ServiceException.
		if (folderName == null) {
			throw new IllegalArgumentException();
		} else {
			// A default profile is enough here because the named path ignores type and flag
			// filtering.
			List flist = getFoldersInternal(key, new FolderListingProfile(),
					folderName);
			// The first returned folder is used. The result is null when none matches.
			if (flist != null && flist.size() > 0) {
				folderReturned = (Folder) flist.get(0);
			}
		}

		return folderReturned;
	}

	/**
	 * Not implemented; always throws a ServiceException.
	 * 
	 * @param key
	 *            The key to the document store.
	 * @param folderName
	 *            The folder to add to the document store.
	 * @return never returns normally.
	 */
	public IFolderKey createFolder(IDocumentStoreKey key, Folder folderName)
			throws ServiceException {
		throw new ServiceException(NOT_IMPLEMENTED);
	}

	/**
	 * Deletes a folder from a document store.
	 * 
	 * @param key
	 *            The key to the document store.
	 * @param folderKey
	 *            The key to the folder to delete.
	 */
	public void deleteFolder(IDocumentStoreKey key, IFolderKey folderKey)
			throws ServiceException {
		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;
		// A null folder key fails here with a NullPointerException before any request is sent.
		String folderID = folderKey.getUniqueId();

		DeleteFolderRequest request = new DeleteFolderRequest(
				notesStoreKey, folderID);
		GenericResponse response = new GenericResponse();
		ServiceException exc = null;

		try {
			_dispatcher.sendRequest(request, response);
			// The response is parsed only to read its error code. Nothing else is taken from it.
			ErrorReader rdr = new ViewReader(response.toStream());
			rdr.Parse();
			if (rdr.getError() != 0) {
				throw rdr.newServiceException();
			}

		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}

	}

	/**
	 * Not implemented; always throws a ServiceException.
	 * 
	 * @param key
	 *            The key to the document store containing the folder.
	 * @param folderKey
	 *            The key to the folder to rename.
	 * @param folderName
	 *            The new name for the folder.
	 */
	public void renameFolder(IDocumentStoreKey key, IFolderKey folderKey,
			String folderName) throws ServiceException {
		throw new ServiceException(NOT_IMPLEMENTED);
	}

	/**
	 * Moves a folder from one location in the document store to another.
	 * 
	 * @param key
	 *            The key to the document store containing the folder.
	 * @param source
	 *            The source folder entry.
	 * @param destination
	 *            The destination folder entry.
	 * @param location
	 *            The placement for the source folder relative to the
	 *            destination folder.
	 */
	public void moveFolder(IDocumentStoreKey key, OutlineEntry source,
			OutlineEntry destination, OutlineEntryLocation location)
			throws ServiceException {
		String sourceUniqueId = ZERO;
		String destinationUNID = ZERO;
		// The unique ids stay "0" unless the entry's source is a Folder.
		if (source.getSource() != null && source.getSource() instanceof Folder) {
			sourceUniqueId = ((NotesFolderKey) ((Folder) source.getSource())
					.getFolderKey()).getUniqueId();
		}
		if (destination.getSource() != null
				&& destination.getSource() instanceof Folder) {
			destinationUNID = ((NotesFolderKey) ((Folder) destination.getSource()).getFolderKey()).getUniqueId();
		}
		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;
		// Like the ids, a path is sent only for an entry whose source is a Folder.
		String sourcePathString = source.getSource() instanceof Folder ? ((Folder) source.getSource()).getPath() : null;
		String destinationPathString = destination.getSource() instanceof Folder ? ((Folder) destination.getSource()).getPath() : null;
		String locPathString = null;
		// A null location, or one other than ASCHILD, ASPEER or BEFORE, sends a null placement.
		if ((location != null)
				&& location
						.equals(OutlineEntryLocation.ASCHILD)) {
			locPathString = "aschild"; //$NON-NLS-1$
		} else if ((location != null)
				&& location
						.equals(OutlineEntryLocation.ASPEER)) {
			locPathString = "aspeer"; //$NON-NLS-1$
		} else if ((location != null)
				&& location
						.equals(OutlineEntryLocation.BEFORE)) {
			locPathString = "before"; //$NON-NLS-1$
		}
		MoveFolderRequest request = new MoveFolderRequest(notesStoreKey,
				destinationUNID, destinationPathString, sourceUniqueId,
				sourcePathString, locPathString);
		MoveFolderResponse response = new MoveFolderResponse();

		ServiceException exc = null;
		try {

			_dispatcher.sendRequest(request, response);

			ErrorReader rdr = new ViewReader(response.toStream());
			rdr.Parse();
			if (rdr.getError() != 0)
				throw rdr.newServiceException();

		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Deletes documents from a document store.
	 * 
	 * @param key
	 *            The key to the document store containing the documents.
	 * @param docSummaries
	 *            A list of document summary entries for the documents to
	 *            delete.
	 * @param permanently
	 *            Passed on to the delete request.
	 */
	public void deleteDocuments(IDocumentStoreKey key,
			List docSummaries, boolean permanently) throws ServiceException {
		// Marks the start of the delete call in the performance log.
		PerfLogger.perfInfo("NotesContentDelegate::deleteDocuments", "Sending request from java to cpp");
		DeleteDocumentRequest request = null;
		String viewID = null;

		// The view id is taken from the runtime URL of the first summary
		if (docSummaries != null && docSummaries.size() > 0
				&& docSummaries.get(0) != null
				&& docSummaries.get(0) instanceof DocumentSummary) {
			DocumentSummary docSum = (DocumentSummary) docSummaries.get(0);
			if (docSum.getRuntimeUrl() != null
					&& docSum.getRuntimeUrl().indexOf("viewid=") >= 0) {
				viewID = docSum.getRuntimeUrl().substring(
						docSum.getRuntimeUrl().indexOf("viewid=") + 7);
			}
		}

		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;

		// With a view id, the delete request carries a runtime folder built from that id. Without
		// one, no folder is passed at all.
		if (viewID != null) {
			NotesRuntimeFolder idFolder = new NotesRuntimeFolder(
					viewID);
			idFolder.setRuntimeId(viewID);
			request = new DeleteDocumentRequest(notesStoreKey, docSummaries,
					permanently, idFolder);
		} else {
			request = new DeleteDocumentRequest(notesStoreKey, docSummaries,
					permanently);
		}

		GenericResponse response = new GenericResponse();

		ServiceException exc = null;
		try {
			_dispatcher.sendRequest(request, response);
			ErrorReader r = new ViewReader(response.toStream());
			r.Parse();
			if (r.getError() != 0) {
				throw r.newServiceException();
			}
		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}
		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Moves documents from a source folder to a destination folder.
	 * 
	 * @param key
	 *            The key to the document store containing the source and
	 *            destination folders.
	 * @param source
	 *            The source folder key.
	 * @param destination
	 *            The destination folder key.
	 * @param docSummaries
	 *            A list of document summary entries for the documents to move.
	 */
	public void moveDocumentsToFolder(IDocumentStoreKey key,
			IFolderKey source, IFolderKey destination, List docSummaries)
			throws ServiceException {
		// Both the source and the destination must be NotesFolderKey instances. Null keys fail
		// this check too.
		if ((!(source instanceof NotesFolderKey))
				|| (!(destination instanceof NotesFolderKey))) {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}

		DocumentFolderRequest request = null;
		String type = "move"; //$NON-NLS-1$
		NotesFolderKey sourceKey = (NotesFolderKey) source;
		String sourceUNID = sourceKey.getUniqueId();

		NotesFolderKey destKey = (NotesFolderKey) destination;
		String destUNID = destKey.getUniqueId();

		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;
		// The request type "move" selects a move between the two folder ids.
		request = new DocumentFolderRequest(type,notesStoreKey, docSummaries, sourceUNID,
				 destUNID);

		DocumentFolderResponse response = new DocumentFolderResponse();
		ServiceException exc = null;
		try {

			_dispatcher.sendRequest(request, response);
			ErrorReader r = new ViewReader(response.toStream());
			r.Parse();
			if (r.getError() != 0) {
				throw r.newServiceException();
			}

		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Adds documents to a destination folder.
	 * 
	 * @param key
	 *            The key to the document store containing the destination
	 *            folder.
	 * @param folderKey
	 *            The key to the destination folder.
	 * @param docSummaries
	 *            A list of document summary entries for the documents to add.
	 */
	public void addDocumentsToFolder(IDocumentStoreKey key,
			IFolderKey folderKey, List docSummaries) throws ServiceException {
		if (!(folderKey instanceof NotesFolderKey)) {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}

		DocumentFolderRequest request = null;
		String type = "add"; //$NON-NLS-1$

		// Adding has no source folder, so a null source id is sent.
		String sourceUNID = null;

		NotesFolderKey destKey = (NotesFolderKey) folderKey;
		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;
		// Only a DominoJNIDispatcher is given the store key before sending. Other dispatchers get
		// nothing extra.
		if (_dispatcher instanceof DominoJNIDispatcher) {
			((DominoJNIDispatcher) _dispatcher)
					.setDocumentStoreKey(notesStoreKey);
		}
		String destUNID = destKey.getUniqueId();

		request = new DocumentFolderRequest(type,notesStoreKey, docSummaries,  sourceUNID,
				 destUNID);

		DocumentFolderResponse response = new DocumentFolderResponse();
		ServiceException exc = null;
		try {

			_dispatcher.sendRequest(request, response);
			ErrorReader r = new ViewReader(response.toStream());
			r.Parse();
			if (r.getError() != 0) {
				throw r.newServiceException();
			}

		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Removes documents from a folder.
	 * 
	 * @param key
	 *            The key to the document store containing the folder.
	 * @param folderKey
	 *            The key to the folder from which to remove the document.
	 * @param docSummaries
	 *            A list of document summary entries for the documents to
	 *            remove.
	 */
	public void removeDocumentsFromFolder(IDocumentStoreKey key,
			IFolderKey folderKey, List docSummaries) throws ServiceException {
		if (!(folderKey instanceof NotesFolderKey)) {
			throw new ServiceException(INVALID_FOLDER_KEY);
		}

		DocumentFolderRequest request = null;
		String type = "remove"; //$NON-NLS-1$

		NotesFolderKey sourceKey = (NotesFolderKey) folderKey;
		String folderUNID = sourceKey.getUniqueId();
		NotesDocumentStoreKey notesStoreKey = (NotesDocumentStoreKey) key;
		// The folder being removed from goes in the source position, which "remove" reads.
		request = new DocumentFolderRequest(type,notesStoreKey, docSummaries,  folderUNID,
				null);

		DocumentFolderResponse response = new DocumentFolderResponse();
		ServiceException exc = null;
		try {

			_dispatcher.sendRequest(request, response);
			ErrorReader r = new ViewReader(response.toStream());
			r.Parse();
			if (r.getError() != 0) {
				throw r.newServiceException();
			}

		} catch (DispatcherException e) {
			exc = new ServiceException(e);
		} catch (ParserException e) {
			exc = new ServiceException(e);
		}

		if (exc != null) {
			throw exc;
		}
	}

	/**
	 * Returns a link to a document.
	 * 
	 * @param key
	 *            The key to the document store containing the document
	 * @param folderKey
	 *            The key to the document's folder.
	 * @param docKey
	 *            The key to the document.
	 * @return The URL to open the document.
	 */
	public String getDocumentUrl(IDocumentStoreKey key, IFolderKey folderKey,
			IDocumentKey docKey) throws ServiceException {
		// The two flags are passed to NotesUtil unchanged. The store URL below uses the same flags
		// with no folder or document key.
		return NotesUtil.getUrlFromKeys(key, folderKey, docKey, true, false);
	}

	/**
	 * Returns a link to a document store.
	 * 
	 * @param key
	 *            The key to the document store.
	 * @return The URL to open the document store.
	 */
	public String getDocumentStoreUrl(IDocumentStoreKey key)
			throws ServiceException {
		return NotesUtil.getUrlFromKeys(key, null, null, true, false);
	}

	/**
	 * Summaries change only when the keys are runtime types. Other key types leave them untouched.
	 * A null list does nothing. Each element must be a NotesDocumentSummary or the cast fails.
	 */
	private void addRuntimeIds(IDocumentStoreKey key,
			IFolderKey folderKey, List list) throws ServiceException {
		if (list != null) {
			for (Iterator itr = list.iterator(); itr.hasNext();) {
				NotesDocumentSummary nds = (NotesDocumentSummary) itr.next();

				if (key instanceof NotesRuntimeDocumentStore) {
					nds.setRuntimeDocumentStore(
							(NotesRuntimeDocumentStore) key);
				}

				if (folderKey instanceof NotesRuntimeFolder) {
					nds.setRuntimeFolder(
							(NotesRuntimeFolder) folderKey);
				}
			}
		}
	}

	/**
	 * Checks run in this order, and the first failure throws. A missing find value is rejected. A
	 * max of 0 is allowed only when an until value bounds the range. A String or Date find value
	 * may have an until value only of the same type. Any other find value must be a List and needs
	 * an until List of the same size: a find of [a, b] with until [x] fails, while [a, b] with [x,
	 * y] passes.
	 */
	private void validateProfile(FindByKeyProfile profile)
			throws ServiceException {
		Object objFindValue = profile.getFindValue();
		Object objFindUntilValue = profile.getFindUntilValue();
		int maxEntries = profile.getMaxEntries();

		if (objFindValue == null) {
			throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
		} else if (maxEntries == 0 && objFindUntilValue == null) {
			throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
		} else if (objFindValue instanceof String) {
			if (objFindUntilValue != null
					&& !(objFindUntilValue instanceof String)) {
				throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
			}
		} else if (objFindValue instanceof java.util.Date) {
			if (objFindUntilValue != null
					&& !(objFindUntilValue instanceof java.util.Date)) {
				throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
			}
		}
		// should be list for new way of find
		else if (!(objFindValue instanceof List)) {
			throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
		} else {
			if (objFindUntilValue == null
					|| (objFindUntilValue != null && !(objFindUntilValue instanceof List))) {
				throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
			} else {
				if (((List) objFindValue).size() != ((List) objFindUntilValue)
						.size()) {
					throw new ServiceException(INVALID_FIND_BY_KEY_PROFILE);
				}
			}
		}
	}
}
