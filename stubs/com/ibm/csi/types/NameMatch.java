/*
 * Stand-in for com.ibm.csi.types.NameMatch (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;
import java.util.List;

public class NameMatch {
  private List attributes = new ArrayList();

  public NameMatch() {
  }

  public void addAttribute(NameAttribute value) {
    attributes.add(value);
  }

  public List getAttributes() {
    return attributes;
  }
}
