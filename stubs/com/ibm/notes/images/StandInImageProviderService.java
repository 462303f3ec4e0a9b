/*
 * Stand-in for the host's image service behind IImageProviderService (not rebuilt): images and
 * alt texts registered by id.
 */
package com.ibm.notes.images;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.swt.graphics.Image;

public class StandInImageProviderService implements IImageProviderService {
  private final Map<String, Image> images = new ConcurrentHashMap<>();

  private final Map<String, String> altTexts = new ConcurrentHashMap<>();

  public void register(String key, Image image, String altText) {
    images.put(key, image);
    altTexts.put(key, altText);
  }

  public boolean isValidKey(String key) {
    return key != null && images.containsKey(key);
  }

  public String getAltText(String key) throws ImageProviderException {
    checkKey(key);
    return altTexts.get(key);
  }

  public Image getImage(String key) throws ImageProviderException {
    checkKey(key);
    return images.get(key);
  }

  private void checkKey(String key) throws ImageProviderException {
    if (key == null) {
      throw new ImageProviderException("no image id");
    }
  }
}
