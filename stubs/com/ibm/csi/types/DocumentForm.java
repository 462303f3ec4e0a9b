/*
 * Stand-in for com.ibm.csi.types.DocumentForm (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;

public class DocumentForm {
  private ArrayList fields;
  private ArrayList actions;
  private ArrayList subForms;

  public DocumentForm() {
  }

  public void setActions(ArrayList actions) {
    this.actions = actions;
  }

  public ArrayList getActions() {
    return actions;
  }

  public void setFields(ArrayList fields) {
    this.fields = fields;
  }

  public ArrayList getFields() {
    return fields;
  }

  public void setSubForms(ArrayList subForms) {
    this.subForms = subForms;
  }

  public ArrayList getSubForms() {
    return subForms;
  }
}
