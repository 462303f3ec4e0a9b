package com.ibm.csi.notes.internal.keys;

import com.ibm.csi.keys.IOutlineKey;

/**
 * Outline key whose only identity is the universal Id. It keeps Object's equals and hashCode, so
 * two keys are equal only when they are the same instance.
 */
public class NotesOutlineKey implements IOutlineKey {

	private String _unid;

	public NotesOutlineKey(String unid) {
		_unid = unid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.csi.keys.IKey#getUniqueId()
	 */
	public String getUniqueId() {
		return _unid;
	}

	/**
	 * Creates a NotesOutlineKey from an existing unique id
	 */
	public static NotesOutlineKey fromUniqueId(String uniqueId) {
		return new NotesOutlineKey(uniqueId);
	}
}
