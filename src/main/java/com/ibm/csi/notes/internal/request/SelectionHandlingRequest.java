package com.ibm.csi.notes.internal.request;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

import java.util.List;

/**
 * Names either one document (note ID, document key, optional collection position) or a list of
 * document keys. Each constructor fills only its own group and leaves the rest null.
 */
public class SelectionHandlingRequest extends Request
{
	// keep selection flag
	private boolean _bKeepSelection = false;
	
	// For setSelected
	private IDocumentKey _documentKey = null;
	private List _documentKeys = null;
	
	private String _name = null;
	private String _noteId = null;

	private String _selectAll = null;
	
	private CollectionPosition _collPos = null;
	
	/**
	 * Flag that indicates whether or not to skip checking if the document
	 * is already selected
	 */
	private boolean _skipCheckingSameDoc = false;
	
	/**
	 * The only constructor taking skipCheckingSameDoc; the others leave it false unless
	 * setSkipCheckingSameDoc is called.
	 */
	public SelectionHandlingRequest(NotesDocumentStoreKey key,
									IRuntimeKey runtimeKey,
									String name, 
									String noteId,
									IDocumentKey documentKey,
									boolean  skipCheckingSameDoc,
									CollectionPosition pos)
	{
		super(key, runtimeKey);
		_name = name;
		_noteId = noteId;
		_documentKey = documentKey;
		_skipCheckingSameDoc = skipCheckingSameDoc;
		_collPos = pos;
	}
	
	public SelectionHandlingRequest(NotesDocumentStoreKey key,
									IRuntimeKey runtimeKey,
									String name, 
									String noteId,
									IDocumentKey documentKey)
	{
		super(key, runtimeKey);
		_name = name;
		_noteId = noteId;
		_documentKey = documentKey;
		// by default, we want to search for matching document...
		_skipCheckingSameDoc = false;
	}

	// SetSelected for multiple keys...
	public SelectionHandlingRequest(NotesDocumentStoreKey key, 
									IRuntimeKey runtimeKey,
									String name, 
									List documentKeys)
	{
		super(key, runtimeKey);
		_name = name;
		// The note ID, the single document key and the collection position stay null.
		setDocumentKeys(documentKeys);
	}

	public SelectionHandlingRequest(NotesDocumentStoreKey key,
									IRuntimeKey runtimeKey,
									String name, 
									String noteId,
									IDocumentKey documentKey,
									CollectionPosition pos)
	{
		super(key, runtimeKey);
		_name = name;
		_noteId = noteId;
		_documentKey = documentKey;
		_collPos = pos;
	}
	
	/**
	 * The note ID and single document key stay null and have no setters; only setDocumentKeys,
	 * setSelectAll and the flag setters can add more.
	 */
	public SelectionHandlingRequest(NotesDocumentStoreKey key,
			IRuntimeKey runtimeKey,
			String name)
	{
		super(key, runtimeKey);
		_name = name;
	}	
	
	/**
	 * Get whether or not to keep the selection
	 * @return
	 */
	public boolean getKeepSelection()
	{
		return  _bKeepSelection;
	}
	
	/**
	 * Set whether or not to keep the selection
	 * @param b
	 */
	public void setKeepSelection(boolean b)
	{
		_bKeepSelection =  b;
	}

	
	
	public IDocumentKey getDocumentKey()
	{
		return _documentKey;
	}

	public List getDocumentKeys()
	{
		return _documentKeys;
	}

	public void setDocumentKeys(List documentKeys)
	{
		// Stores the caller's list itself, so later changes to that list show through
		// getDocumentKeys.
		this._documentKeys = documentKeys;
	}
	
	
	public String getName()
	{
		return _name;
	}

	public String getNoteID()
	{
		return _noteId;
	}
	
	public String getSelectAll()
	{
		return _selectAll;
	}
	
	public void setSelectAll(String all)
	{
		_selectAll = all;
	}
	
	public String getCollectionPosition(){
		// Null when no position was given; otherwise the position's toString form.
		return (_collPos != null ? _collPos.toString() : null);
	}
	
	
	/**
	 * Set the value of _skipCheckingSameDoc. If this is set to true,
	 * the request specifies that no check should be made to see 
	 * if the doc is already selected
	 * @param skipCheckingSameDoc
	 */
	public void setSkipCheckingSameDoc(boolean skipCheckingSameDoc){
		this._skipCheckingSameDoc = skipCheckingSameDoc;
	}
	
	/**
	 * Return whether or not we should skip checking if the doc is currently selected
	 * @return _skipCheckingSameDoc
	 */
	public boolean getSkipCheckingSameDoc(){
		return this._skipCheckingSameDoc;
	}
}
