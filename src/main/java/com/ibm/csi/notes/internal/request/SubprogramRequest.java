/*
 * Request naming a subprogram by type, action and key, built through one of three constructors.
 * The first two pass only the store key to Request, while the third also passes a runtime key.
 * Only the second sets the window-focus, slider and sticky flags; with the other two they stay
 * false.
 */
package com.ibm.csi.notes.internal.request;

import com.ibm.csi.keys.IKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.CSIOpenContext;
import com.ibm.csi.types.CSIOpenStoreContext;
import com.ibm.notes.runtimemap.types.IRuntimeKey;

public class SubprogramRequest extends Request {


	private String _type;
	private String _action;
	private IKey _key;
	private boolean _sticky;
	private boolean _windowNoFocus = false;
	private boolean _slider = false;

	
	public SubprogramRequest(final NotesDocumentStoreKey key, final String type, final String action,
			IKey ikey) {
		super(key);
		_type = type;
		_action = action;
		_key = ikey;
	}

	public SubprogramRequest(NotesDocumentStoreKey key, String type, String action,
			IKey ikey, CSIOpenStoreContext context, boolean windowNoFocus, boolean slider) {
		super(key);
		_type = type;
		_action = action;
		_key = ikey;
		_windowNoFocus = windowNoFocus;
		_slider = slider; 

		// Sticky is read from the outline entry only when the open context is a CSIOpenContext;
		// any other context, or null, leaves it false.
		if (context != null && context instanceof CSIOpenContext)
		{
			CSIOpenContext openContext = (CSIOpenContext) context;
			_sticky = openContext.getOutlineEntrySticky();
		}
		else
			_sticky = false;
	}


	public SubprogramRequest(NotesDocumentStoreKey key, IRuntimeKey runtimeKey, String type,
			String action, IKey ikey) {
		super(key, runtimeKey);
		_type = type;
		_action = action;
		_key = ikey;
	}

	public String getAction() {
		return _action;
	}

	public IKey getKey() {
		return _key;
	}

	public String getType() {
		return _type;
	}

	public boolean getSticky() { 
		return _sticky;
	}
	
	public boolean getWindowNoFocus() {
		return _windowNoFocus;
		
	}
	
	public boolean getSlider() {
		return _slider;
	}
}
