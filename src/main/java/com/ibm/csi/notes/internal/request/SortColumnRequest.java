/*
 * Request describing one column operation on a named view. The action, one of the four codes
 * below, is fixed at construction together with the view name. The column index, target index,
 * sort direction and width are filled in afterwards through setters, as the action needs them.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class SortColumnRequest extends Request {
	
	/**
	 * Action codes accepted by the constructor and returned unchanged by getColumnAction.
	 */
	public static final int SET_SORT = 0;
	public static final int GET_SORT = 1;
	public static final int RESIZE = 2;
	public static final int MOVE = 3;

	
	/**
	 * -1 and null mark values not yet supplied, so a reader gets -1 back for any index or width
	 * the caller never set.
	 */
	private int				_action			= -1;
	private int				_columnIndex	= -1;
	private int				_columnToIndex	= -1;
	private String			_sortDirection	= null;
	private String			_viewName		= null;
	private int				_width			= -1;
	
	public SortColumnRequest(NotesDocumentStoreKey key, IRuntimeKey runtimeKey, int action,
			String viewName) {
		super(key, runtimeKey);
		_action = action;
		_viewName = viewName;
	}

	public int getColumnAction() {
		return _action;
	}
	
	public int getColumnIndex() {
		return _columnIndex;
	}
	public void setColumnIndex(int columnIndex) {
		_columnIndex = columnIndex;
	}
	public int getColumnToIndex() {
		return _columnToIndex;
	}
	public void setColumnToIndex(int columnToIndex) {
		_columnToIndex = columnToIndex;
	}

	public String getSortDirection() {
		return _sortDirection;
	}
	public void setSortDirection(String sortDirection) {
		_sortDirection = sortDirection;
	}

	public String getViewName() {
		return _viewName;
	}
	
	public int getWidth() {
		return _width;
	}
	public void setWidth(int width) {
		_width = width;
	}
}
