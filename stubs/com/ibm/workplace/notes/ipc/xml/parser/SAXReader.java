/*
 * Stand-in for com.ibm.workplace.notes.ipc.xml.parser.SAXReader (outside code, not part of this
 * project): keeps the XML it is given and parses it with the JDK's SAX parser, the reader itself
 * being the handler.
 */
package com.ibm.workplace.notes.ipc.xml.parser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class SAXReader extends DefaultHandler {
  private final InputStream input;

  public SAXReader(String xml) throws ParserException {
    this(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
  }

  public SAXReader(InputStream input) throws ParserException {
    if (input == null) {
      throw new ParserException("no XML to read");
    }
    this.input = input;
  }

  public void Parse() throws ParserException {
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(input, this);
    } catch (SAXException | IOException | ParserConfigurationException e) {
      throw new ParserException(e.getMessage());
    }
  }

  public abstract Object getResultObject();
}
