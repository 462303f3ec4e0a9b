/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeDocumentCaret (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.types.CollectionPosition;

public class RuntimeDocumentCaret extends RuntimeLocation {
  private CollectionPosition position;
  private IDocumentKey documentKey;

  public RuntimeDocumentCaret(CollectionPosition position, IDocumentKey documentKey) {
    this.position = position;
    this.documentKey = documentKey;
  }

  public CollectionPosition getPosition() {
    return position;
  }

  public IDocumentKey getDocumentKey() {
    return documentKey;
  }
}
