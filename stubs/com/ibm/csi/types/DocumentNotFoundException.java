/*
 * Stand-in for com.ibm.csi.types.DocumentNotFoundException (outside code, not part of this project): an exception
 */
package com.ibm.csi.types;

public class DocumentNotFoundException extends ServiceException {

  public DocumentNotFoundException(String message) {
    super(message);
  }
}
