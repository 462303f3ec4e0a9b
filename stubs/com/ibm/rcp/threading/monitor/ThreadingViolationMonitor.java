/*
 * Stand-in for com.ibm.rcp.threading.monitor.ThreadingViolationMonitor (the host's thread
 * monitor, not rebuilt): it logs a call made on the UI thread when asked to check.
 */
package com.ibm.rcp.threading.monitor;

import java.util.logging.Logger;

public class ThreadingViolationMonitor {
  private static final ThreadingViolationMonitor INSTANCE = new ThreadingViolationMonitor();

  public static ThreadingViolationMonitor getInstance() {
    return INSTANCE;
  }

  public void checkUIThreadAccess(boolean check) {
    if (check && "main".equals(Thread.currentThread().getName())) {
      Logger.getLogger(getClass().getName()).fine("blocking call on thread main");
    }
  }
}
