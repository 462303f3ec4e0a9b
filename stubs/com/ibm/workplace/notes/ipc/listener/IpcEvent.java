/*
 * Stand-in for com.ibm.workplace.notes.ipc.listener.IpcEvent (the host's event message, not
 * rebuilt): its type, and its data, the bytes of the message.
 */
package com.ibm.workplace.notes.ipc.listener;

public class IpcEvent {
  public int type;

  public Object data;

  public IpcEvent(int type, Object data) {
    this.type = type;
    this.data = data;
  }
}
