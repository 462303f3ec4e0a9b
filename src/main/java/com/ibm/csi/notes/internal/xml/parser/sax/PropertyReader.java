/*
 * Reads database properties from an XML stream through SAX callbacks and keeps each one in a field
 * that the getters below return. A property arrives in one of two forms: as name and value
 * attributes on a property element, handled entirely in startElement, or as text inside a child
 * element of property. For the second form, characters collects the text into the shared
 * _currentCharacters buffer and endElement moves it into the field that startElement flagged.
 * nonxmlchar elements carry single UTF-16 code units as hex digits; startElement joins two in a
 * row into a surrogate pair, and endElement inserts a lone leftover unit where its tag appeared.
 * The buffer exists only between startDocument and endDocument, so any text outside that span is
 * dropped.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.types.QuotaMethod;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PropertyReader extends ErrorReader
{
    private final static Logger _logger = Logger.getLogger("com.ibm.csi.notes");
    /**
     * These stay null until a matching property sets them, and the owner names and title can come
     * from either the attribute form or the element form.
     */
    private String              _ownerName = null;
    private String              _altOwnerName = null;
    private String              _title = null;
    private String              _designName;
    private String              _designVersion;
    private boolean             _archive = false;
    /**
     * Only ever turns from false to true, and it decides whether endElement stores the text of an
     * altOwnerName child element.
     */
    private boolean             _altNameEnabled = false;
    /**
     * Stays NONE unless a quotamethod property has the exact value filesize or spaceused; any
     * other value leaves the earlier method in place.
     */
    private QuotaMethod         _quotaMethod  = QuotaMethod.NONE;
    /**
     * These four sizes stay 0 unless their property is present; each value goes through
     * NotesUtil.intValue with 0 as its second argument.
     */
    private int                 _quotaSize = 0;  
    private int                 _quotaWarningThreshold = 0;
    private int                 _fileSize = 0;  
    private int                 _currentUsage = 0;
    /**
     * Gets the numbers of every Count property in arrival order, and several Count properties
     * append to this same list rather than replace it.
     */
    private java.util.List folderCnt = new java.util.ArrayList();
    
    /**
     * characters checks only for PROPERTY_TAG, so NOT_PARSING (set at document start) and
     * RESET_CURRENT_PARSE_STATUS (set by every end tag) both make it drop text.
     */
    static private final int    NOT_PARSING                     = 0;
    static private final int    PROPERTY_TAG                    = 1;
    static private final int    RESET_CURRENT_PARSE_STATUS      = 2;
    /**
     * Serves both as the hex-digit length of one nonxmlchar value and as the byte length of a
     * surrogate pair, which is two code units of two bytes each.
     */
    static private final int    UNICODE_UTF16_CODEPOINT_SIZE_IN_NIBBLES = 4;
    
    private static final String PROPERTY                        = "property";
    private static final String NAME_ATTR                       = "name";
    private static final String VALUE_ATTR                      = "value";
    private static final String OWNERNAME                       = "ownerName";
    private static final String ALTOWNERNAME                    = "altOwnerName";
    private static final String ALTNAMEENABLED                  = "altNameEnabled";
    private static final String TITLE                           = "title";
    private static final String DESIGNNAME                      = "designname";
    private static final String DESIGNVERSION                   = "designversion";
    private static final String ARCHIVE                         = "archive";
    /**
     * Holds at most one pending code unit, as a two-element Byte array in little-endian order,
     * while it waits for a possible second half of a surrogate pair; it is emptied once the pair
     * or the lone unit is written out.
     */
    private ArrayList           nonxmlchars = new ArrayList();
    private int                 _currentStatus;
    /**
     * Buffer length at the moment a lone code unit was stored, so endElement can insert the unit
     * at that point; -1 means no position is pending.
     */
    private int                 _indexNonXmlChar   = -1;
    /**
     * Shared by every element-form property; each consumer in endElement copies the buffer out and
     * empties it, so text nobody consumes carries over into the next field.
     */
    private StringBuffer        _currentCharacters = null;
    /**
     * Set in startElement when the matching child element opens inside a property, and cleared in
     * endElement once the buffered text is moved into the field.
     */
    private boolean             _setprimaryowner   = false;
    private boolean             _setaltowner       = false;
    private boolean             _settitle          = false;
    private boolean             _setMergeDialogPref = false;
    /**
     * Both preferences stay -1 until a mergedialogpref or showavailabletimeslots child element is
     * read, or until a setter changes them.
     */
    private int                 _mergeDialogPref = -1;
    private boolean _setShowAvailableTimeSlots;
    private int _showAvailableTimes = -1;


    public PropertyReader( java.io.InputStream input ) throws ParserException
    {
        super( input );
    }
    
    
    /**
     * The property fields are not reset here, so a second document parsed with this reader keeps
     * earlier values unless it overwrites them.
     */
    public void startDocument()
    {
        _currentCharacters = new StringBuffer();
        _currentStatus = NOT_PARSING;
    }
    

    public void endDocument()
    {
        // Once the buffer is null, every later callback skips its text handling through the null
        // checks.
        _currentCharacters = null;
    }
    
    
    public Object getResultObject()
    {
        // Returns null; callers read the parsed values through the getters instead.
        return null;
    }
    
    
    public void startElement( final String uri, final String localName, final String qName, final Attributes attributes )
        throws SAXException
    {
        // Takes the qualified name, or the local name when the parser passes an empty qName.
        String qname = (qName.length() > 0) ? qName : localName;
        
        super.startElement( uri, localName, qName, attributes );
        
        String name = null;
        String value = null;
        

        // Attribute form, applied at once; setting the status also lets characters collect text
        // for a child element that follows.
        if (qname.equals( PROPERTY ))
        {
            _currentStatus = PROPERTY_TAG;
            
            // Attribute names are compared case-sensitively, and any other attributes are ignored.
            for (int i=0; i < attributes.getLength(); i++)
            {
                if (attributes.getQName(i).equals( NAME_ATTR ))
                {
                    name = attributes.getValue(i);
                }
                if (attributes.getQName(i).equals( VALUE_ATTR ))
                {
                    value = attributes.getValue(i);
                }
            }
            
            // Both attributes are needed, so a property with only one of them sets nothing.
            // ownerName and altOwnerName match the name in any case, while every other name must
            // match exactly.
            if ((value != null) && (name != null))
            {
                if (OWNERNAME.equalsIgnoreCase( name ))
                {
                    _ownerName = value;
                }
                else if (ALTOWNERNAME.equalsIgnoreCase( name ))
                {
                    _altOwnerName = value;
                }
                else if (TITLE.equals( name ))
                {
                       _title = value;
                }
                else if (DESIGNNAME.equals( name ))
                {
                    _designName = value;
                }
                else if (ALTNAMEENABLED.equals( name ))
                {
                    // Any value other than TRUE, in any letter case, leaves the flag as it is, so
                    // a later FALSE does not clear it.
                    if( value.equalsIgnoreCase("TRUE") )
                       this._altNameEnabled = true;
                }
                else if (DESIGNVERSION.equals( name ))
                {
                    _designVersion = value;
                }
                else if (ARCHIVE.equals( name ))
                {
                    // Boolean.valueOf yields true only for true in any letter case; values such as
                    // yes or 1 yield false.
                    _archive = Boolean.valueOf( value ).booleanValue();
                }
                else if ("quotamethod".equals( name ))
                {
                    if ( "filesize".equals( value ) )
                    {
                        _quotaMethod = QuotaMethod.FILE_SIZE;
                    }
                    else if ( "spaceused".equals( value ) )
                    {
                        _quotaMethod = QuotaMethod.SPACE_USED;
                    }
                }
                else if ("quotasize".equals( name ))
                {
                    _quotaSize = NotesUtil.intValue(value,0);
                }
                else if ("quotawarningsize".equals( name ))
                {
                    _quotaWarningThreshold = NotesUtil.intValue(value,0);
                }
                else if ("filesize".equals( name ))
                {
                    _fileSize = NotesUtil.intValue(value,0);
                }
                else if ("currentusage".equals( name ))
                {
                    _currentUsage = NotesUtil.intValue(value,0);
                }
                else if ( "Count".equals(name) )
                {
                    // Splits 3,5,7 into 3, 5 and 7; StringTokenizer skips empty tokens, so 3,,5
                    // adds only 3 and 5.
                    java.util.StringTokenizer st = new java.util.StringTokenizer( value, "," );
                    while ( st.hasMoreTokens() )
                        folderCnt.add( NotesUtil.intValue( st.nextToken(), 0 ));
                }
            }
        }
        else if (_currentStatus == PROPERTY_TAG && qname.equals( OWNERNAME ))
        {
            // Element form: a child element counts only while the status is still PROPERTY_TAG,
            // that is before any end tag since the last property start tag, and its name must
            // match exactly.
            _setprimaryowner = true;
        }
        else if (_currentStatus == PROPERTY_TAG && qname.equals( ALTOWNERNAME ))
        {
            _setaltowner = true;
        }
        else if (_currentStatus == PROPERTY_TAG && qname.equals( TITLE ))
        {
            _settitle = true;
        }
        else if (_currentStatus == PROPERTY_TAG && qname.equals( "mergedialogpref" ))
        {
            _setMergeDialogPref = true;
        }
        else if (_currentStatus == PROPERTY_TAG && qname.equals( "showavailabletimeslots" ))
        {
            _setShowAvailableTimeSlots = true;
        }
        else if (qname.equals( "nonxmlchar" ))
        {
            // nonxmlchar is handled whatever the status is, and only its value attribute is read.
            for (int i=0; i < attributes.getLength(); i++)
            {
                if (attributes.getQName(i).equals( VALUE_ATTR ))
                {
                    value = attributes.getValue(i);
                    
                    /*
                     *   Each nonxmlchar value holds one UTF-16 code unit as four hex digits.
                     *   Two consecutive nonxmlchar tags form a surrogate pair.
                     */
                    if ( value.length() == UNICODE_UTF16_CODEPOINT_SIZE_IN_NIBBLES )
                    {
                        // Values of any other length are ignored. For 12AB, parseInt turns the
                        // halves 12 and AB into 18 and 171, and byteValue keeps the low eight
                        // bits, 0x12 and 0xAB (-85); a non-hex digit makes parseInt throw
                        // NumberFormatException, which is not caught here.
                        String byte1 = value.substring( 0, 2 );
                        String byte2 = value.substring( 2 );

                        Integer byte1Val = new Integer( Integer.parseInt( byte1, 16 ) );
                        Integer byte2Val = new Integer( Integer.parseInt( byte2, 16 ) );
                        
                        byte hi = byte1Val.byteValue();
                        byte lo = byte2Val.byteValue();
                        
                        // Stored low byte first so that a UTF-16LE decode gives back the unit, so
                        // 12AB becomes {0xAB, 0x12}.
                        Byte nonXmlChar[] = new Byte[ 2 ]; 
                        nonXmlChar[ 0 ] = new Byte( lo );
                        nonXmlChar[ 1 ] = new Byte( hi );
                    
                        /*
                         *   Now check to see if there is a second non-xml character that
                         *   defines a surrogate pair.
                         */
                        if ( nonxmlchars.size() == 0)
                        {
                            // A first unit is held back instead of decoded alone, because it may
                            // be the high half of a surrogate pair that only decodes correctly
                            // together with the next nonxmlchar.
                            nonxmlchars.add( nonXmlChar );
                            
                            //Remember where the pending code unit belongs in _currentCharacters
                            if(_currentCharacters != null){
                                _indexNonXmlChar = _currentCharacters.length();
                            }
                            
                        }
                        else if (nonxmlchars.size() == 1)
                        {
                            // With one unit pending, the new unit completes the pair: both become
                            // four little-endian bytes that are decoded together, and the
                            // resulting chars are appended at the current end of the buffer.
                            String parsechars = "";
                            try
                            {
                                Byte[] nonchars = (Byte[]) nonxmlchars.get( 0 );
                                byte[] parsebytes = new byte[ UNICODE_UTF16_CODEPOINT_SIZE_IN_NIBBLES ]; 
                                parsebytes[ 0 ] = nonchars[ 0 ];
                                parsebytes[ 1 ] = nonchars[ 1 ];
                                parsebytes[ 2 ] = nonXmlChar[ 0 ];
                                parsebytes[ 3 ] = nonXmlChar[ 1 ];
                                parsechars = new String( parsebytes, "UTF-16LE" );
                            }
                            catch (UnsupportedEncodingException e)
                            {
                                // UTF-16LE is a charset every Java platform must support, so this
                                // branch is not expected to run; if it did, parsechars would stay
                                // empty and nothing would be appended.
                                if ( _logger.isLoggable(Level.FINE) )
                                {
                                    _logger.log( Level.FINE, "Encountered a problem in parsing the nonxmlchar tag", e );
                                }
                            }
                            
                            char[] ctemp = parsechars.toCharArray();
                            
                            if (_currentCharacters != null)
                            {
                                _currentCharacters.append( ctemp );
                            }
                            
                            // Clearing lets the next nonxmlchar start a new pair.
                            nonxmlchars.clear();
                        }
                    }
                }
            }
        }
    }
    
    
    public void characters( final char[] rawBuffer, final int rawBufferOffset, final int rawBufferLength )
    {
        
        
        // A parser may split one text node across several calls, and each piece is appended in
        // order.
        if (_currentStatus == PROPERTY_TAG && _currentCharacters != null)
        {
            _currentCharacters.append( rawBuffer, rawBufferOffset, rawBufferLength );
        }
    }
    
    
    public void endElement( final String uri, final String localName, final String qName )
        throws SAXException
    {
        String qname = (qName.length() > 0) ? qName : localName;
        
        // Every end tag drops the status, so text after the end of a child element or of a
        // nonxmlchar is not collected until the next property start tag.
        _currentStatus = RESET_CURRENT_PARSE_STATUS;
        
        //Don't do anything at the closure of the nonxmlchar tag.
        //Just reset the _currentStatus above to RESET_CURRENT_PARSE_STATUS
        if ( qname.equals( "nonxmlchar" ) )
        {   
            // Do nothing
        }
        else
        {
        
            // A unit still pending when ownerName, altOwnerName or title closes had no partner, so
            // it is decoded alone from its two bytes; this must happen before the text is copied
            // out below, or the character would be missing from the field.
            if ( ( qname.equals( OWNERNAME )    || 
                   qname.equals( ALTOWNERNAME ) || 
                   qname.equals( TITLE ) ) && nonxmlchars.size() == 1)
            {
                String parsechars = "";
                try
                {
                    byte[] parsebytes = new byte[ 2 ];
                        
                    parsebytes[ 0 ] = ((Byte[])nonxmlchars.get( 0 ))[ 0 ];
                    parsebytes[ 1 ] = ((Byte[])nonxmlchars.get( 0 ))[ 1 ];
                    parsechars = new String( parsebytes, "UTF-16LE" );
                }
                catch (UnsupportedEncodingException e)
                {
                    if ( _logger.isLoggable(Level.FINE) )
                    {
                        _logger.log( Level.FINE, "Encountered a problem in parsing the nonxmlchar tag", e );
                    }        
                }

                char[] ctemp = parsechars.toCharArray();
                
                //don't insert the character the _currentCharacters
                //if the _currentCharacters is null
                if ( _currentCharacters != null )
                {
                    // Insert the parsechars at the _indexNonXmlChar position
                    // in the _currentCharacters StringBuffer, so the character
                    // lands where its nonxmlchar tag appeared instead of
                    // just being appended.
                    if (_indexNonXmlChar > -1 && _currentCharacters.length() >= _indexNonXmlChar )
                    {
                        // The bounds check keeps insert from throwing
                        // StringIndexOutOfBoundsException if the buffer shrank after the index was
                        // taken; failing it, the char goes at the end instead.
                        _currentCharacters.insert( _indexNonXmlChar, ctemp );
                        _indexNonXmlChar = -1;
                    }
                    else
                    {
                        _currentCharacters.append( ctemp );
                    }
                }
                
                nonxmlchars.clear();
            }
    
            // Each flag that is set takes the whole buffer, that is all text collected since it
            // was last emptied, and then empties it.
            if (_setprimaryowner)
            {
                if( _currentCharacters != null)
                {
                    _ownerName = _currentCharacters.toString();
                    _currentCharacters.delete( 0, _currentCharacters.length() );
                }
                _setprimaryowner = false;
            }
            // If altNameEnabled is not yet true, the text stays in the buffer and the flag stays
            // set, so both carry on to the next element-form property.
            if (_setaltowner && _altNameEnabled)
            {
                if (_currentCharacters != null)
                {
                    _altOwnerName = _currentCharacters.toString();
                    _currentCharacters.delete( 0, _currentCharacters.length() );
                    
                }
                _setaltowner = false;
            }
            if (_settitle)
            {
                if( _currentCharacters != null)
                {
                    _title = _currentCharacters.toString();
                    _currentCharacters.delete( 0, _currentCharacters.length() );
                }
                _settitle = false;
            }
            if ( _setMergeDialogPref )
            {
                if( _currentCharacters != null)
                {
                    // NotesUtil.intValue gets -1 as its second argument, the same value the field
                    // starts with.
                    _mergeDialogPref = NotesUtil.intValue( _currentCharacters.toString(), -1 );
                    _currentCharacters.delete( 0, _currentCharacters.length() );
                }
                _setMergeDialogPref = false;
            }
            if ( _setShowAvailableTimeSlots )
            {
                if( _currentCharacters != null)
                {
                    _showAvailableTimes = NotesUtil.intValue( _currentCharacters.toString(), -1 );
                    _currentCharacters.delete( 0, _currentCharacters.length() );
                }
                _setShowAvailableTimeSlots = false;
            }
        }
    }
    
    public String getOwnerName()
    {
        return _ownerName;
    }
    
    public String getAltOwnerName()
    {
        return _altOwnerName;
    }

    public String getTitle()
    {
        return _title;
    }
    
    public String getDesignName()
    {
        return _designName;
    }
    
    public String getDesignVersion()
    {
        return _designVersion;
    }
    
    public boolean isArchive()
    {
        return _archive;
    }
    
    public int getQuotaSize()
    {
        return _quotaSize;
    }
    
    public int getQuotaWarningThreshold()
    {
        return _quotaWarningThreshold;
    }
    
    public int getCurrentUsage()
    {
        return _currentUsage;
    }
    
    public int getFileSize()
    {
        return _fileSize;
    }
    
    public QuotaMethod getQuotaMethod()
    {
        return _quotaMethod;
    }
    
    public boolean isAltNameEnabled()
    {
        return _altNameEnabled;
    }
    
    public int getMergeDialogPref()
    {
        return _mergeDialogPref;
    }
    
    /**
     * Replaces the parsed value, and a later mergedialogpref element in a parse would replace it
     * again.
     */
    public void setMergeDialogPref( final int mergeDialogPref )
    {
        _mergeDialogPref = mergeDialogPref;
    }
    
    public int getShowAvailableTimes()
    {
        return _showAvailableTimes;
    }
    
    public void setShowAvailableTimes( final int showAvailableTimes )
    {
        _showAvailableTimes = showAvailableTimes;
    }

    public Object[] getFolderCnt()
    {
      // ArrayList.toArray returns a new array on each call, so changing it does not alter the
      // reader's list.
      return folderCnt.toArray();
    }
}
