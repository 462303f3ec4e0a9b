/*
 * Stand-in for com.ibm.csi.types.TileLayout (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class TileLayout {
  private WhenNarrowOrTiled whenTiled;
  private int lineNumber;

  public TileLayout(WhenNarrowOrTiled whenTiled, int lineNumber) {
    this.whenTiled = whenTiled;
    this.lineNumber = lineNumber;
  }

  public WhenNarrowOrTiled getWhenTiled() {
    return whenTiled;
  }

  public int getLineNumber() {
    return lineNumber;
  }
}
