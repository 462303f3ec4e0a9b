/*
 * Appends an attachment's database id to a URL as a dbid query parameter, and keeps one shared
 * instance that get() returns.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.runtime.types.IRuntimeUrlDecorator;

public class NotesRuntimeUrlDecorator implements IRuntimeUrlDecorator {
	private static IRuntimeUrlDecorator _decorator;
	
	static {
		_decorator = new NotesRuntimeUrlDecorator(); 
	}
	
	public String decorateUrl(String url, Object attachmentContext) {
		StringBuffer resultUrl = new StringBuffer();
		resultUrl.append(url);
		if (attachmentContext instanceof String) {
			resultUrl.append("?dbid=");
			resultUrl.append((String)attachmentContext);
		}
		return resultUrl.toString();
	}
	
	public static IRuntimeUrlDecorator get() {
		return _decorator;
	}
}
