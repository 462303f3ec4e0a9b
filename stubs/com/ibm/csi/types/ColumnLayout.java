/*
 * Stand-in for com.ibm.csi.types.ColumnLayout (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class ColumnLayout {
  private WhenNarrowOrTiled whenNarrow;
  private boolean beginWrapUnder;
  private int sequenceNumber;

  public ColumnLayout(WhenNarrowOrTiled whenNarrow, boolean beginWrapUnder, int sequenceNumber) {
    this.whenNarrow = whenNarrow;
    this.beginWrapUnder = beginWrapUnder;
    this.sequenceNumber = sequenceNumber;
  }

  public WhenNarrowOrTiled getWhenNarrow() {
    return whenNarrow;
  }

  public boolean isBeginWrapUnder() {
    return beginWrapUnder;
  }

  public int getSequenceNumber() {
    return sequenceNumber;
  }
}
