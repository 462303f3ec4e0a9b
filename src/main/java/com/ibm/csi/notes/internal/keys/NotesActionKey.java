package com.ibm.csi.notes.internal.keys;

import com.ibm.csi.keys.IActionKey;

/**
 * Action key whose only identity is the universal Id; equals compares that Id ignoring case.
 */
public class NotesActionKey implements IActionKey {
	// only part of the ActionKey is the universal Id
	private String _unid;

	public NotesActionKey(String unid) {
		_unid = unid;
	}

	@Override
	public String getUniqueId() {
		return _unid;
	}

	/**
	 * Wraps the given string as is; its format is not checked.
	 */
	public static NotesActionKey fromUniqueId(String uniqueId) {
		return new NotesActionKey(uniqueId);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof NotesActionKey))
			return false;
		if (this.getUniqueId().equalsIgnoreCase(((NotesActionKey) o).getUniqueId()))
			return true;
		else
			return false;
	}

	@Override
	public int hashCode() {
		// Lower case, so keys that equals finds equal share a hash code.
		return this.getUniqueId().toLowerCase().hashCode();
	}
}
