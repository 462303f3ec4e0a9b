/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeDocumentStoreChangeListener (outside code, not part of this project): interface
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.types.DocumentStoreSize;

public interface IRuntimeDocumentStoreChangeListener {
  void documentStoreActivate();
  void documentStoreClosed(IRuntimeDocumentStore runtimeDocumentStore);
  void previewPaneDocumentChanged(IRuntimeDocumentStore runtimeDocumentStore);
  void previewPaneStateChanged(IRuntimeDocumentStore runtimeDocumentStore, boolean flag);
  void serverConnectionLost(IRuntimeDocumentStore runtimeDocumentStore);
  void sizeChanged(IRuntimeDocumentStore runtimeDocumentStore, DocumentStoreSize documentStoreSize);
}
