/*
 * Stand-in for com.ibm.csi.types.DocumentSummaryState (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IDocumentKey;

public class DocumentSummaryState {
  private IDocumentKey documentKey;
  private boolean unread;

  public DocumentSummaryState(IDocumentKey documentKey, boolean unread) {
    this.documentKey = documentKey;
    this.unread = unread;
  }

  public IDocumentKey getDocumentKey() {
    return documentKey;
  }

  public boolean isUnread() {
    return unread;
  }
}
