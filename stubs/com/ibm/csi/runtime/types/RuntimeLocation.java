/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeLocation (outside code, not part of this project): a type the code only passes around
 */
package com.ibm.csi.runtime.types;

public class RuntimeLocation {
}
