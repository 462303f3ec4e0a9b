/*
 * Stand-in for com.ibm.csi.types.ServerFailoverException (outside code, not part of this project): an exception
 */
package com.ibm.csi.types;

public class ServerFailoverException extends ServiceException {

  public ServerFailoverException(String message) {
    super(message);
  }
}
