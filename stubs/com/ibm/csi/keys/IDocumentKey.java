/*
 * Stand-in for com.ibm.csi.keys.IDocumentKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface IDocumentKey extends IKey {
}
