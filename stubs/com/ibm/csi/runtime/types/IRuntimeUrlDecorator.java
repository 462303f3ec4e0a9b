/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeUrlDecorator (outside code, not part of this
 * project).
 */
package com.ibm.csi.runtime.types;

public interface IRuntimeUrlDecorator {
  String decorateUrl(String url, Object attachmentContext);
}
