/*
 * Stand-in for com.ibm.csi.types.CSIOpenContext (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class CSIOpenContext {
  private boolean outlineEntrySticky;

  public boolean getOutlineEntrySticky() {
    return outlineEntrySticky;
  }

  public void setOutlineEntrySticky(boolean outlineEntrySticky) {
    this.outlineEntrySticky = outlineEntrySticky;
  }
}
