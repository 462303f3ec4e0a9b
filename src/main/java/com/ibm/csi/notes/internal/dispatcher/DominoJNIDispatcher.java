/*
 * A JNIDispatcher that answers the DominoDispatcher getters from a document store key set after
 * construction. The key starts null, so the getters throw NullPointerException until
 * setDocumentStoreKey is called. The host and database name go only to the superclass constructor,
 * which ignores them.
 */
package com.ibm.csi.notes.internal.dispatcher;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

public class DominoJNIDispatcher extends JNIDispatcher implements DominoDispatcher {
	private NotesDocumentStoreKey _documentStoreKey = null;
	
	public DominoJNIDispatcher(String host, String dbName) {
		super(host, dbName);
	}
	
	public String getDatabaseName() {
		return _documentStoreKey.getDatabase();
	}
	public String getHostName() {
		return _documentStoreKey.getServer();
	}
	public String getDatabaseIdentity() {
		return _documentStoreKey.getReplicaId();
	}
	public NotesDocumentStoreKey getDocumentStoreKey() {
		return _documentStoreKey;
	}
	public void setDocumentStoreKey(NotesDocumentStoreKey key) {
		_documentStoreKey = key;
	}
	
	
	
}
