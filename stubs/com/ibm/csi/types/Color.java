/*
 * Stand-in for com.ibm.csi.types.Color (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class Color {
  public static final Color BLACK = new Color(0, 0, 0);
  public static final Color BLUE = new Color(0, 0, 255);
  public static final Color GRAY = new Color(128, 128, 128);
  public static final Color GREEN = new Color(0, 128, 0);
  public static final Color RED = new Color(255, 0, 0);
  public static final Color WHITE = new Color(255, 255, 255);

  private int red;
  private int green;
  private int blue;

  public Color(int red, int green, int blue) {
    this.red = red;
    this.green = green;
    this.blue = blue;
  }

  public int getRed() {
    return red;
  }

  public int getGreen() {
    return green;
  }

  public int getBlue() {
    return blue;
  }
}
