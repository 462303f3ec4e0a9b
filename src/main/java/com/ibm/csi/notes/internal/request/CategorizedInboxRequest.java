/*
 * Describes a request for one level of a categorized inbox view. Each constructor fills a
 * different subset of fields: the category id and start position through the numeric forms, or the
 * start and end key strings, category id string and fetch profile through the last form. Fields a
 * constructor does not take stay at their initial values (null, or zero for the category id). The
 * end position is set only through setEndPos.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.FetchProfile;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

/**
 * 
 * Request to get a specific category level. 
 * 
 */
public class CategorizedInboxRequest extends Request {

	private String _name = null;

	private String _startDates = null;

	private String _endDates = null;

	private String _categoryIds = null;

	private CollectionPosition _startPos = null;

	int _categoryID = 0;

	boolean _isExpanded = false;

	FetchProfile _fetchProfile = null;

	CollectionPosition _endPos;

	public CategorizedInboxRequest(NotesDocumentStoreKey documentStoreKey,
			IRuntimeKey parentKey, String name) {
		super(documentStoreKey, parentKey);
		_name = name;
	}

	public CategorizedInboxRequest(NotesDocumentStoreKey documentStoreKey,
			IRuntimeKey parentKey, String name, int categoryID) {
		super(documentStoreKey, parentKey);
		_name = name;
		_categoryID = categoryID;
	}

	public CategorizedInboxRequest(NotesDocumentStoreKey documentStoreKey,
			IRuntimeKey parentKey, String name, int categoryID,
			CollectionPosition pos) {
		super(documentStoreKey, parentKey);
		_name = name;
		_categoryID = categoryID;
		_startPos = pos;
	}

	/**
	 * This form leaves the category Id at zero and the start position null. getMaxCategories reads
	 * from the fetch profile.
	 */
	public CategorizedInboxRequest(NotesDocumentStoreKey documentStoreKey,
			IRuntimeKey parentKey, String name, String startKeys,
			String endKeys, String categoryIds, FetchProfile fetchProfile) {
		super(documentStoreKey, parentKey);
		_name = name;
		_startDates = startKeys;
		_endDates = endKeys;
		_categoryIds = categoryIds;
		_fetchProfile = fetchProfile;
	}

	public String getRequestName() {
		return _name;
	}

	public CollectionPosition getStartPos() {
		return _startPos;
	}

	public int getCategoryID() {
		return _categoryID;
	}

	public void setCategoryID(int aID) {
		_categoryID = aID;
	}

	public CollectionPosition getEndPos() {
		return _endPos;
	}

	public void setEndPos(CollectionPosition pos) {
		_endPos = pos;
	}

	public String getStartDates() {
		return _startDates;
	}

	public void setStartDates(String dates) {
		_startDates = dates;
	}

	public String getEndDates() {
		return _endDates;
	}

	public void setEndDates(String dates) {
		_endDates = dates;
	}

	public String getCategoryIds() {
		return _categoryIds;
	}

	public void setCategoryIds(String ids) {
		_categoryIds = ids;
	}

	/**
	 * This and the two getters below return null when no fetch profile was supplied. Otherwise
	 * they return the profile's value as text through String.valueOf, so a maximum of 10
	 * categories comes back as "10".
	 */
	public String getFetchOption() {
		if (_fetchProfile != null) {
			return String.valueOf(_fetchProfile.getFetchOption());
		} else
			return null;
	}

	public String getFetchColName() {
		if (_fetchProfile != null) {
			return String.valueOf(_fetchProfile.getFetchColName());
		} else
			return null;
	}

	public String getMaxCategories() {
		if (_fetchProfile != null) {
			return String.valueOf(_fetchProfile.getMaxCategories());
		} else
			return null;
	}
}
