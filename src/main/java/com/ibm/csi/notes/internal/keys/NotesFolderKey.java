package com.ibm.csi.notes.internal.keys;

import com.ibm.csi.keys.IFolderKey;

/**
 * Folder key whose only identity is the folder's note Id.
 */
public class NotesFolderKey implements IFolderKey {

	private String _noteid;

	public NotesFolderKey(String noteid) {
		_noteid = noteid;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.csi.keys.IKey#getUniqueId()
	 */
	public String getUniqueId() {
		return _noteid;
	}

	/**
	 * Creates a NotesFolderKey from an existing unique id
	 */
	public static NotesFolderKey fromUniqueId(String uniqueId) {
		return new NotesFolderKey(uniqueId);
	}

	/**
	 * Returns true if the other key has the same unique id
	 */
	@Override
	public boolean equals(Object object) {
		boolean bRet = false;
		if (object instanceof NotesFolderKey) {
			NotesFolderKey other = (NotesFolderKey) object;
			String other_uid = other.getUniqueId();
			String mine_uid = this.getUniqueId();
			// The note Ids are compared case-sensitively; a key without one equals only itself.
			if (mine_uid == null ? object == this : mine_uid.equals(other_uid))
				bRet = true;
		}
		return bRet;
	}

	/**
	 * Returns the hash of the note id
	 */
	@Override
	public int hashCode() {
		// A key with a null note Id falls back to identity hashing.
		int nRet = 0;
		if (_noteid != null)
			nRet = _noteid.hashCode();
		else
			nRet = super.hashCode();
		return nRet;
	}
}
