/*
 * Parses an XML stream with SAX and copies five known attributes of the headlessdb element into a
 * map keyed by the public name constants, which getResultObject returns. The constructor passes
 * the stream to ErrorReader and creates the map, and startElement fills it while the document is
 * read. Other elements and unknown attributes are ignored, and a repeated headlessdb element
 * overwrites earlier values.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HeadlessDbReader extends ErrorReader {
  private static final String s_HEADLESSDB = "headlessdb";
  public static final String s_ID = "id";
  public static final String s_SERVER = "servername";
  public static final String s_DATABASE = "dbname";
  public static final String s_REPLICA_ID = "replicaid";
  public static final String s_USERS_MAIL_REPLICA = "usersmailreplica";
  /**
   * Stays empty if no headlessdb element is seen, so callers must allow for missing keys.
   */
  private Map headlessDbInfo = null;

  @Override
  public Object getResultObject() {
    return this.headlessDbInfo;
  }

  /**
   * Parser Constructor
   * 
   * @param inputstream
   * @throws ParserException
   */
  public HeadlessDbReader(InputStream inputstream) throws ParserException {
    super(inputstream);
    this.headlessDbInfo = new HashMap();
  }

  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    super.startElement(namespaceURI, localName, qName, attributes);
    // The qualified name is preferred, and the local name is used only when the parser reports an
    // empty qName.
    String element = (qName.length() > 0) ? qName : localName;
    // Collect the known attributes of the headlessdb element
    if (element.equals(HeadlessDbReader.s_HEADLESSDB)) {
      // Attribute names are matched exactly and case-sensitively, so "ID" or "ServerName" would
      // not be stored.
      for (int i = 0; i < attributes.getLength(); i++) {
        if (attributes.getQName(i).equals(HeadlessDbReader.s_ID)) {
          headlessDbInfo.put(HeadlessDbReader.s_ID, attributes.getValue(i));
        } else if (attributes.getQName(i).equals(HeadlessDbReader.s_SERVER)) {
          headlessDbInfo.put(HeadlessDbReader.s_SERVER, attributes.getValue(i));
        } else if (attributes.getQName(i).equals(HeadlessDbReader.s_DATABASE)) {
          headlessDbInfo.put(HeadlessDbReader.s_DATABASE, attributes.getValue(i));
        } else if (attributes.getQName(i).equals(HeadlessDbReader.s_REPLICA_ID)) {
          headlessDbInfo.put(HeadlessDbReader.s_REPLICA_ID, attributes.getValue(i));
        } else if (attributes.getQName(i).equals(HeadlessDbReader.s_USERS_MAIL_REPLICA)) {
          headlessDbInfo.put(HeadlessDbReader.s_USERS_MAIL_REPLICA, attributes.getValue(i));
        }
      }
    }
  }
}
