/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeDocumentStore (outside code, not part of this project): a document store that is open in the client
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.keys.IDocumentStoreKey;

public interface IRuntimeDocumentStore extends IDocumentStoreKey {
  boolean isClosed();

  void addChangeListener(IRuntimeDocumentStoreChangeListener listener);

  void removeChangeListener(IRuntimeDocumentStoreChangeListener listener);
}
