/*
 * Stand-in for com.ibm.csi.types.FreeBusy (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.ArrayList;
import java.util.List;

public class FreeBusy {
  private List freeBusyEntryList = new ArrayList();
  private String owner;

  public FreeBusy() {
  }

  public List getFreeBusyEntryList() {
    return freeBusyEntryList;
  }

  public void setFreeBusyEntryList(List freeBusyEntryList) {
    this.freeBusyEntryList = freeBusyEntryList;
  }

  public void addFreeBusyEntry(FreeBusyEntry value) {
    freeBusyEntryList.add(value);
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }
}
