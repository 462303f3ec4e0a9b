/*
 * Fills a SubprogramResponse that the caller supplies with the attributes of subprogram elements,
 * and getResultObject hands back that same object. Each recognized attribute goes to its setter as
 * the raw string, while unrecognized attributes and all other elements are ignored. With several
 * subprogram elements, later values overwrite earlier ones for each attribute present.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.response.SubprogramResponse;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SubprogramResponseReader extends ErrorReader
{
   // Constants

   private static final String   SUBPROGRAM        = "subprogram";
   private static final String   HEADLESSDBID      = "headlessDbId";
   private static final String   ID                = "id";
   private static final String   TYPE              = "type";
   private static final String   VIEWNOTEUNID      = "viewnoteunid";
   private static final String   VIEWNOTEID        = "viewnoteid";
   private static final String   BOOKMARK          = "bookmark";
   private static final String   VIEWNAME          = "viewname";
   private static final String   VIEWALIAS         = "viewalias";

   // Member variables

   private SubprogramResponse _response = null;

   /**
    * Creates a SAX reader and parses the set content.
    */
   public SubprogramResponseReader( InputStream input, SubprogramResponse subPrgResp ) throws ParserException
   {
      super( input );
      // Stored after the superclass constructor returns; getResultObject returns this reference
      // itself.
      _response = subPrgResp;
   }

   /**
    * return the SubprogramResponse filled in from the subprogram attributes
    */
   public Object getResultObject()
   {
      return _response;
   }

   public void startElement( String uri, String localName, String name, Attributes atts )
      throws SAXException
   {
      super.startElement( uri, localName, name, atts );
      String qname = (name.length() > 0) ? name : localName;
      
      // The element name is matched in any case.
      if ( qname.equalsIgnoreCase( SUBPROGRAM ) )
      {
         for (int i = 0; i < atts.getLength(); ++i)
         {
            // Only headlessDbId is matched in any case, while every other attribute name must
            // match exactly, so for example ID or ViewName would be skipped.
            if ( atts.getQName( i ).equalsIgnoreCase( HEADLESSDBID ) )
            {
               _response.setHeadlessDbId( atts.getValue( i ) );
            }
            else if ( atts.getQName( i ).equals( ID ) )
            {
               _response.setId( atts.getValue( i ));
            }
            else if ( atts.getQName( i ).equals( TYPE ) )
            {
               _response.setType( atts.getValue( i ));
            }
            else if ( atts.getQName( i ).equals( VIEWNOTEUNID ) )
            {
               _response.setViewNoteUnid( atts.getValue( i ) );
            }
            else if ( atts.getQName( i ).equals( VIEWNOTEID ) )
            {
               _response.setViewNoteId( atts.getValue( i ) );
            }
            else if ( atts.getQName( i ).equals( BOOKMARK ) )
            {
               _response.setBookmarkUrl( atts.getValue( i ) );
            }
            else if ( atts.getQName( i ).equals( VIEWNAME ) )
            {
               _response.setViewName( atts.getValue( i ) );
            }
            else if ( atts.getQName( i ).equals( VIEWALIAS ) )
            {
               _response.setViewAlias( atts.getValue( i ) );
            }
         }
      }
   }
}
