/*
 * Represents a folder or view at runtime. Its unique id is the folder key string given at
 * construction, and a separate runtime id may be set later. It can hold an optional owning
 * document store, which supplies the headless database id, shared closed state and the base of a
 * built bookmark URL. It also carries the view name, view aliases and view note unid. Listener
 * registration and lookup go through the shared CsiIpcListener instance, together with this
 * folder.
 */
package com.ibm.csi.notes.runtime.internal.types;

import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.notes.internal.ipc.CsiIpcListener;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeFolderChangeListener;
import com.ibm.notes.runtimemap.types.IRuntimeKey;
import com.ibm.workplace.notes.ipc.util.NotesUrlParser;

import java.util.List;

public class NotesRuntimeFolder extends NotesFolderKey implements
		IRuntimeFolder, IRuntimeKey {

	/**
	 * Set only by the constructors and never reassigned, so getUniqueId stays fixed even when
	 * setRuntimeId is called.
	 */
	private String _runtimeFolderKey = null;
	
	private IRuntimeDocumentStore _docStoreKey = null;
	
	/**
	 * Runtime id kept apart from the folder key; it stays null until setRuntimeId is called.
	 */
	private String _id = null;
	
	private String _viewNoteUnid = null;

	/**
	 * Volatile so that a close set on one thread is seen by readers on other threads.
	 */
	private volatile boolean _closed = false;
	
	private String _bookmarkUrl = null;
	
	private String _viewName = null;

	private List<String> _viewAliases = null;
	
	/**
	 * No document store is attached, so getHeadlessDbId returns null and getBookmarkUrl builds
	 * from an empty buffer unless an explicit URL was set.
	 */
	public NotesRuntimeFolder(String folderKey) {
		super(folderKey);
		_runtimeFolderKey = folderKey;
	}

	public NotesRuntimeFolder(IFolderKey folderKey, IRuntimeDocumentStore docStoreRuntimeKey) {
		super(folderKey.getUniqueId());
		_docStoreKey = docStoreRuntimeKey;
		_runtimeFolderKey = folderKey.getUniqueId();
	}

	public NotesRuntimeFolder(IFolderKey folderKey, IRuntimeDocumentStore docStoreRuntimeKey, String viewNoteUnid) {
		super(folderKey.getUniqueId());
		_docStoreKey = docStoreRuntimeKey;
		_runtimeFolderKey = folderKey.getUniqueId();
		_viewNoteUnid = viewNoteUnid;
	}

	public void addChangeListener(IRuntimeFolderChangeListener l) {
		CsiIpcListener.getInstance().addFolderChangeListener(this, l);
	}
	
	/**
	 * Returns a raw List, taken from the shared CsiIpcListener instance, for this folder.
	 */
	public List getChangeListeners() {
		return CsiIpcListener.getInstance().getListeners(this);
	}

	public void removeChangeListener(IRuntimeFolderChangeListener l) {
		CsiIpcListener.getInstance().removeFolderChangeListener(this, l);
	}

	@Override
	public String getUniqueId() {
		return _runtimeFolderKey;
	}

	public IRuntimeDocumentStore getDocumentStoreKey() {
		return _docStoreKey;
	}

	@Override
	public String getRuntimeId() {
		return _id;
	}

	public void setRuntimeId(String id) {
		_id = id;
	}

	/**
	 * Casts the attached store without a check, so any store present must be a
	 * NotesRuntimeDocumentStore; returns that store's runtime key, or null when no store is
	 * attached.
	 */
	public String getHeadlessDbId() {
		String dbKey = null;
		if ( _docStoreKey != null ) {
			NotesRuntimeDocumentStore dbStore = (NotesRuntimeDocumentStore)_docStoreKey;
			dbKey = dbStore.getRuntimeId();
		}
		return dbKey;
	}

	/**
	 * Reports closed if this folder's own flag is set or its attached NotesRuntimeDocumentStore is
	 * closed, so closing the store also closes its folders without changing their flags.
	 */
	@Override
	public boolean isClosed() {
		boolean closed = _closed;
		if (!closed && _docStoreKey instanceof NotesRuntimeDocumentStore) {
			closed = ((NotesRuntimeDocumentStore)_docStoreKey).isClosed();
		}
		return closed;
	}

	public void setClosed(boolean closed) {
		_closed = closed;
	}

	public String getViewNoteUnid() {
		return _viewNoteUnid;
	}

	/**
	 * A non-empty explicit bookmark URL wins; otherwise one is built from the store, e.g. base +
	 * "/" + view unid (left out when unknown) + "?OpenView", and store params "nav.nsf?OpenFrameset" add
	 * "&frameset=nav.nsf".
	 */
	public String getBookmarkUrl() {
		String bookmarkUrl = null;
		if ( _bookmarkUrl != null && _bookmarkUrl.length() > 0 ) {
			bookmarkUrl = _bookmarkUrl;
		}
		else {
			StringBuffer sb = new StringBuffer();
			String baseUrl = null;
			String urlParams = null;
	
			NotesRuntimeDocumentStore dbStore = null;
			if ( _docStoreKey != null ) {
				dbStore = (NotesRuntimeDocumentStore) _docStoreKey;
				baseUrl = NotesUtil.getUrlFromKeys(_docStoreKey, null, null, false, false);
				sb.append(baseUrl);
				if ( _viewNoteUnid != null )
					sb.append("/").append(_viewNoteUnid);
				sb.append("?OpenView");
		
				// include any url params we may have from the database key
				urlParams = dbStore.getUrlParams();
				if ( urlParams != null && urlParams.length() > 0 ) {
					// Lower-casing is used only for the search; the file name is cut from the
					// original string, so "Nav.nsf?OpenFrameset" gives windowPos 7 and appends
					// "&frameset=Nav.nsf" with its case kept.
					String urlParamsLower = urlParams.toLowerCase();
					int windowPos = urlParamsLower.indexOf("?openframeset");
					if ( windowPos != -1 ) {
						String nodeFileName = urlParams.substring(0, windowPos);
						sb.append("&frameset=").append(nodeFileName);
					}
				}
			}
	
			// the full URL for this folder is not in the desired encoded
			// form, so we do that now
			bookmarkUrl = sb.toString();
		}
		if ( bookmarkUrl == null ) return null;

		// The encoding is applied to an explicit URL from setBookmarkUrl as well as to a built
		// one.
		NotesUrlParser parser = new NotesUrlParser(bookmarkUrl);
		String afterBookmarkEncoding = parser.getEncodedForBookmark();
				
		return afterBookmarkEncoding;
	}
	
	/**
	 * An empty string counts as unset here, so getBookmarkUrl falls back to building the URL.
	 */
	public void setBookmarkUrl(String bookmarkUrl) {
		_bookmarkUrl = bookmarkUrl;
	}

	public String getViewName() {
		return _viewName;
	}
	
	public void setViewName(String viewName) {
		_viewName = viewName;
	}

	public List<String> getViewAliases() {
		return _viewAliases;
	}

	/**
	 * Stores the list reference as given, and getViewAliases returns that same reference.
	 */
	public void setViewAliases(List<String> viewAliases) {
		_viewAliases = viewAliases;
	}
}
