/*
 * Stand-in for com.ibm.csi.keys.IDocumentStoreKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface IDocumentStoreKey extends IKey {
}
