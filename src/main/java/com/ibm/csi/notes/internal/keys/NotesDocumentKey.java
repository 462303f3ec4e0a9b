/*
 * Builds and parses a colon-separated identifier for a document from up to three optional parts: a
 * note id, a universal id and an instance date. getUniqueId writes the parts that are set, in that
 * order. fromUniqueId splits such a string back into a key, so the two methods together round-trip
 * a key. equals and hashCode compare all three fields, so two keys built from the same parts are
 * interchangeable in hash collections.
 */
package com.ibm.csi.notes.internal.keys;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.notes.internal.util.NotesUtil;

import java.util.Date;
import java.util.Objects;
import java.util.StringTokenizer;

public class NotesDocumentKey implements IDocumentKey {
	private static final String SEPARATOR = ":";

	private String _noteId;
	private String _universalId;
	private Date _instanceDate;

	@Override
	public String getUniqueId() {
		// The separator before the universal id is written only when a note id came first. The
		// date is always preceded by one, so note id "A", universal id "U" and a date give
		// "A:U:<formatted date>".
		StringBuffer buffer = new StringBuffer();
		if (_noteId != null)
			buffer.append(_noteId);

		if (_universalId != null) {
			if (buffer.length() > 0) {
				buffer.append(SEPARATOR);
			}
			buffer.append(_universalId);
		}
		
		if (_instanceDate != null) {
			buffer.append(SEPARATOR);
			buffer.append(NotesUtil.formatDate(_instanceDate));
		}

		return buffer.toString();
	}

	/**
	 * Creates a NotesDocumentKey from an existing unique Id
	 */
	public static NotesDocumentKey fromUniqueId(String uniqueId) throws IllegalArgumentException {
		NotesDocumentKey key = new NotesDocumentKey();
		boolean bSeenUnid = false;
		// StringTokenizer drops empty tokens, so "A::U" reads as "A" then "U".
		StringTokenizer st = new StringTokenizer(uniqueId, SEPARATOR);
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			// Where a token falls is decided by content, not position. Tokens before a universal
			// id become the note id, with the last one winning. Tokens after it are read as a
			// date, and any that NotesUtil.parseDate cannot parse leave the date unset.
			if (NotesUtil.isUniversalId(token)) {
				key.setUniversalId(token);
				bSeenUnid = true;
			} else if (bSeenUnid) {
				Date dt = NotesUtil.parseDate(token);
				if (dt != null)
					key.setInstanceDate(dt);
			} else {
				key.setNoteId(token);
			}
		}
		return key;
	}

	public String getNoteId() {
		return _noteId;
	}

	public void setNoteId(String noteId) {
		this._noteId = noteId;
	}

	public String getUniversalId() {
		return _universalId;
	}

	public void setUniversalId(String universalId) {
		this._universalId = universalId;
	}

	public Date getInstanceDate() {
		return _instanceDate;
	}

	public void setInstanceDate(Date instanceDate) {
		this._instanceDate = instanceDate;
	}

	@Override
	public boolean equals(Object obj) {
		// This also returns false for null. Fields are compared case-sensitively, and two null
		// fields count as equal.
		if (!(obj instanceof NotesDocumentKey))
			return false;
		NotesDocumentKey other = (NotesDocumentKey) obj;
		if (_noteId == null) {
			if (other._noteId != null)
				return false;
		} else if (!_noteId.equals(other._noteId))
			return false;
		if (_universalId == null) {
			if (other._universalId != null)
				return false;
		} else if (!_universalId.equals(other._universalId))
			return false;
		if (_instanceDate == null) {
			if (other._instanceDate != null)
				return false;
		} else if (!_instanceDate.equals(other._instanceDate))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return Objects.hash(_noteId, _universalId, _instanceDate);
	}
}
