/*
 * Mail quota request whose validity check always passes, so toXML exports it with any store key.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;

public class MailQuotaRequest extends Request
{
	public MailQuotaRequest(IRuntimeDocumentStore docStore)
	{
		// The cast throws ClassCastException for any store that is not a
		// NotesRuntimeDocumentStore.
		super((NotesRuntimeDocumentStore) docStore);
	}
	public MailQuotaRequest()
	{
	}
	
	@Override
	public boolean isValid()
	{
		return true;
	}


}
