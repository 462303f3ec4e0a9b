/*
 * Stand-in for com.ibm.csi.types.ServiceException (outside code, not part of this project): an exception
 */
package com.ibm.csi.types;

public class ServiceException extends Exception {
  private boolean displayed;
  private int errorCode;

  public ServiceException(String message) {
    super(message);
  }

  public ServiceException(Throwable cause) {
    super(cause);
  }

  public void setDisplayed(boolean displayed) {
    this.displayed = displayed;
  }

  public boolean isDisplayed() {
    return displayed;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
