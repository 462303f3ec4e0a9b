package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.FolderStyle;

public class ListFoldersRequest extends Request
{
	/**
	 * Default folder name to get
	 */
	private String _folderName = null;

	/**
	 * True if we should list special folders
	 * False otherwise
	 */
	private boolean _isSpecialFolder = false;

	/**
	 * The style of the ListFolder request
	 */
	private FolderStyle _style;

	/**
	 * Leaves the folder style null; use the four-argument constructor to supply one.
	 */
	public ListFoldersRequest(NotesDocumentStoreKey key, String folderName, boolean isSpecialFolder)
	{
		super(key);
		_folderName = folderName;
		_isSpecialFolder = isSpecialFolder;
		_style = null;
	}

	public ListFoldersRequest(NotesDocumentStoreKey key, String folderName, boolean isSpecialFolder, FolderStyle style)
	{
		super(key);
		_folderName = folderName;
		_isSpecialFolder = isSpecialFolder;
		_style = style;
	}

	public String getFolderName()
	{
		return _folderName;
	}

	public boolean isSpecialFolder()
	{
		return _isSpecialFolder;
	}

	/**
	 * Null for requests built with the three-argument constructor.
	 */
	public FolderStyle getStyle()
	{
		return _style;
	}

}
