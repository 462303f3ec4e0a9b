/*
 * Serves two kinds of request. The first constructor builds a free/busy lookup over a start and
 * end time string, with calendar properties and three flags. The second builds a request to add a
 * user to, or remove a user from, the free/busy pool; it has no document store key and leaves the
 * lookup fields null or false.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

import java.util.List;

public class FreeBusyRequest extends Request {
	private String _dtStart, _dtEnd;
	private List _calProperties;
	private boolean _unavailable, _detail, _remote;
	private String _userName = null;
	private boolean _add = false;
	
	public FreeBusyRequest(NotesDocumentStoreKey key, String dtStart, String dtEnd, List calProperties,
			boolean unavailable, boolean detail, boolean remote) {

		super(key);
		_dtStart = dtStart;
		_dtEnd = dtEnd;
		_unavailable = unavailable;
		_detail = detail;
		_remote = remote;
		_calProperties = calProperties;
	}
	/**
	 * Request to add a user to or remove a user from the free busy pool
	 * @param add
	 * @param userName
	 */
	public FreeBusyRequest(boolean add, String userName) {
		// The store key is null here, which is why getDatabase and getServer below check for it
		// and return null.
		super(null);
		_add = add;
		_userName = userName;
		_dtStart = null;
		_dtEnd = null;
		_unavailable = false;
		_detail = false;
		_remote = false;
		_calProperties = null;
	}

	public String getDtStart() {
		return _dtStart;
	}

	public String getDtEnd() {
		return _dtEnd;
	}

	public List getCalendarProperties() {
		return _calProperties;
	}

	public boolean getUnavailable() {
		return _unavailable;
	}

	public boolean getDetail() {
		return _detail;
	}

	public boolean getRemote() {
		return _remote;
	}
	
	/**
	 * The request is always reported as valid, whichever constructor built it.
	 */
	public boolean isValid() {
		return true;
	}
	
	public String getDatabase() {
		if ( getDocumentStoreKey() != null)
			return getDocumentStoreKey().getDatabase();
		else
			return null;
	}
	
	public String getServer() {
		if ( getDocumentStoreKey() != null)
			return getDocumentStoreKey().getServer();
		else
			return null;
	}
	
	/**
	 * This flag starts false for lookups, so only a true value marks an add/remove request.
	 */
	public void setAddRemoveUser(boolean add) {
		_add = add;
	}
	
	public boolean isAddRemoveUser() {
		return _add;
	}
	
	public String getUserName() {
		return _userName;
	}
}
