package com.ibm.csi.notes.internal.keys;

import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.notes.NotesCsiPlugin;
import com.ibm.notes.images.IImageProviderService;

/**
 * Shared image key whose identity is a string accepted by the image provider service.
 */
public class NotesSharedImageKey implements ISharedImageKey {
	String _uniqueId;

	public NotesSharedImageKey(String uniqueId) {
		setUniqueId(uniqueId);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.csi.keys.IKey#getUniqueId()
	 */
	public String getUniqueId() {
		return _uniqueId;
	}
	
	public void setUniqueId(String uniqueId) {
		this._uniqueId = uniqueId;
	}

	/**
	 * Creates a SharedImageKey from an existing unique id, or null if the
	 * image provider does not accept it
	 */
	public static ISharedImageKey fromUniqueId(String uniqueId) {
		// A null or empty Id, a missing image provider service, or an Id the service rejects all
		// give null instead of a key, so callers must check the result.
		if (uniqueId != null && uniqueId.length() > 0) {
			IImageProviderService is = NotesCsiPlugin.getDefault().getImageProviderService();
			if (is != null && is.isValidKey(uniqueId))
				return new NotesSharedImageKey(uniqueId);
		}
		return null;
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return this.getUniqueId().hashCode() ;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj) {
		if (obj instanceof NotesSharedImageKey) {
			NotesSharedImageKey other = (NotesSharedImageKey) obj;
			// The unique Ids are compared case-sensitively.
			return other.getUniqueId().equals(this.getUniqueId());
		}
		return false;
	}
}
