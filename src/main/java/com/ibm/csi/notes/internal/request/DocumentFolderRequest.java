package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

import java.util.List;

/**
 * 
 * This request 1. Move the specified documents to another folder/view
 * This request 2. Copy documents To Folder from an existing folder/view
 * This request 3. Remove documents from the specified folder/view
 * 
 * 
 */
public class DocumentFolderRequest extends Request {

	/**
	 * Values expected for the what argument; the constructor does not check what against them.
	 */
	public static final String REMOVE = "remove";
	public static final String ADD = "add";
	public static final String MOVE = "move";

	private String _what;

	private List _documentKeys;

	private String _sourceFolderName;

	private String _destFolderName;

	/**
	 * The list and both folder names are stored as given, with no checks.
	 */
	public DocumentFolderRequest(String what, NotesDocumentStoreKey documentStoreKey,
			List documentSummaryList, String sourceFolderName,
			String destFolderName) {

		super(documentStoreKey);
		_what = what;
		_documentKeys = documentSummaryList;
		_sourceFolderName = sourceFolderName;
		_destFolderName = destFolderName;
	}

	public String getDestFolderName() {
		return _destFolderName;
	}

	public List getDocumentKeys() {
		return _documentKeys;
	}

	public String getSourceFolderName() {
		return _sourceFolderName;
	}

	public String getWhat() {
		return _what;
	}

}
