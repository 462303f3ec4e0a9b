/*
 * Builds a MailQuota from the quotainfo element of an XML stream parsed with SAX. startElement
 * stores that element's attributes in fields, and endElement for quotainfo combines them into the
 * result. File size and space used are wrapped in a DocumentStoreSize inside the result.
 * getMailQuota returns null until a quotainfo end tag has been read.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.types.DocumentStoreSize;
import com.ibm.csi.types.MailQuota;
import com.ibm.csi.types.QuotaMethod;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MailQuotaReader extends ErrorReader {

  private MailQuota _mailQuota = null;
  /**
   * These initial values reach the MailQuota when an attribute is absent: method NONE, sizes 0 and
   * server null.
   */
  private QuotaMethod _quotaMethod = QuotaMethod.NONE;
  private int _quotaSize = 0;
  private int _quotaWarningThreshold = 0;
  private int _fileSize = 0;
  private int _currentUsage = 0;
  private String _serverName = null;

  public MailQuotaReader(InputStream inputstream) throws ParserException {
    super(inputstream);
  }

  public MailQuota getMailQuota() {
    return _mailQuota;
  }

  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    String element = (qName.length() > 0) ? qName : localName;

    if (element.equals("quotainfo")) {
      DocumentStoreSize docStoreSize = new DocumentStoreSize(_fileSize, _currentUsage);
      // Built from whatever the fields hold at the end tag, so a quotainfo with no attributes
      // still yields a quota of NONE with all sizes 0.
      _mailQuota = new MailQuota(_quotaMethod, _quotaSize, _quotaWarningThreshold, docStoreSize, _serverName);
    }
  }

  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    super.startElement(namespaceURI, localName, qName, attributes);
    String element = (qName.length() > 0) ? qName : localName;

    if (element.equals("quotainfo")) {
      for (int ii = 0; ii < attributes.getLength(); ii++) {
        String attributeName = attributes.getQName(ii);
        String attributeValue = attributes.getValue(ii);

        // Only "filesize" and "spaceused" change the method, so any other value keeps the previous
        // method, which starts as NONE.
        if (attributeName.equals("quotamethod")) {
          if ("filesize".equals(attributeValue)) {
            _quotaMethod = QuotaMethod.FILE_SIZE;
          } else if ("spaceused".equals(attributeValue)) {
            _quotaMethod = QuotaMethod.SPACE_USED;
          }
        } else if (attributeName.equals("quotasize")) {
          // NotesUtil.intValue converts the text, and 0 is passed as its second argument, the same
          // value each size field starts with.
          _quotaSize = NotesUtil.intValue(attributeValue, 0);
        } else if (attributeName.equals("quotawarningsize")) {
          _quotaWarningThreshold = NotesUtil.intValue(attributeValue, 0);
        } else if (attributeName.equals("filesize")) {
          _fileSize = NotesUtil.intValue(attributeValue, 0);
        } else if (attributeName.equals("spaceused")) {
          _currentUsage = NotesUtil.intValue(attributeValue, 0);
        } else if (attributeName.equals("servername")) {
          _serverName = attributeValue;
        }
      }
    }

  }

}
