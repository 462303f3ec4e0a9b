/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeFolderChangeListener (outside code, not part of this project): interface
 */
package com.ibm.csi.runtime.types;

public interface IRuntimeFolderChangeListener {
  void actionsChanged(IRuntimeFolder runtimeFolder);
  void contentChanged(IRuntimeFolder runtimeFolder, RuntimeFolderState runtimeFolderState);
  void designChanged(IRuntimeFolder runtimeFolder, RuntimeFolderState runtimeFolderState);
  void documentStateChanged(IRuntimeFolder runtimeFolder);
  void focusChanged(IRuntimeFolder runtimeFolder, RuntimeFolderState runtimeFolderState);
}
