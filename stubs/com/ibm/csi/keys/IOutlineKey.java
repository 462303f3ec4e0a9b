/*
 * Stand-in for com.ibm.csi.keys.IOutlineKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface IOutlineKey extends IKey {
}
