/*
 * Stand-in for com.ibm.csi.types.OutlineDesign (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class OutlineDesign {
  private Outline outline;
  private OutlineEntry rootOutlineEntry;

  public OutlineDesign() {
  }

  public void setOutline(Outline outline) {
    this.outline = outline;
  }

  public Outline getOutline() {
    return outline;
  }

  public OutlineEntry getRootOutlineEntry() {
    return rootOutlineEntry;
  }

  public void setRootOutlineEntry(OutlineEntry rootOutlineEntry) {
    this.rootOutlineEntry = rootOutlineEntry;
  }

  /** Adds a top-level entry under the root entry, which is made with the first one. */
  public void addEntry(OutlineEntry entry) {
    if (rootOutlineEntry == null) {
      rootOutlineEntry = new OutlineEntry();
    }
    rootOutlineEntry.addChild(entry);
  }
}
