/*
 * Stand-in for com.ibm.workplace.notes.ipc.xml.parser.ParserException (outside code, not part of
 * this project): an XML reply that could not be parsed.
 */
package com.ibm.workplace.notes.ipc.xml.parser;

public class ParserException extends Exception {
  public ParserException(String message) {
    super(message);
  }
}
