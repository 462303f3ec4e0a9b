/*
 * Holds one folder move: source and target, each as a note ID and a path, plus an addAs string.
 * All of them are fixed in the constructor and only read back afterwards. The key goes to Request
 * for validity checks and XML export.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

public class MoveFolderRequest extends Request
{
	/**
	 * addAs field
	 */
	private String _addAs;

	/**
	 * fromNoteId field
	 */
	private String _fromNoteId;

	/**
	 * fromPath field
	 */
	private String _fromPath;

	/**
	 * toNoteId field
	 */
	private String _toNoteId;

	/**
	 * toPath field
	 */
	private String _toPath;

	/**
	 * The arguments take the target pair before the source pair, so reordering them at a call site
	 * swaps source and target.
	 */
	public MoveFolderRequest(NotesDocumentStoreKey key, String toNoteId, String toPath, String fromNoteId, String fromPath, String addAs)
	{
		super(key);
		_toNoteId = toNoteId;
		_toPath = toPath;
		_fromNoteId = fromNoteId;
		_fromPath = fromPath;
		_addAs = addAs;
	}

	public String getAddAs()
	{
		return _addAs;
	}

	public String getFromNoteId()
	{
		return _fromNoteId;
	}

	public String getFromPath()
	{
		return _fromPath;
	}

	public String getToNoteId()
	{
		return _toNoteId;
	}

	public String getToPath()
	{
		return _toPath;
	}

}
