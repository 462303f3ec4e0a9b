/*
 * Stand-in for com.ibm.csi.keys.IFolderKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface IFolderKey extends IKey {
}
