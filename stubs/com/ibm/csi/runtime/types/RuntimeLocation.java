/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeLocation (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.runtime.types;

public class RuntimeLocation {
}
