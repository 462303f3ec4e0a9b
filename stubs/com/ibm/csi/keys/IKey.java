/*
 * Stand-in for com.ibm.csi.keys.IKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface IKey {
  String getUniqueId();
}
