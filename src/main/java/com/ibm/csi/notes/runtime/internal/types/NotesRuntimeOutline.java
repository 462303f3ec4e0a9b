/*
 * Represents an outline at runtime. It is tied to an optional document store and has a runtime id
 * that is set after construction. Its closed state is true if its own flag is set or its attached
 * NotesRuntimeDocumentStore is closed. Equality compares the attached stores' unique ids without
 * regard to case and ignores the outline key. Listener registration goes to the shared
 * CsiIpcListener instance, together with this outline.
 */
package com.ibm.csi.notes.runtime.internal.types;

import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.notes.internal.ipc.CsiIpcListener;
import com.ibm.csi.notes.internal.keys.NotesOutlineKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.IRuntimeOutlineChangeListener;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class NotesRuntimeOutline extends NotesOutlineKey implements
		IRuntimeOutline, IRuntimeKey {

	private IRuntimeDocumentStore _docStoreKey = null;
	
	private String _id = null;

	private volatile boolean _closed = false;
	
	public NotesRuntimeOutline(String outlineKey) {
		super(outlineKey);
		_docStoreKey = null;
	}

	public NotesRuntimeOutline(IOutlineKey outlineKey, IRuntimeDocumentStore docStoreRuntimeKey) {
		// A null outline key passes a null key string to the superclass instead of failing here.
		super( (outlineKey != null) ? outlineKey.getUniqueId() : null );
		_docStoreKey = docStoreRuntimeKey;
	}

	public void addChangeListener(IRuntimeOutlineChangeListener l) {
		CsiIpcListener.getInstance().addOutlineChangeListener(this, l);
	}

	public void removeChangeListener(IRuntimeOutlineChangeListener l) {
		CsiIpcListener.getInstance().removeOutlineChangeListener(this, l);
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
	 * Two outlines with different outline keys are equal when their stores' unique ids match
	 * regardless of case.
	 */
	@Override
	public boolean equals(Object other) {
		// An outline without a document store equals only itself.
		if ( other == this )
			return true;
		if ( other instanceof NotesRuntimeOutline && _docStoreKey != null && ((NotesRuntimeOutline)other).getDocumentStoreKey() != null ) {
			// The store's getUniqueId must not be null, because equalsIgnoreCase is called on it;
			// for a NotesRuntimeDocumentStore this is its runtime key, so "DB1" matches "db1".
			if ( getDocumentStoreKey().getUniqueId().equalsIgnoreCase(((NotesRuntimeOutline)other).getDocumentStoreKey().getUniqueId()) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reports closed if this outline's own flag is set or its attached NotesRuntimeDocumentStore
	 * is closed.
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
}
