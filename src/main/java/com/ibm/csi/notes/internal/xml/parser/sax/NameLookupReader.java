/*
 * Builds a NameLookup tree from an XML stream parsed with SAX. startElement creates a fresh object
 * for each namelookupresult, name, match and attribute element. endElement then links it to its
 * parent: names to the lookup, matches to the current name, attributes to the current match, and
 * collected value text to the current attribute. Only one object per level is held at a time, so
 * every element must be nested inside its parent in that order. The result comes from
 * getNameLookupResult, while getResultObject returns null.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.types.Name;
import com.ibm.csi.types.NameAttribute;
import com.ibm.csi.types.NameLookup;
import com.ibm.csi.types.NameMatch;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NameLookupReader extends ErrorReader {

  // Constants
  private static final String VALUE = "value";
  private static final String ATTRIBUTE = "attribute";
  private static final String MATCH = "match";
  private static final String NAME = "name";
  private static final String MATCHES = "matches";
  private static final String NAMELOOKUPRESULT = "namelookupresult";
  // The returned NameLookup
  private NameLookup _nameLookup;

  // The parsed name
  private Name _name;

  // The parsed match
  private NameMatch _match;

  // The parsed attribute
  private NameAttribute _attribute;

  // The parsed value
  private String _value;

  // True while inside a value element
  private boolean _bvalue;

  // ---------------- Constructor Methods-----------------------

  /**
   * Constructor
   * 
   * @param inputstream
   * @throws ParserException
   */
  public NameLookupReader(InputStream inputstream) throws ParserException {
    super(inputstream);
    _nameLookup = null;
    _name = null;
    _match = null;
    _attribute = null;
    _value = null;
    _bvalue = false;
  }

  @Override
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
    super.startElement(namespaceURI, localName, qName, attributes);
    String element = (qName.length() > 0) ? qName : localName;

    // Element and attribute names are compared case-insensitively throughout this reader.
    if (element.equalsIgnoreCase(NAMELOOKUPRESULT)) {
      _nameLookup = new NameLookup();
    }

    if (element.equalsIgnoreCase(NAME)) {
      _name = new Name();
      for (int ii = 0; ii < attributes.getLength(); ii++) {
        if (attributes.getQName(ii).equalsIgnoreCase(MATCHES)) {
          // Integer.parseInt throws NumberFormatException on a non-numeric matches value, ending
          // the parse.
          _name.setMatchCount(Integer.parseInt(attributes.getValue(ii)));
        }
      }
    }

    if (element.equalsIgnoreCase(MATCH)) {
      _match = new NameMatch();
    }

    if (element.equalsIgnoreCase(ATTRIBUTE)) {
      _attribute = new NameAttribute();
      for (int ii = 0; ii < attributes.getLength(); ii++) {
        // The NAME constant is reused here as the attribute name of an attribute element.
        if (attributes.getQName(ii).equalsIgnoreCase(NAME)) {
          _attribute.setName(attributes.getValue(ii));
        }
      }
    }

    if (element.equalsIgnoreCase(VALUE)) {
      // The flag limits characters to text inside value elements, so whitespace between other tags
      // is ignored.
      _bvalue = true;
    }

  }

  /**
   * SAX may deliver one text node in several chunks, so each chunk is appended to _value, for
   * example "Smi" followed by "th" gives "Smith".
   */
  public void characters(char[] ch, int start, int length) {
    if (_bvalue) {
      StringBuffer buf = new StringBuffer();
      buf.append(ch, start, length);
      if (_value == null) {
        _value = buf.toString();
      } else {
        StringBuffer temp = new StringBuffer();
        temp.append(_value);
        temp.append(buf.toString());
        _value = temp.toString();
      }
    }
  }

  @Override
  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
    String element = (qName.length() > 0) ? qName : localName;

    // The name is added when it closes, so its matches are already attached by then.
    if (element.equalsIgnoreCase(NAME)) {
      this._nameLookup.addName(_name);
    }

    if (element.equalsIgnoreCase(MATCH)) {
      _name.addMatch(_match);
    }

    if (element.equalsIgnoreCase(ATTRIBUTE)) {
      _match.addAttribute(_attribute);
    }

    if (element.equalsIgnoreCase(VALUE)) {
      // An empty value element adds null, because characters never set _value.
      _attribute.addValue(_value);
      _bvalue = false;
      // Clearing _value makes the next value element start from empty text and not append to this
      // one.
      _value = null;
    }

  }

  @Override
  public Object getResultObject() {
    return null;
  }

  public NameLookup getNameLookupResult() {
    return _nameLookup;
  }
}
