/*
 * Stand-in for com.ibm.csi.types.NameAttribute (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;
import java.util.List;

public class NameAttribute {
  private List values = new ArrayList();
  private String name;

  public NameAttribute() {
  }

  public void addValue(String value) {
    values.add(value);
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public List getValues() {
    return values;
  }
}
