/*
 * Stand-in for com.ibm.csi.types.SortColumn (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class SortColumn {
  private int column;
  private SortDirection direction;

  public SortColumn(int column, SortDirection direction) {
    this.column = column;
    this.direction = direction;
  }

  public int getColumn() {
    return column;
  }

  public SortDirection getDirection() {
    return direction;
  }
}
