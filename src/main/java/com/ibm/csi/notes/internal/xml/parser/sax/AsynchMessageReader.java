/*
 * Parses one XML event message with SAX and builds a single result: a folder, an outline entry, a
 * document store, an open-redirect or action-redirect description, or an event name. startElement
 * matches element names without regard to case, sets flags such as _refreshNavigator or
 * _unreadcount, and copies attribute values into fields and partly built objects. endElement links
 * those objects together, for example attaching a note info source folder to the current outline
 * entry or nesting the collected entries. No code here clears the flags, and after parsing
 * getResultObject picks the result by a fixed order of flag checks.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesSharedImageKey;
import com.ibm.csi.notes.internal.types.NotesDocumentNoteinfo;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.runtime.types.RuntimeFolderState;
import com.ibm.csi.types.Color;
import com.ibm.csi.types.DocumentStore;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderType;
import com.ibm.csi.types.IconType;
import com.ibm.csi.types.OpenRedirectInfo;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryType;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Every start tag goes to ErrorReader's startElement before the checks here. endElement,
 * characters, startDocument and endDocument are overridden here and do not call the superclass.
 */
public class AsynchMessageReader extends ErrorReader {
	
	/* EVENTS RECEIVED FROM NOTES*/
	
	public static final String FOLDER_CONTENT_CHANGE = "content_change"; 
	public static final String FOLDER_DESIGN_CHANGE  = "design_change"; //changes to the folder's design elements
	public static final String FOLDER_ACTION_CHANGE  = "action_change";	//changes to the folder's actions
	public static final String FOLDER_FOCUS_CHANGE  = "focus_change";	//folder has changed focus
	public static final String DOCUMENT_STATE_CHANGE  = "documentstate_change";	//changes to the document state - published or not published
	
	// Events for outline change
	public static final String OUTLINE_CHANGE 		= "outlinechange";
	/**
	 * This value and OUTLINE_MOVE_ENTRY are the only event values that startOutlineTag checks.
	 * Either one sets _entry_add, so the outline change is rebuilt from the collected entry list
	 * instead of taking the last entry.
	 */
	public static final String OUTLINE_ADD_ENTRY 	= "entry_add";
	/**
	 * This and the next two constants are matched as element names, not event values. The
	 * openredirect element creates the OpenRedirectInfo, and webcredentials or proxycredentials
	 * elements fill it only after that.
	 */
	public static final String OPEN_REDIRECT 	    = "openredirect";
	public static final String WEB_CREDENTIALS      = "webcredentials";
	public static final String PROXY_DETAILS        = "proxycredentials";
	public static final String OUTLINE_REMOVE_ENTRY = "entry_remove";
	public static final String OUTLINE_RENAME_ENTRY = "entry_rename";
	public static final String OUTLINE_MOVE_ENTRY   = "entry_move";
	//ids for changes to outline unread counts and counts
	public static final String OUTLINE_UNREAD_COUNT_CHANGE   = "entry_unread";
	public static final String OUTLINE_COUNT_CHANGE          = "entry_count";
	public static final String OUTLINE_REFRESH                  = "outline_refresh";
	public static final String OUTLINE_SELECTION_CHANGE      = "entry_opened";
	
	public static final String PREVIEWPANESTATE_CHANGE  = "previewpane_changed";
	public static final String SERVER_CONNECTION_LOST   = "serverconnectionlost";
	public static final String PREVIEWPANEDOC_CHANGE    = "previewdoc_changed";
	public static final String SIZE_CHANGED 			= "size_changed";
	public static final String DOCSTORE_CLOSED			= "docstoreclosed";
	public static final String DOCSTORE_ACTIVATE		 = "docstoreactivate";

    //root tag of our xml request
    private static final String REQUEST 	="request";
    /**
     * Attribute of the root request element, matched without regard to case; its value is returned
     * by getHeadlessDbId.
     */
    private static final String HEADLESSDB_ID 	="headlessdbid";
    
    //general
    private static final String EVENT       ="event";
    private static final String DATABASE    ="database";
    private static final String REFRESH_FOLDER_VIEW ="refreshfolderorview";
    private static final String VIEW        ="view";
    private static final String FOLDER      ="folder";    
    private static final String FOLDERSTATE ="folderstate";
    private static final String GETSELECTEDOUTLINEENTRY ="getselectedoutlineentry";
    private static final String FOLDERUNREADCOUNT   = "folderunreadcount";
    private static final String FOLDERCOUNT         = "foldercount";
    private static final String DOCCOUNT            = "doccount";
    private static final String DOCINCCOUNT         = "docinccount";

    //folder tree nodes
    private static final String OUTLINEREFRESH ="outlinerefresh";
    private static final String OUTLINEENTRY="outlineentry";
    private static final String PARENTENTRY ="parententry";
    private static final String CHILDENTRY   ="childentry";
    private static final String PREVIOUSENTRY   ="previousentry";
    private static final String NAME		="name";
    private static final String PATH	    ="path";
    private static final String ALIAS		="alias";
    private static final String POPUP		="popup";
    private static final String TYPE		="type";
    private static final String NAMEDELEMENT ="namedelement";
    private static final String BGCOLOR		="colorbg";
    private static final String FGCOLOR		="colorfg";
    private static final String CHECKED		="checked";
    private static final String ACC_NAME		="accountname";
    private static final String ADD_OVERLAY_CAL ="addoverlaycal";
    private static final String CHECKED_ENTRY = "checkedentry";
    private static final String JAVA_VIEW_ACTION = "javaviewaction";
    private static final String ACTION = "action";
    private static final String FOLDERTREE = "foldertree";
    /**
     * Used both as an outline entry type prefix and as the icon type of an image element.
     */
    private static final String NONE = "none";
    private static final String FORMULA = "formula";
    private static final String DISPLAYIMAGE ="displayimage";
    private static final String KEEPFOCUS ="keepfocus";
    private static final String UNREADMARKS ="unreadmarks";

    private static final String NOTEID      ="noteid";
    private static final String UNID        = "unid";
    private static final String NOTEINFO ="noteinfo";
    private static final String IMAGE ="image";
    private static final String ICONTYPE ="icontype";
    private static final String CLOSE ="close";
    private static final String OPEN ="open";
    private static final String IMAGEREF ="imageref";
    private static final String URL ="url";
    private static final String PRIVATE ="private";
    private static final String DRAGSOURCE = "dragsource";
    private static final String DROPTARGET = "droptarget";
    private static final String LAYOUT = "layout";
    private static final String ONEDAY = "oneday";
    private static final String TWODAY = "twoday";
    private static final String ONEWORKWEEK = "oneworkweek";
    private static final String ONEWEEK = "oneweek";
    private static final String TWOWEEKS = "twoweeks";
    private static final String TWOWORKWEEKS = "twoworkweeks";
    private static final String ONEMONTH = "onemonth";
    private static final String ONEWORKMONTH = "oneworkmonth";
    private static final String WEEKLYPLANNER = "weeklyplanner";

    /**
     * Only the presence of this attribute counts: the entry always gets the string "true",
     * whatever the attribute value is.
     */
    private static final String VALID_NOTE = "hasValidNoteId";
    private static final String REUSEFOCUSSEDNODE = "reuseFocussedNode";
    
    //preview pane 
    private static final String SHOW   ="show";
    private static final String ONPREVIEW   ="onpreview";
    
    private static final String ACTION_REDIRECT ="actionredirect";
    private static final String PARAM ="param";

	
	/**
	 * Created by each openredirect element. The web and proxy credential handlers write into it
	 * only while _redirect is set.
	 */
	private OpenRedirectInfo _openredirect = null;

    private DocumentStore _documentStore = null;
	private String _event = null;
	private Folder _folder = null;
	private String _headlessDbId = null;
	private NotesDocumentNoteinfo _noteInfo = null;
	/**
	 * Created on first use by getOutlineEntryList. It is filled when childentry elements close,
	 * and when outlineentry elements close in count messages.
	 */
	private List _outlineentrylist;
	private OutlineEntry _thisEntry; 				// the current outline entry being processed
	/**
	 * The entry that getResultObject returns for outline, unread count and count messages; several
	 * end handlers move _thisEntry into it.
	 */
	private OutlineEntry _outlineEntry;
	/**
	 * Entries closed by previousentry elements, in document order; getPreviousSibling returns them
	 * reversed.
	 */
	private List _previousEntry;

	/**
	 * Built while a noteinfo inside an outline message is read, attached to _thisEntry when the
	 * noteinfo closes, and then set back to null.
	 */
	public Folder _thisSourceFolder;
	/**
	 * Both values come from the most recent outlineentry attributes and are read later by
	 * startNoteInfoOutline to set up the source folder.
	 */
	private String _outlineEntryPath = null;
	private String _folderType = null;
	/**
	 * Set by outlinechange. It routes noteinfo to the outline handlers and makes getResultObject
	 * return _outlineEntry.
	 */
	private boolean _refreshNavigator = false;
	private boolean _entry_add = false;
	private boolean _redirect = false;
	/**
	 * Set by getselectedoutlineentry. Its only effect is to route noteinfo elements to the outline
	 * handlers.
	 */
	private boolean _initialseloutline = false;
	private boolean _unreadcount = false;
	private boolean _outlinerefresh = false;
	/**
	 * Icon type and image key of the image element being read; both are set back to null when the
	 * image closes.
	 */
	private String 							_thisIconType = null;
	private NotesSharedImageKey 		        _thisImageKey = null;
	/**
	 * The same map object that the current outline entry holds, so icons added at image end land
	 * on the most recently started entry.
	 */
	private Map 							_thisIcons = null;
	private boolean   _private = false;
	/**
	 * False by default, so isPreviewPaneHidden returns true unless an onpreview element has
	 * show="true".
	 */
	private boolean _showPreviewPane = false;
	private boolean _documentStoreEvent = false;
	private String _url;
	RuntimeFolderState _rtFolderState = null;
	
	/**
	 * Both values are parsed by NotesUtil.intValue with 0 passed as the default.
	 */
	int _fileSize = 0;
    int _currentUsage = 0;
    
    
    /**
     * Non-null once an actionredirect element is seen. getResultObject returns it only when none
     * of the earlier flags is set.
     */
    private ActionRedirectInfo _actredirect;
    private boolean _bProcessingActParam;
    /**
     * One buffer serves every param element: it is emptied after each param end tag adds its text.
     */
    private final StringBuffer _paramText = new StringBuffer();
	private boolean _doccount;
	
	public AsynchMessageReader(InputStream stream) throws ParserException {
		super(stream);
	}

	public AsynchMessageReader(String source) throws ParserException{
		super(source);
	}	
	
	/**
	 * Checks run in a fixed order, so the first match wins. For example, a message holding both an
	 * outlinechange and an openredirect returns the outline entry. An outline refresh returns the
	 * event name as a String, and when no flag is set the result is _folder, which may be null.
	 */
	public Object getResultObject() {
		if(_refreshNavigator || _unreadcount || _doccount )
			return _outlineEntry;
		else if(_outlinerefresh)
			return _event;
		else if (_documentStoreEvent) {
            return _documentStore;
        }
		else if(_redirect)
			return _openredirect;
		else if(_actredirect != null)
			return _actredirect;
		else 
			return _folder;
	}


	/**
	 * Text is kept only between the start and end of a param element. SAX may deliver that text in
	 * several calls, so the chunks are joined and the param end tag adds the whole text.
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(_bProcessingActParam)
		{
			if (_actredirect != null)
			{
				//we may not have got all the param text in this call
				//so append the chars we have to the existing ones.
				_paramText.append( ch, start, length );
			}
		}

	}

	public void endDocument() throws SAXException {
		
	}

	public void startDocument() throws SAXException {
		
	}

    public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
        super.startElement(uri, localName, qName, atts);
        String sName = "";
        // Uses the qualified name when present and falls back to the local name when qName is
        // empty.
        sName = qName.length() > 0 ? qName : localName;
        if(sName.equalsIgnoreCase(REQUEST)) {
            startRootRequestTag(atts);
        }
        else if (sName.equalsIgnoreCase(REFRESH_FOLDER_VIEW)) {
            startRefreshFolderViewTag(atts);
        }
   		else if (sName.equalsIgnoreCase(VIEW)) {
        	startViewTag(atts);
   		}
        else if (sName.equalsIgnoreCase(FOLDER)) {
            startFolderTag(atts);
        }
        else if (sName.equalsIgnoreCase(OUTLINE_CHANGE)) {
        	// Each outline-style element sets its own flag before startOutlineTag reads the event
        	// attribute. All four share that method.
        	_refreshNavigator = true;
            startOutlineTag(atts);
        } else if (sName.equalsIgnoreCase(FOLDERUNREADCOUNT)) {
        	_unreadcount = true;
            startOutlineTag(atts);
        }else if (sName.equalsIgnoreCase(FOLDERCOUNT)) {
        	_doccount = true;
            startOutlineTag(atts);
        }else if (sName.equalsIgnoreCase(OUTLINEREFRESH)) {
        	_outlinerefresh = true;
            startOutlineTag(atts);
        }else if (sName.equalsIgnoreCase(PARENTENTRY)) {
            startOutlineEntryParent(atts);
        }else if (sName.equalsIgnoreCase(OUTLINEENTRY)) {
            startOutlineEntryElement(atts);
        }
        else if (sName.equalsIgnoreCase(GETSELECTEDOUTLINEENTRY)) {
        	// Only a flag is set here. The entry itself comes from a nested outlineentry and is
        	// moved into _outlineEntry when this element closes.
        	_initialseloutline = true;
        }
        else if (sName.equalsIgnoreCase(NOTEINFO)) {
        	// Inside outline-style messages, noteinfo builds the entry's source folder. Otherwise
        	// it records the note ID and UNID that are used for the folder key.
        	if(_refreshNavigator || _initialseloutline || _unreadcount || _doccount) {
        		startNoteInfoOutline(atts);
        	} else {
        		startNoteInfoTag(atts);
        	}
        }
        else if (sName.equalsIgnoreCase(FOLDERSTATE)) {
            startFolderStateTag(atts);
        }
        else if (sName.equalsIgnoreCase(IMAGE)) {
            startElementImage(atts);
        }
        else if (sName.equalsIgnoreCase(DATABASE)) {
        	_documentStoreEvent = true;
        	// A fresh store is created for the result. startDocumentStoreTag writes the attributes
        	// into this reader's own fields, not into the store.
        	_documentStore = new DocumentStore();
             startDocumentStoreTag(atts);
         }
		else if(sName.equalsIgnoreCase(ONPREVIEW))
			startPreviewPaneElement(atts);
        else if(sName.equalsIgnoreCase(OPEN_REDIRECT))
        {
        	_redirect = true;
			startOpenRedirect(atts);
        }
        else if(sName.equalsIgnoreCase(WEB_CREDENTIALS))
        {
        	// Credentials are ignored unless an openredirect element came earlier and created
        	// _openredirect.
        	if(_redirect)
    			startWebCredentials(atts);
        }
		else if(sName.equalsIgnoreCase(ACTION_REDIRECT))
		{
			startActRedirect(atts) ;
		}
		else if(sName.equalsIgnoreCase(PARAM))
		{
			// A param outside an actionredirect is ignored, so characters never collect its text.
			if( _actredirect != null)
			{
				startActRedirectParam() ;
			}
		}
        else if(sName.equalsIgnoreCase(PROXY_DETAILS))
        {
        	if(_redirect)
        	{
    			startProxyDetails(atts);
    		}	
        }
    }


	private void startActRedirectParam() {
		_bProcessingActParam = true ;
	}

	/**
	 * Attribute names here are matched with case. paramcount goes through Integer.parseInt, so a
	 * value that is not a number throws NumberFormatException out of startElement.
	 */
	private void startActRedirect(Attributes atts)
	{
		_actredirect = new ActionRedirectInfo() ;
		// process all attributes for the ActionRedirect action
		// store any attributes required
		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			if(name.equals("actionclassname"))
			{
				_actredirect.setActionClassName(atts.getValue(i));
			}
			else if (name.equals("extensionpointid"))
			{
				_actredirect.setExtensionPointId(atts.getValue(i));
			}
			else if (name.equals("paramcount"))
			{
				_actredirect.setparamCount(Integer.parseInt(atts.getValue(i)));
			}
		}
		
	}

	/**
	 * Called only while _redirect is set, so _openredirect has already been created by
	 * startOpenRedirect.
	 */
	private void startProxyDetails(Attributes atts) {
		int len = atts.getLength();
	    for ( int i = len-1; i >= 0; i-- )
	    {
	        String name = atts.getQName(i);
		if(name.equals("user")){
			_openredirect.setProxyUser(atts.getValue(i));
		}
		else if(name.equals("pwd")){
			_openredirect.setProxyPwd(atts.getValue(i));
		}
	    }

	}


	private void startWebCredentials(Attributes atts) {
		int len = atts.getLength();
	    for ( int i = len-1; i >= 0; i-- )
	    {
	        String name = atts.getQName(i);
		if(name.equals("user")){
			_openredirect.setWebUser(atts.getValue(i));
		}
		else if(name.equals("pwd")){
			_openredirect.setWebPwd(atts.getValue(i));
		}
	    }

	}


	/**
	 * Each openredirect element replaces any earlier OpenRedirectInfo, together with the
	 * credentials already stored in it.
	 */
	private void startOpenRedirect(Attributes atts) {
		_openredirect = new OpenRedirectInfo();
		// process all attributes for the OpenRedirect action
		// store any attributes required
		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			if(name.equals("target"))
			{
				_openredirect.setTarget(atts.getValue(i));
			}
			else if (name.equals("url"))
			{
				_openredirect.setUrl(atts.getValue(i));
			}
			else if (name.equals("charset"))
			{
				_openredirect.setCharset(atts.getValue(i));
			}
		}
	}


	/**
     * Process Root Tag Request
     * @param atts
     */
    private void startRootRequestTag(Attributes atts) {
		// process all attributes for the root tag request
		// store any attributes required
		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			// If the attribute is absent, _headlessDbId keeps its earlier value, null by default.
			if(name.equalsIgnoreCase(HEADLESSDB_ID)) {
				_headlessDbId = atts.getValue(i);
			}
		}
	}	

    /**
     * Reads the event attribute of the refresh request.
     * @param atts
     */
	private void startRefreshFolderViewTag(Attributes atts) {
		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			// Shares _event with the outline and database tags, so whichever of these elements
			// comes last sets the event.
			if(name.equalsIgnoreCase(EVENT)) {
				_event = atts.getValue(i);
			}
		}
	}


    private void startFolderStateTag(Attributes atts) {
    	// Reading the attributes is left to FolderStateReader; the result is kept for
    	// getFolderState.
    	_rtFolderState = FolderStateReader.readFolderState(atts);
	}
    
	/**
	 * Shared by outlinechange, folderunreadcount, foldercount and outlinerefresh. Values are
	 * compared without regard to case, so event="ENTRY_MOVE" also sets _entry_add.
	 */
	private void startOutlineTag(Attributes atts) {
		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			if(name.equalsIgnoreCase(EVENT)) {
				_event = atts.getValue(i);
				// adds and moves are rebuilt from the outline entry list
				if(atts.getValue(i).equalsIgnoreCase(OUTLINE_ADD_ENTRY) || 
						atts.getValue(i).equalsIgnoreCase(OUTLINE_MOVE_ENTRY)) {
					_entry_add = true;
				}
			}
		}
	}
	
	private void startDocumentStoreTag(Attributes atts) {
		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			// Unlike most other tags, names are compared with case here, so an attribute named
			// "Event" or "FileSize" is skipped.
			if(name.equals("event"))
				_event = atts.getValue(i);
			else if (name.equals("filesize")) {
	            _fileSize = NotesUtil.intValue(atts.getValue(i), 0);
	        }
			else if (name.equals("spaceused")) {
	            _currentUsage = NotesUtil.intValue(atts.getValue(i), 0);
	        }
		}
	}

	
	private void startViewTag(Attributes atts) {
		// A view is typed here. startFolderTag leaves the type unset, and both get their key only
		// when the element closes.
		_folder = new Folder();
        _folder.setFolderType(FolderType.VIEW);
	}
	
	private void startFolderTag(Attributes atts) {
		_folder = new Folder();
	}

	private void startOutlineEntryParent(Attributes atts) {
        // Placeholder only: endOutlineEntryParent replaces it with the parsed parent. The
        // parententry must therefore close before its childentry does, or the child is added to
        // this empty entry.
        _outlineEntry = new OutlineEntry();
    }

	private void endOutlineEntryParent() {
			// The outlineentry read inside parententry becomes the parent, and _thisEntry is
			// cleared so the next outlineentry starts fresh.
			_outlineEntry = _thisEntry;
	    	_thisEntry = null;
	}

	private void endOutlineEntryChild() {
            // The child is attached to the pending parent, or stands alone when there is none. The
            // result is appended to the list, and _outlineEntry is cleared so each parent and
            // child pair forms one list element. For example, parent A with child B adds A,
            // holding B, to the list.
            if(_outlineEntry != null)
                _outlineEntry.addChild(_thisEntry);
            else
                _outlineEntry = _thisEntry;
            getOutlineEntryList().add(_outlineEntry);
            _outlineEntry = null;
            _thisEntry = null;
	}	

	private void startPreviewPaneElement(Attributes atts) {

		int len = atts.getLength();
		for (int i = len-1; i >= 0; i-- ) {
		    String name = atts.getQName(i);
		    if(name.equalsIgnoreCase(SHOW))  {
		    	// Boolean.valueOf is true only for "true" in any case; any other value, such as
		    	// "1", gives false.
		    	_showPreviewPane = Boolean.valueOf(atts.getValue(i)).booleanValue();
		    }
		}
	}

	
	private void startOutlineEntryElement(Attributes atts) {
        _thisEntry = new OutlineEntry();
        // Reset for every entry, so a private flag never carries over to a later entry that omits
        // the attribute.
        _private = false;
		_thisEntry.setIcons(_thisIcons = new HashMap());

		int len = atts.getLength();
		for ( int i = len-1; i >= 0; i-- )
		{
			String name = atts.getQName(i);
			if(name.equalsIgnoreCase(NAME)) {
				_thisEntry.setName(atts.getValue(i));
			} else if(name.equalsIgnoreCase(ALIAS)) {
				_thisEntry.setAlias(atts.getValue(i));
			} else if(name.equalsIgnoreCase(POPUP)) {
				_thisEntry.setPopup(atts.getValue(i));
			} else if(name.equalsIgnoreCase(PATH)) {
				_outlineEntryPath = atts.getValue(i);
			} else if(name.equalsIgnoreCase(TYPE)) {
				String type = atts.getValue(i);
				// For the named element type, the text after the first "|" is kept as the folder
				// type: "namedelement|folder" gives "folder". Without a "|", indexOf returns -1,
				// so the whole string is kept.
				if(type.startsWith(NAMEDELEMENT)) {
					_thisEntry.setType(OutlineEntryType.FOLDER);
					_folderType = null;
					String attVal = atts.getValue(i);
					_folderType = attVal.substring(attVal.indexOf("|") + 1, attVal.length());
				} else if(type.startsWith(NONE)){
					_thisEntry.setType(OutlineEntryType.NONE);
				} else if (type.startsWith(FOLDERTREE)) {
                    _thisEntry.setType(OutlineEntryType.FOLDER_TREE);
                } else if (type.startsWith(FORMULA)) {
                    _thisEntry.setType(OutlineEntryType.FORMULA);
                } else if (type.startsWith(ACTION)) {
                    _thisEntry.setType(OutlineEntryType.ACTION);
                } else if (type.startsWith(CHECKED_ENTRY)){
                	_thisEntry.setType(OutlineEntryType.CHECKED_ENTRY);
                } else if (type.startsWith(CHECKED_ENTRY)){
                	_thisEntry.setType(OutlineEntryType.CHECKED_ENTRY);
                } else if (type.startsWith(JAVA_VIEW_ACTION)){
                	_thisEntry.setType(OutlineEntryType.JAVA_VIEW_ACTION);
                }
			} else if(name.equalsIgnoreCase(DISPLAYIMAGE)) {
				_thisEntry.setDisplayImage(Boolean.valueOf(atts.getValue(i)).booleanValue());
			} else if(name.equalsIgnoreCase(KEEPFOCUS)) {
				_thisEntry.setKeepFocus(Boolean.valueOf(atts.getValue(i)).booleanValue());
			} else if( name.equalsIgnoreCase(UNREADMARKS) ) {
               // Integer.parseInt throws NumberFormatException on a value that is not a number;
               // the doccount and docinccount attributes below are parsed the same way.
               _thisEntry.setUnreadCount( Integer.parseInt(atts.getValue(i)) );
            } else if (name.equalsIgnoreCase(LAYOUT)) {
                String layout = atts.getValue(i);
                // The layout is stored as the lowercase constant whatever case arrived, so
                // "OneDay" is stored as "oneday". Unknown layouts are not stored.
                if (layout.equalsIgnoreCase(ONEDAY)) {
                    _thisEntry.setAttribute(LAYOUT, ONEDAY);
                }else if (layout.equalsIgnoreCase(TWODAY)) {
                    _thisEntry.setAttribute(LAYOUT, TWODAY);
                }else if (layout.equalsIgnoreCase(ONEWEEK)) {
                    _thisEntry.setAttribute(LAYOUT, ONEWEEK);
                }else if (layout.equalsIgnoreCase(TWOWEEKS)) {
                    _thisEntry.setAttribute(LAYOUT, TWOWEEKS);
                }else if (layout.equalsIgnoreCase(ONEWORKWEEK)) {
                    _thisEntry.setAttribute(LAYOUT, ONEWORKWEEK);
                }else if (layout.equalsIgnoreCase(TWOWORKWEEKS)) {
                    _thisEntry.setAttribute(LAYOUT, TWOWORKWEEKS);
                }else if (layout.equalsIgnoreCase(ONEMONTH)) {
                    _thisEntry.setAttribute(LAYOUT, ONEMONTH);
                }else if (layout.equalsIgnoreCase(ONEWORKMONTH)) {
                    _thisEntry.setAttribute(LAYOUT, ONEWORKMONTH);
                }else if (layout.equalsIgnoreCase(WEEKLYPLANNER)) {
                    _thisEntry.setAttribute(LAYOUT, WEEKLYPLANNER);
                }
            } 
			else if(name.equalsIgnoreCase(PRIVATE)) {
                // Kept in a field, not on the entry, and read later by startNoteInfoOutline. Each
                // entry starts it at false.
                _private = Boolean.valueOf(atts.getValue(i)).booleanValue();
			}
			else if (name.equalsIgnoreCase(DROPTARGET)) {
				_thisEntry.setEntryDropTarget(Boolean.valueOf(atts.getValue(i)).booleanValue());
			}
			else if (name.equalsIgnoreCase(DRAGSOURCE)) {
				_thisEntry.setEntryDragSource(Boolean.valueOf(atts.getValue(i)).booleanValue());
			}
			else if(name.equalsIgnoreCase(BGCOLOR)) {
				// text is in the format (255,255,204) therefore lets get rid of 
				// the brackets and then take the red, green and blue colors just strip
				// out the commas using a string tokenizer
				String color = atts.getValue(i);
				// Dropping the first and last characters turns "(255,255,204)" into "255,255,204",
				// giving three tokens. There is no try block here, so a value with fewer tokens
				// throws NoSuchElementException out of startElement.
				StringTokenizer st = new StringTokenizer(color.substring(1, color.length()-1),",");
				Color bgColor = 
						new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
								Integer.parseInt(st.nextToken()));
				_thisEntry.setBgColor(bgColor);
			}
			else if(name.equalsIgnoreCase(FGCOLOR)) {
				try {
					// text is in the format (255,255,204) therefore lets get rid of
					// the brackets and then take the red, green and blue colors just strip
					// out the commas using a string tokenizer

					String color = atts.getValue(i);
					StringTokenizer st = new StringTokenizer(color.substring(1, color.length()-1),",");
					Color fgColor = 
							new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()),
								Integer.parseInt(st.nextToken()));
					_thisEntry.setFgColor(fgColor);
				}catch (Exception e) {				
					// fall back to dark grey
					_thisEntry.setFgColor(new Color(30, 30, 30));
				}
			}
			else if(name.equalsIgnoreCase(CHECKED)) {
				// text is in format checked="0"
				boolean bChecked = false;
				String check = atts.getValue(i);
				// Only the exact string "1" means checked; "true" or "yes" give false.
				if(check.equals("1")){
					bChecked = true;
				} else {
					bChecked = false;
				}
				_thisEntry.setChecked(bChecked);
			}
			else if(name.equalsIgnoreCase(ACC_NAME)) {
				_thisEntry.setAccountName(atts.getValue(i));

			}
			else if ( name.equalsIgnoreCase(VALID_NOTE)) {
			    _thisEntry.setAttribute(VALID_NOTE, "true"); 
			}
			else if( name.equalsIgnoreCase(REUSEFOCUSSEDNODE))
			{
				_thisEntry.setReuseFocussedNode(Boolean.valueOf(atts.getValue(i)).booleanValue());
			}
            else if (name.equalsIgnoreCase(DOCCOUNT)) 
            {

                _thisEntry.setDocCount(Integer.parseInt(atts.getValue(i)));
            }
            else if (name.equalsIgnoreCase(DOCINCCOUNT)) 
            {
            	_thisEntry.setDocIncCount(Integer.parseInt(atts.getValue(i)));
            }
		}

	}

	private void startNoteInfoOutline(Attributes atts) {
		int len = atts.getLength();
        // Attributes are scanned last to first, so noteid and url are both read in either order.
        for ( int i = len-1; i >= 0; i-- ) {
            String name = atts.getQName(i);
            if(name.equalsIgnoreCase(NOTEID)) {
            	// One folder is created per noteinfo and shared by its attributes;
            	// endNoteInfoOutline sets the field back to null.
            	if(_thisSourceFolder == null) {
            		_thisSourceFolder = new Folder();
            	}
            	_thisSourceFolder.setFolderKey(new NotesFolderKey(atts.getValue(i)));
                // The path comes from the latest outlineentry's path attribute and may be null if
                // that entry had none.
                _thisSourceFolder.setPath(_outlineEntryPath);
                if(_folderType != null) {
                    // Only "folder" and "view" set a type; any other value leaves the type unset.
                    // The private flag is copied only when a folder type is known and an entry is
                    // open.
                    if(_folderType.equalsIgnoreCase("folder"))
                        _thisSourceFolder.setFolderType(FolderType.FOLDER);
                    else if (_folderType.equalsIgnoreCase("view"))
                        _thisSourceFolder.setFolderType(FolderType.VIEW);
                    if(_thisEntry != null)
                        _thisSourceFolder.setPrivate(_private);
                }
            } 
            else if (name.equalsIgnoreCase(URL))
            {
            	// Held until endNoteInfoOutline moves it onto the source folder and clears it.
            	_url = atts.getValue(i);
            }
        }
	}

    private void startNoteInfoTag(Attributes atts) {
    	// A new noteinfo replaces any earlier one, so a folder takes its key from the last
    	// noteinfo read before its end tag.
    	_noteInfo = new NotesDocumentNoteinfo();
        for ( int i = atts.getLength()-1; i >= 0; i-- ) {
            String name = atts.getQName(i);
            if(name.equalsIgnoreCase(NOTEID)) {
            	_noteInfo.setNoteID(atts.getValue(i));
            } else if (name.equalsIgnoreCase(UNID)) {
            	_noteInfo.setUniversalID(atts.getValue(i));
            }
        }
    }

	
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
        String sName = "";
        sName = qName.length() > 0 ? qName : localName;
        if(sName.equalsIgnoreCase(VIEW) || sName.equalsIgnoreCase(FOLDER)) {
        	// If no folder or no noteinfo has been read by the time the folder or view closes, the
        	// folder keeps no key and nothing else is done.
        	if(_folder == null || _noteInfo == null) {
        		return;
        	} else {
        		_folder.setFolderKey(new NotesFolderKey(_noteInfo.getNoteID()));
        	}
        }
        else if (sName.equalsIgnoreCase(OUTLINE_CHANGE)) {
			endElementOutlineChange();
		}
		else if (sName.equalsIgnoreCase(PARENTENTRY)) {
        	endOutlineEntryParent();
        }
		else if (sName.equalsIgnoreCase(CHILDENTRY)) {
        	endOutlineEntryChild();
        }
        else if (sName.equalsIgnoreCase(PREVIOUSENTRY)) {
        	// The list is created when the first previousentry closes, and _thisEntry is cleared
        	// so it is not reused.
        	if(_previousEntry == null) {
        		_previousEntry = new ArrayList();
        	}
        	_previousEntry.add(_thisEntry);
        	_thisEntry = null;
        }
        else if (sName.equalsIgnoreCase(NOTEINFO)) {
        	if(_refreshNavigator || _initialseloutline || _unreadcount || _doccount) {
        		// endNoteInfoOutline dereferences both _thisSourceFolder and _thisEntry. The
        		// noteinfo must therefore sit inside an outlineentry and carry a noteid attribute.
        		endNoteInfoOutline();
        	}
        }
        else if (sName.equalsIgnoreCase(GETSELECTEDOUTLINEENTRY)) {
        	_outlineEntry = _thisEntry;
        	_thisEntry = null;
        }
         else if (sName.equalsIgnoreCase(OUTLINEENTRY)) {
        	// In count messages every closed entry is appended to the list and also becomes the
        	// result, so the last entry read is the one returned.
        	if(_unreadcount	||  _doccount ) {
        		getOutlineEntryList().add(_thisEntry);
        		_outlineEntry = _thisEntry;
        		_thisEntry = null;
        	}
        	// For a plain outline change the entry is copied but not cleared;
        	// endElementOutlineChange then makes the final assignment.
        	if(_refreshNavigator && !_entry_add) {
        		_outlineEntry = _thisEntry;
        	}
        }
        
		else if (sName.equalsIgnoreCase(IMAGE)) {
		    // An icon is stored only when both the type and the key were read. Types other than
		    // close, none and open are dropped.
		    if(_thisImageKey != null && _thisIconType != null)
            {
                if (_thisIconType.equalsIgnoreCase(CLOSE))
                {
                    _thisIcons.put(IconType.CLOSE,_thisImageKey);
                }
                else if (_thisIconType.equalsIgnoreCase(NONE))
                {
                    _thisIcons.put(IconType.NONE,_thisImageKey);
                }
                else if (_thisIconType.equalsIgnoreCase(OPEN))
                {
                    _thisIcons.put(IconType.OPEN,_thisImageKey);
                }
            }
		    _thisImageKey = null;
            _thisIconType = null;
		}
        else if (sName.equalsIgnoreCase(PARAM)) {
			// Only reached after startActRedirectParam, so _actredirect has been created.
			_bProcessingActParam = false ;
			// An empty param adds "", keeping one parameter per param element. The text is
			// cleared for the next param.
			_actredirect.addParam(_paramText.toString()) ;
			_paramText.setLength(0) ;
        }
	}

	public void endNoteInfoOutline() {
		// The URL is moved onto the folder and cleared so a later noteinfo does not pick it up.
		_thisSourceFolder.setUrl(_url);
		_url = null;
		_thisEntry.setSource(_thisSourceFolder);
		// Runs after setSource because OutlineDesignReader decides the drop target from the entry,
		// including the source just attached.
		_thisEntry.setDocumentDropTarget(OutlineDesignReader.isDocumentDropTarget(_thisEntry));
		_thisSourceFolder = null;
	}

	public void endElementOutlineChange() {
		// For an add or move, the entries collected from childentry elements are nested into one
		// tree. Otherwise the last outlineentry read becomes the result.
		if(_entry_add) {
			processOutlineListForChildren();
		} else {
			_outlineEntry = _thisEntry;
			_thisEntry = null;
		}
	}

	
	public String getEvent() {
		return _event;
	}
	/**
	 * @return Returns the outlineentrylist.
	 */
	public List getOutlineEntryList() {
		// Created on first use, so callers get an empty list rather than null when no entries were
		// collected.
		if(_outlineentrylist == null) {
			_outlineentrylist = new ArrayList();
		}
		return _outlineentrylist;
	}

	/**
	 * Nests each collected entry under the following entry whose first child
	 * has the same name, and keeps the last linked entry as the outline entry.
	 */
	public void processOutlineListForChildren(){
		List list = getOutlineEntryList();
		// Assumes at least one collected entry: an empty list makes list.get(-1) throw
		// IndexOutOfBoundsException. A last entry without children is left out of the linking.
		int last = list.size();
		if(((OutlineEntry)list.get(last-1)).getChildren() == null) {
			last = last-1;
		}
		int a = 0;
		// Example: with A, B holding a child named A, and C holding a child named B, last stays 3.
		// At a=0, B's children become just A; at a=1, C's children become just B. The loop ends at
		// a=2 and C becomes the result.
		for(a=0; a < (last -1); a++) {
			OutlineEntry entry = (OutlineEntry)list.get(a);
			Object child = null;
			OutlineEntry child_entry = (OutlineEntry)list.get(a+1);
			if(child_entry!= null && child_entry.getChildren() != null) {
				child = child_entry.getChildren().get(0);
				OutlineEntry entry2 = (OutlineEntry)child;
				// Names are compared without regard to case, and only against the first child of
				// the next entry.
				if(entry.getName().equalsIgnoreCase(entry2.getName())) {
					((OutlineEntry)list.get(a+1)).setChildren(null);
					((OutlineEntry)list.get(a+1)).addChild(entry);
				}
			} else {
				// Stops at the first following entry that has no children; the entry reached
				// becomes the result.
				break;
			}
		}
		// a is the index where the loop stopped, either last-1 or the break point.
		_outlineEntry = (OutlineEntry)list.get(a);
	}
	
	/**
	 * @return Returns the outlineEntry.
	 */
	public OutlineEntry getOutlineEntry() {
		return _outlineEntry;
	}
	
	public RuntimeFolderState getFolderState() {
		return _rtFolderState;
	}
	
	public String getHeadlessDbId() {
		return _headlessDbId;
	}
	/**
	 * @return Returns the previous entries in reverse order.
	 */
	public List getPreviousSibling() {
		// Assumes at least one previousentry element was read; otherwise _previousEntry is null.
		// Entries p1, p2, p3 are returned as p3, p2, p1.
		List list = new ArrayList();
		int each = _previousEntry.size();
		for(int a=0; a<_previousEntry.size(); a++) {
			list.add(a, _previousEntry.get(each-1));
			each--;
		}
		return list;
	}
	
    private void startElementImage(Attributes atts) {
        int len = atts.getLength();
        for ( int i = len-1; i >= 0; i-- ) {
            String name = atts.getQName(i);
            if(name.equalsIgnoreCase(ICONTYPE)) {
                    _thisIconType = atts.getValue(i);
            }
            else if (name.equalsIgnoreCase(IMAGEREF)) {
                String imageRefStr = atts.getValue(i);
                // An empty or absent imageref leaves the key null, so the image end stores no
                // icon.
                if (imageRefStr !=null && imageRefStr.length()>0)
                    _thisImageKey = new NotesSharedImageKey(imageRefStr);
            }
        }
    }

	public boolean isPreviewPaneHidden() {
		// Inverts the show flag, so a message with no onpreview element reports the pane as
		// hidden.
		return !_showPreviewPane;
	}
    public int getCurrentUsage() {
        return _currentUsage;
    }
    public int getFileSize() {
        return _fileSize;
    }
}
