/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeTimeSlot (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.runtime.types;

import java.util.Date;

public class RuntimeTimeSlot extends RuntimeLocation {
  private Date start;
  private Date end;

  public RuntimeTimeSlot(Date start, Date end) {
    this.start = start;
    this.end = end;
  }

  public Date getStart() {
    return start;
  }

  public Date getEnd() {
    return end;
  }
}
