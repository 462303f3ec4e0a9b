/*
 * Stand-in for com.ibm.notes.images.IImageProviderService (the host's image service, not
 * rebuilt); StandInImageProviderService stands in for the host behind it.
 */
package com.ibm.notes.images;

import org.eclipse.swt.graphics.Image;

public interface IImageProviderService {
  boolean isValidKey(String key);

  String getAltText(String key) throws ImageProviderException;

  Image getImage(String key) throws ImageProviderException;
}
