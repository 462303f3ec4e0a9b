/*
 * Stand-in for com.ibm.csi.types.ServerUnavailableException (outside code, not part of this project): an exception
 */
package com.ibm.csi.types;

public class ServerUnavailableException extends ServiceException {

  public ServerUnavailableException(String message) {
    super(message);
  }
}
