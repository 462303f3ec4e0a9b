/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeOutline (outside code, not part of this project): an outline that is open in the client
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.keys.IOutlineKey;

public interface IRuntimeOutline extends IOutlineKey {
  boolean isClosed();

  void addChangeListener(IRuntimeOutlineChangeListener listener);

  void removeChangeListener(IRuntimeOutlineChangeListener listener);
}
