/*
 * Turns a selection response into a single ArrayList, returned by getResultObject, whose entries
 * follow the order of the XML. Comma-separated note IDs in noteidlist text become NotesDocumentKey
 * objects. They are parsed chunk by chunk in characters, with the unfinished last token carried in
 * charData and flushed by endElement. A noteid element yields one key built from its note, unid
 * and instancedate attributes, added at its end tag. getdocselcount adds its count attribute as a
 * String and getinitialsel adds a CollectionPosition, so the list mixes types.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SelectionReader extends ErrorReader
{
   private static final String   NOTEID            = "noteid";
   private static final String   GETDOCSELCOUNT    = "getdocselcount";
   private static final String   GETINITIALSEL     = "getinitialsel";
   private static final String   NOTE              = "note";
   private static final String   COUNT             = "count";
   private static final String   POSITION          = "position";
   private static final String   UNID              = "unid";
   private static final String   NOTEIDLIST        = "noteidlist";
   private static final String   START_NOTEIDLIST  = "<" + NOTEIDLIST + ">";
   private static final String   END_NOTEIDLIST    = "</" + NOTEIDLIST + ">";

   /**
    * Value of _currentStatus while inside noteidlist; endElement sets it back to 0 when noteidlist
    * closes.
    */
   private static final int      NOTEIDLIST_TAG    = 1;

   /**
    * Created on first use by getDocKeyList and never cleared here, so entries pile up if one
    * reader parses more than once.
    */
   private ArrayList             _docKeyList;
   private String                _count;
   /**
    * These hold values from the start tag of the current element until its end tag adds them to
    * the list.
    */
   private NotesDocumentKey      _thisDocKey;
   private CollectionPosition    _initialPosition;
   private String                _unid;
   private Date                  _instanceDate;
   private int                   _currentStatus;

   public SelectionReader( String input ) throws ParserException
   {
      super( input );
   }

   public SelectionReader( InputStream input ) throws ParserException
   {
      super( input );
   }

   public Object getResultObject()
   {
      return getDocKeyList();
   }

   /**
    * Carries the possibly incomplete last note ID of one characters call into the next, and keeps
    * the remainder that endElement flushes.
    */
   private StringBuffer charData = new StringBuffer();

   public void characters( char[] rawBuffer, int rawBufferOffset, int rawBufferLength ) throws SAXException
   {
      if ( _currentStatus == NOTEIDLIST_TAG && rawBuffer != null )
      {
         charData.append( rawBuffer, rawBufferOffset, rawBufferLength );
         
         // Takes the carried text plus the new chunk and empties charData, which below gets only
         // the new remainder.
         String data = charData.toString();
         charData.replace( 0, charData.length(), "" );

         // Literal start or end tags, if present in the text, are cut off so that only the ID list
         // is tokenized.
         if ( data.indexOf( START_NOTEIDLIST ) >= 0 )
            data = data.substring( data.indexOf( START_NOTEIDLIST ) + START_NOTEIDLIST.length() );

         if ( data.indexOf( END_NOTEIDLIST ) >= 0 )
            data = data.substring( 0, data.indexOf( END_NOTEIDLIST ) );

         StringTokenizer st = new StringTokenizer( data, "," );

         int tokenLength = st.countTokens();
         
         // Starting at 1 and stopping below tokenLength adds every token but the last. For the
         // chunk 12,34,5 the keys 12 and 34 are added and 5 is kept, so a next chunk 6,78 gives
         // 56,78.
         for ( int index = 1; st.hasMoreTokens() && index < tokenLength; index += 1 )
         {
            String token = st.nextToken();
            NotesDocumentKey notesDocKey = new NotesDocumentKey();
            notesDocKey.setNoteId( token );
            getDocKeyList().add( notesDocKey );
         }
         
         // Keep the last token, which may be incomplete, for the next chunk
         if ( st.hasMoreTokens() )
         {
            String next = st.nextToken();
            charData.append( next );
            
            // A trailing comma means the kept token is already complete, and putting the comma
            // back stops it merging with the next chunk: for 12,34, the key 12 is added and 34, is
            // kept, so a next chunk 56 gives 34,56 and not 3456.
            if ( data.lastIndexOf( "," ) + 1 == data.length() )
               charData.append( "," );
         }
      }
   }

   /**
    * Does nothing, so neither the list nor charData is reset between documents.
    */
   public void endDocument() throws SAXException
   {
   }

   public void startDocument() throws SAXException
   {
   }

   public void startElement( String uri, String localName, String name, Attributes attributes ) throws SAXException
   {
      super.startElement( uri, localName, name, attributes );
      String qname = (name.length() > 0) ? name : localName;
      
      // Element names are matched in any case; other elements are ignored here.
      if ( qname.equalsIgnoreCase( NOTEIDLIST ) )
         _currentStatus = NOTEIDLIST_TAG;
      else if ( qname.equalsIgnoreCase( NOTEID ) )
         startElementNoteId( attributes );
      else if ( qname.equalsIgnoreCase( GETDOCSELCOUNT ) )
         startElementSelCount( attributes );
      else if ( qname.equalsIgnoreCase( GETINITIALSEL ) )
         startElementGetInitialSel( attributes );
   }

   private void startElementNoteId( Attributes atts )
   {
      // The note and unid attribute names must match exactly. Without a note attribute _thisDocKey
      // stays null, and the end tag then adds nothing.
      for ( int attIndex = atts.getLength() - 1; attIndex >= 0; --attIndex )
      {
         String attrName = atts.getQName( attIndex );
         if ( attrName.equals( NOTE ) )
            _thisDocKey = NotesDocumentKey.fromUniqueId( atts.getValue( attIndex ) );
         else if ( attrName.equals( UNID ) )
            _unid = atts.getValue( attIndex );
         else if ( attrName.equals( "instancedate" ) )
            _instanceDate = NotesUtil.parseDate( atts.getValue( attIndex ) );
      }
   }

   private void startElementSelCount( Attributes atts )
   {
      int attIndex = atts.getLength() - 1;
      while ( attIndex >= 0 )
      {
         // Without a count attribute _count stays null, and the end tag adds a null entry.
         if ( atts.getQName( attIndex ).equalsIgnoreCase( COUNT ) )
         {
            _count = atts.getValue( attIndex );
            break;
         }
         --attIndex;
      }
   }

   private void startElementGetInitialSel( Attributes atts )
   {
      int attIndex = atts.getLength() - 1;
      while ( attIndex >= 0 )
      {
         // Without a position attribute _initialPosition stays null, and the end tag adds a null
         // entry.
         if ( atts.getQName( attIndex ).equalsIgnoreCase( POSITION ) )
         {
            _initialPosition = new CollectionPosition( atts.getValue( attIndex ) );
            break;
         }

         --attIndex;
      }
   }

   public void endElement( String uri, String localName, String name ) throws SAXException
   {
      String qname = (name.length() > 0) ? name : localName;
      
      // Runs on any end tag while inside noteidlist and before the name checks, so the carried
      // last token is added when noteidlist closes; an empty buffer adds nothing.
      if ( _currentStatus == NOTEIDLIST_TAG )
      {
         StringTokenizer st = new StringTokenizer( charData.toString(), "," );

         while ( st.hasMoreTokens() )
         {
            String token = st.nextToken();
            NotesDocumentKey notesDocKey = new NotesDocumentKey();
            notesDocKey.setNoteId( token );
            getDocKeyList().add( notesDocKey );
         }
         
         charData.replace( 0, charData.length(), "" );
      }
      
      if ( qname.equalsIgnoreCase( NOTEID ) )
      {
         if ( _thisDocKey != null )
         {
            // Attaches the unid and instance date read at the start tag, then clears all three
            // fields so the next noteid does not inherit them.
            _thisDocKey.setUniversalId( _unid );
            _thisDocKey.setInstanceDate( _instanceDate );
            getDocKeyList().add( _thisDocKey );
            _thisDocKey = null;
            _instanceDate = null;
            _unid = null;
         }
      }
      else if ( qname.equalsIgnoreCase( GETDOCSELCOUNT ) )
      {
         getDocKeyList().add( _count );
         _count = null;
      }
      else if ( qname.equalsIgnoreCase( GETINITIALSEL ) )
      {
         getDocKeyList().add( _initialPosition );
         _initialPosition = null;
      }
      else if ( qname.equalsIgnoreCase( NOTEIDLIST ) )
      {
         _currentStatus = 0;
      }

   }

   public ArrayList getDocKeyList()
   {
      // Lazy creation lets every caller, including the parsing callbacks, add entries without a
      // null check.
      if ( _docKeyList == null )
         _docKeyList = new ArrayList();
      return _docKeyList;
   }

}
