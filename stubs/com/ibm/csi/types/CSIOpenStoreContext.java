/*
 * Stand-in for com.ibm.csi.types.CSIOpenStoreContext (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class CSIOpenStoreContext extends CSIOpenContext {
  private String userNotesMailID;
  private String dBDesignElemName;
  private String dBDesignElemenType;
  private String dBHint;
  private String localDB;

  public String getUserNotesMailID() {
    return userNotesMailID;
  }

  public void setUserNotesMailID(String userNotesMailID) {
    this.userNotesMailID = userNotesMailID;
  }

  public String getDBDesignElemName() {
    return dBDesignElemName;
  }

  public void setDBDesignElemName(String dBDesignElemName) {
    this.dBDesignElemName = dBDesignElemName;
  }

  public String getDBDesignElemenType() {
    return dBDesignElemenType;
  }

  public void setDBDesignElemenType(String dBDesignElemenType) {
    this.dBDesignElemenType = dBDesignElemenType;
  }

  public String getDBHint() {
    return dBHint;
  }

  public void setDBHint(String dBHint) {
    this.dBHint = dBHint;
  }

  public String getLocalDB() {
    return localDB;
  }

  public void setLocalDB(String localDB) {
    this.localDB = localDB;
  }
}
