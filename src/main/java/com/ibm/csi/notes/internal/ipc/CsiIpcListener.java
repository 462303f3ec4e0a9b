/*
 * Receives asynchronous IPC events that carry XML messages, parses each one with
 * AsynchMessageReader and routes the parsed result to registered listeners by its class. Folder
 * results go to folder listeners, OutlineEntry, String and OpenRedirectInfo results go to outline
 * listeners, DocumentStore results go to document store listeners, and ActionRedirectInfo results
 * run a Java action on the UI thread. The add and remove methods and handleEvent share three lists
 * of key/listener pairs; each list is locked while it changes and is copied to an array before a
 * dispatch. A listener hears an event only when its key matches the message's store id (and, for
 * folders, the folder key), and a message dispatched to the end is then logged with its elapsed
 * time.
 */
package com.ibm.csi.notes.internal.ipc;

import com.ibm.csi.IActionService;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.notes.NotesCsiPlugin;
import com.ibm.csi.notes.internal.NotesLogger;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.notes.internal.xml.parser.sax.ActionRedirectInfo;
import com.ibm.csi.notes.internal.xml.parser.sax.AsynchMessageReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeOutline;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeDocumentStoreChangeListener;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeFolderChangeListener;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.IRuntimeOutlineChangeListener;
import com.ibm.csi.types.DocumentStore;
import com.ibm.csi.types.DocumentStoreSize;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.OpenRedirectInfo;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.workplace.notes.ipc.listener.IpcEvent;
import com.ibm.workplace.notes.ipc.listener.IpcListener;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.PlatformUI;

/**
 * Single shared instance, reached through _singleton or getInstance; the private constructor stops
 * other instances, so all registrations land in the same three lists.
 */
public class CsiIpcListener implements IpcListener{
	
	public static final CsiIpcListener _singleton = new CsiIpcListener();
	private static final Logger _logger = Logger.getLogger("com.ibm.csi.notes");
	/**
	 * Each list holds ListenerElement pairs of a runtime key and its listener; one key may appear
	 * with several listeners, and the same pair may be added twice because the add methods do no
	 * duplicate check.
	 */
	private List/*<ListenerElement>*/ _folderChangeListeners = new ArrayList/*<ListenerElement>*/(2);
	private List/*<ListenerElement>*/ _outlineChangeListeners = new ArrayList/*<ListenerElement>*/(2);
	private List/*<ListenerElement>*/ _documentStoreChangeListeners = new ArrayList/*<ListenerElement>*/(2);
	
	private CsiIpcListener(){
		
	}

	/* Creates thread safe arrays of objects. These arrays are used for iterating
	 * through all listeners.
	 */
	private Object[] getElements(final List/*<Object[]>*/ list){
		// A null list yields an empty array so callers can loop without a check; otherwise the
		// copy is taken under the list's lock, so listeners added or removed during a dispatch
		// don't disturb the loop over the snapshot.
		if(list == null)
			return new Object[0];
		synchronized(list){
			return list.toArray();
		}
	}
	
	public static CsiIpcListener getInstance(){
		return _singleton;
	}
	
	/**
	 * Ignores events whose type isn't 1 or whose data isn't a byte array, then parses the XML,
	 * picks a branch by the class of the parsed result and picks the callback by the event name
	 * string.
	 */
	public void handleEvent(IpcEvent notesEvent){
		Object data = notesEvent.data;
		// only events of type 1 carry a message to dispatch
		if(notesEvent.type != 1)
			return;
		if(!(data instanceof byte[]))
			return;
		byte[] xmlNotesMessage = (byte[]) data;
		// Declared outside the try so logEvent can report them even when parsing fails; they stay
		// null if the parser throws before setting them.
		String headlessDbId = null;
		String event = null;
		// Start of the elapsed time that logEvent reports, which covers parsing plus all listener
		// callbacks.
		long startMs = System.currentTimeMillis();
		try{
			AsynchMessageReader reader = new AsynchMessageReader(new ByteArrayInputStream(xmlNotesMessage));
			// Parse must run before the getters, which return what it read; a ParserException
			// jumps to the catch and skips all dispatch.
			reader.Parse();
			event = reader.getEvent();
			final Object result = reader.getResultObject();
			headlessDbId = reader.getHeadlessDbId();
			
			if (result instanceof Folder) 
			{
				Folder folder = (Folder)result;
				Object[] listenerList = getElements(_folderChangeListeners);
				for (int i = 0; i < listenerList.length; i++) 
				{
					ListenerElement listenerElement = (ListenerElement) listenerList[i];
					IFolderKey key = (IFolderKey)listenerElement.getKey();
					String storeId = null;
					// Only NotesRuntimeFolder keys carry a store id; for other keys storeId stays
					// null and the folder key match alone decides.
					if(key instanceof NotesRuntimeFolder)
						storeId = ((NotesRuntimeFolder)key).getHeadlessDbId();
					// Example: a key equal to the message's folder key but with store id "A" gets
					// nothing from a message whose headless db id is "B".
					if(key.equals(folder.getFolderKey()) && (storeId == null || storeId.equals(headlessDbId)))
					{
						IRuntimeFolderChangeListener listener = (IRuntimeFolderChangeListener)listenerElement.getListener();
						// Event names other than these five are dropped silently for this
						// listener.
						if (event.equals("content_change")) 
						{
							listener.contentChanged((IRuntimeFolder) key, reader.getFolderState());
						}
						else if (event.equals("design_change"))
						{
							listener.designChanged((IRuntimeFolder) key, reader.getFolderState());
						}
						else if (event.equals("action_change"))
						{
							listener.actionsChanged((IRuntimeFolder) key);
						}
						else if (event.equals("focus_change"))
						{
							listener.focusChanged((IRuntimeFolder) key, reader.getFolderState());
						}
						else if (event.equals("documentstate_change"))
						{
							listener.documentStateChanged((IRuntimeFolder) key);
						}
					}
				}
				
			}
			else if (result instanceof OutlineEntry) 
			{
				OutlineEntry entry = (OutlineEntry) result;
				Object[] listenerList = getElements(_outlineChangeListeners);
				for (int i = 0; i < listenerList.length; i++) 
				{
					ListenerElement listenerElement = (ListenerElement) listenerList[i];
					IOutlineKey outline = (IOutlineKey) listenerElement.getKey();
					// A key that isn't a NotesRuntimeOutline ends handleEvent at once: listeners
					// later in the list get nothing and logEvent is not reached.
					if (outline instanceof NotesRuntimeOutline) 
					{
						// Outline listeners are matched by store only, so every outline whose
						// store unique id equals the message's headless db id receives the event.
						if (((NotesRuntimeOutline)outline).getDocumentStoreKey().getUniqueId().equals(reader.getHeadlessDbId())) 
						{
							NotesRuntimeOutline runtimeOutline = (NotesRuntimeOutline)outline; 
							if (runtimeOutline.getDocumentStoreKey() != null )
							{
								// Attaches the outline's store key to the entry's folders before
								// any listener sees the entry.
								NotesUtil.addDocStoreToFolders(entry, runtimeOutline.getDocumentStoreKey());
							}
							IRuntimeOutlineChangeListener folderEntryListener = (IRuntimeOutlineChangeListener) listenerElement.getListener();
							if (event.equals("entry_add")) 
							{
								// When the entry has children, the entry is passed as the parent
								// and its first child as the added entry; without children, the
								// entry itself is the added one with a null parent.
								if (entry.getChildren() != null) {
									folderEntryListener.outlineEntryAdded((IRuntimeOutline) outline, entry, (OutlineEntry) entry.getChildren().get(0), reader.getPreviousSibling());
								}
								else 
								{
									folderEntryListener.outlineEntryAdded((IRuntimeOutline) outline, null, entry, reader.getPreviousSibling());
								}
									
							}
							else if (event.equals("entry_remove"))
							{
								folderEntryListener.outlineEntryRemoved((IRuntimeOutline) outline, entry);
							}
							else if (event.equals("entry_rename"))
							{
								folderEntryListener.outlineEntryRenamed((IRuntimeOutline) outline, entry, entry.getName());
							}
							else if (event.equals("entry_move"))
							{
								// Listeners get both forms of the move callback: one with the
								// entry and its first child, and one that also passes the first
								// previous sibling from the reader.
								folderEntryListener.outlineEntryMoved((IRuntimeOutline) outline, entry, (OutlineEntry) entry.getChildren().get(0));
								folderEntryListener.outlineEntryMoved((IRuntimeOutline) outline, entry, (OutlineEntry) entry.getChildren().get(0), (OutlineEntry)reader.getPreviousSibling().get(0));
							}
							else if (event.equals("entry_unread"))
							{
								// Unread and count updates carry the reader's whole entry list
								// rather than the single entry.
								folderEntryListener.updateUnreadCount((IRuntimeOutline) outline, reader.getOutlineEntryList());
							}
							else if (event.equals("entry_opened"))
							{
								folderEntryListener.outlineEntryOpened((IRuntimeOutline) outline, entry);
							}
							else if (event.equals("entry_count"))
							{
								folderEntryListener.updateFolderDocCount((IRuntimeOutline) outline, reader.getOutlineEntryList());
							}
						}
					}
					else
					{
						// Event passed incorrect outline type (expected NotesRuntimeOutline)
						return;
					}
				}	
			}	
			else if (result instanceof String)
			{
				// A String result is acted on only for the outline_refresh event name; other names
				// pass through without a callback.
				Object[] listenerList = getElements(_outlineChangeListeners);
				for (int i = 0; i < listenerList.length; i++) 
				{
					ListenerElement listenerElement = (ListenerElement) listenerList[i];
					IOutlineKey outline = (IOutlineKey) listenerElement.getKey();
					if (outline instanceof NotesRuntimeOutline) 
					{
						if (((NotesRuntimeOutline)outline).getDocumentStoreKey().getUniqueId().equals(reader.getHeadlessDbId())) 
						{
							IRuntimeOutlineChangeListener outlineListener = (IRuntimeOutlineChangeListener) listenerElement.getListener();
							if (event.equals("outline_refresh")) 
							{
								outlineListener.refreshOutline((IRuntimeOutline) outline);
							}
						}
							
					}
					else
					{
						// Event passed incorrect outline type (expected NotesRuntimeOutline)
						return;
					}
				}	
			
			}
			//Instance of test for handling run Java action
			else if (result instanceof ActionRedirectInfo)
			{
				// Final so the anonymous Runnable below can read it.
				final ActionRedirectInfo ari = (ActionRedirectInfo)result;
				// syncExec runs the action on the workbench display thread and blocks this IPC
				// thread until it finishes.
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable()  
				{
                    public void run() 
                    {
                    	IActionService service = null;
                    	service = NotesCsiPlugin.getDefault().getJavaActionService();
                    	// The action runs only when the plugin offers an action service and the
                    	// message named a class; otherwise the reason is logged at FINE.
                    	if (service != null && ari.getActionClassName() != null)
                    	{	
        				    
        					service.runJavaAction(ari.getActionClassName(), ari.getParams());
        					
                    	}
                    	else
                    	{
                    		if (service == null){
        						if(_logger.isLoggable(Level.FINE)){
        							_logger.log(Level.FINE, "Notes Java Action Service: Could not getJavaActionService reference");
        						}
        					}
                    		else{
                    			if(_logger.isLoggable(Level.FINE)){
                    				StringBuilder buf = new StringBuilder();
                    				buf.append("Notes Java Action Plugin Action: ");
                    				buf.append("Could not locate plugin action ");
                    				buf.append(ari.getExtensionPointId());
                    				buf.append(" class name ");
                    				buf.append(ari.getActionClassName());
                    				_logger.log(Level.FINE, buf.toString());
                    			}
                    		}
						}
                        	
	                   }
	               });
                }
			else if (result instanceof OpenRedirectInfo)
			{
				if (result != null) 
				{
					// Open redirects reach every outline listener of the matching store unchanged,
					// with no event name check.
					Object[] listenerList = getElements(_outlineChangeListeners);
					for (int i = 0; i < listenerList.length; i++) 
					{
						ListenerElement listenerElement = (ListenerElement) listenerList[i];
						IOutlineKey outline = (IOutlineKey) listenerElement.getKey();
						if (outline instanceof NotesRuntimeOutline) 
						{
							if (((NotesRuntimeOutline)outline).getDocumentStoreKey().getUniqueId().equals(reader.getHeadlessDbId())) 
							{
								IRuntimeOutlineChangeListener outlineListener = (IRuntimeOutlineChangeListener) listenerElement.getListener();
								outlineListener.outlineOpenRedirect((IRuntimeOutline) outline, (OpenRedirectInfo) result);
							}
						}
						else
						{
							// Event passed incorrect outline type (expected NotesRuntimeOutline)
							return;
						}
					}	
				}
			}
			else if (result instanceof DocumentStore) 
			{
				Object[] listenerList = getElements(_documentStoreChangeListeners);
				for (int i = 0; i < listenerList.length; i++) 
				{
					ListenerElement listenerElement = (ListenerElement) listenerList[i];
					IDocumentStoreKey documentStore = (IDocumentStoreKey) listenerElement.getKey();
					// As with outlines, a key of another type returns from handleEvent and skips
					// the remaining listeners and the final log.
					if (documentStore instanceof NotesRuntimeDocumentStore) 
					{
						if (((NotesRuntimeDocumentStore)documentStore).getUniqueId().equals(reader.getHeadlessDbId())) 
						{
							IRuntimeDocumentStoreChangeListener storeListener = (IRuntimeDocumentStoreChangeListener) listenerElement.getListener();
							if (event.equals("previewpane_changed")) 
							{
								storeListener.previewPaneStateChanged((IRuntimeDocumentStore) documentStore, reader.isPreviewPaneHidden());
							}
							else if (event.equals("serverconnectionlost")) 
							{
								storeListener.serverConnectionLost((IRuntimeDocumentStore) documentStore);
							}
							else if (event.equals("previewdoc_changed")) 
							{
								storeListener.previewPaneDocumentChanged((IRuntimeDocumentStore) documentStore);
							}
							else if (event.equals("size_changed")) 
							{
								// Builds the new size from the file size and current usage values
								// the reader parsed.
								storeListener.sizeChanged((IRuntimeDocumentStore) documentStore, new DocumentStoreSize(reader.getFileSize(), reader.getCurrentUsage()));
							} 
							else if (event.equals("docstoreclosed")) 
							{
								storeListener.documentStoreClosed((IRuntimeDocumentStore) documentStore);
							}
							else if (event.equals("docstoreactivate")) 
							{
								// This callback takes no store argument, so the listener is not
								// told which store was activated.
								storeListener.documentStoreActivate();
							}
						}
					}
					else
					{
						// Event passed incorrect document store type (expected NotesRuntimeDocumentStore)
						return;
					}
				}	
			
			}
		} catch (ParserException pe)
		{
			// If this fails log warning, but ignore
			NotesLogger.warning("warn.csilistener.exception", pe);
		}
		// Reached after a full dispatch or a parser failure, but not after the early returns in
		// the outline and store loops, nor after an unchecked exception thrown by a listener.
		logEvent(xmlNotesMessage, event, headlessDbId, startMs);
		return;
	}

	/**
	 * A null listener is ignored; the folder key is stored as given, even when it is null.
	 */
	public void addFolderChangeListener(IRuntimeFolder folder, IRuntimeFolderChangeListener listener) {
		if(listener != null)
			synchronized(_folderChangeListeners){
				_folderChangeListeners.add(new ListenerElement(folder, listener));
			}
	}
	
	/**
	 * Matches keys by identity rather than equals, so an equal but distinct folder object finds
	 * nothing; the result is a new list the caller may change.
	 */
	public List/*<IRuntimeFolderChangeListener>*/ getListeners(IRuntimeFolder folder){
		List listeners = new ArrayList();
		synchronized(_folderChangeListeners){
			Iterator i = _folderChangeListeners.iterator();
			while(i.hasNext()){
				Object o = i.next();
				if (!(o instanceof ListenerElement))
					continue;
				ListenerElement element = (ListenerElement)o;
				if(element.getKey() == folder)
					listeners.add(element.getListener());
			}
		}
		return listeners;
	}
	
	public void removeFolderChangeListener(IRuntimeFolder folder, IRuntimeFolderChangeListener listener) {
		if(listener != null)
			removeListener(_folderChangeListeners, folder, listener);
	}
	
	public void addOutlineChangeListener(IRuntimeOutline outline, IRuntimeOutlineChangeListener listener)
	{
		if(listener != null)
			synchronized(_outlineChangeListeners){
				_outlineChangeListeners.add(new ListenerElement(outline, listener));
			}
	}
	
	public void addDocumentStoreChangeListener(IRuntimeDocumentStore runtimeDocumentStore, IRuntimeDocumentStoreChangeListener listener)
	{
		if(listener != null)
			synchronized(_documentStoreChangeListeners){
				_documentStoreChangeListeners.add(new ListenerElement(runtimeDocumentStore, listener));
			}
	}
	
	public void removeOutlineChangeListener(IRuntimeOutline outline, IRuntimeOutlineChangeListener listener)
	{
		if(listener != null)
			removeListener(_outlineChangeListeners, outline, listener);
	}
	
	public void removeDocumentStoreChangeListener(IRuntimeDocumentStore runtimeDocumentStore, IRuntimeDocumentStoreChangeListener listener)
	{
		if(listener != null)
			removeListener(_documentStoreChangeListeners, runtimeDocumentStore, listener);
	}
	
	/**
	 * Removes only the first pair whose key and listener both equal the given ones, so a pair
	 * added twice needs two removals; key must not be null, since equals is called on it.
	 */
	private void removeListener(List/*<ListenerElement>*/ listeners, Object key, Object listener){
		synchronized(listeners){
			for(Iterator i=listeners.iterator(); i.hasNext();){
				ListenerElement cur = (ListenerElement)i.next();
				if(key.equals(cur.getKey()) && listener.equals(cur.getListener())){
					i.remove();
					break;
				}
			}
		}
	}
	
	/**
	 * Pairs a runtime key with the listener registered for it; handleEvent casts both back to the
	 * types that belong to the list holding the pair.
	 */
	private class ListenerElement{
		private Object _key = null;
		private Object _listener = null;
		
		ListenerElement(Object key, Object listener){
			_key = key;
			_listener = listener;
		}
		
		public Object getKey() {
			return _key;
		}
		
		public Object getListener() {
			return _listener;
		}
	}

    /**
     * Writes nothing unless FINER is enabled. At FINEST the entry holds the start, end and elapsed
     * times plus the raw message decoded with the platform's default charset. Otherwise it is a
     * one-line summary such as "CSI notification for runtime store X: size_changed (12 Ms)", where
     * the store id and event name print as null if parsing failed first.
     */
    private void logEvent(byte[] xmlNotesMessage, String event, String headlessDbId, long startMs) {
        Logger logger = NotesLogger.getLogger();
        long endMs = System.currentTimeMillis();
        long elapsedMs = endMs - startMs;
        if(logger.isLoggable(Level.FINER)){
            if(logger.isLoggable(Level.FINEST)){
                String crlf = System.getProperty("line.separator"); 
                StringBuilder buf = new StringBuilder();
                buf.append("CSI Event Notification");
                buf.append(crlf);
                buf.append("startMs = ");
                buf.append(startMs);
                buf.append("; endMs = ");
                buf.append(endMs);
                buf.append("; elapsedMs = ");
                buf.append(elapsedMs);
                buf.append(crlf);
                buf.append(new String(xmlNotesMessage));
                logger.log(Level.FINEST, buf.toString());
            }
            else{
                StringBuilder buf = new StringBuilder();
                buf.append("CSI notification for runtime store ");
                buf.append(headlessDbId);
                buf.append(": ");
                buf.append(event);
                buf.append(" (");
                buf.append(elapsedMs);
                buf.append(" Ms)");
                logger.log(Level.FINER, buf.toString());
            }
        }
    }
	
}
