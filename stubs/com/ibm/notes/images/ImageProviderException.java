/*
 * Stand-in for com.ibm.notes.images.ImageProviderException (the host's image service error).
 */
package com.ibm.notes.images;

public class ImageProviderException extends Exception {
  public ImageProviderException(String message) {
    super(message);
  }
}
