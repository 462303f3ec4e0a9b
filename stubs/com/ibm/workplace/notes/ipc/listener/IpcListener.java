/*
 * Stand-in for com.ibm.workplace.notes.ipc.listener.IpcListener (the host's listener type, not
 * rebuilt): the host hands it each event message.
 */
package com.ibm.workplace.notes.ipc.listener;

public interface IpcListener {
  void handleEvent(IpcEvent event);
}
