/*
 * Turns runtime calls on document stores, folders and outlines into request objects, sends each
 * one through the shared Dispatcher, and parses the reply stream with a SAX reader picked for that
 * call. Most public methods run the same steps in order: check the runtime handle's concrete type
 * and open state, take the store key from the handle, build the request, send it with a matching
 * response object, parse the response, and throw the reader's own ServiceException when its error
 * code is nonzero. Only after that do they read results from the reader or response.
 * DispatcherException and ParserException are always wrapped in ServiceException, so callers see a
 * single checked exception type. Opening a store by key also consumes one-shot values that other
 * code leaves in the RuntimeMap singleton, and the close methods mark handles closed so later
 * validation rejects them.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.keys.IActionKey;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.request.CalendarLayoutRequest;
import com.ibm.csi.notes.internal.request.CategorizedInboxRequest;
import com.ibm.csi.notes.internal.request.DocumentFolderRequest;
import com.ibm.csi.notes.internal.request.DocumentStatesRequest;
import com.ibm.csi.notes.internal.request.EvaluateDynamicActionsRequest;
import com.ibm.csi.notes.internal.request.ExecuteActionsRequest;
import com.ibm.csi.notes.internal.request.FolderStyleRequest;
import com.ibm.csi.notes.internal.request.GetFolderStateRequest;
import com.ibm.csi.notes.internal.request.GetPropertyRequest;
import com.ibm.csi.notes.internal.request.HeadlessDbRequest;
import com.ibm.csi.notes.internal.request.OutlineEntrySelectionRequest;
import com.ibm.csi.notes.internal.request.PreviewPaneShowRequest;
import com.ibm.csi.notes.internal.request.RaiseEventRequest;
import com.ibm.csi.notes.internal.request.SearchHandlingRequest;
import com.ibm.csi.notes.internal.request.SelectionHandlingRequest;
import com.ibm.csi.notes.internal.request.SetFocusRequest;
import com.ibm.csi.notes.internal.request.SortColumnRequest;
import com.ibm.csi.notes.internal.request.SubprogramRequest;
import com.ibm.csi.notes.internal.response.CalendarLayoutResponse;
import com.ibm.csi.notes.internal.response.CategorizedInboxResponse;
import com.ibm.csi.notes.internal.response.DocumentFolderResponse;
import com.ibm.csi.notes.internal.response.EvaluateDynamicActionsResponse;
import com.ibm.csi.notes.internal.response.ExecuteActionsResponse;
import com.ibm.csi.notes.internal.response.FolderStyleResponse;
import com.ibm.csi.notes.internal.response.GenericResponse;
import com.ibm.csi.notes.internal.response.GetFolderStateResponse;
import com.ibm.csi.notes.internal.response.GetPropertyResponse;
import com.ibm.csi.notes.internal.response.HeadlessDbResponse;
import com.ibm.csi.notes.internal.response.OutlineEntrySelectionResponse;
import com.ibm.csi.notes.internal.response.PreviewPaneShowResponse;
import com.ibm.csi.notes.internal.response.RaiseEventResponse;
import com.ibm.csi.notes.internal.response.SearchHandlingResponse;
import com.ibm.csi.notes.internal.response.SelectionHandlingResponse;
import com.ibm.csi.notes.internal.response.SortColumnResponse;
import com.ibm.csi.notes.internal.response.SubprogramResponse;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.notes.internal.xml.parser.sax.AsynchMessageReader;
import com.ibm.csi.notes.internal.xml.parser.sax.CalendarLayoutReader;
import com.ibm.csi.notes.internal.xml.parser.sax.CategoryDataReader;
import com.ibm.csi.notes.internal.xml.parser.sax.DocumentStatesReader;
import com.ibm.csi.notes.internal.xml.parser.sax.ErrorReader;
import com.ibm.csi.notes.internal.xml.parser.sax.FolderActionsReader;
import com.ibm.csi.notes.internal.xml.parser.sax.FolderStateReader;
import com.ibm.csi.notes.internal.xml.parser.sax.FoldersAndViewsReader;
import com.ibm.csi.notes.internal.xml.parser.sax.HeadlessDbReader;
import com.ibm.csi.notes.internal.xml.parser.sax.PropertyReader;
import com.ibm.csi.notes.internal.xml.parser.sax.RaiseEventReader;
import com.ibm.csi.notes.internal.xml.parser.sax.SelectionReader;
import com.ibm.csi.notes.internal.xml.parser.sax.SortColumnReader;
import com.ibm.csi.notes.internal.xml.parser.sax.SubprogramResponseReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeOutline;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.RuntimeEvent;
import com.ibm.csi.runtime.types.RuntimeFolderEditContext;
import com.ibm.csi.runtime.types.RuntimeFolderState;
import com.ibm.csi.types.CSIOpenStoreContext;
import com.ibm.csi.types.CalendarLayout;
import com.ibm.csi.types.CategoryData;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentStoreProperties;
import com.ibm.csi.types.DocumentStoreSize;
import com.ibm.csi.types.FetchProfile;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderStyle;
import com.ibm.csi.types.IDType;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.QuotaMethod;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SortColumn;
import com.ibm.notes.runtimemap.RuntimeMap;
import com.ibm.rcp.core.internal.logger.PerfLogger;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.jobs.Job;

/**
 * Holds no per-call state beyond the dispatcher, so each method builds a fresh request and
 * response pair and never reuses them across calls.
 */
public class NotesRuntimeDelegate extends NotesBaseDelegate implements IRuntimeDelegate
{
	/**
	 * Every request-sending method goes through this one dispatcher; it is set only in the
	 * constructor and never reassigned.
	 */
	private Dispatcher _dispatcher;
	
	/**
	 * These messages are looked up from NotesResources once, when the class loads, and become the
	 * text of the ServiceExceptions thrown by the validation and open methods.
	 */
	private static final String INVALID_OPEN_CONTEXT = NotesResources.getString("INVALID_OPEN_CONTEXT"); //$NON-NLS-1$
	private static final String INVALID_DOCUMENT_STORE_KEY = NotesResources.getString("INVALID_DOCUMENT_STORE_KEY"); //$NON-NLS-1$
	private static final String DOCUMENT_STORE_CLOSED = NotesResources.getString("DOCUMENT_STORE_CLOSED"); //$NON-NLS-1$
	private static final String INVALID_FOLDER_KEY = NotesResources.getString("INVALID_FOLDER_KEY"); //$NON-NLS-1$
	private static final String FOLDER_CLOSED = NotesResources.getString("FOLDER_CLOSED"); //$NON-NLS-1$
	private static final String INVALID_OUTLINE_KEY = NotesResources.getString("INVALID_OUTLINE_KEY"); //$NON-NLS-1$
	private static final String OUTLINE_CLOSED = NotesResources.getString("OUTLINE_CLOSED"); //$NON-NLS-1$
	private static final String INVALID_EVENT_ARG = NotesResources.getString("INVALID_EVENT_ARG"); //$NON-NLS-1$
	private static final String FAILED_TO_CREATE_RUNTIME_DOC_STORE = NotesResources.getString("FAILED_TO_CREATE_RUNTIME_DOC_STORE"); //$NON-NLS-1$
	private static final String EXTERNAL_SEARCH_IDTYPE_ERROR =NotesResources.getString("EXTERNAL_SEARCH_IDTYPE_ERROR"); //$NON-NLS-1$
	/**
	 * OUTLINE and FOLDER name the subprogram kind in SubprogramRequest, so the same request class
	 * can carry both outline and folder operations.
	 */
	private static final String OUTLINE = "outline"; //$NON-NLS-1$
	private static final String FOLDER = "folder"; //$NON-NLS-1$
	/**
	 * raiseDocumentStoreEvent compares this value with a folder key's unique id to spot the
	 * archive root folder and skip the request.
	 */
	private static final String ARCHIVE_ROOT_FOLDER_ID = "65519"; //$NON-NLS-1$
	/**
	 * setShowPreviewPane sends SHOW or HIDE as the request's show key, chosen from its boolean
	 * argument.
	 */
	private static final String SHOW = "show"; //$NON-NLS-1$
	private static final String HIDE = "hide"; //$NON-NLS-1$
	/**
	 * EMPTYSTRING stands in for a null server or database name in reply data, and it is the
	 * calendar layout value sent when no known layout matches.
	 */
	private static final String EMPTYSTRING = ""; //$NON-NLS-1$
	/**
	 * In open replies an id equal to ZERO counts as a failed open; setOutlineSelection also sends
	 * it as the item name when the source is not a Folder.
	 */
	private static final String ZERO = "0"; //$NON-NLS-1$
	
	/**
	 * Each operation name below goes both into SelectionHandlingRequest and into the
	 * SelectionHandlingResponse constructor, so request and response always carry the same
	 * operation name.
	 */
	private static final String SELECT_DOCUMENT ="SELECT_DOCUMENT"; //$NON-NLS-1$ 
	private static final String SELECT_EXTENDED ="SELECT_EXTENDED"; //$NON-NLS-1$ 
	private static final String SELECT_EXTENDED_MULTIPLE ="SELECT_EXTENDED_MULTIPLE"; //$NON-NLS-1$ 
	private static final String SELECT_TOGGLED ="SELECT_TOGGLED"; //$NON-NLS-1$ 
	private static final String SELECT_TOGGLED_MULTIPLE ="SELECT_TOGGLED_MULTIPLE"; //$NON-NLS-1$ 
	private static final String SELECT_COUNT ="SELECT_COUNT"; //$NON-NLS-1$ 
	private static final String SELECT_ARETHEY ="SELECT_ARETHEY"; //$NON-NLS-1$ 
	private static final String SELECT_ALL ="SELECT_ALL"; //$NON-NLS-1$ 
	private static final String GET_SELECTION ="GET_SELECTION"; //$NON-NLS-1$ 
	private static final String SET_SELECTION ="SET_SELECTION"; //$NON-NLS-1$ 
	/**
	 * FALSE and TRUE are the string flags sent on the wire; TRUE is also compared with the reply's
	 * usersmailreplica value and the sideCalendar property value.
	 */
	private static final String FALSE = "false"; //$NON-NLS-1$
	private static final String TRUE = "true"; //$NON-NLS-1$
	private static final String ACTIVATE = "activate"; //$NON-NLS-1$
	private static final String ALL = "all"; //$NON-NLS-1$
	/**
	 * These names select the get-selected-keys, folder-style and side-calendar operations in the
	 * selection and folder style requests.
	 */
	private static final String GET_SELECTED_DOCUMENTKEYS="GET_SELECTED_DOCUMENTKEYS"; //$NON-NLS-1$
	private static final String GET_FOLDERSTYLE="GET_FOLDERSTYLE"; //$NON-NLS-1$
	private static final String SIDECALENDAR = "sidecalendar"; //$NON-NLS-1$
	private static final String SET_FOLDERSTYLE="SET_FOLDERSTYLE"; //$NON-NLS-1$

	/**
	 * Calendar layout get and set share one request class and are told apart only by this
	 * operation name.
	 */
	private static final String GET_CALENDARLAYOUT="GET_CALENDARLAYOUT"; //$NON-NLS-1$
	private static final String SET_CALENDARLAYOUT="SET_CALENDARLAYOUT"; //$NON-NLS-1$
	/**
	 * A server name equal to DOMINO in an open reply makes openDocumentStore use the server and
	 * database of the caller's key instead.
	 */
	private static final String DOMINO = "Domino"; //$NON-NLS-1$
	/**
	 * Search result set and reset share SearchHandlingRequest and are told apart only by this
	 * operation name.
	 */
	private static final String SET_SEARCHRESULTS = "SET_SEARCHRESULTS"; //$NON-NLS-1$
	private static final String RESET_SEARCHRESULTS = "RESET_SEARCHRESULTS"; //$NON-NLS-1$

	/**
	 * Public, so other code can refer to the same property name that the show-available-times get
	 * and set methods send.
	 */
	public static final String SHOWAVAILABLETIMESLOT_PREF = "hannovershowavailabletimeslots"; //$NON-NLS-1$

	/*Categorized Inbox - start*/
	private static final String FETCH_CATEGORY_DATA = "FETCH_CATEGORY_DATA"; //$NON-NLS-1$
	/**
	 * Operation names sent in CategorizedInboxRequest by the categorized inbox methods near the
	 * end of the class.
	 */
	private static final String PURGE_CATEGORY_DATA = "PURGE_CATEGORY_DATA"; //$NON-NLS-1$
	private static final String RESET_CI_RESULTS = "RESET_CI_RESULTS"; //$NON-NLS-1$
	private static final String SELECT_CATEGORY_HEADER = "SELECT_CATEGORY_HEADER"; //$NON-NLS-1$
	/*Categorized Inbox - end*/
	
	
	public NotesRuntimeDelegate(Dispatcher dispatcher)
	{
		// Both branches store the argument as given, so a null dispatcher is kept as null.
		if(dispatcher != null)
			_dispatcher = dispatcher;
		else
			_dispatcher = null;
	}
	
	/**
	 * The instanceof test comes first, so a null handle or a foreign implementation gets
	 * INVALID_DOCUMENT_STORE_KEY instead of a NullPointerException. The closed test then rejects
	 * handles already passed through closeDocumentStore.
	 */
	private void validateRuntimeDocumentStore(IRuntimeDocumentStore dbKey)
		throws ServiceException
	{
		if(!(dbKey instanceof NotesRuntimeDocumentStore))
			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);
		if(dbKey.isClosed())
			throw new ServiceException(DOCUMENT_STORE_CLOSED);
	}

	/**
	 * Same two checks as the store validator, applied to folders: a null or foreign handle fails
	 * the type test, and a folder closed by closeFolder fails the second test.
	 */
	private void validateRuntimeFolder(IRuntimeFolder folder)
		throws ServiceException
	{
		if(!(folder instanceof NotesRuntimeFolder))
			throw new ServiceException(INVALID_FOLDER_KEY);
		if(folder.isClosed())
			throw new ServiceException(FOLDER_CLOSED);
	}

	/**
	 * Same two checks for outlines: a null or foreign handle fails first, then a handle that
	 * closeOutline has marked closed.
	 */
	private void validateRuntimeOutline(IRuntimeOutline outlineKey)
		throws ServiceException
	{
		if(!(outlineKey instanceof NotesRuntimeOutline))
			throw new ServiceException(INVALID_OUTLINE_KEY);
		if(outlineKey.isClosed())
			throw new ServiceException(OUTLINE_CLOSED);
	}

	/**
	 * Opens with both window flags false; openDocumentStoreReplica reopens through this overload.
	 */
	public IRuntimeDocumentStore openDocumentStore(IDocumentStoreKey dbKey)
		throws ServiceException
	{ 	

		return openDocumentStore(dbKey,false,false); 
	}

	/**
	 * Builds an open request from the key plus one-shot context left in RuntimeMap, then turns the
	 * reply map into a NotesRuntimeDocumentStore with server, database, replica id, runtime id,
	 * URL params and container id.
	 */
	public IRuntimeDocumentStore openDocumentStore(IDocumentStoreKey dbKey, boolean isWindowNoFocus, boolean isSlider)
		throws ServiceException
	{
		String pageid;
		Object winref = null;
		// Only NotesDocumentStoreKey carries the URL and container id read below, so any other key
		// type is rejected before the casts.
		if(!(dbKey instanceof NotesDocumentStoreKey))
			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);

		String url = ((NotesDocumentStoreKey)dbKey).getUrl();
		
		// These defaults are what the request gets when the key has no URL, because the RuntimeMap
		// block below is then skipped entirely.
		pageid = null;
		String de=null;
		Long shellHandle = null;
		boolean isFailingOver = false;
		boolean isFailingBack = false;
		boolean oinw = false;
		boolean specificreplica = false;

		if(url != null)
		{
			pageid = ((NotesDocumentStoreKey)dbKey).getContainerId();
			// When the key has no container id, the page id left in RuntimeMap is used and written
			// back into the key, so later calls made with the same key see it too.
			if(pageid == null)
			{
				if(RuntimeMap.getInstance().getValue("pageid")!= null){
					 pageid= RuntimeMap.getInstance().getValue("pageid").toString();
					 ((NotesDocumentStoreKey)dbKey).setContainerId(pageid);
				
				}
				
			}
			// The casts here and at setWinRef expect the map to hold a Long under shellHandle and
			// a String under winref; a missing entry just gives null.
			winref = RuntimeMap.getInstance().getValue("winref");
			shellHandle =(Long)RuntimeMap.getInstance().getValue("shellHandle");
			// Each boolean flag keeps its false default unless RuntimeMap holds a value for it.
			Object isfailing = RuntimeMap.getInstance().getValue("isfailingover");
			if(isfailing != null){
			 isFailingOver = (Boolean) isfailing;
			}
				
			Object isfailingback = RuntimeMap.getInstance().getValue("isfailingback");
			if(isfailingback != null){
			 isFailingBack = (Boolean) isfailingback;
			}
				
			Object oinwrRef = RuntimeMap.getInstance().getValue("oinw");
			if(oinwrRef != null){
			 oinw = (Boolean) oinwrRef;
			}
				
			Object specificreplicaRef = RuntimeMap.getInstance().getValue("specificreplica");
			if(specificreplicaRef != null){
			 specificreplica = (Boolean) specificreplicaRef;
			}
				
			Object deeRef = RuntimeMap.getInstance().getValue("de");
			if(deeRef != null){
			 de = (String) deeRef;
			}
				
			// A mapping keyed by the page id itself overrides the general entries. For example, if
			// page id "p1" maps to "x", then de becomes "x" and specificreplica becomes true,
			// whatever the specificreplica entry held.
			if(pageid !=null){
				Object specificreplicaPageRef = RuntimeMap.getInstance().getValue(pageid);
				if(specificreplicaPageRef != null){
				 specificreplica = true;
				 de = (String) specificreplicaPageRef;
				}
			}
				
			// Every one-shot entry read above is removed, including the one keyed by the page id,
			// so a later open does not pick up this call's context.
			RuntimeMap.getInstance().removeMapping("pageid");
			RuntimeMap.getInstance().removeMapping("winref");
			RuntimeMap.getInstance().removeMapping("oinw");
			RuntimeMap.getInstance().removeMapping("shellHandle");
			RuntimeMap.getInstance().removeMapping("specificreplica");
			RuntimeMap.getInstance().removeMapping("isfailingback");
			RuntimeMap.getInstance().removeMapping("isfailingover");
			RuntimeMap.getInstance().removeMapping("de");
			if(pageid !=null){
				RuntimeMap.getInstance().removeMapping(pageid);
			}
			
		} 
		
		// The page id sent here may still be null when neither the key nor RuntimeMap supplied
		// one.
		HeadlessDbRequest request = new HeadlessDbRequest(
				(NotesDocumentStoreKey)dbKey,"open",pageid);
		request.setWinRef((String)winref);
		request.setOpenInNewWindow(oinw);
		request.setIsFailingOver( isFailingOver);
		request.setIsFailingBack( isFailingBack);
		request.setShellHandle(shellHandle);
		request.setSpecifiedReplica(specificreplica);
		request.setIsWindowNoFocus(isWindowNoFocus);
		request.setSlider(isSlider);
		// A desktop entry that is null, empty or only whitespace is not sent at all.
		if(de != null && !de.trim().equalsIgnoreCase("")){
			request.setDesktopEntry(de);
		}
		
		HeadlessDbResponse response = new HeadlessDbResponse();
		Object resultMap = null;
		try
		{
			_dispatcher.sendRequest(request, response);
			// HeadlessDbReader is used here because the reply is a map of values, not just an
			// error code.
			HeadlessDbReader reader = new HeadlessDbReader(response.toStream());
			reader.Parse();
			if(reader.getError() != 0)
				throw reader.newServiceException();

			resultMap = reader.getResultObject();

			// The result object is cast to Map; the keys id, servername, dbname, replicaid and
			// usersmailreplica are read from it below.
			Map map = (Map)resultMap;
			String id = (String)map.get("id"); //$NON-NLS-1$

			// A missing id or one that trims to "0" means no runtime store was created; for
			// example a reply id of " 0 " fails here.
			if(id == null || id.trim().equals(ZERO))
				throw new ServiceException(FAILED_TO_CREATE_RUNTIME_DOC_STORE);

			String rtServer = (String)map.get("servername"); //$NON-NLS-1$
			String rtDatabase = (String)map.get("dbname"); //$NON-NLS-1$
			String rtReplica = (String)map.get("replicaid"); //$NON-NLS-1$
			
			// If the actual server/ database for the runtime document store turn out to be Domino, 
			// the server/ database for the underlying key will do
			if(rtServer != null && rtServer.equals(DOMINO))
			{
				rtServer = ((NotesDocumentStoreKey)dbKey).getServer();
				rtDatabase = ((NotesDocumentStoreKey)dbKey).getDatabase();
			}

			// Null names become empty strings so the "!!" search below and the store constructor
			// always get non-null values.
			if(rtServer == null)
				rtServer = EMPTYSTRING;
			
			if(rtDatabase == null)
				rtDatabase = EMPTYSTRING;

			// Strip off leading !! from sitebookmarks (sans server) urls
			int ind1 = rtDatabase.indexOf("!!"); //$NON-NLS-1$
			if(ind1 != -1)
			{
				rtDatabase = rtDatabase.substring(ind1+2);
			}

			// The store's user-mail-replica flag is true only when this value equals "true"
			// exactly, with the same case.
			String usersMailReplica = (String)map.get("usersmailreplica"); //$NON-NLS-1$

			// The runtime id from the reply is what identifies this store in later requests built
			// from the handle.
			NotesRuntimeDocumentStore runtimeNotesDatabase = new NotesRuntimeDocumentStore(
					rtServer, rtDatabase, rtReplica, id, TRUE.equals(usersMailReplica));
			
			String documentStoreUrl = ((NotesDocumentStoreKey)dbKey).getUrl();
			
			if(documentStoreUrl != null)
			{
				int questionMarkIndex = documentStoreUrl.indexOf('?');
				if(questionMarkIndex != -1)
				{
					int indexToExtractFromUrl = questionMarkIndex;
					int slashIndex = documentStoreUrl.lastIndexOf('/');
					if(slashIndex != -1 && slashIndex < indexToExtractFromUrl)
					{
						runtimeNotesDatabase.setUrlParams(documentStoreUrl.substring(slashIndex+1));
					}
				}
			}
			
			// The container id is copied onto the handle so openDocumentStoreReplica can reuse it
			// without going back to RuntimeMap.
			runtimeNotesDatabase.setContainerId(pageid);
			return runtimeNotesDatabase;
		}
		catch(DispatcherException e)
		{
			// Transport failures and malformed replies both reach the caller as ServiceException,
			// carrying the original exception.
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Reopens a runtime store by replica id through a fresh key, keeping its URL params, container
	 * id and server name.
	 */
	public IRuntimeDocumentStore openDocumentStoreReplica(IRuntimeDocumentStore doc)throws ServiceException
	{
		if(!(doc instanceof NotesRuntimeDocumentStore))
			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);
		
		NotesRuntimeDocumentStore keyRTDS = (NotesRuntimeDocumentStore)doc;
		// Without a replica id there is no URL to build, so the call fails before anything is
		// sent.
		if(keyRTDS.getReplicaId() == null)
			throw new ServiceException(NotesResources.getString("NO_REPLICA_ID")); //$NON-NLS-1$
		
		String docStoreUrl = "notes:///" + keyRTDS.getReplicaId(); //$NON-NLS-1$
		if(keyRTDS.getUrlParams() != null)
			docStoreUrl = docStoreUrl + '/' + keyRTDS.getUrlParams();
		String pageid = keyRTDS.getContainerId();
		// The page id fallback reads RuntimeMap without removing the entry; the nested
		// openDocumentStore call removes it once it has read the one-shot values.
		if(pageid == null)
		{
			if(RuntimeMap.getInstance().getValue("pageid")!= null){
				 pageid= RuntimeMap.getInstance().getValue("pageid").toString();
				keyRTDS.setContainerId(pageid);
			}
		}
		
		// The new key carries a URL, so the nested open also reads and clears the RuntimeMap
		// one-shot values.
		NotesDocumentStoreKey runtimeDocumentStoreURL = new NotesDocumentStoreKey(docStoreUrl);
		runtimeDocumentStoreURL.setContainerId(pageid);
		runtimeDocumentStoreURL.setServerName(keyRTDS.getServerName());
		
		return openDocumentStore(runtimeDocumentStoreURL);		
	}

	/**
	 * Brings an open store to the front by sending the ACTIVATE action; nothing is returned.
	 */
	public void activateDocumentStore(IRuntimeDocumentStore doc)
		throws ServiceException
	{
		validateRuntimeDocumentStore(doc);

		// The validated runtime handle is used directly as the store key in the request.
		NotesDocumentStoreKey notesDocumentStore = (NotesDocumentStoreKey)doc;

		HeadlessDbRequest request = new HeadlessDbRequest(notesDocumentStore, ACTIVATE, null);

		try
		{
			HeadlessDbResponse response = new HeadlessDbResponse();
			_dispatcher.sendRequest(request, response);

			// ErrorReader is enough here because only success or failure matters.
			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Only the handle type is checked, not the closed state, so a second close still sends a close
	 * request.
	 */
	public void closeDocumentStore(IRuntimeDocumentStore doc)
		throws ServiceException
	{
		if(!(doc instanceof NotesRuntimeDocumentStore))
			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);

		NotesDocumentStoreKey notesDocumentStore = (NotesDocumentStoreKey)doc;

		HeadlessDbRequest request = new HeadlessDbRequest(
				notesDocumentStore, "close", null); //$NON-NLS-1$

		try
		{
			HeadlessDbResponse response = new HeadlessDbResponse();
			_dispatcher.sendRequest(request, response);
			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			// The handle is marked closed only after a reply with no error; if the request or
			// parse fails, it stays open.
			if(reader.getError() != 0)
				throw reader.newServiceException();

			((NotesRuntimeDocumentStore)doc).setClosed(true);
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Asks for the "size" property and builds a DocumentStoreSize from the reply's file size and
	 * current usage.
	 */
	public DocumentStoreSize getDocumentStoreSize(IRuntimeDocumentStore doc)
		throws ServiceException
	{
		validateRuntimeDocumentStore(doc);

		NotesRuntimeDocumentStore keyRTDS = (NotesRuntimeDocumentStore)doc;

		GetPropertyRequest request = new GetPropertyRequest(keyRTDS, "size", "get", null, -1); //$NON-NLS-1$ //$NON-NLS-2$

		GetPropertyResponse response = new GetPropertyResponse();

		try
		{
			_dispatcher.sendRequest(request, response);
			PropertyReader reader = new PropertyReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
	
			return new DocumentStoreSize(reader.getFileSize(), reader.getCurrentUsage());
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	// Outline dispatcher implementation
	public IRuntimeOutline openOutline(IRuntimeDocumentStore dbKey, IOutlineKey outlineKey)
		throws ServiceException
	{
		// The outline open is sent as a subprogram request of kind OUTLINE, tied to the validated
		// store.
		validateRuntimeDocumentStore(dbKey);

		NotesDocumentStoreKey keyNotesDbKey = (NotesDocumentStoreKey)dbKey;

		SubprogramRequest request = new SubprogramRequest(
				keyNotesDbKey, OUTLINE, "open", outlineKey); //$NON-NLS-1$

		SubprogramResponse response = new SubprogramResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			// The reader is handed the response object so it can fill in fields, such as the id
			// read from the response after parsing.
			SubprogramResponseReader reader = new SubprogramResponseReader(response.toStream(), response);
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();

			// The new handle links the outline key to its store; the id from the reply is set on
			// it for later requests on this outline.
			NotesRuntimeOutline outline = new NotesRuntimeOutline(outlineKey, dbKey);
			outline.setRuntimeId(response.getId());

			return outline;
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	public void closeOutline(IRuntimeOutline outlineKey)
		throws ServiceException
	{
		// The store is taken from the outline handle itself rather than passed in, and the handle
		// is passed both as the runtime target and as the key.
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeOutline)outlineKey).getDocumentStoreKey();

		SubprogramRequest request = new SubprogramRequest(
				keyNotesDbKey, (NotesRuntimeOutline)outlineKey, OUTLINE, "close", outlineKey); //$NON-NLS-1$

		SubprogramResponse response = new SubprogramResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			SubprogramResponseReader reader = new SubprogramResponseReader(response.toStream(), response);
			reader.Parse();
	
			// As with stores, the outline is marked closed only after a reply with no error.
			if(reader.getError() != 0)
				throw reader.newServiceException();
	
			((NotesRuntimeOutline)outlineKey).setClosed(true);
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	// Folder dispatcher implementation
	public IRuntimeFolder openFolder(IRuntimeDocumentStore dbKey, IFolderKey folderKey)
		throws ServiceException
	{		
		// Opens with no open context; the next overload adds both window flags as false.
		return openFolder(dbKey, folderKey, null);		
	}
	
	public IRuntimeFolder openFolder(IRuntimeDocumentStore dbKey, IFolderKey folderKey, CSIOpenStoreContext openStoreContext)
	throws ServiceException
{		
return openFolder(dbKey,folderKey, openStoreContext, false, false);		
}

	/**
	 * Sends a FOLDER open with the optional open context and window flags, and builds the runtime
	 * folder from the reply.
	 */
	public IRuntimeFolder openFolder(IRuntimeDocumentStore dbKey, IFolderKey folderKey, CSIOpenStoreContext openStoreContext, boolean isWindowNoFocus, boolean isSlider)
		throws ServiceException
	{
		validateRuntimeDocumentStore(dbKey);
		
		// Only NotesFolderKey is accepted, because the request and the runtime folder both take it
		// as the folder key.
		if(!(folderKey instanceof NotesFolderKey))
			throw new ServiceException(INVALID_FOLDER_KEY);

		NotesDocumentStoreKey notesDbKey = (NotesDocumentStoreKey)dbKey;
		SubprogramRequest request = new SubprogramRequest(
				notesDbKey, FOLDER, "open", folderKey, openStoreContext, isWindowNoFocus, isSlider); //$NON-NLS-1$
		
		SubprogramResponse response = new SubprogramResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			SubprogramResponseReader reader = new SubprogramResponseReader(response.toStream(), response);
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();

			// The folder is built with the reply's view note unid, then given its runtime id,
			// bookmark URL, view name and view aliases.
			NotesRuntimeFolder folder = new NotesRuntimeFolder(folderKey, dbKey, response.getViewNoteUnid());
			folder.setRuntimeId(response.getId());
			folder.setBookmarkUrl(response.getBookmarkUrl());
			folder.setViewName(response.getViewName());
			folder.setViewAliases(response.getViewAliases());
			return folder;
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Asks for the store's current folder with a "get" action and no folder key, then builds a
	 * folder key from the reply.
	 */
	public IRuntimeFolder getFolder(IRuntimeDocumentStore docKey)
		throws ServiceException
	{
		validateRuntimeDocumentStore(docKey);

		NotesDocumentStoreKey docStoreKey = (NotesDocumentStoreKey)docKey;

		SubprogramRequest request = new SubprogramRequest(docStoreKey, FOLDER, "get", null);  //$NON-NLS-1$

		SubprogramResponse response = new SubprogramResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			SubprogramResponseReader reader = new SubprogramResponseReader(response.toStream(), response);
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
	
			// The reply must carry both a runtime id and a view note id; without either there is
			// no folder to build, so a plain ServiceException is thrown.
			if(response.getId() == null || response.getViewNoteId() == null)
				throw new ServiceException("Invalid response."); //$NON-NLS-1$
	
			// The folder key is made from the view note id in the reply, not from anything the
			// caller passed.
			NotesFolderKey folderKey = new NotesFolderKey(response.getViewNoteId());
	
			NotesRuntimeFolder folder = new NotesRuntimeFolder(folderKey, docKey, response.getViewNoteUnid());
			// Unlike openFolder, view aliases are not set on the folder built here.
			folder.setViewName(response.getViewName());
			folder.setRuntimeId(response.getId());
			folder.setBookmarkUrl(response.getBookmarkUrl());

			return folder;
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	public void closeFolder(IRuntimeFolder folderKey)
		throws ServiceException
	{
		// The store comes from the folder handle; the handle is passed both as the runtime folder
		// and as the key to close.
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)folderKey).getDocumentStoreKey();

		SubprogramRequest request = new SubprogramRequest(
				keyNotesDbKey, (NotesRuntimeFolder)folderKey, FOLDER,  "close", folderKey); //$NON-NLS-1$

		SubprogramResponse response = new SubprogramResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			SubprogramResponseReader reader = new SubprogramResponseReader(response.toStream(), response);
			reader.Parse();		
	
			// The folder is marked closed only once the reply shows no error.
			if(reader.getError() != 0)
				throw reader.newServiceException();

			((NotesRuntimeFolder)folderKey).setClosed(true);
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Asks for the folder's state by its unique id and returns what FolderStateReader parsed.
	 */
	public RuntimeFolderState getFolderState(IRuntimeFolder key) 
		throws ServiceException
	{
		RuntimeFolderState result = null;
		validateRuntimeFolder(key);
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)key).getDocumentStoreKey();
		GetFolderStateRequest request = new GetFolderStateRequest(keyNotesDbKey, (NotesRuntimeFolder)key, key.getUniqueId());
		
		GetFolderStateResponse response = new GetFolderStateResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);

			FolderStateReader reader = new FolderStateReader(response.toStream());
			reader.Parse();
			
			if(reader.getError() != 0)
				throw reader.newServiceException();
			
			Object resultObj = reader.getResultObject();
			
			// A reply without a parsed RuntimeFolderState gives a default state at position "0"
			// with 0, so callers never get null.
			if (resultObj instanceof RuntimeFolderState)
			{
				result = (RuntimeFolderState)resultObj;
			}
			else
			{
				result = new RuntimeFolderState(new CollectionPosition("0"), 0); //$NON-NLS-1$
			}
		}
		catch (DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch (ParserException e)
		{
			throw new ServiceException(e);
		}

		return result;

	}

	// Document key dispatcher implentation
	public void selectDocument(IRuntimeFolder viewNoteKey, IDocumentKey docKey)
		throws ServiceException
	{
		// Plain selection clears any existing selection, because keepDocumentSelection is passed
		// as false.
		selectDocumentWithCondition(viewNoteKey, docKey, false);
	}

	public void selectDocumentWithCondition(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean keepDocumentSelection)
	throws ServiceException
{
		// Selects with no collection position, so the note id or document key decides what is
		// selected.
		selectDocumentWithCondition(runtimeFolderKey, docKey,keepDocumentSelection,null);
		

}
	
	
	/**
	 * Selects one document by note id, document key or collection position, optionally keeping the
	 * current selection.
	 */
	public void selectDocumentWithCondition(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean keepDocumentSelection, CollectionPosition pos) 
	throws ServiceException
{
		// A foreign document key with no position ends the call quietly, with no request sent; a
		// null docKey still goes on.
		if(docKey != null && !(docKey instanceof NotesDocumentKey) && pos == null)
			return;

		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		// The note id stays 0 when docKey is null.
		long noteId = 0;
		if(docKey != null)
		{
			try
			{
				// Note ids are hex strings
				noteId = Long.parseLong(((NotesDocumentKey)docKey).getNoteId(), 16);
			}
			catch(NumberFormatException e)
			{
				// A note id that is not valid hex is treated as 0.
				noteId = 0L;
			}
		}
		
		// Note ids are hex and sent as decimal: "1F2A" parses to 7978 and goes as "7978". A zero
		// id is sent as null rather than "0".
		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_DOCUMENT, noteId != 0L ? new Long(noteId).toString() : null, docKey, keepDocumentSelection,pos);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_DOCUMENT);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Extends the selection to one document and sets the keep-selection flag on the request after
	 * building it.
	 */
	public void extendDocumentSelection(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean keepDocumentSelection)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		// Unlike selectDocumentWithCondition, an unparsable or zero note id is sent as the string
		// "0", not as null.
		long noteId = 0;
		try
		{
			// Note ids are hex strings
			noteId = Long.parseLong(((NotesDocumentKey)docKey).getNoteId(), 16);
		}
		catch(NumberFormatException e)
		{
			noteId = 0L;
		}
		
		// The document key goes along with the decimal note id; for example note id "A" is sent as
		// "10".
		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_EXTENDED, new Long(noteId).toString(), docKey);
		selectHandlingRequest.setKeepSelection(keepDocumentSelection);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_EXTENDED);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Position-based extension: docKey may be null here, in which case the note id stays 0 and the
	 * position identifies the entry.
	 */
	public void extendDocumentSelection(IRuntimeFolder folder,IDocumentKey docKey, CollectionPosition position,boolean keepDocumentSelection)
	throws ServiceException
{
	
	validateRuntimeFolder(folder);
	
	NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)folder).getDocumentStoreKey();

	long noteId = 0;
	// Note ids are hex strings
	if (docKey != null) {
		try {
			noteId = Long.parseLong(((NotesDocumentKey) docKey).getNoteId(),
					16);
		} catch (NumberFormatException e) {
			noteId = 0L;
		}
	}
	
	// The note id is always sent as a string, so a null docKey produces "0" next to the position.
	SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)folder,
			SELECT_EXTENDED, new Long(noteId).toString(), docKey,position);
	selectHandlingRequest.setKeepSelection(keepDocumentSelection);

	SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_EXTENDED);
	try
	{
		_dispatcher.sendRequest(selectHandlingRequest, response);

		ErrorReader reader = new ErrorReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
	
}
	/**
	 * Extends the selection to several documents at once; the list is handed to the request
	 * unchanged under SELECT_EXTENDED_MULTIPLE.
	 */
	public void extendDocumentSelection(IRuntimeFolder runtimeFolderKey, List documentKeys)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_EXTENDED_MULTIPLE, documentKeys);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_EXTENDED_MULTIPLE);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}

	}

	/**
	 * Same as the keep-selection overload, except setKeepSelection is never called, so the request
	 * keeps its own default for that flag.
	 */
	public void extendDocumentSelection(IRuntimeFolder folderKey, IDocumentKey docKey)
		throws ServiceException
	{
		validateRuntimeFolder(folderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)folderKey).getDocumentStoreKey();

		// The hex note id is parsed the same way as in the other selection methods, and a parse
		// failure gives 0.
		long nup = 0;
		try
		{
			// Note ids are hex strings
			nup = Long.parseLong(((NotesDocumentKey)docKey).getNoteId(), 16);
		}
		catch(NumberFormatException e)
		{
			nup = 0L;
		}
		
		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)folderKey,
				SELECT_EXTENDED, new Long(nup).toString(), docKey);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_EXTENDED);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Flips the selection state of one document; the note id goes as a decimal string, "0" when it
	 * cannot be parsed.
	 */
	public void toggleDocumentSelection(IRuntimeFolder folderKey, IDocumentKey docKey)
		throws ServiceException
	{
		validateRuntimeFolder(folderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)folderKey).getDocumentStoreKey();

		long nup = 0;
		try
		{
			// Note ids are hex strings
			nup = Long.parseLong(((NotesDocumentKey)docKey).getNoteId(), 16);
		}
		catch(NumberFormatException e)
		{
			nup = 0L;
		}
		
		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)folderKey,
				SELECT_TOGGLED, new Long(nup).toString(), docKey);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_TOGGLED);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Flips the selection of every key in the list in one SELECT_TOGGLED_MULTIPLE request.
	 */
	public void toggleDocumentSelection(IRuntimeFolder runtimeFolderKey, List documentKeys)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);

		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_TOGGLED_MULTIPLE, documentKeys);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_TOGGLED_MULTIPLE);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Asks for the selection count; the reply carries it as the first entry of the key list,
	 * parsed as decimal.
	 */
	public int countSelectedDocuments(IRuntimeFolder runtimeFolderKey)
		throws ServiceException
	{
		int result = 0;
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_COUNT, null, null);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_COUNT);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			SelectionReader reader = new SelectionReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();

			List docKeyList = null;
			docKeyList = reader.getDocKeyList();

			// A null or empty list counts as 0 selected documents.
			if(docKeyList == null || docKeyList.isEmpty())
			{
				result = 0;
			}
			else
			{
				// For example a reply list of ["12"] gives 12; a value such as "12a" fails to
				// parse and gives 0.
				String count = (String)docKeyList.get(0);
				try {
					result = Integer.parseInt(count);
				} catch (NumberFormatException e) {
					result = 0;
				}			
			}
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		return result;
	}
	/**
	 * Returns the reader's key list as it is, which may be null if the reply held none.
	 */
	public List getSelectedDocumentsList(IRuntimeFolder runtimeFolderKey)
	throws ServiceException
	{
		List result = null;
	
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				GET_SELECTED_DOCUMENTKEYS);

		SelectionHandlingResponse response = new SelectionHandlingResponse(GET_SELECTED_DOCUMENTKEYS);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			SelectionReader reader = new SelectionReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();

			result = reader.getDocKeyList();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		return result;
	}
	
	/**
	 * Sends the given key strings under SELECT_ARETHEY and returns whatever list the reader
	 * parsed, unchanged.
	 */
	public List areDocumentsSelected(IRuntimeFolder runtimeFolderKey, List documentKeyStrings)
		throws ServiceException
	{
		List result = null;
		
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_ARETHEY, null, null);
		// The keys are set after construction because this constructor call takes a null note id
		// and a null key.
		selectHandlingRequest.setDocumentKeys(documentKeyStrings);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_ARETHEY);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			SelectionReader reader = new SelectionReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();

			result = reader.getDocKeyList();
			
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		return result;

	}

	/**
	 * Selects or deselects everything in the folder, depending on the boolean.
	 */
	public void selectAllDocuments(IRuntimeFolder runtimeFolderKey, boolean selectDocument)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);

		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();
		SelectionHandlingRequest selectHandlingRequest = new SelectionHandlingRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey,
				SELECT_ALL, null, null);
		// The boolean goes as "true" or "false" through the select-all setter.
		String selectAll = String.valueOf(selectDocument);
		selectHandlingRequest.setSelectAll(selectAll);

		SelectionHandlingResponse response = new SelectionHandlingResponse(SELECT_ALL);
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Sets or clears focus on one document in the folder; a foreign document key ends the call
	 * before the folder is validated, with no request sent.
	 */
	public void setFocus(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean setFocus)
		throws ServiceException
	{
		if(!(docKey instanceof NotesDocumentKey))
			return;

		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		long nup = 0;
		try
		{
			// Note ids are hex strings
			nup = Long.parseLong(((NotesDocumentKey)docKey).getNoteId(), 16);
		}
		catch(NumberFormatException e)
		{
			nup = 0L;
		}

		// The note id goes as decimal, "0" when the hex id cannot be parsed.
		String nupStr = new Long(nup).toString();
		SetFocusRequest selectHandlingRequest = new SetFocusRequest(notesDocumentStore, (NotesRuntimeFolder)runtimeFolderKey, nupStr, docKey, setFocus);
		// GenericResponse is used because this reply carries only an error status.
		GenericResponse response = new GenericResponse();
		try
		{
			_dispatcher.sendRequest(selectHandlingRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Runs a named action in the folder's context; the false flag marks it as a folder action.
	 */
	public void executeFolderAction(IRuntimeFolder folderKey, IActionKey actionName)
		throws ServiceException
	{
		validateRuntimeFolder(folderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)folderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		// Logs a performance marker just before the request is built and sent.
		PerfLogger.perfInfo("NotesRuntimeDelegate::executeFolderAction" ,"Sending request from java to cpp");
		ExecuteActionsRequest request = new ExecuteActionsRequest(keyNotesDbKey, folder, actionName, false);
		
		ExecuteActionsResponse response = new ExecuteActionsResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	public void executeOutlineAction(IRuntimeOutline outlineKey, IActionKey actionName)
		throws ServiceException
	{
		validateRuntimeOutline(outlineKey);
		NotesRuntimeOutline outline		= (NotesRuntimeOutline)outlineKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)outline.getDocumentStoreKey();
		// The same request class as executeFolderAction, with the flag set to true to mark an
		// outline target.
		ExecuteActionsRequest request = new ExecuteActionsRequest(keyNotesDbKey, outline, actionName, true);

		ExecuteActionsResponse response = new ExecuteActionsResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();	
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}

	}

	/**
	 * Asks which actions apply to the given view entries of this entry type and returns the map
	 * parsed by FolderActionsReader.
	 */
	public Map evaluateDynamicActions(IRuntimeFolder folderKey, List viewEntryKeys, int viewEntryType) 
		throws ServiceException
	{
		Map result = null;
		
		validateRuntimeFolder(folderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)folderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		EvaluateDynamicActionsRequest request = new EvaluateDynamicActionsRequest(keyNotesDbKey, folder, viewEntryKeys, false, viewEntryType);
		
		EvaluateDynamicActionsResponse response = new EvaluateDynamicActionsResponse();
		try
		{
			_dispatcher.sendRequest(request, response);
			FolderActionsReader reader = new FolderActionsReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
			result = reader.getEvaluatedActions();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		return result;		
	}
	
	/**
	 * Same as the typed overload but builds the request without a view entry type.
	 */
	public Map evaluateDynamicActions(IRuntimeFolder folderKey, List viewEntryKeys) 
	throws ServiceException
{
	Map result = null;
	
	validateRuntimeFolder(folderKey);
	
	NotesRuntimeFolder folder = (NotesRuntimeFolder)folderKey;
	NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
	EvaluateDynamicActionsRequest request = new EvaluateDynamicActionsRequest(keyNotesDbKey, folder, viewEntryKeys, false);
	
	EvaluateDynamicActionsResponse response = new EvaluateDynamicActionsResponse();
	try
	{
		_dispatcher.sendRequest(request, response);
		FolderActionsReader reader = new FolderActionsReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();
		result = reader.getEvaluatedActions();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
	return result;		
}
	/**
	 * Outline version of dynamic action evaluation; the true flag marks an outline target, and the
	 * result map comes from the same reader.
	 */
	public Map evaluateDynamicOutlineActions(IRuntimeOutline outlineKey, List viewEntryKeys) 
		throws ServiceException
	{
		Map result = null;
		
		validateRuntimeOutline(outlineKey);
		NotesRuntimeOutline outline	= (NotesRuntimeOutline)outlineKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)outline.getDocumentStoreKey();
		EvaluateDynamicActionsRequest request = new EvaluateDynamicActionsRequest(keyNotesDbKey, outline, viewEntryKeys, true);
		
		EvaluateDynamicActionsResponse response = new EvaluateDynamicActionsResponse();
		try
		{
			_dispatcher.sendRequest(request, response);
			FolderActionsReader reader = new FolderActionsReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
			result = reader.getEvaluatedActions();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		return result;		
	}

	/**
	 * Maps the boolean marker to 1 for true and 0 for false, then uses the int overload.
	 */
	public void setCalendarDate(IRuntimeFolder runtimeFolderKey, java.util.Date date, boolean marker)
	throws ServiceException
{
		int markerVal = 0;
		if(marker)
			markerVal = 1;
		
		setCalendarDate(runtimeFolderKey, date, markerVal);
	}
		
	/**
	 * Sets the calendar date property; the date is formatted by NotesUtil.formatDate and markerVal
	 * goes as the request's final argument.
	 */
	public void setCalendarDate(IRuntimeFolder runtimeFolderKey, java.util.Date date, int markerVal)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();
		GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "calendarDate", "set", NotesUtil.formatDate(date), markerVal);  //$NON-NLS-1$ //$NON-NLS-2$
		
		GetPropertyResponse response = new GetPropertyResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Sets the calendar end date the same way, passing -1 where setCalendarDate passes its marker.
	 */
	public void setCalendarEndDate(IRuntimeFolder runtimeFolderKey, java.util.Date date)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();
		GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "calendarEndDate", "set", NotesUtil.formatDate(date), -1);  //$NON-NLS-1$ //$NON-NLS-2$

		GetPropertyResponse response = new GetPropertyResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}


	/**
	 * Sends an event against a whole store and returns the reply's continue flag; the archive case
	 * returns true without asking.
	 */
	public boolean raiseDocumentStoreEvent(IRuntimeDocumentStore doc, RuntimeEvent event, Object value)
		throws ServiceException
	{
		validateRuntimeDocumentStore(doc);

		// The four drag and drop events must carry an OutlineEntry; any other value for them is
		// rejected before anything is sent.
		if((RuntimeEvent.QUERY_ARCHIVE_DRAGDROP == event || RuntimeEvent.POST_ARCHIVE_DRAGDROP == event ||
			RuntimeEvent.QUERY_DRAGDROP == event || RuntimeEvent.POST_DRAGDROP == event)
			&& !(value instanceof OutlineEntry))
			throw new ServiceException(INVALID_EVENT_ARG);

		//For the Archive folder, we have to do nothing on the java side.  Instead, return 'true'.
		//This will let the notes code do the appropriate thing for the archive folder.
		if(value instanceof OutlineEntry)
		{
			// When the entry's source folder is the archive root, true is returned with no request
			// sent.
			OutlineEntry outlineEntry = (OutlineEntry)value;
			if(outlineEntry.getSource() instanceof Folder)
			{
				Folder sourceFolder = (Folder)outlineEntry.getSource();
				
				if(sourceFolder.getFolderKey() instanceof NotesFolderKey &&
					ARCHIVE_ROOT_FOLDER_ID.equals(((NotesFolderKey)sourceFolder.getFolderKey()).getUniqueId()))
				{
					return true;
				}
			}
		}
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;
		// The target kind is "database", as opposed to "view" in raiseFolderEvent.
		RaiseEventRequest request = new RaiseEventRequest(keyNotesDbKey, event, "database", value);  //$NON-NLS-1$

		return raiseEvent(keyNotesDbKey, request);
	}

	/**
	 * Sends an event against a folder; an INVIEWEDIT event must carry a RuntimeFolderEditContext.
	 */
	public boolean raiseFolderEvent(IRuntimeFolder folderKey, RuntimeEvent event, Object value)
		throws ServiceException
	{
		validateRuntimeFolder(folderKey);

		if((RuntimeEvent.INVIEWEDIT == event) && !(value instanceof RuntimeFolderEditContext))
			throw new ServiceException(INVALID_EVENT_ARG);
				
		NotesRuntimeFolder folder = (NotesRuntimeFolder)folderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		RaiseEventRequest request = new RaiseEventRequest(keyNotesDbKey, folder, event, "view", value);  //$NON-NLS-1$
		return raiseEvent(keyNotesDbKey, request);
	}

	/**
	 * Shared send-and-parse step for both event methods; returns RaiseEventReader's continue flag
	 * once the reply shows no error.
	 */
	private boolean raiseEvent(NotesRuntimeDocumentStore documentStoreKey, RaiseEventRequest request)
		throws ServiceException
	{
		RaiseEventResponse response = new RaiseEventResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			RaiseEventReader reader = new RaiseEventReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
				throw reader.newServiceException();

			return reader.isContinue();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Reads the folder's sort column by its unique id; returns null when the reader does not
	 * produce a SortColumn.
	 */
	public SortColumn getSortColumn(IRuntimeFolder runtimeFolderKey)
		throws ServiceException
	{
		SortColumn result = null;
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();
		SortColumnRequest request = new SortColumnRequest (keyNotesDbKey, (NotesRuntimeFolder)runtimeFolderKey, SortColumnRequest.GET_SORT, runtimeFolderKey.getUniqueId());
		SortColumnResponse response = new SortColumnResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			SortColumnReader reader = new SortColumnReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
	
			Object resultObj = reader.getResultObject();
			
			if (resultObj instanceof SortColumn)
			{
				result = (SortColumn)resultObj;
			}
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		
		return result;
	}

	/**
	 * Sends a SET_SORT with the column index and direction for this folder.
	 */
	public void setSortColumn(IRuntimeFolder runtimeFolderKey, SortColumn sortColumn)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		SortColumnRequest request = new SortColumnRequest (keyNotesDbKey, folder, SortColumnRequest.SET_SORT, runtimeFolderKey.getUniqueId() );
		request.setColumnIndex(sortColumn.getColumn());
		// Lowercasing with Locale.US makes the direction name independent of the default locale,
		// so for example "ASCENDING" always becomes "ascending".
		request.setSortDirection(sortColumn.getDirection().getName().toLowerCase(Locale.US));
		SortColumnResponse response = new SortColumnResponse();
		
		try
		{
			 _dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Asks for the folder's current calendar layout and returns what CalendarLayoutReader parsed.
	 */
	public CalendarLayout getCalendarLayout(IRuntimeFolder runtimeFolderKey)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		CalendarLayout result = null;		
		
		CalendarLayoutRequest request = new CalendarLayoutRequest(keyNotesDbKey, folder, GET_CALENDARLAYOUT, null);
		CalendarLayoutResponse response = new CalendarLayoutResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			CalendarLayoutReader reader = new CalendarLayoutReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();

			result = reader.getCalendarLayout();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		
		return result;
	}

	/**
	 * Folder style replies are parsed by FoldersAndViewsReader, not by a style-specific reader.
	 */
	public FolderStyle getFolderStyle(IRuntimeFolder runtimeFolderKey)
		throws ServiceException
	{
		FolderStyle result = null;
		
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		
		FolderStyleRequest request = new FolderStyleRequest(keyNotesDbKey, folder, GET_FOLDERSTYLE, null);
		FolderStyleResponse response = new FolderStyleResponse();

		try
		{
			_dispatcher.sendRequest(request, response);

			FoldersAndViewsReader reader = new FoldersAndViewsReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
			result = reader.getFolderStyle();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		
		return result;
		
	}

	/**
	 * Sets the calendar layout by turning the enum constant into the token the request expects.
	 */
	public void setCalendarLayout(IRuntimeFolder runtimeFolderKey, CalendarLayout calLayout)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		
		// Any layout not listed below, null included, is sent as the empty string.
		String calendarlayout = EMPTYSTRING;
		
		// For example TWO_WORK_WEEKS is sent as "twoworkweeks" and WEEKLY_PLANNER as
		// "weeklyplanner".
		if(calLayout == CalendarLayout.ONE_DAY)
			calendarlayout = "oneday"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.TWO_DAYS)
			calendarlayout = "twoday"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.ONE_WEEK)
			calendarlayout = "oneweek"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.TWO_WEEKS)
			calendarlayout = "twoweeks"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.ONE_WORK_WEEK)
			calendarlayout = "oneworkweek"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.TWO_WORK_WEEKS)
			calendarlayout = "twoworkweeks"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.ONE_MONTH)
			calendarlayout = "onemonth"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.ONE_WORK_MONTH)
			calendarlayout = "oneworkmonth"; //$NON-NLS-1$
		else if(calLayout == CalendarLayout.WEEKLY_PLANNER)
			calendarlayout = "weeklyplanner"; //$NON-NLS-1$
		
		CalendarLayoutRequest request = new CalendarLayoutRequest(keyNotesDbKey, folder, SET_CALENDARLAYOUT, calendarlayout);

		CalendarLayoutResponse response = new CalendarLayoutResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Supports only one property: sideCalendar set to true, which sends a SIDECALENDAR folder
	 * style request.
	 */
	public void setFolderProperty(IRuntimeFolder runtimeFolderKey, String property, String value)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();

		// The property name must match "sideCalendar" exactly, while the value is compared with
		// "true" ignoring case, so "TRUE" works and "sidecalendar" does not.
		if("sideCalendar".equals(property) && value != null //$NON-NLS-1$
				&& value.equalsIgnoreCase(TRUE))
		{
			NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
			
			FolderStyleRequest request = new FolderStyleRequest(keyNotesDbKey, folder, SIDECALENDAR, null);
			FolderStyleResponse response = new FolderStyleResponse();
	
			try
			{
				_dispatcher.sendRequest(request, response);
	
				ErrorReader reader = new ErrorReader(response.toStream());
				reader.Parse();		
		
				if(reader.getError() != 0)
					throw reader.newServiceException();
			}
			catch(DispatcherException e)
			{
				throw new ServiceException(e);
			}
			catch(ParserException e)
			{
				throw new ServiceException(e);
			}
		}
		else
		{
			// Every other property or value, null included, throws IllegalArgumentException after
			// the folder has been validated.
			throw new IllegalArgumentException();
		}

	}

	/**
	 * Sends the style's name under SET_FOLDERSTYLE.
	 */
	public void setFolderStyle(IRuntimeFolder runtimeFolderKey, FolderStyle folderStyle)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		String fstyle = folderStyle.getName();
		
		FolderStyleRequest request = new FolderStyleRequest(keyNotesDbKey, folder, SET_FOLDERSTYLE, fstyle);
		FolderStyleResponse response = new FolderStyleResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		
	}

	/**
	 * Reads the store's selected outline entry and ties the returned entry back to this store.
	 */
	public OutlineEntry getOutlineSelection(IRuntimeDocumentStore key)
		throws ServiceException
	{
		OutlineEntry result = null;
		
		validateRuntimeDocumentStore(key);

		NotesRuntimeDocumentStore recievedNotesDbKey = (NotesRuntimeDocumentStore)key;
		OutlineEntrySelectionRequest selectionRequest = 
			new OutlineEntrySelectionRequest(recievedNotesDbKey, GET_SELECTION, null, null, (String) null);
		OutlineEntrySelectionResponse response = new OutlineEntrySelectionResponse();

		try
		{
			_dispatcher.sendRequest(selectionRequest, response);
			
			// The selection reply is parsed with AsynchMessageReader, which yields an
			// OutlineEntry.
			AsynchMessageReader reader = new AsynchMessageReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
			
			result = reader.getOutlineEntry();
			// NotesUtil.addDocStoreToFolders receives the entry together with the store handle so
			// the returned entry is linked to this store.
			NotesUtil.addDocStoreToFolders(result, recievedNotesDbKey);
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		
		return result;
	}

	/**
	 * Selects an outline entry; a Folder source is named by its folder key's unique id and path.
	 */
	public void setOutlineSelection(IRuntimeOutline outlineKey, OutlineEntry folderName)
		throws ServiceException
	{
		// The entry's source is read before the outline is validated.
		Object objectGettingSelected = folderName.getSource();
		// When the source is not a Folder, the item name stays "0" and the source path stays null.
		String outlineItemName = ZERO;

		validateRuntimeOutline(outlineKey);
		
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeOutline)outlineKey).getDocumentStoreKey();

		if (objectGettingSelected != null)
		{
			 if (objectGettingSelected instanceof Folder)
			{
				// The folder key is cast to NotesFolderKey to get the unique id used as the
				// outline item name.
				NotesFolderKey key = (NotesFolderKey)((Folder)objectGettingSelected).getFolderKey();
				outlineItemName = key.getUniqueId();
		}
		}

		NotesRuntimeOutline runtimeOutline = (NotesRuntimeOutline)outlineKey;

		String source = null;
		if (objectGettingSelected instanceof Folder)
			source = ((Folder)objectGettingSelected).getPath();
		
		// This overload passes null for the select-only flag; the three-argument overload sends
		// "true" or "false".
		OutlineEntrySelectionRequest selectionRequest = 
			new OutlineEntrySelectionRequest(keyNotesDbKey, runtimeOutline, SET_SELECTION, outlineItemName, source, null);
		OutlineEntrySelectionResponse response = new OutlineEntrySelectionResponse();

		try
		{
			_dispatcher.sendRequest(selectionRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	
	}

	/**
	 * Builds DocumentStoreProperties from the "all" property reply and adds the alternate-name
	 * flag and the database name from the handle.
	 */
	public DocumentStoreProperties getDocumentStoreProperties(IRuntimeDocumentStore doc)
		throws ServiceException
	{
		validateRuntimeDocumentStore(doc);

		NotesRuntimeDocumentStore notesDbKey = (NotesRuntimeDocumentStore)doc;

		GetPropertyRequest request = new GetPropertyRequest(notesDbKey, ALL, "get", null, -1); //$NON-NLS-1$

		GetPropertyResponse response = new GetPropertyResponse();

		try
		{
			_dispatcher.sendRequest(request, response);
			PropertyReader reader = new PropertyReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
	
			// A quota size above 0 with method NONE is reported as FILE_SIZE; for example size 500
			// with NONE becomes FILE_SIZE, while size 0 keeps NONE.
			QuotaMethod qmeth = reader.getQuotaMethod();
			
			if(reader.getQuotaSize() > 0 && qmeth == QuotaMethod.NONE)
				qmeth = QuotaMethod.FILE_SIZE;
			
			DocumentStoreProperties result = new DocumentStoreProperties(
					reader.getTitle(), reader.getOwnerName(), reader.getAltOwnerName(), reader.getDesignName(),
					reader.getDesignVersion(), reader.isArchive(), qmeth, reader.getQuotaSize(),
					reader.getQuotaWarningThreshold(), reader.getFileSize(), reader.getCurrentUsage());
			result.setAltNameEnabled(reader.isAltNameEnabled());
			// The database name comes from the local handle, not from the reply.
			result.setDatabase(notesDbKey.getDatabase());
			return result;
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Moves column col1 to position col2 with a MOVE sort column request for this folder.
	 */
	public void moveColumn(IRuntimeFolder runtimeFolderKey, int col1, int col2)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();
		SortColumnRequest request = new SortColumnRequest (keyNotesDbKey, folder, SortColumnRequest.MOVE, runtimeFolderKey.getUniqueId());
		request.setColumnIndex(col1);
		request.setColumnToIndex(col2);
		SortColumnResponse response = new SortColumnResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Sets the width of column col1 with a RESIZE request.
	 */
	public void setColumnWidth(IRuntimeFolder runtimeFolderKey, int col1, int width)
		throws ServiceException
	{
		validateRuntimeFolder(runtimeFolderKey);
		
		NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolderKey;
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)folder.getDocumentStoreKey();

		SortColumnRequest request = new SortColumnRequest (keyNotesDbKey, folder, SortColumnRequest.RESIZE, runtimeFolderKey.getUniqueId());
		request.setWidth(width);
		request.setColumnIndex(col1);
		SortColumnResponse response = new SortColumnResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Answers from the handle without sending anything; the closed state is not checked, and a
	 * null server gives the empty string.
	 */
	public String getServerName(IRuntimeDocumentStore docKey)
		throws ServiceException
	{
		if(!(docKey instanceof NotesRuntimeDocumentStore))
			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);

		String result = ((NotesRuntimeDocumentStore)docKey).getServer();
		if(result == null)
			return EMPTYSTRING;
		return result;
	}

	/**
	 * Like the two-argument setOutlineSelection, but also sends selectOnly as "true" or "false".
	 */
	public void setOutlineSelection(IRuntimeOutline outlineKey, OutlineEntry folderName, boolean selectOnly)
		throws ServiceException
	{
		Object objectGettingSelected = folderName.getSource();
		String outlineItemName = ZERO;
		String selectOnlyFlag = FALSE;

		validateRuntimeOutline(outlineKey);
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)((NotesRuntimeOutline)outlineKey).getDocumentStoreKey();

		// Only a Folder source changes the item name; any other source, or null, leaves it as "0".
		if (objectGettingSelected != null)
			if (objectGettingSelected instanceof Folder)
			{
				NotesFolderKey key = (NotesFolderKey)((Folder)objectGettingSelected).getFolderKey();
				outlineItemName = key.getUniqueId();
			}

		if (selectOnly)
			selectOnlyFlag = TRUE;

		NotesRuntimeOutline runtimeOutline = (NotesRuntimeOutline)outlineKey;

		String source = null;
		if (objectGettingSelected instanceof Folder)
			source = ((Folder)objectGettingSelected).getPath();
		
		OutlineEntrySelectionRequest selectionRequest = 
			new OutlineEntrySelectionRequest(keyNotesDbKey, runtimeOutline, SET_SELECTION, outlineItemName, source, selectOnlyFlag);
		OutlineEntrySelectionResponse response = new OutlineEntrySelectionResponse();

		try
		{
			_dispatcher.sendRequest(selectionRequest, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Shows or hides the preview pane; only the type is checked, so a closed store still sends the
	 * request.
	 */
	public void setShowPreviewPane(IRuntimeDocumentStore docKey, boolean visible)
		throws ServiceException
	{
		if(!(docKey instanceof NotesRuntimeDocumentStore))
			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);

		String showKey = null;
		if (visible)
			showKey = SHOW;
		else
			showKey = HIDE;

		NotesDocumentStoreKey docStoreKey = (NotesDocumentStoreKey)docKey;
		PreviewPaneShowRequest request = new PreviewPaneShowRequest(docStoreKey, showKey);
		PreviewPaneShowResponse response = new PreviewPaneShowResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Turns size-change notifications on or off; the flag goes as "true" or "false" with 0 as the
	 * final argument.
	 */
	public void setListeningForSizeChanged(IRuntimeDocumentStore doc, boolean listening)
		throws ServiceException
	{
		validateRuntimeDocumentStore(doc);

		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;
		GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "listeningForSizeChanged", "set",  //$NON-NLS-1$ //$NON-NLS-2$
														 	Boolean.valueOf(listening).toString(), 0);  
		
		GetPropertyResponse response = new GetPropertyResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Sends a "move" from this runtime folder's unique id to the target folder's id.
	 */
	public void moveDocumentsToFolder(IRuntimeFolder runtimeFolderKey, IFolderKey folderKey)
		throws ServiceException
	{
		// Both the source and the target must be Notes types; either mismatch gives the folder key
		// error. The closed state is not checked here.
		if(!(runtimeFolderKey instanceof NotesRuntimeFolder) || !(folderKey instanceof NotesFolderKey))
			throw new ServiceException(INVALID_FOLDER_KEY);
		
		String action = "move"; //$NON-NLS-1$
		String fromUref = runtimeFolderKey.getUniqueId();
		String toUref = folderKey.getUniqueId();
		NotesDocumentStoreKey notesDocumentStoreKey = (NotesDocumentStoreKey)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();
		
		// The request carries no document list, only the action, the store key and the two folder
		// ids.
		DocumentFolderRequest request = new DocumentFolderRequest(action,notesDocumentStoreKey,null,fromUref,toUref);
		DocumentFolderResponse response = new DocumentFolderResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}
	
	/**
	 * Sends an "add" to the target folder; with no source folder, the from id is null.
	 */
	public void addDocumentsToFolder(IRuntimeFolder runtimeFolderKey, IFolderKey folderKey)
	throws ServiceException
{
	if(!(runtimeFolderKey instanceof NotesRuntimeFolder) || !(folderKey instanceof NotesFolderKey))
		throw new ServiceException(INVALID_FOLDER_KEY);
	
	String action = "add"; //$NON-NLS-1$
	String fromUref = null;
	String toUref = folderKey.getUniqueId();
	NotesDocumentStoreKey notesDocumentStoreKey = (NotesDocumentStoreKey)((NotesRuntimeFolder)runtimeFolderKey).getDocumentStoreKey();
	
	DocumentFolderRequest request = new DocumentFolderRequest(action,notesDocumentStoreKey,null,fromUref,toUref);
	DocumentFolderResponse response = new DocumentFolderResponse();
	
	try
	{
		_dispatcher.sendRequest(request, response);

		ErrorReader reader = new ErrorReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
}
/**
 * Asks for summary states of the given unids in the folder and returns the reader's list, which
 * may be null.
 */
public List getDocumentSummaryStates(IRuntimeFolder runtimeFolder, List unids) throws ServiceException
{
	List result = null;
	
	validateRuntimeFolder(runtimeFolder);
	NotesRuntimeFolder folder = (NotesRuntimeFolder)runtimeFolder;
	
	// Only the folder and the unids are passed; the request takes no separate store key.
	DocumentStatesRequest request = new DocumentStatesRequest(folder, unids);
	GenericResponse response = new GenericResponse();
	
	try
	{
		_dispatcher.sendRequest(request, response);

		DocumentStatesReader reader = new DocumentStatesReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();

		result = reader.getDocumentSummaryStates();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
		
	return result;
}

	/**
	 * Only a Job is forwarded to the dispatcher; any other feedback object gives false without
	 * contacting it.
	 */
	public boolean deferJobIfServiceUnavailable(Object feedback)
	throws ServiceException
	{
		if (feedback instanceof Job)
			return _dispatcher.deferJobIfServiceUnavailable((Job) feedback);
		return false;
	}
	
	/**
	 * Opens a store from an open context instead of a key: no RuntimeMap values, no DOMINO swap,
	 * no URL params and no container id.
	 */
	public IRuntimeDocumentStore openDocumentStore(CSIOpenStoreContext ctx)
	throws ServiceException
{
		// The context must carry a mail ID other than null or "". A mail ID of spaces only passes
		// this check.
		if(ctx == null
				|| ctx.getUserNotesMailID()==null
				|| ctx.getUserNotesMailID().equals(EMPTYSTRING))
			throw new ServiceException(INVALID_OPEN_CONTEXT);
		
		HeadlessDbRequest request = new HeadlessDbRequest(
				ctx,"open");
		
		HeadlessDbResponse response = new HeadlessDbResponse();
		Object resultMap = null;
		try
		{
			_dispatcher.sendRequest(request, response);
			HeadlessDbReader reader = new HeadlessDbReader(response.toStream());
			reader.Parse();
			if(reader.getError() != 0)
				throw reader.newServiceException();

			resultMap = reader.getResultObject();

			Map map = (Map)resultMap;
			String id = (String)map.get("id"); //$NON-NLS-1$

			// The same failure rule as the key-based open: a missing id, or one that trims to "0",
			// is rejected.
			if(id == null || id.trim().equals(ZERO))
				throw new ServiceException(FAILED_TO_CREATE_RUNTIME_DOC_STORE);

			String rtServer = (String)map.get("servername"); //$NON-NLS-1$
			String rtDatabase = (String)map.get("dbname"); //$NON-NLS-1$
			String rtReplica = (String)map.get("replicaid"); //$NON-NLS-1$

			if(rtServer == null)
				rtServer = EMPTYSTRING;
			
			if(rtDatabase == null)
				rtDatabase = EMPTYSTRING;

			// Strip off leading !! from sitebookmarks (sans server) urls
			int ind1 = rtDatabase.indexOf("!!"); //$NON-NLS-1$
			// The same "!!" trimming as the key-based open, so "x!!mail.nsf" becomes "mail.nsf".
			if(ind1 != -1)
			{
				rtDatabase = rtDatabase.substring(ind1+2);
			}

			String usersMailReplica = (String)map.get("usersmailreplica"); //$NON-NLS-1$
	
			NotesRuntimeDocumentStore runtimeNotesDatabase = new NotesRuntimeDocumentStore(
					rtServer, rtDatabase, rtReplica, id, TRUE.equals(usersMailReplica));
			return runtimeNotesDatabase;
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}

}

/**
 * Sets the "UnreadTrigger" property to "true" on the store, with 0 as the final argument.
 */
public void fireUnreadEvent(IRuntimeDocumentStore doc) throws ServiceException
{
	validateRuntimeDocumentStore(doc);
	
	NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;
	GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "UnreadTrigger", "set", Boolean.TRUE.toString(), 0); //$NON-NLS-1$ //$NON-NLS-2$
	
	GetPropertyResponse response = new GetPropertyResponse();
	try
	{
		_dispatcher.sendRequest(request, response);

		ErrorReader reader = new ErrorReader(response.toStream());
		reader.Parse();		

		if(reader.getError() != 0)
			throw reader.newServiceException();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
}

/**
 * Reads the "mergedialogpref" property and returns PropertyReader's parsed int value.
 */
public int getMergeDialogVisibilityPreference(IRuntimeDocumentStore doc) throws ServiceException 
{
	validateRuntimeDocumentStore(doc);

	NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;
	GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "mergedialogpref", "get", null, -1); //$NON-NLS-1$ //$NON-NLS-2$

	GetPropertyResponse response = new GetPropertyResponse();

	try
	{
		_dispatcher.sendRequest(request, response);
		PropertyReader reader = new PropertyReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();

		return reader.getMergeDialogPref();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
}

/**
 * Sends the view and folder names as one comma-joined list under "FolderCount" and returns the
 * reader's counts array.
 */
public Object[] getFolderCount(IRuntimeDocumentStore doc, String[] viewFrldrs) throws ServiceException
{
	validateRuntimeDocumentStore(doc);

	NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;
	StringBuilder viewFldrList = new StringBuilder();
	
	// For example {"Inbox","Sent"} builds "Inbox,Sent," and the trailing comma is then removed; an
	// empty array gives "".
	for(String viewFldr: viewFrldrs)
	viewFldrList.append(viewFldr).append(',');
	
	int len = viewFldrList.length();
	if(len > 0 && viewFldrList.charAt(len -1) == ',')
	viewFldrList.deleteCharAt(len - 1);

	GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "FolderCount", "get", viewFldrList.toString(), 0); //$NON-NLS-1$ //$NON-NLS-2$

	GetPropertyResponse response = new GetPropertyResponse();
	try
	{
		_dispatcher.sendRequest(request, response);
		PropertyReader reader = new PropertyReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();

		return reader.getFolderCnt() ;
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
}

	/**
	 * Sends the preference as a decimal string, for example 2 as "2", under "mergedialogpref".
	 */
	public void setMergeDialogVisibilityPreference(IRuntimeDocumentStore doc, int mergePref) throws ServiceException 
	{
		NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;		
		GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, "mergedialogpref", "set", Integer.toString(mergePref), -1);  //$NON-NLS-1$ //$NON-NLS-2$
		
		GetPropertyResponse response = new GetPropertyResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();		
	
			if(reader.getError() != 0)
				throw reader.newServiceException();
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
	}

	/**
	 * Applies search results, identified by an IDType, to the folder; any other id type is logged
	 * as SEVERE and rejected.
	 */
	public void setSearchResults(IRuntimeFolder folderKey, Object searchResultID, List categoryList) throws ServiceException
	{
	Logger logger = NotesLogger.getLogger();
	// The id type is checked before the folder is validated, so a wrong id type fails even for a
	// closed folder.
	if(searchResultID instanceof IDType)
		{
			IDType searchID = (IDType) searchResultID;
			validateRuntimeFolder(folderKey);
			NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore) ((NotesRuntimeFolder) folderKey)
					.getDocumentStoreKey();

			// The category list is passed through unchanged with the search id.
			SearchHandlingRequest request = new SearchHandlingRequest(
					notesDocumentStore, (NotesRuntimeFolder) folderKey,
					SET_SEARCHRESULTS, searchID, categoryList);

			SearchHandlingResponse response = new SearchHandlingResponse();
			try {
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if (reader.getError() != 0) {
				logger.log(Level.FINER, "CSI returned Error in response"); //$NON-NLS-1$
				throw reader.newServiceException();
			}
			} catch (DispatcherException e) {
			throw new ServiceException(e);
			} catch (ParserException e) {
			throw new ServiceException(e);
			}
			if (logger.isLoggable(Level.FINER))
				logger.log(Level.FINE, "Search results set successfully"); //$NON-NLS-1$
		} else {
			// The error is logged before it is thrown, using the same message text.
			logger.log(Level.SEVERE, EXTERNAL_SEARCH_IDTYPE_ERROR);
			throw new ServiceException(EXTERNAL_SEARCH_IDTYPE_ERROR);
		}
	}


	/**
	 * Clears search results in the folder; the request carries no search id and no categories.
	 */
	public void resetSearchResults(IRuntimeFolder folderKey)throws ServiceException
	{
		Logger logger = NotesLogger.getLogger();
		validateRuntimeFolder(folderKey);
		NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore) ((NotesRuntimeFolder) folderKey)
				.getDocumentStoreKey();

		SearchHandlingRequest request = new SearchHandlingRequest(
				notesDocumentStore, (NotesRuntimeFolder) folderKey,
				RESET_SEARCHRESULTS, null, null);

		SearchHandlingResponse response = new SearchHandlingResponse();
		try
		{
			_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if(reader.getError() != 0)
			{
				logger.log(Level.FINER, "CSI returned Error in response"); //$NON-NLS-1$
				throw reader.newServiceException();
			}
		}
		catch(DispatcherException e)
		{
			throw new ServiceException(e);
		}
		catch(ParserException e)
		{
			throw new ServiceException(e);
		}
		if (logger.isLoggable(Level.FINER))
			logger.log(Level.FINE, "Search results set successfully"); //$NON-NLS-1$
	}
	
/*Categorized Inbox APIs - start*/
public void resetCIResults(IRuntimeFolder doc)throws ServiceException {
	// Clears categorized inbox results for the folder, using a request that needs only the
	// operation name.
	Logger logger = NotesLogger.getLogger();
	validateRuntimeFolder(doc);
	NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore) ((NotesRuntimeFolder) doc)
			.getDocumentStoreKey();

	CategorizedInboxRequest request = new CategorizedInboxRequest(
			notesDocumentStore, (NotesRuntimeFolder) doc, RESET_CI_RESULTS);

	CategorizedInboxResponse response = new CategorizedInboxResponse();
	try {
		_dispatcher.sendRequest(request, response);

		ErrorReader reader = new ErrorReader(response.toStream());
		reader.Parse();

		if (reader.getError() != 0) {
			logger.log(Level.FINER, "CSI returned Error in response"); //$NON-NLS-1$
			throw reader.newServiceException();
		}
	} catch (DispatcherException e) {
		throw new ServiceException(e);
	} catch (ParserException e) {
		throw new ServiceException(e);
	}
	if (logger.isLoggable(Level.FINER))
		logger.log(Level.FINE, "Search results set successfully"); //$NON-NLS-1$
}

public void fetchCategoryData(IRuntimeFolder doc,List categoryDataList, FetchProfile profile) throws ServiceException {
	
	// Sends start strings, end strings and ids for every category, then writes the returned start
	// and end positions back into the same CategoryData objects.
	Logger logger = NotesLogger.getLogger();
	validateRuntimeFolder(doc);
	NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore) ((NotesRuntimeFolder) doc)
			.getDocumentStoreKey();
	
	
	StringBuilder startSearchString = new StringBuilder();
	StringBuilder endSearchString = new StringBuilder();

	StringBuilder categoryIDs = new StringBuilder();

	int len = 0;
	// The three lists grow in step, one value per category. For example, entries (start "a", end
	// "b", id 1) and (start "c", end "d", id 2) give "a,c", "b,d" and "1,2".
	for (int i = 0; i < categoryDataList.size(); i++) 
	{
		startSearchString.append(((CategoryData) categoryDataList.get(i)).getStartSearchString()).append(',');
		endSearchString.append(((CategoryData) categoryDataList.get(i)).getEndSearchString()).append(',');

		categoryIDs.append(((CategoryData) categoryDataList.get(i)).getCategoryID()).append(',');

	}

	// Each trailing comma is removed; an empty input list leaves all three strings empty.
	len = startSearchString.length();
	if(len > 0 && startSearchString.charAt(len -1) == ',')
	    startSearchString.deleteCharAt(len - 1);
	
	len = endSearchString.length();
	if(len > 0 && endSearchString.charAt(len -1) == ',')
	    endSearchString.deleteCharAt(len - 1);
	
	len = categoryIDs.length();
	if(len > 0 && categoryIDs.charAt(len -1) == ',')
	    categoryIDs.replace(len-1, len, EMPTYSTRING);
	
	CategorizedInboxRequest request = new CategorizedInboxRequest(
			notesDocumentStore, (NotesRuntimeFolder) doc, FETCH_CATEGORY_DATA, startSearchString.toString(), endSearchString.toString(),categoryIDs.toString(), profile);

	CategorizedInboxResponse response = new CategorizedInboxResponse();
	try {
		_dispatcher.sendRequest(request, response);

		CategoryDataReader reader = new CategoryDataReader(response.toStream());
		reader.Parse();

		if (reader.getError() != 0) {
			logger.log(Level.FINER, "CSI returned Error in response"); //$NON-NLS-1$
			throw reader.newServiceException();
		}

			// The reply's position lists are read by the same index as categoryDataList, so they
			// need at least as many entries as the input list.
			for (int i = 0; i < categoryDataList.size(); i++) 
			{
				// If either list is null or empty, no category is changed for that index.
				if(reader.getStartPosList()!=null && !reader.getStartPosList().isEmpty() && reader.getEndPosList()!=null && !reader.getEndPosList().isEmpty())
				{
					// A position whose root value is 0 is stored as null, for example a start
					// position with root 0 clears that category's start position.
					if(((CollectionPosition)reader.getStartPosList().get(i)).getRootValue()== 0)
						((CategoryData)categoryDataList.get(i)).setStartColPos(null);
					else
						((CategoryData)categoryDataList.get(i)).setStartColPos((CollectionPosition)reader.getStartPosList().get(i));
						
						
					if(((CollectionPosition)reader.getEndPosList().get(i)).getRootValue()== 0)
						((CategoryData)categoryDataList.get(i)).setEndColPos(null);
					else
						((CategoryData)categoryDataList.get(i)).setEndColPos((CollectionPosition)reader.getEndPosList().get(i));
					
				}
			}
	} catch (DispatcherException e) {
		// The failure message is logged at SEVERE before being wrapped, unlike most methods in
		// this class.
		logger.log(Level.SEVERE , e.getMessage().toString());
		throw new ServiceException(e);
	} catch (ParserException e) {
		logger.log(Level.SEVERE , e.getMessage().toString());
		throw new ServiceException(e);
	}
	if (logger.isLoggable(Level.FINER))
		logger.log(Level.FINE, "Category data set successfully"); //$NON-NLS-1$
	
}

public void purgeCategoryData(IRuntimeFolder doc, int startIndex) throws ServiceException {
	
	// Sends a purge starting at startIndex; the reply is checked only for an error.
	Logger logger = NotesLogger.getLogger();
	validateRuntimeFolder(doc);
	NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore) ((NotesRuntimeFolder) doc)
	.getDocumentStoreKey();

	CategorizedInboxRequest request = new CategorizedInboxRequest(
	notesDocumentStore, (NotesRuntimeFolder) doc, PURGE_CATEGORY_DATA, startIndex);
	
	CategorizedInboxResponse response = new CategorizedInboxResponse();
	try {
		_dispatcher.sendRequest(request, response);

			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();

			if (reader.getError() != 0) {
				logger.log(Level.FINER, "CSI returned Error in response"); //$NON-NLS-1$
				throw reader.newServiceException();
			}
		} catch (DispatcherException e) {
			logger.log(Level.SEVERE , e.getMessage().toString());
			throw new ServiceException(e);
		} catch (ParserException e) {
			logger.log(Level.SEVERE , e.getMessage().toString());
			throw new ServiceException(e);
		}

			if (logger.isLoggable(Level.FINER))
				logger.log(Level.FINE, "Category data reset successfully"); //$NON-NLS-1$
}

public void selectCategoryHeader(IRuntimeFolder doc, int categoryID,
		CollectionPosition startPosition) throws ServiceException {

	// Selects a category header by id and start position; the id is given to the constructor and
	// set again with setCategoryID before sending.
	Logger logger = NotesLogger.getLogger();
	validateRuntimeFolder(doc);
	NotesRuntimeDocumentStore notesDocumentStore = (NotesRuntimeDocumentStore) ((NotesRuntimeFolder) doc)
			.getDocumentStoreKey();

	CategorizedInboxRequest request = new CategorizedInboxRequest(
			notesDocumentStore, (NotesRuntimeFolder) doc,
			SELECT_CATEGORY_HEADER, categoryID, startPosition);

	request.setCategoryID(categoryID);
	
	CategorizedInboxResponse response = new CategorizedInboxResponse();
	try {
		_dispatcher.sendRequest(request, response);

		ErrorReader reader = new ErrorReader(response.toStream());
		reader.Parse();

		if (reader.getError() != 0) {
			logger.log(Level.FINER, "CSI returned Error in response"); //$NON-NLS-1$
			throw reader.newServiceException();
		}
	} catch (DispatcherException e) {
		logger.log(Level.SEVERE , e.getMessage().toString());
		throw new ServiceException(e);
	} catch (ParserException e) {
		logger.log(Level.SEVERE , e.getMessage().toString());
		throw new ServiceException(e);
	}
}

/*Categorized Inbox APIs - end*/


public int getShowAvailableTimesPreference(IRuntimeDocumentStore doc) 
	throws ServiceException 
{
	// Reads the show-available-times preference and returns PropertyReader's parsed int.
	validateRuntimeDocumentStore(doc);
	NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;
	GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, SHOWAVAILABLETIMESLOT_PREF, "get", null, -1); //$NON-NLS-1$

	GetPropertyResponse response = new GetPropertyResponse();
	try
	{
		_dispatcher.sendRequest(request, response);
		PropertyReader reader = new PropertyReader(response.toStream());
		reader.Parse();

		if(reader.getError() != 0)
			throw reader.newServiceException();

		return reader.getShowAvailableTimes();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
}

public void setShowAvailableTimesPreference(IRuntimeDocumentStore doc, int value) 
	throws ServiceException 
{
	// Sends the preference as a decimal string under the same property name, with -1 as the final
	// argument.
	validateRuntimeDocumentStore(doc);
	NotesRuntimeDocumentStore keyNotesDbKey = (NotesRuntimeDocumentStore)doc;		
	GetPropertyRequest request = new GetPropertyRequest(keyNotesDbKey, SHOWAVAILABLETIMESLOT_PREF, "set", Integer.toString(value), -1);  //$NON-NLS-1$
	
	GetPropertyResponse response = new GetPropertyResponse();
	try
	{
		_dispatcher.sendRequest(request, response);

		ErrorReader reader = new ErrorReader(response.toStream());
		reader.Parse();		

		if(reader.getError() != 0)
			throw reader.newServiceException();
	}
	catch(DispatcherException e)
	{
		throw new ServiceException(e);
	}
	catch(ParserException e)
	{
		throw new ServiceException(e);
	}
}
}
