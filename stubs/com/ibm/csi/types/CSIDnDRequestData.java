/*
 * Stand-in for com.ibm.csi.types.CSIDnDRequestData (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.Map;

public class CSIDnDRequestData {
  private Map params;

  public Map getParams() {
    return params;
  }

  public void setParams(Map params) {
    this.params = params;
  }
}
