/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeFolderEditContext (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.runtime.types;

import java.util.Map;

public class RuntimeFolderEditContext {
  private Map columnValueMap;
  private RuntimeEvent requestType;
  private Object docKey;

  public Map getColumnValueMap() {
    return columnValueMap;
  }

  public void setColumnValueMap(Map columnValueMap) {
    this.columnValueMap = columnValueMap;
  }

  public RuntimeEvent getRequestType() {
    return requestType;
  }

  public void setRequestType(RuntimeEvent requestType) {
    this.requestType = requestType;
  }

  public Object getDocKey() {
    return docKey;
  }

  public void setDocKey(Object docKey) {
    this.docKey = docKey;
  }
}
