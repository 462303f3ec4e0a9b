/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeFolder (outside code, not part of this project): a folder that is open in the client
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.keys.IFolderKey;

public interface IRuntimeFolder extends IFolderKey {
  boolean isClosed();

  void addChangeListener(IRuntimeFolderChangeListener listener);

  void removeChangeListener(IRuntimeFolderChangeListener listener);
}
