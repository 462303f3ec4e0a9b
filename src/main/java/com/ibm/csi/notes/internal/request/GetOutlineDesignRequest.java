package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

/**
 * Carries only the document store key and runtime key; it adds no fields of its own.
 */
public class GetOutlineDesignRequest extends Request
{
	/**
	 * Constructor. 
	 * @param	key				The DocumentStore key
	 * @param	runtimeKey		The Runtime Key for the parent object
	 */
	public GetOutlineDesignRequest(NotesDocumentStoreKey key, IRuntimeKey runtimeKey)
	{
		super(key, runtimeKey);
	}

}
