package com.ibm.csi.notes.internal.request;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.types.ReadViewFindType;
import com.ibm.csi.notes.internal.types.ReadViewSortColumnType;
import com.ibm.csi.notes.internal.xml.exporter.NotesXMLExporter;
import com.ibm.notes.runtimemap.types.IRuntimeKey;
import com.ibm.workplace.notes.ipc.util.ValidationUtil;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * GetView Request object
 *
 */
public class ReadViewRequest extends Request
{
	public static final String SELF = "self";
	
	public static final String NEXT = "next";
	
	public static final String PREV = "prev";
	
	/**
	 * Flag indicating the ReadViewEntry request was by 
	 * key rather than ID
	 */
	private boolean _byKey = false;
	
	/**
	 * Category ID used with ByCategory Request
	 */
	private IDocumentKey _categoryID = null;
	
	/**
	 * List of column information
	 */
	private Vector _columnList = null;
	
	/**
	 * Flag used by ReadViewEntry to determine the direction
	 * to read entries.
	 */
	private String _direction = null;
	
	/**
	 * Expand/Collapse state, collapse all (4) by default
	 */
	private int _expandCollapseState = 4;
	
	/*
	 * The type of key search used when ReadViewEntries by Key
	 * is called
	 */
	private ReadViewFindType _findType = ReadViewFindType.EQUAL;
	
	/*
	 * The String value used in searching rows by key
	 */
	private String _findValue = null;
	
	/**
	 * The list of keys used in searching rows by key
	 */
	private List _findList = null;
	
	/**
	 * List of until keys used to search rows by key
	 */
	private List _findUntilList = null;
	
	/*
	 * The until key used in searching rows by key
	 */
	private String _findUntilValue = null;
	
	/*
	 * The note id used by the ReadViewEntry request to locate a row to read
	 */
	private String _locateNoteID = null;
	
	/**
	 * Flag indicating whether or not to maintain unread marks
	 * call ... default true
	 */
	private boolean _maintainUnreadMarks = true;
	
	/**
	 * Flag indicating number of rows that will be retrieved for this request
	 */
	private int _maxEntries = -1;
	
	/**
	 * The position offset
	 */
	private String _offset = null;
	
	/**
	 * Flag indicating to retrieve all items
	 */
	private boolean _retrieveAllItems = true;
	
	/**
	 * The sort column name used sort the view
	 */
	private String _sortColumnName = null;
	
	/**
	 * The Sort column type
	 */
	private ReadViewSortColumnType _sortColumnType = ReadViewSortColumnType.TEXT;
	
	/**
	 * The sort direction
	 */
	private String _sortDirection = null;
	
	/**
	 * Indication of where to start reading a view from.
	 */
	private String _startAt = null;
	
	/**
	 * Display start
	 */
	private String _displayStart = null;	
	
	/**
	 * Flag indicating to do housekeeping
	 */
	
	private boolean _housekeeping = false;
	
	/**
	 * The view's name that will represent this request.
	 */
	private String _viewName = null;
	
	/**
	 * Flag indicating whether or not the unread state should
	 * be refreshed
	 */
	private boolean _refreshUnread = false;
	
	/** 
	 * Indicates if the search is federated
	 */
	private boolean _isFederatedSource;
	
	/**
	 * Constructor. Used to read view.
	 * @param	key				The DocumentStore key
	 * @param	runtimeKey		The Runtime Key for the parent
	 */
	public ReadViewRequest(NotesDocumentStoreKey key, IRuntimeKey runtimeKey)
	{
		// All search, sort and paging options start at their field defaults and are filled in by
		// setters before toXML.
		super(key, runtimeKey);
	}
	
	/**
	 * @return the maintainUnreadMarks
	 */
	public boolean getMaintainUnreadMarks() {
		return _maintainUnreadMarks;
	}
	
	/**
	 * 
	 * @return the number of rows to retrieve
	 */
	public int getMaxEntries()
	{
		// Returns -1 unless setMaxEntries has been called.
		return _maxEntries;
	}

	public IDocumentKey getCategoryID()
	{
		return _categoryID;
	}
	
	public void setCategoryID(IDocumentKey categoryID)
	{
		_categoryID = categoryID;
	}
	
	public String getCategoryIDString()
	{
		// Throws NullPointerException unless setCategoryID was given a non-null key first.
		return _categoryID.getUniqueId();
	}

	public void setDirection(String direction){
		_direction = direction;
	}
	
	public String getDirection()
	{
		return _direction;
	}
	
	/**
	 * @return the retrieveAllItems
	 */
	public boolean getRetrieveAllItems() {
		return _retrieveAllItems;
	}
	
	/**
	 * @return the startAt
	 */
	public String getStartAt() {
		return _startAt;
	}
	
	/**
	 * @return the display start
	 */
	public String getDisplayStart() {
		return _displayStart;
	}

	/**
	 * @return the housekeeping flag
	 */
	public boolean isHouseKeeping() {
		return _housekeeping;
	}
	
	/**
	 * Get the view name
	 * @return String
	 */
	public String getViewName(){
		return _viewName;
	}
	
	/**
	 * @param maintainReadMarks the maintainUnreadMarks to set
	 */
	public void setMaintainReadMarks(boolean maintainReadMarks) {
		// Sets the flag returned by getMaintainUnreadMarks, which defaults to true.
		_maintainUnreadMarks = maintainReadMarks;
	}
	
	/**
	 * Sets the flag indicating how many rows will be read with this request.
	 * @param maxEntries
	 */
	public void setMaxEntries(int maxEntries){
		// Stored as given, including zero or negative values.
		_maxEntries = maxEntries;
	}	
	
	/**
	 * @param retrieveAllItems the retrieveAllItems to set
	 */
	public void setRetrieveAllItems(boolean retrieveAllItems) {
		_retrieveAllItems = retrieveAllItems;
	}
	
	/**
	 * @param startAt
	 */
	public void setStartAt(String startAt) {
		_startAt = startAt;
	}
	
	/**
	 * set whether to include the display start tag in the request 
	 * @param displayStart
	 */
	public void setDisplayStart(String displayStart) {
		_displayStart = displayStart;
	}
	
	/**
	 * @param houseKeeping
	 */
	public void setHouseKeeping(boolean houseKeeping) {
		_housekeeping = houseKeeping;
	}
	
	/**
	 * Set the view name
	 * @param viewName
	 */
	public void setViewName(String viewName){
		_viewName = viewName;
	}
	/**
	 * Return the list of column information.
	 * @return
	 */
	public Vector getViewColumnInformationList(){
		// Created on first use, so callers never get null. The live Vector is returned, so changes
		// made through it become part of the request.
		if (_columnList == null)
			_columnList = new Vector();
		return _columnList;
	}
	
	/**
	 * Add column information to the list.
	 * @param columnInformation column information to add to the list
	 */
	public void AddViewColumnInformation(String columnInformation){
		// Goes through the getter so the list exists before the add.
		getViewColumnInformationList().add(columnInformation);
	}
	
	public String getOffset() {
		return _offset;
	}
	
	public String getLocateNoteID() {
		return _locateNoteID;
	}
	
	public void setOffset(String offset) {
		_offset = offset;
	}
	
	public void setLocateNoteID(String locateNoteID) {
		_locateNoteID = locateNoteID;
	}
	/**
	 * 
	 * @return the sort column name used to sort the view
	 */
	public String getSortColumnName() {
		return _sortColumnName;
	}
	
	/**
	 * 
	 * @return the sort direction
	 */
	public String getSortDirection() {
		return _sortDirection;
	}
	
	/**
	 * Set the sort column name
	 * @param sortColumnName
	 */
	public void setSortColumnName(String sortColumnName) {
		_sortColumnName = sortColumnName;
	}
	
	/**
	 * Set the sort direction
	 * @param sortDirection
	 */
	public void setSortDirection(String sortDirection) {
		_sortDirection = sortDirection;
	}
	
	/**
	 * @return the sort column type
	 */
	public ReadViewSortColumnType getSortColumnType()
	{
		return _sortColumnType;
	}
	
	/**
	 * Sets the sort column type
	 * @param type the sort column type
	 */
	public void setSortColumnType(ReadViewSortColumnType type)
	{
		_sortColumnType = type;
	}

	/**
	 * @return flag indicating whether or not the ReadViewEntry
	 * was requested by key
	 */
	public boolean getByKey()
	{
		// When true, isValid also requires a find value or a find list, and a non-null find type.
		return _byKey;
	}
	
	/**
	 * Used with ReadViewEntries. Sets flag indicating whether or not the 
	 * ReadViewEntry was requested by key
	 */
	public void setByKey(boolean byKey)
	{
		_byKey = byKey;
	}

	/**
	 * @return The ReadViewFindType object
	 */
	public ReadViewFindType getFindType()
	{
		return _findType;
	}
	
	/**
	 * @return The begin key
	 */
	public String getFindValue()
	{
		return _findValue;
	}
	
	/**
	 * @return The list of begin keys
	 */
	public List getFindList()
	{
		return _findList;
	}
	
	/**
	 * @return The until key
	 */
	public String getFindUntilValue()
	{
		return _findUntilValue;
	}

	/**
	 * @return The list of until keys
	 */
	public List getFindUntilList()
	{
		return _findUntilList;
	}

	/**
	 * Used with ReadViewEntries. Sets the type of key search when
	 * ReadViewEntry was requested by key
	 */
	public void setFindType(ReadViewFindType type)
	{
		// Defaults to EQUAL; setting null makes a by-key request invalid.
		_findType = type;
	}
	
	/**
	 * Used with ReadViewEntries. Sets the begin key when
	 * ReadViewEntry was requested by key
	 */
	public void setFindValue(String findValue)
	{
		_findValue = findValue;
	}
	
	/**
	 * Used with ReadViewEntries. Sets the list of begin keys when
	 * ReadViewEntry was requested by key
	 */
	public void setFindList(List list)
	{
		// Elements must be Strings, because isValid casts each one and would throw
		// ClassCastException otherwise. The list is only consulted when the find value is null.
		_findList = list;
	}
	
	/**
	 * Used with ReadViewEntries. Sets the list of until keys when
	 * ReadViewEntry was requested by key
	 */
	public void setFindUntilList(List list)
	{
		_findUntilList = list;
	}
	
	/**
	 * Used with ReadViewEntries. Sets the until key when
	 * ReadViewEntry was requested by key
	 */
	public void setFindUntilValue(String findUntilValue)
	{
		_findUntilValue = findUntilValue;
	}
	
	/**
	 * If the request is missing important information, this function 
	 * will catch it.
	 */
	@Override
	public boolean isValid()
	{
		// Starts from the base check, so a missing database, URL and names already fails here; the
		// later checks can only turn the result false.
		boolean valid = true;
		
		valid = super.isValid();
		
		// Make sure we have the view name
		if(!ValidationUtil.hasValue(getViewName()))
		{
			valid = false;
		}
		
		//If byKey is set we need to check the search value as well as the search type enum
		if(getByKey()){
			// A non-null find value takes priority, and the find list is then ignored even if it
			// holds empty entries.
			if(getFindValue()!=null){
				if(!ValidationUtil.hasValue(getFindValue())){
					valid = false;
				}
			}else if(getFindList()!=null && getFindList().size()!=0){
				for(int i=0;i<getFindList().size();i++){
					if(!ValidationUtil.hasValue((String)getFindList().get(i))){
						valid = false;
						break;
					}
				}
			}else{
				// Neither a find value nor a non-empty find list: the by-key request is invalid.
				valid = false;
			}
			
			// The until value and until list are not checked; only the find type must be present.
			if(getFindType()==null){
				valid = false;
			}
		}
		
		return valid;
	}

	/**
	 * @return This Request object as an XML String
	 * @throws IOException
	 */
	@Override
	public String toXML() throws IOException
	{
		// Same as Request.toXML, except the exception message is a fixed English string rather
		// than a resource lookup.
		String str = "";
		
		if (!isValid())
		{
			throw new IOException("Invalid Request while trying to generate XML");
		}
		else
		{
			// Get the NotesXMLExporter and write this Request out as an XML String
			
			NotesXMLExporter exporter = new NotesXMLExporter();
			exporter.resetStream();
			str = exporter.exportToString(this);
		}
		
		return str;
	}

	/**
	 * @return the expandCollapseState
	 */
	public int getExpandCollapseState() {
		return _expandCollapseState;
	}

	/**
	 * @param expandCollapseState the expandCollapseState to set
	 */
	public void setExpandCollapseState(int expandCollapseState) {
		// Stored as given, with no range check; the default is 4.
		_expandCollapseState = expandCollapseState;
	}
	
	/**
	 * Returns the flag indicating whether or not the unread state should
	 * be refreshed
	 * @return the _refreshUnread
	 */
	public boolean isRefreshUnread() {
		return _refreshUnread;
	}
	
	/**
	 * Sets the flag indicating whether or not the unread state should 
	 * be refreshed
	 * @param refreshUnread the _refreshUnread to set
	 */
	public void setRefreshUnread(boolean refreshUnread) {
		this._refreshUnread = refreshUnread;
	}
	
	public void setIsFederatedSource(boolean isFederatedSource){
		_isFederatedSource = isFederatedSource;
	}
	
	public boolean getIsFederatedSource(){
		return _isFederatedSource;
	}
}
