/*
 * Stand-in for com.ibm.csi.types.DocumentFormAction (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class DocumentFormAction {

  public DocumentFormAction() {
  }
}
