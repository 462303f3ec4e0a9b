/*
 * Stand-in for com.ibm.csi.types.SharedImage (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.ISharedImageKey;
import org.eclipse.swt.graphics.Image;

public class SharedImage {
  private ISharedImageKey key;
  private Image image;
  private String altText;

  public SharedImage(ISharedImageKey key, Image image, String altText) {
    this.key = key;
    this.image = image;
    this.altText = altText;
  }

  public ISharedImageKey getKey() {
    return key;
  }

  public Image getImage() {
    return image;
  }

  public String getAltText() {
    return altText;
  }
}
