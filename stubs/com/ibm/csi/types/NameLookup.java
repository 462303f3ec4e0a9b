/*
 * Stand-in for com.ibm.csi.types.NameLookup (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;
import java.util.List;

public class NameLookup {
  private List names = new ArrayList();

  public NameLookup() {
  }

  public void addName(Name value) {
    names.add(value);
  }

  public List getNames() {
    return names;
  }
}
