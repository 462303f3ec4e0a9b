/*
 * Stand-in for com.ibm.csi.types.DocumentFormAction (outside code, not part of this project): a type the code only passes around
 */
package com.ibm.csi.types;

public class DocumentFormAction {

  public DocumentFormAction() {
  }
}
