/*
 * Carries a calendar layout name and format string, along with the store key and parent runtime
 * key handed to the Request base class.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class CalendarLayoutRequest extends Request {

	private String _format;
	private String _name;

	public CalendarLayoutRequest(NotesDocumentStoreKey key,
			IRuntimeKey parentKey, String name, String format) {
		super(key, parentKey);
		_name = name;
		_format = format;
	}

	public String getFormat() {
		return _format;
	}

	public String getName() {
		return _name;
	}
}
