/*
 * Stand-in for com.ibm.rcp.core.internal.logger.PerfLogger (the host's performance log, not
 * rebuilt): logs only.
 */
package com.ibm.rcp.core.internal.logger;

import java.util.logging.Logger;

public class PerfLogger {
  public static void perfInfo(String where, String message) {
    Logger.getLogger(PerfLogger.class.getName()).fine(where + ": " + message);
  }
}
