/*
 * Stand-in for com.ibm.csi.types.ExpandDocumentThreads (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IFolderKey;

public class ExpandDocumentThreads {
  private IFolderKey threadFolderKey;
  private boolean allowConversationMode;

  public ExpandDocumentThreads(IFolderKey threadFolderKey, boolean allowConversationMode) {
    this.threadFolderKey = threadFolderKey;
    this.allowConversationMode = allowConversationMode;
  }

  public IFolderKey getThreadFolderKey() {
    return threadFolderKey;
  }

  public boolean isAllowConversationMode() {
    return allowConversationMode;
  }
}
