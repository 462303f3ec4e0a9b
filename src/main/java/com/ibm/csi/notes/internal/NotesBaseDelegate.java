/*
 * Base for Notes delegates that holds an optional locale, null until setLocale is called.
 */
package com.ibm.csi.notes.internal;

import java.util.Locale;

public class NotesBaseDelegate {

	private Locale _locale;

	public NotesBaseDelegate() {
		super();
	}

	public void setLocale(Locale locale) {
		_locale = locale;
	}
	
	public Locale getLocale() {
		return _locale;
	}

}
