/*
 * Stand-in for com.ibm.csi.types.AuthorizationException (outside code, not part of this project): an exception
 */
package com.ibm.csi.types;

public class AuthorizationException extends ServiceException {

  public AuthorizationException(String message) {
    super(message);
  }
}
