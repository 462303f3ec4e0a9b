/*
 * Names a search-handling operation on a runtime object and may carry a list of IDs with their
 * IDType. Both constructors pass the store and runtime keys to Request. With the short
 * constructor, getIdList and getIdType return null, so callers must handle that.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.FetchProfile;
import com.ibm.csi.types.IDType;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

import java.util.List;

public class SearchHandlingRequest extends Request
{
	List _idList = null;
	IDType _idType;
	private String _name = null;
	int _categoryID = 0;
	boolean _isExpanded = false;

	FetchProfile _fetchProfile = null;
	CollectionPosition _endPos;
	

	public SearchHandlingRequest(NotesDocumentStoreKey key,
								 IRuntimeKey runtimeKey,
								 String name, 
								 IDType idType,
								 List idList)
	{
		super(key, runtimeKey);
		_name = name;
		_idType = idType;
		_idList = idList;
	}

	/**
	 * For operations given only by name: the ID list and ID type stay null.
	 */
	public SearchHandlingRequest(NotesDocumentStoreKey key,
								 IRuntimeKey runtimeKey,
								 String name)
	{
		super(key, runtimeKey);
		_name = name;
	}

	public List getIdList()
	{
		return _idList;
	}

	public String getRequestName()
	{
		return _name;
	}

	public IDType getIdType()
	{
		return _idType;
	}

}
