/*
 * Stand-in for com.ibm.csi.types.Font (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class Font {
  private String faceName;
  private int size;
  private int style;
  private Color color;

  public Font(String faceName, int size, int style, Color color) {
    this.faceName = faceName;
    this.size = size;
    this.style = style;
    this.color = color;
  }

  public String getFaceName() {
    return faceName;
  }

  public int getSize() {
    return size;
  }

  public int getStyle() {
    return style;
  }

  public Color getColor() {
    return color;
  }
}
