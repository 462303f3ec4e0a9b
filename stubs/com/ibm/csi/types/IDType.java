/*
 * Stand-in for com.ibm.csi.types.IDType (outside code, not part of this project): a type the code only passes around
 */
package com.ibm.csi.types;

public class IDType {
}
