/*
 * Stand-in for com.ibm.csi.types.CalendarProperty (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class CalendarProperty {
  private String uniqueName;
  private String url;

  public String getUniqueName() {
    return uniqueName;
  }

  public void setUniqueName(String uniqueName) {
    this.uniqueName = uniqueName;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }
}
