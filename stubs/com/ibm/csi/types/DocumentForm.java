/*
 * Stand-in for com.ibm.csi.types.DocumentForm (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;

public class DocumentForm {
  private ArrayList actions;

  public DocumentForm() {
  }

  public void setActions(ArrayList actions) {
    this.actions = actions;
  }

  public ArrayList getActions() {
    return actions;
  }
}
