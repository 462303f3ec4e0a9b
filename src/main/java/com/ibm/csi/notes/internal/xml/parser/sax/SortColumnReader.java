/*
 * Builds a SortColumn from the index and direction attributes of a column element and hands it
 * back from getResultObject. Text, end tags and document events are ignored. With several column
 * elements the last one read replaces the earlier result, and with none the result stays null.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.NotesLogger;
import com.ibm.csi.types.SortColumn;
import com.ibm.csi.types.SortDirection;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SortColumnReader extends ErrorReader
{
   private SortColumn _result = null;

   // Constants

   private static final String   COLUMN_TAG = "column";
   private static final String   INDEX = "index";
   private static final String   DIRECTION = "direction";
   private static final String   ASCENDING = "ascending";
   private static final String   DESCENDING = "descending";
   private static final String   EMPTYSTRING = "";

   
   /**
    * Creates a SAX reader and parses the set content.
    */
   public SortColumnReader( InputStream input ) throws ParserException
   {
      super( input );
   }
   
   /**
    * Creates a SAX reader and parses the set content.
    */
   public SortColumnReader( String input ) throws ParserException
   {
      super( input );
   }
   
   public Object getResultObject()
   {
      return _result;
   }
        
   public void startDocument() throws SAXException
   {
   }

   public void characters( char [] rawBuffer, int rawBufferOffset, int rawBufferLength ) 
                           throws SAXException
   {
      // Character data is ignored
   }

   public void startElement( String uri, String localName, String name, Attributes atts )
                             throws SAXException
   {
      super.startElement( uri, localName, name, atts );
      String qname = (name.length() > 0) ? name : localName;
      
      if ( qname.equalsIgnoreCase( COLUMN_TAG ) )
      {
         // Defaults for absent attributes: index -1 and a null direction.
         int index = -1;
         SortDirection direction = null;
         // Attribute names are matched in any case.
         for (int i = atts.getLength() - 1; i >= 0; --i)
         {
            String attrName = atts.getQName( i );
            if ( attrName.equalsIgnoreCase( INDEX ) )
            {
               try
               {
                  // A non-numeric index is logged as a warning and leaves index at -1, and the
                  // SortColumn is still built.
                  index = Integer.parseInt( atts.getValue( i ) );
               } catch (NumberFormatException e)
               {
                  NotesLogger.warning("warn.numberformat.exception",e);
               }
            }
            else if ( attrName.equalsIgnoreCase( DIRECTION ) )
            {
               String strDirection = atts.getValue( i );
               // A blank or whitespace-only value, or any word other than ascending or descending
               // in any case, gives NONE; only a missing direction attribute leaves direction
               // null.
               if (!(strDirection.trim().equals( EMPTYSTRING )))
               {
                  if (strDirection.equalsIgnoreCase( ASCENDING ))
                  {
                     direction = SortDirection.ASCENDING;
                  }
                  else if (strDirection.equalsIgnoreCase( DESCENDING ))
                  {
                     direction = SortDirection.DESCENDING;
                  }
                  else
                  {
                     direction = SortDirection.NONE;
                  }
               }
               else
               {
                  direction = SortDirection.NONE;
               }
            }
         }
         _result = new SortColumn( index, direction );
      }
   }
   
   public void endElement( String namespace, String localName, String name ) 
                           throws SAXException
   {
   }

   public void endDocument() throws SAXException
   {
   }
}
