/*
 * Stand-in for com.ibm.workplace.notes.ipc.IDispatcherService (the host client's message
 * service, not rebuilt); StandInDispatcherService stands in for the host behind it.
 */
package com.ibm.workplace.notes.ipc;

import com.ibm.workplace.notes.ipc.listener.IpcListener;

import org.eclipse.core.runtime.jobs.Job;

public interface IDispatcherService {
  void addListener(int id, IpcListener listener);

  boolean deferJobIfServiceUnavailable(Job job);

  void postMessage(String message);

  void sendMessage(String message, boolean canDocBlock, byte[][] result);
}
