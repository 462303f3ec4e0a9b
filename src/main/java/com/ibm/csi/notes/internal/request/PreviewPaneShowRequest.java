/*
 * Carries one preview-pane setting, kept as an uninterpreted string, together with the store key
 * used for validation.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;

public class PreviewPaneShowRequest extends Request
{
	private String  _showPane;

	public PreviewPaneShowRequest(NotesDocumentStoreKey key,
							   			 String  showPane)
	{
		super(key);
		_showPane = showPane;
	}
	
	public String getShowPane()
	{
		return _showPane;
	}
}
