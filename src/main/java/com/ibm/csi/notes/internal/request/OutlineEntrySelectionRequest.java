/*
 * Describes selecting an outline entry through name, entry ID, path and focus strings fixed at
 * construction. The two constructors differ only in whether a runtime key reaches Request. The
 * first leaves the base runtime key null, so getRuntimeKey returns null for those requests.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class OutlineEntrySelectionRequest extends Request{
	
	private String _name;
	
	private String _focus;
	
	private String _outlineEntryId;
	
	private String _path;
	
	/**
	 * The parameter order is name, entry ID, path, focus, which differs from the field order.
	 */
	public OutlineEntrySelectionRequest(NotesDocumentStoreKey key,
							   			String name,					
							   			String outlineEntryId,
							   			String path,
							   			String focus)
	{
		super(key);
		_name = name;
		_outlineEntryId = outlineEntryId;
		_path = path;
		_focus = focus;
	}
	
	/**
	 * Use this form when the selection targets a specific runtime object.
	 */
	public OutlineEntrySelectionRequest(NotesDocumentStoreKey key,
	   			IRuntimeKey runtimeKey,
	   			String name,					
	   			String outlineEntryId,
	   			String path,
	   			String focus)
	{
		super(key, runtimeKey);
		_name = name;
		_outlineEntryId = outlineEntryId;
		_path = path;
		_focus = focus;
	}
	
	public String getFocus()
	{
		return _focus;
	}
	
	public String getName()
	{
		return _name;
	}
	
	public String getOutlineEntryId()
	{
		return _outlineEntryId;
	}
	
	public String getPath()
	{
		return _path;
	}
	
}
