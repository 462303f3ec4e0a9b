/*
 * Plain holder for fields describing an opened subprogram, filled through setters.
 * getResponseObject returns null, so callers read the getters directly.
 */
package com.ibm.csi.notes.internal.response;

import java.util.ArrayList;
import java.util.List;

public class SubprogramResponse extends Response {


	private String _id;
	private String _headlessDbId;
	private String _type;
	private String _viewNoteUnid;
	private String _viewNoteId;
	private String _bookmarkUrl;
	private String _viewName;
	/**
	 * Starts as an empty list and is only ever replaced by a new list, so getViewAliases never
	 * returns null.
	 */
	private List<String> _viewAliases = new ArrayList<String>();

	public Object getResponseObject() {
		return null;
	}
	
	public String getHeadlessDbId() {
		return _headlessDbId;
	}
	
	public void setHeadlessDbId(String headlessDbId) {
		_headlessDbId = headlessDbId;
	}

	public String getId() {
		return _id;
	}
	
	public void setId(String id) {
		_id = id;
	}

	public String getType() {
		return _type;
	}
	
	public void setType(String type) {
		_type = type;
	}

	public String getViewNoteUnid() {
		return _viewNoteUnid;
	}
	
	public void setViewNoteUnid(String viewNoteUnid) {
		_viewNoteUnid = viewNoteUnid;
	}

	public String getViewNoteId() {
		return _viewNoteId;
	}
	
	public void setViewNoteId(String viewNoteId) {
		_viewNoteId = viewNoteId;
	}

	public String getBookmarkUrl() {
		return _bookmarkUrl;
	}
	
	public void setBookmarkUrl(String bookmarkUrl) {
		_bookmarkUrl = bookmarkUrl;
	}

	public String getViewName() {
		return _viewName;
	}
	
	public void setViewName(String viewName) {
		_viewName = viewName;
	}

	/**
	 * Returns the live list, so any change the caller makes shows up in this response.
	 */
	public List<String> getViewAliases() {
		return _viewAliases;
	}
	
	/**
	 * Replaces rather than appends: setViewAlias("a") followed by setViewAlias("b") leaves only
	 * ["b"].
	 */
	public void setViewAlias(String viewAlias) {
		List<String> viewAliasList = new ArrayList<String>(1);
		viewAliasList.add(viewAlias);
		_viewAliases = viewAliasList;
	}
	
}
