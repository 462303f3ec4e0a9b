/*
 * Stand-in for com.ibm.csi.types.IParameterizedAction (outside code, not part of this project):
 * a custom action that takes named parameters; the host runs it as an action key.
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IActionKey;

import java.util.Map;

public interface IParameterizedAction extends IActionKey {
  void addParameter(String name, Object value) throws IllegalArgumentException;

  String[] getParameterNames();

  Map getParameters();
}
