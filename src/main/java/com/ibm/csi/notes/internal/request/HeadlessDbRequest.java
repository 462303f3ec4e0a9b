package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.types.CSIOpenStoreContext;

/**
 * OpenDatabase Request object
 *
 */
public class HeadlessDbRequest extends Request
{
	/**
	 * Name
	 */
	private String _name;
	/**
	 * PageID 
	 */
	private String _pageID;
	/**
	 * Open store context; when set, the request is always valid
	 */
	CSIOpenStoreContext _oscSetKey =null;

	/**
	 * The window reference of the preselected window
	 */
	private String _winRef;
	
	/**
	 * The native shell handle
	 */

	private Long _shellHandle;
	

	/**
	 * Flag to open in a new window
	 */
	
	private boolean _oinw;
	
	/**
	 * Flag to tell us that the user specified the replica
	 */
	private boolean _specifiedReplica;
	
	/**
	 * Flag to tell us if we should fail over
	 */
	private boolean _isFailingOver;
	
	/**
	 * Flag to tell us if we should fail back
	 */
	private boolean _isFailingBack;
	
	/**
	 * Desktop entry
	 */
	private String _desktopEntry = null;
	
	/**
	 * Flag to tell us if the main window should not take focus
	 */
	private boolean _isWindowNoFocus = false;
	
	/**
	 * Check if we should use slider
	 */
	private boolean _slider = false;
	
	public boolean isWindowNoFocus(){
		return _isWindowNoFocus;
	}
	
	public void setIsWindowNoFocus(boolean nofocus){
		_isWindowNoFocus = nofocus;
	}
	
	/**
	 * Creates a <code>HeadlessDbRequest</code> object
	 * @param	key		The DocumentStore key
	 * @param	name	Name
	 * @param	pageID	PageID
	 */
	public HeadlessDbRequest(NotesDocumentStoreKey key, String name,String pageID)
	{
		super(key);
		_name = name;
		_pageID = pageID;
	}
	
	/**
	 * Creates a <code>HeadlessDbRequest</code> object from an open store context
	 * @param	key		The open store context
	 * @param	name	Name
	 */
	public HeadlessDbRequest(CSIOpenStoreContext key,String name)
	{
		// The implicit base constructor assigns NotesDocumentStoreKey.DEFAULT and a null runtime
		// key; the page ID stays null.
		_name = name;
		_oscSetKey = key;
	}	

	/**
	 * @return String	name
	 */
	public String getName()
	{
		return _name;
	}

	/**
	 * @return Long	shell handle
	 */
	public Long getShellHandle(){
		// Null until setShellHandle is called.
		return _shellHandle;
	}
	
	public void setShellHandle(Long shellHandle){
		_shellHandle = shellHandle;
	}

	/**
	 * @return String	PageID
	 */		
	public String getPageID(){
		return _pageID;
	}
		
	/**
	 * Null unless this request was built with the open store context constructor and a non-null
	 * context.
	 */
	public CSIOpenStoreContext getoscKey(){
		return _oscSetKey;
	}
	
	/*
	 * Sets the window ref which is of the preselected window
	 */
	public void setWinRef(String winRef){
		_winRef = winRef;
	}
	
	/*
	 *  Gets the window ref which is of the preselected window
	 */	
	public String getWinRef(){
		// Null until setWinRef is called.
		return _winRef;
	}

	public void setOpenInNewWindow(boolean b){
		_oinw = b;
	}

	/**
	 * False unless setOpenInNewWindow(true) was called.
	 */
	public boolean shouldOpenInNewWindow(){
		return _oinw;
	}

	/**
	 * Return whether the user specified the replica.
	 * @return		boolean		isSpecifiedReplica
	 */
	public boolean isSpecifiedReplica()
	{
		return _specifiedReplica;
	}

	@Override
	public boolean isValid()
	{
		// A request built from an open store context is accepted without the base database, URL or
		// names check.
		if (_oscSetKey!=null) return true;
		return super.isValid();
	}
	
	/**
	 * @param b		  Sets whether the user specified the replica explicitly
	 */
	public void setSpecifiedReplica(boolean b)
	{
		_specifiedReplica = b;
	}


	/*
	 * Set the flag whether or not to attempt to fail over
	 * @param b Yes or No on whether or not to attempt to fail over
	 */
	public void setIsFailingOver(boolean b){
		_isFailingOver = b;
	}
	
	/*
	 * Get the flag whether or not to attempt to fail over
	 * @returns Yes or No on whether or not to attempt to fail over
	 */
	public boolean isFailedOver(){
		// Returns the flag stored by setIsFailingOver.
		return _isFailingOver;
	}
	
	/*
	 * Set the flag whether or not to attempt to fail back
	 * @param b Yes or No on whether or not to attempt to fail back
	 */
	public void setIsFailingBack(boolean b){
		_isFailingBack = b;
	}
	
	/*
	 * Get the flag whether or not to attempt to fail back
	 * @returns Yes or No on whether or not to attempt to fail back
	 */
	public boolean isFailedBack(){
		// Returns the flag stored by setIsFailingBack.
		return _isFailingBack;
	}
	
	/*
	 * Get the desktop entry
	 */
	public String getDesktopEntry(){
		return _desktopEntry;
	}
	
	public void setDesktopEntry(String desktopEntry){
		_desktopEntry = desktopEntry;
	}
	
	/*
	 * Get the slider flag
	 */
	public boolean isSlider(){
		return _slider;
	}
	
	public void setSlider(boolean b){
		_slider = b;
	}
}
