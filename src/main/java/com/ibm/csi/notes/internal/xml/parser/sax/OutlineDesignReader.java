/*
 * Turns outline-design XML, read through SAX callbacks, into OutlineDesign trees, or into a flat
 * list of OutlineEntry objects once a rootname element has been seen. startElement hands each
 * element to a handler that fills the current entry or parks values in fields; endElement then
 * completes the work, attaching the Folder built from noteinfo, the icon collected from image, and
 * placing the entry in its parent. Nesting uses a stack with the OutlineDesign at the bottom and,
 * above it, a ParentEntry for each entry still awaiting children. setDocumentStoreKey must be
 * called before a noteinfo element closes, because the folder URL is built from its replica id.
 * getResultObject returns whichever list the mode selected.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesSharedImageKey;
import com.ibm.csi.types.Color;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderType;
import com.ibm.csi.types.IconType;
import com.ibm.csi.types.Outline;
import com.ibm.csi.types.OutlineDesign;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryType;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps outline design xml to OutlineDesign and OutlineEntry objects.
 */
public class OutlineDesignReader extends ErrorReader {

	/**
	 * Design for the outline element now open; it sits at the bottom of _entryStack until the
	 * outline ends.
	 */
	private OutlineDesign _outlinedesign;

	/**
	 * Holds finished OutlineDesign objects, not entries; it is filled when an outline element ends
	 * and returned by getOutlineDesignList.
	 */
	private List _outlineentrylist;

	/**
	 * Entry whose element is open; noteinfo and image end elements write into it, and it is
	 * cleared when its outlineentry ends.
	 */
	private OutlineEntry _thisEntry;

	/**
	 * Text after the bar of a namedelement type, such as view from namedelement|view; the next
	 * noteid turns it into a FolderType and clears it.
	 */
	private String _folderType = null;

	/**
	 * Only the path attribute assigns this and nothing clears it, so an entry without a path hands
	 * the previous entry's path to its folder.
	 */
	private String _entryPath = null;

	/**
	 * Set from the foldername attribute and cleared by the next noteid once it has named the
	 * folder.
	 */
	private String _folderName = null;

	/**
	 * Icon type and image key below are gathered from an image element and applied, then cleared,
	 * when that element ends.
	 */
	private String _thisIconType = null;

	private NotesSharedImageKey _thisImageKey = null;

	/**
	 * Unid from noteinfo, kept until the noteinfo end element puts it into the folder URL.
	 */
	private String _unid = null;

    /**
     * Supplied from outside; its replica id forms the folder URL, and in flat mode it is also set
     * on each folder.
     */
    private NotesDocumentStoreKey _docStoreKey = null;

    private String _url = null;
	
	/**
	 * Icon map of the current entry; image end elements put keys into it under IconType.CLOSE,
	 * NONE or OPEN.
	 */
	private Map _thisIcons = null;
	
	/**
	 * Set by a rootname element and never set back to false here, so every later entry is
	 * collected flat instead of nested.
	 */
	private boolean _expandEntry = false;
	
	/**
	 * Flat list of entries used in rootname mode, created lazily by getOutlineEntriesList.
	 */
	private List _outlineEntriesList;

    /**
     * Reset for each entry, so an entry without a private attribute is not private.
     */
    private boolean _private = false;
    
    /**
     * Last selected value read; it is copied straight onto the entry.
     */
    private boolean _selected = false;

	/* Added this to temporailly hold the folder corresponding to noteinfo */
	
	public Folder _thisSourceFolder;

	/**
	 * Both constructors only hand the source to ErrorReader.
	 */
	public OutlineDesignReader(String source) throws ParserException {
		super(source);
	}

	public OutlineDesignReader(InputStream is) throws ParserException {
		super(is);
	}
	
	/**
	 * Pairs an entry with the number of children still to be attached; nestOutlines counts it down
	 * and it is popped once the count reaches zero.
	 */
	private class ParentEntry {
		OutlineEntry _entry;
		int _numChildren;
		
		public ParentEntry(OutlineEntry entry, int childCount) {
			_entry = entry;
			_numChildren = childCount;
		}
	}
	
	/**
	 * Bottom holds the OutlineDesign; each ParentEntry above it is an open entry still expecting
	 * children, with the innermost on top.
	 */
	private Stack _entryStack;

	private static final String SELECTED = "selected";
	
	private static final String OUTLINEENTRY = "outlineentry";

	private static final String NAME = "name";

	private static final String PATH = "path";

	private static final String ALIAS = "alias";
	
	private static final String POPUP = "popup";

	private static final String TYPE = "type";
	
	private static final String NAMEDELEMENT = "namedelement";

	private static final String BGCOLOR = "colorbg";
	
	private static final String FGCOLOR = "colorfg";

    private static final String CHECKED = "checked";
    
    private static final String ACC_NAME = "accountname";

	private static final String ACTION = "action";
	
	private static final String FOLDERTREE = "foldertree";
	
	private static final String NONE = "none";
	
	private static final String FORMULA = "formula";

	// This key indicates whether the database icon's image is displayed or not
	private static final String DISPLAYIMAGE = "displayimage";

	// This key indicates whether keep focus is set for the tab
	private static final String KEEPFOCUS = "keepfocus";
	
	private static final String UNREADMARKS = "unreadmarks";
	
	private static final String NOTEID = "noteid";
	
	private static final String UNID = "unid";

	/** Folder constants */
	private static final String NOTEINFO = "noteinfo";

	private static final String IMAGE = "image";
	
	private static final String ICONTYPE = "icontype";
	
	private static final String CLOSE = "close";
	
	private static final String OPEN = "open";
	
	private static final String IMAGEREF = "imageref";
    
    private static final String PRIVATE = "private";
    
    private static final String DRAGSOURCE = "dragsource";
    
    private static final String DROPTARGET = "droptarget";
    
    private static final String LAYOUT = "layout";
    
    //calendar views
    private static final String ONEDAY = "oneday";
    
    private static final String TWODAY = "twoday";
	
	private static final String ONEWORKWEEK = "oneworkweek";
	
	private static final String ONEWEEK = "oneweek";
	
	private static final String TWOWEEKS = "twoweeks";
	
	private static final String TWOWORKWEEKS = "twoworkweeks";
	
	private static final String ONEMONTH = "onemonth";
	
	private static final String ONEWORKMONTH = "oneworkmonth";
	
	private static final String WEEKLYPLANNER = "weeklyplanner";
	
    // Using this key we determine if this folder is a placeholder 
    //for the archive designation document
    private final static String ARCHIVE_PLACEHOLDER_NOTEID = "65519";
	
	/** Outline Keys */
	private static final String OUTLINE = "outline";

	private static final String ROOTNAME = "rootname";

	// Blank
	private static final String EMPTYSTRING = "";

	/** Outlineentry types constants **/
	private static final String FOLDER = "folder";

	private static final String VIEW = "view";

	private static final String PAGE = "page";
	
	private static final String ADD_OVERLAY_CAL = "addoverlaycal";
    
    private static final String ADD_OVERLAY_CONTACT = "addoverlaycontact";
    
    private static final String ADD_OVERLAY_MAIL = "addoverlaymail";
    
    private static final String ADD_OVERLAY_TODO = "addoverlaytodo";
    
	private static final String ARCHIVE = "archive";
	
	private static final String CHECKED_ENTRY = "checkedentry";
	
	private static final String URL = "URL";
	
	private static final String JAVA_VIEW_ACTION = "javaviewaction";
    
    private static final String CHILDREN = "children";

    private static final String OESEPARATOR = "oeseparator";
    
    private static final String FOLDERNAME = "foldername";
    
    // Prefix of the folder url
    private static final String URLSTART = "notes:///";
    
    // Separator used in the folder url - joins the replica id and unid
    private static final String BACKSLASH = "/";
    
    //Key to indicate that a particular outlineentry has formula or not
    private static final String HASFORMULA = "hasformula";
    
    // Key to determine if an entry is expanded or not
    private static final String EXPANDED = "expanded";
    
    /**
     * Serves both as the attribute name to match and as the key stored on the entry.
     */
    private static final String VALID_NOTE = "hasValidNoteId";

    /**
     * Returns the flat entry list if a rootname element was seen, otherwise the list of
     * OutlineDesign objects.
     */
    public Object getResultObject() {
    	if(_expandEntry) {
    		return(getOutlineEntriesList());
    	}
        return (getOutlineDesignList());
    }
    
/* (non-Javadoc)
 * @see org.xml.sax.ContentHandler#characters(char[], int, int)
 */
public void characters(char[] ch, int start, int length)
	throws SAXException {
}

/* (non-Javadoc)
 * @see org.xml.sax.ContentHandler#endDocument()
 */
public void endDocument() throws SAXException {
}

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#startDocument()
     */
    public void startDocument() throws SAXException {
    	// The stack is created per document and again when an outline element ends.
    	_entryStack = new Stack();
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#startElement(java.lang.String,
     *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        // use the qualified name if present; otherwise, the local name
        String key = qName.length() > 0 ? qName : localName;

        // check if this is an outline definition element
        if (key.equalsIgnoreCase(OUTLINE)) {
            startElementOutline(attributes);
        } else if (key.equalsIgnoreCase(OUTLINEENTRY)) {
            startElementOutlineEntry(attributes);
        } else if (key.equalsIgnoreCase(NOTEINFO)) {
            startElementNoteInfo(attributes);
        } else if (key.equalsIgnoreCase(IMAGE)) {
            startElementImage(attributes);
        } else if (key.equalsIgnoreCase(ROOTNAME)) {
            // Switches to flat mode; entries read before this element have already been nested.
            _expandEntry = true;
        }

    }
    
    private void startElementOutline(Attributes attributes) {
    	_outlinedesign =  new OutlineDesign();

    	// The scan runs from the last attribute back; a non-empty name stops it, so an alias
    	// placed earlier cannot replace that name, while an alias met first is overwritten by any
    	// name met later.
    	for (int i = attributes.getLength() - 1; i >= 0; i--) {
            // The attribute name
            String name = attributes.getQName(i);

            // Is the current attribute the outline name
            if (name.equalsIgnoreCase(NAME)) {
            	Outline outline = new Outline();
            	outline.setName(attributes.getValue(i));
            	_outlinedesign.setOutline(outline);
            	if (!attributes.getValue(i).equalsIgnoreCase(EMPTYSTRING))
                    break;
            }

            // is the current attribute the outline alias
            else if (name.equalsIgnoreCase(ALIAS)) {
            	Outline outline = new Outline();
            	outline.setName(attributes.getValue(i));
            	_outlinedesign.setOutline(outline);
            }

        }
        // The design becomes the base of the stack, so top-level entries with no open parent are
        // added to it.
        _entryStack.push(_outlinedesign);
    }
    
    /**
     * Builds or updates the Folder for the current entry from noteid, taking the type, name, path
     * and privacy gathered earlier.
     */
    private void startElementNoteInfo(Attributes attributes) {
        // To get the note id and unid of the Folder object
    	for (int i = attributes.getLength() - 1; i >= 0; i--) {
    		String attrName = attributes.getQName(i);
    		if (attrName.equalsIgnoreCase(NOTEID)) {
    			// A folder left by an earlier noteid in the same element is reused rather than
    			// replaced.
    			Folder folder = _thisSourceFolder;
    			if(folder == null) {
    				folder = new Folder();
    			}
    			folder.setFolderKey(new NotesFolderKey(attributes.getValue(i)));
    			// set the path here, since we have access to NoteId here
    			folder.setPath(_entryPath);
    			// Only flat-mode folders get the document store key here.
    			if(_expandEntry) {
    				folder.setDocumentStoreKey(_docStoreKey);
    			}
    			
                // Set the name of the folder
                if(_folderName != null) {
                	folder.setName(_folderName);
                }

                // Set the folder type
                if(_folderType != null) {
                	if (_folderType.equalsIgnoreCase(FOLDER)) {
                		folder.setFolderType(FolderType.FOLDER);
        
                	} else if (_folderType.equalsIgnoreCase(VIEW)) {
                		folder.setFolderType(FolderType.VIEW);
                	}
                	
                	// Privacy is copied only when a folder type was given and an entry is open.
                	if(_thisEntry != null) {
                		folder.setPrivate(_private);
                	}
                }

                // Reset the indicators
                _folderType = null;
                // Clearing these keeps one entry's type and name from reaching the next entry's
                // folder.
                _folderName = null;
                _thisSourceFolder = folder;
                // The scan goes on, so a unid listed before noteid is read too.
                
    		} else if(attrName.equalsIgnoreCase(UNID)) {
    			// Kept for the noteinfo end element, which joins it into the folder URL.
    			_unid = attributes.getValue(i);
    		}
    	}
    }
    
    /**
     * Only records values; endElement for image decides whether they become an icon.
     */
    private void startElementImage(Attributes attributes) {

        // The current attribute
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            String attrName = attributes.getQName(i);

            if (attrName.equalsIgnoreCase(ICONTYPE)) {
            	_thisIconType = attributes.getValue(i);
            } else if (attrName.equalsIgnoreCase(IMAGEREF)) {
            	String sharedImageId = attributes.getValue(i);
                // An empty imageref leaves any earlier key in place.
                if(sharedImageId != null && sharedImageId.length() > 0)
                	_thisImageKey = new NotesSharedImageKey(sharedImageId);
            }
        }
    }
    
    /**
     * Opens a new entry; privacy and the icon map are reset first so nothing carries over from the
     * previous entry.
     */
    public void startElementOutlineEntry (Attributes attributes) {
        _thisEntry = new OutlineEntry();
        _private = false;
        // A new map per entry keeps icons from one entry away from the next.
        _thisIcons = new HashMap();
        _thisEntry.setIcons(_thisIcons);

        if (!_expandEntry) {
        	// The entry is placed in its parent before its own attributes are read, so a children
        	// attribute pushes it only after it is attached; an outline element must already be on
        	// the stack or peek fails.
        	nestOutlines(_thisEntry);
        }

         // The current attribute
        String name = EMPTYSTRING;
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            name = attributes.getQName(i);

            // Set the outlineentry attributes
            if (name.equalsIgnoreCase(NAME))
                _thisEntry.setName(attributes.getValue(i));
            
            else if (name.equalsIgnoreCase(ALIAS))
              	_thisEntry.setAlias(attributes.getValue(i));
            
            else if (name.equalsIgnoreCase(POPUP)) 
            	_thisEntry.setPopup(attributes.getValue(i));
                
            else if (name.equalsIgnoreCase(TYPE)) {
            	
            	// Set the OUTLINEENTRY type
            	 // folder or view: namedelement|<folder type>
            	 // page: namedelement|page
            	 // folder tree: foldertree
            	 // action: action
            	String typeAttr = attributes.getValue(i);
            	// Type prefixes are matched case-sensitively, unlike the attribute names. Example:
            	// namedelement|page gives PAGE, while namedelement|view gives FOLDER with
            	// _folderType set to view.
            	if (typeAttr.startsWith(NAMEDELEMENT)) {
            		_folderType = null;
                    String typeData = attributes.getValue(i);
                    // With no bar, indexOf returns -1, so the whole value, namedelement, becomes
                    // the folder type, which matches neither folder nor view later.
                    _folderType = typeData.substring(typeData.indexOf("|") + 1,
                            typeData.length());
                    
                    if (_folderType != null
                            && _folderType.equalsIgnoreCase(PAGE)) {
                    	_thisEntry.setType(OutlineEntryType.PAGE);
                    } else {
                    	_thisEntry.setType(OutlineEntryType.FOLDER);
                    }
            	} else if(typeAttr.startsWith(JAVA_VIEW_ACTION)){
            		_thisEntry.setType(OutlineEntryType.JAVA_VIEW_ACTION);
            		String typeData = attributes.getValue(i);
                     // Example: javaviewaction|addoverlaymail stores actionType
                     // accMailOverlayAction; an unlisted suffix leaves the type set with no
                     // actionType.
                     String actionType = typeData.substring(typeData.indexOf("|") + 1,
                            typeData.length());
                    if(actionType.equalsIgnoreCase(ADD_OVERLAY_CAL)) {
                        _thisEntry.setAttribute("actionType", "accCalOverlayAction");
                    } else if(actionType.equalsIgnoreCase(ADD_OVERLAY_CONTACT)) {
                        _thisEntry.setAttribute("actionType", "accContactOverlayAction");
                    } else if(actionType.equalsIgnoreCase(ADD_OVERLAY_MAIL)) {
                        _thisEntry.setAttribute("actionType", "accMailOverlayAction");
                    } else if(actionType.equalsIgnoreCase(ADD_OVERLAY_TODO)) {
                        _thisEntry.setAttribute("actionType", "accToDoOverlayAction");
                    }
            	} else if(typeAttr.startsWith(NONE)) {
            		_thisEntry.setType(OutlineEntryType.NONE);
            	} else if(typeAttr.startsWith(FOLDERTREE)) {
            		_thisEntry.setType(OutlineEntryType.FOLDER_TREE);
                } else if(typeAttr.startsWith(FORMULA)) {
                    _thisEntry.setType(OutlineEntryType.FORMULA);
                } else if(typeAttr.startsWith(ACTION)) {
            		_thisEntry.setType(OutlineEntryType.ACTION);
            	} else if(typeAttr.startsWith(ARCHIVE)) {
            		_thisEntry.setType(OutlineEntryType.ARCHIVE);
            	} else if(typeAttr.startsWith(CHECKED_ENTRY)) {
            		_thisEntry.setType(OutlineEntryType.CHECKED_ENTRY);
            	} else if(typeAttr.startsWith(URL)) {
            		_thisEntry.setType(OutlineEntryType.URL);
            	}
            }
            
            // Key to indicate if the entry has a valid noteid
            else if(name.equalsIgnoreCase(VALID_NOTE)) {
                _thisEntry.setAttribute(VALID_NOTE, "true");
            }else if(name.equalsIgnoreCase(HASFORMULA)) {
                _thisEntry.setAttribute("hasFormula", "true");
            }
            
            // Check whether the outline entry is expanded or not
            else if(name.equalsIgnoreCase(EXPANDED)) {
                _thisEntry.setAttribute("isExpanded", "true");
            }
            
            // is there an indicator for the display image
        	// If the current attribute is displayimage
            else if(name.equalsIgnoreCase(DISPLAYIMAGE))
            	_thisEntry.setDisplayImage(Boolean.valueOf(attributes.getValue(i)));
            
            // is there an indicator for the keepfocus
        	// If the current attribute is keepfocus
            else if(name.equalsIgnoreCase(KEEPFOCUS))
            	_thisEntry.setKeepFocus(Boolean.valueOf(attributes.getValue(i)));
            
            else if(name.equalsIgnoreCase(CHILDREN)) {
            	// A non-numeric value throws NumberFormatException out of the handler.
            	int numChildren = Integer.parseInt(attributes.getValue(i));
            	// Zero or a negative count pushes nothing, so the entry stays a leaf.
            	if(numChildren > 0) {
            		// push this one on the stack...pop off when number of children reached zero
            		ParentEntry parentEntry = new ParentEntry(_thisEntry, numChildren);
            		// Later entries are attached to this one until numChildren is counted down to
            		// zero.
            		_entryStack.push(parentEntry);
            	}
            	
            }

            // Set the other attributes
            else if (name.equalsIgnoreCase(PATH))
            	_entryPath = attributes.getValue(i);
            
            else if (name.equalsIgnoreCase(UNREADMARKS))
            	_thisEntry.setUnreadCount(Integer.parseInt(attributes.getValue(i)));
            
            else if (name.equalsIgnoreCase(LAYOUT)) {
            	
            	String layoutType = attributes.getValue(i);
            	
            	// Any other layout value leaves the attribute unset.
            	if (layoutType.equalsIgnoreCase(ONEDAY)) {
                    _thisEntry.setAttribute("layout", ONEDAY);
                } else if (layoutType.equalsIgnoreCase(TWODAY)) {
                	_thisEntry.setAttribute("layout", TWODAY);
                } else if (layoutType.equalsIgnoreCase(ONEWEEK)) {
                	_thisEntry.setAttribute("layout", ONEWEEK);
                } else if (layoutType.equalsIgnoreCase(TWOWEEKS)){
                	_thisEntry.setAttribute("layout", TWOWEEKS);
                } else if (layoutType.equalsIgnoreCase(ONEWORKWEEK)){
                	_thisEntry.setAttribute("layout", ONEWORKWEEK);
                } else if (layoutType.equalsIgnoreCase(TWOWORKWEEKS)) {
                	_thisEntry.setAttribute("layout", TWOWORKWEEKS);
                } else if (layoutType.equalsIgnoreCase(ONEMONTH)) {
                	_thisEntry.setAttribute("layout", ONEMONTH);
                } else if (layoutType.equalsIgnoreCase(ONEWORKMONTH)) {
                	_thisEntry.setAttribute("layout", ONEWORKMONTH);
                } else if (layoutType.equalsIgnoreCase(WEEKLYPLANNER)) {
                	_thisEntry.setAttribute("layout", WEEKLYPLANNER);
                }
            	
            }
            
            else if (name.equalsIgnoreCase(IMAGEREF)) {
                //If the current attribute was the resource id
            	String sharedImageId = attributes.getValue(i);
                // An empty imageref is ignored and the entry keeps its current icon.
                if(sharedImageId != null && sharedImageId.length() > 0)
                	_thisEntry.setIcon(new NotesSharedImageKey(sharedImageId));
            }
            
            else if(name.equalsIgnoreCase(FOLDERNAME)) {
            	// Held until the noteid of this entry's noteinfo names the folder.
            	_folderName = attributes.getValue(i);
            } else if(name.equalsIgnoreCase(PRIVATE)) {
            	// Boolean.valueOf is true only for true in any case; anything else, including 1,
            	// gives false.
            	_private = Boolean.valueOf(attributes.getValue(i));
            } else if(name.equalsIgnoreCase(SELECTED)) {
                _selected = Boolean.valueOf(attributes.getValue(i));
                // The value is kept in _selected and also set on the entry.
                _thisEntry.setSelected(_selected);
            }
            else if(name.equalsIgnoreCase(OESEPARATOR))
	            _thisEntry.setAddSeparator(Boolean.valueOf(attributes.getValue(i)));

            else if(name.equalsIgnoreCase(DROPTARGET))
	            _thisEntry.setEntryDropTarget(Boolean.valueOf(attributes.getValue(i)));

            else if(name.equalsIgnoreCase(DRAGSOURCE))
	            _thisEntry.setEntryDragSource(Boolean.valueOf(attributes.getValue(i)));

            else if(name.equalsIgnoreCase(BGCOLOR)) {
                // An unparsable color gives null from getColor, which is passed on as it stands.
                _thisEntry.setBgColor(getColor(attributes.getValue(i)));
            } else if (name.equalsIgnoreCase(FGCOLOR)) {
                _thisEntry.setFgColor(getColor(attributes.getValue(i)));
            } else if (name.equalsIgnoreCase(CHECKED)) {
                // Only the exact text 1 counts as checked; true or yes do not.
                boolean checked = attributes.getValue(i).equals("1");
                _thisEntry.setChecked(checked);
            } else if (name.equalsIgnoreCase(ACC_NAME)) {
                _thisEntry.setAccountName(attributes.getValue(i));
            }
        }
    }
    
    /**
     * Example: {255,0,128} becomes Color(255, 0, 128); values with spaces or signs fail the
     * pattern and give null.
     */
    private Color getColor(String attributeValue) {
        // The attribute value is a String of the format "{red,green,blue}".
        // Create a Color instance from the red, green, and blue values.
        if (attributeValue.matches("\\{\\d+,\\d+,\\d+\\}")) {
            // Start the tokenizer string after the opening brace and
            // before the closing brace
            StringTokenizer st = new StringTokenizer(attributeValue.substring(1,
                            attributeValue.length() - 1), ",");
            // The pattern guarantees three digit runs, but a run too long for an int still throws
            // NumberFormatException.
            return new Color(Integer.parseInt(st.nextToken()), Integer
                            .parseInt(st.nextToken()), Integer.parseInt(st
                            .nextToken()));
        }
        return null;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see org.xml.sax.ContentHandler#endElement(java.lang.String,
     *      java.lang.String, java.lang.String)
     */
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // use the tag name if available; otherwise, use the local name
        String tag = qName.length() > 0 ? qName : localName;

        // Outline entries are matched on the computed tag, while the later branches compare qName
        // only.
        if (tag.equalsIgnoreCase(OUTLINEENTRY)) {
        	if (!_expandEntry) {
	            // Determine if I have to pop something off the stack
	        	Object parent = _entryStack.peek();
	        	if(parent instanceof ParentEntry) {
		        	ParentEntry pe = (ParentEntry)parent;
		        	// When the parent's last child has just closed, the parent is popped and
		        	// offered to the level below, where the contains checks keep it from being
		        	// added twice.
		        	if(pe._numChildren <= 0) {
		        		// nest this on the entry
		        		_entryStack.pop();
		        		nestOutlines(pe._entry);
		        	} 
	        	}
	        	// regardless, this entry is finished, clear it
	        	_thisEntry = null;
        	} else {
        		// In flat mode entries are appended in the order their elements close.
        		getOutlineEntriesList().add(_thisEntry);
        		_thisEntry = null;
        	}
        } else if (qName.equalsIgnoreCase(NOTEINFO)) {
        	StringBuffer sb = new StringBuffer(URLSTART);
        	sb.append(_docStoreKey.getReplicaId());
        	sb.append(BACKSLASH);
        	sb.append(_unid);
        	_url = sb.toString();
            _thisSourceFolder.setUrl(_url);
        	_unid = null;
        	_url = null;
            // The source must be set before isDocumentDropTarget runs, because that method reads
            // it.
            _thisEntry.setSource(_thisSourceFolder);
            _thisEntry.setDocumentDropTarget(isDocumentDropTarget(_thisEntry));
            _thisSourceFolder = null;
        } else if (qName.equalsIgnoreCase(OUTLINE)) {
        	// A second pop removes one ParentEntry left above the design; a deeper leftover would
        	// leave a non-design object to be added to the list.
        	Object parent = _entryStack.pop();
        	if(!(parent instanceof OutlineDesign)) {
        		parent = _entryStack.pop();
        	}
        	getOutlineDesignList().add(parent);
        	// A fresh stack takes the next outline element.
        	_entryStack = new Stack();
        	// A fresh stack is created above, so nothing from this outline reaches the next.
        	_outlinedesign = null;
        } else if (qName.equalsIgnoreCase(IMAGE)) {
        	// An icon is recorded only when both an icon type and a non-empty image reference were
        	// read.
        	if(_thisImageKey == null || _thisIconType == null) {
        		// don't record any icon...just forget about it
        	} else {
	        	_thisEntry.setIcon(_thisImageKey);
	        	// The key is set as the entry's icon for any type, but it goes into the map only
	        	// for close, none or open.
	        	if(_thisIconType.equalsIgnoreCase(CLOSE)) {
	        		_thisIcons.put(IconType.CLOSE, _thisImageKey);
	        	} else if(_thisIconType.equalsIgnoreCase(NONE)) {
	        		_thisIcons.put(IconType.NONE, _thisImageKey);
	        	} else if(_thisIconType.equalsIgnoreCase(OPEN)) {
	        		_thisIcons.put(IconType.OPEN, _thisImageKey);
	        	}
        	}
        	_thisImageKey = null;
        	_thisIconType = null;
        }
    }
    
    /**
     * Created on first use, so a document with no outline elements yields an empty list, not null.
     */
    public List getOutlineDesignList() {
        if (_outlineentrylist == null) {
            _outlineentrylist = new ArrayList();
        }
        return _outlineentrylist;
    }
    
    public List getOutlineEntriesList() {
        if (_outlineEntriesList == null) {
            _outlineEntriesList = new ArrayList();
        }
        return _outlineEntriesList;
    }
    
    /**
     * Attaches an entry to the top of the stack: a design adds it as a top-level entry, and a
     * ParentEntry with children left adds it and counts one child off.
     */
    private void nestOutlines(OutlineEntry outline) {
        Object parent = _entryStack.peek();
        if(parent instanceof OutlineDesign) {
        	OutlineDesign od = ((OutlineDesign)parent);
        	// The contains checks let the same entry be offered again when a finished parent is
        	// popped, without adding it twice.
        	if(od.getRootOutlineEntry() == null || od.getRootOutlineEntry().getChildren() == null) {
        		((OutlineDesign)parent).addEntry(outline);
        	} else if(!od.getRootOutlineEntry().getChildren().contains(outline)) {
        		((OutlineDesign)parent).addEntry(outline);
        	}
        	    	
        } else if(parent instanceof ParentEntry) {
        	ParentEntry pe = (ParentEntry)parent;
        	// Decrements happen only when the child was actually added, so an entry offered twice
        	// uses up one slot.
        	if(pe._numChildren > 0) {
	        	if(pe._entry.getChildren() != null) {
	        		if(!pe._entry.getChildren().contains(outline)) {
	        			pe._entry.addChild(outline);
	        			pe._numChildren--;
	        		}
	        	} else {
	        		pe._entry.addChild(outline);
	        		pe._numChildren--;
	        	}
        	} else {
        		// This parent entry has no more children
        		// Remove from stack and add to new parent
        		_entryStack.pop();
        		// The finished parent is popped and its own entry re-offered, which can climb
        		// several levels when those parents are also full.
        		nestOutlines(pe._entry);
        	}        	
        }
    }
    
    /**
     * Call before parsing; noteinfo end elements read the replica id from this key.
     */
    public void setDocumentStoreKey(NotesDocumentStoreKey docStoreKey) {
    	_docStoreKey = docStoreKey;
    }
    
    /**
     * A source that is not a Folder returns false; only FOLDER and VIEW folder types can return
     * true.
     */
    public static boolean isDocumentDropTarget(final OutlineEntry entry) {
        if(!(entry.getSource() instanceof Folder)) {
         return false;
        }
        
        Folder source = (Folder)entry.getSource();
        FolderType folderType = source.getFolderType();
        OutlineEntryType type = entry.getType();
        boolean documentDropTarget = false;
        
        if(folderType != null && folderType.equals(FolderType.FOLDER)) {
         String rulesFolderName = "Rules";
         String name = source.getName();
         
         // A folder named Rules, in any case, is never a drop target, whatever its entry type or
         // key.
         if(name != null && name.equalsIgnoreCase(rulesFolderName)) {
          documentDropTarget = false;
         } else {
          
          if(type != null && type.equals(OutlineEntryType.ARCHIVE)) {
              documentDropTarget = true;
          } else if(source.getFolderKey() != null && source.getFolderKey().getUniqueId().equalsIgnoreCase(ARCHIVE_PLACEHOLDER_NOTEID)) {
              documentDropTarget = true;
          } else {
           // Example: a folder named Inbox with key id 0 returns false, and with key id 123
           // returns true.
           if(source.getFolderKey().getUniqueId().equalsIgnoreCase("0")) {
            documentDropTarget = false;
           } else {
            documentDropTarget = true;
           }
          
          }
         }
            
        } else if(folderType != null && 
          folderType.equals(FolderType.VIEW)) {
        
        String followUpName = "($Follow-Up)";
        String softDeletionsName = "($SoftDeletions)";
        String name = source.getName();
        
        // Views accept drops only under these two names, compared ignoring case; every other view
        // returns false.
        if(name != null && (
          name.equalsIgnoreCase(followUpName) ||
          name.equalsIgnoreCase(softDeletionsName))) 
         documentDropTarget = true;
        
        }

        // Folder types other than FOLDER and VIEW, or a null type, keep the initial false.
        return documentDropTarget;
       }   
}
