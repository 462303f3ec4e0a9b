/*
 * Stand-in for com.ibm.csi.keys.ISharedImageKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface ISharedImageKey extends IKey {
}
