/*
 * Fills a NotesDocumentNoteinfo from the unid and noteid attributes of userdata elements. The
 * caller may pass in the object to fill, and getNoteinfo creates an empty one when it is null.
 * Unlike the other readers here, it extends SAXReader directly and does not call a base
 * startElement.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.types.NotesDocumentNoteinfo;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;
import com.ibm.workplace.notes.ipc.xml.parser.SAXReader;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocumentNoteinfoReader extends SAXReader {
  private NotesDocumentNoteinfo m_tmpNoteinfo =  null;
  private static final String s_USERDATA = "userdata";
  private static final String s_UNID = "unid";
  private static final String s_NOTEID = "noteid";


  /**
   * tmp_noteinfo may be null; a new object is then made on first use.
   */
  public DocumentNoteinfoReader(String xmlStr,NotesDocumentNoteinfo tmp_noteinfo) throws ParserException{
    super(xmlStr);
    m_tmpNoteinfo = tmp_noteinfo;
  }
  public DocumentNoteinfoReader(InputStream is,NotesDocumentNoteinfo tmp_noteinfo) throws ParserException{
    super(is);
    m_tmpNoteinfo = tmp_noteinfo;
  }

  /**
   * Never null: returns the passed object or a new, empty one.
   */
  public Object getResultObject() {
    return getNoteinfo();
  }

  public void startElement(String uri, String localName, String qName,
      Attributes attributes) throws SAXException {
    String elementName = qName.length()>0?qName:localName;
    if(elementName.equalsIgnoreCase(s_USERDATA)){
      // Names match ignoring case, and a later userdata element overwrites the values set by an
      // earlier one.
      for(int i=0;i<attributes.getLength();i++){
        if (attributes.getQName(i).equalsIgnoreCase(s_UNID)){
          getNoteinfo().setUniversalID(attributes.getValue(i));
        }else if(attributes.getQName(i).equalsIgnoreCase(s_NOTEID)){
          getNoteinfo().setNoteID(attributes.getValue(i));
        }
      }
    }
  }
  private NotesDocumentNoteinfo getNoteinfo( ){
    if(m_tmpNoteinfo== null){
      m_tmpNoteinfo = new NotesDocumentNoteinfo();
    }
    return m_tmpNoteinfo;
  }

}
