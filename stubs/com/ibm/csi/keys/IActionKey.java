/*
 * Stand-in for com.ibm.csi.keys.IActionKey (outside code, not part of this project): interface
 */
package com.ibm.csi.keys;

public interface IActionKey extends IKey {
}
