/*
 * Stand-in for com.ibm.csi.types.DocumentFormField (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class DocumentFormField {
  private String name;
  private String value;

  public DocumentFormField() {
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
