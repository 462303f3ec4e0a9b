package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX reader for the result of a raiseevent command.
 */
public class RaiseEventReader extends ErrorReader {
  // ===============================
  //      Constants
  // ===============================

  private static final String RAISEEVENT = "raiseevent";
  private static final String CONTINUE = "continue";

  // ================================
  //      Member Variables
  // ================================

  boolean _bContinue;

  // ================================
  //      Public Methods
  // ================================

  /**
   * Creates a SAX reader and parses the set content.
   */
  public RaiseEventReader(InputStream input) throws ParserException {
    super(input);
  }

  /**
   * Creates a SAX reader and parses the set content.
   */
  public RaiseEventReader(String input) throws ParserException {
    super(input);
  }

  /**
   * Returns the parsed return.
   */
  public Object getResultObject() {
    // Reports false when no raiseevent element set the flag.
    return new Boolean(_bContinue);
  }

  /**
   * Returns whether we should continue.
   */
  public boolean isContinue() {
    return _bContinue;
  }

  // =============================
  //      DefaultHandler's Methods
  // =============================
  public void startElement(String uri, String localName, String name,
      Attributes attributes) throws SAXException {
    // qName or localName may be empty depending on the parser's namespace settings.
    String qname = (name.length() > 0) ? name : localName;

    super.startElement(uri, localName, name, attributes);

    // only interested in a raiseevent node
    if (!qname.equalsIgnoreCase(RAISEEVENT))
      return;

    // get the continue flag
    int n = attributes.getLength();
    // Any non-empty value other than "true" (ignoring case) gives false.
    for (int i = 0; i < n; i++) {
      if (attributes.getQName(i).equalsIgnoreCase(CONTINUE)) {
        String str = attributes.getValue(i);
        if (str != null && str.length() > 0)
          _bContinue = Boolean.valueOf(str);
        else {
          // An empty continue attribute forces false and stops scanning the remaining attributes.
          _bContinue = false;
          return;
        }
      }
    }
  }

}
