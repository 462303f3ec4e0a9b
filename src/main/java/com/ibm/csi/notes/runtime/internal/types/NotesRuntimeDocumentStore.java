/*
 * Represents an open document store at runtime. It reuses the server, database and replica key
 * from its superclass and adds a separate runtime key string. That key is returned by getUniqueId,
 * getDbId and getRuntimeId alike, so setRuntimeId changes all three. It also holds a closed flag,
 * URL parameters and a users-mail flag. Change-listener registration is handed to the shared
 * CsiIpcListener instance, together with this store.
 */
package com.ibm.csi.notes.runtime.internal.types;

import com.ibm.csi.notes.internal.ipc.CsiIpcListener;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeDocumentStoreChangeListener;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class NotesRuntimeDocumentStore extends NotesDocumentStoreKey implements IRuntimeDocumentStore, IRuntimeKey {
	
	private String _runtimeDocStoreKey = null;

	/**
	 * Volatile so that a close set on one thread is seen by other threads; folder and outline
	 * handles attached to this store read it through their own isClosed.
	 */
	private volatile boolean _closed = false;

	private String _urlParams = null;
	
	private boolean _usersMailReplica = false;
	
	public NotesRuntimeDocumentStore(String server, String database, String replica, String docstoreKey, boolean usersMail) {
		super(server, database, replica);
		_runtimeDocStoreKey = docstoreKey;
		_usersMailReplica = usersMail;
	}

	/**
	 * Copies server, database and replica from the given key; the users-mail flag keeps its
	 * default of false.
	 */
	public NotesRuntimeDocumentStore(NotesDocumentStoreKey docStoreKey, String runtimeDocStoreKey) {
		super(docStoreKey.getServer(), docStoreKey.getDatabase(), docStoreKey.getReplicaId());
		_runtimeDocStoreKey = runtimeDocStoreKey;
	}
	
	@Override
	public String getUniqueId() {
		return _runtimeDocStoreKey;
	}
	
	public String getDbId() {
		return _runtimeDocStoreKey;
	}

	@Override
	public String getRuntimeId() {
		return _runtimeDocStoreKey;
	}

	public void setRuntimeId(String id) {
		_runtimeDocStoreKey = id;
	}

	@Override
	public boolean isClosed() {
		return _closed;
	}

	public void setClosed(boolean closed) {
		_closed = closed;
	}

	public String getUrlParams() {
		return _urlParams;
	}

	public void setUrlParams(String urlParams) {
		_urlParams = urlParams;
	}

	/**
	 * Passes this store and the listener to the shared CsiIpcListener instance, so
	 * removeChangeListener must be called on the same store object.
	 */
	public void addChangeListener(IRuntimeDocumentStoreChangeListener listener) {
		CsiIpcListener.getInstance().addDocumentStoreChangeListener(this, listener);
	}

	public void removeChangeListener(IRuntimeDocumentStoreChangeListener listener) {
		CsiIpcListener.getInstance().removeDocumentStoreChangeListener(this, listener);
	}

	public boolean isUsersMailReplica() {
		return _usersMailReplica;
	}
}
