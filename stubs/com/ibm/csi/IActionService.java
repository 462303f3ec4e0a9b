/*
 * Stand-in for com.ibm.csi.IActionService (the host's Java action service, not rebuilt).
 */
package com.ibm.csi;

import java.util.ArrayList;

public interface IActionService {
  void runJavaAction(String actionName, ArrayList<String> parameters);
}
