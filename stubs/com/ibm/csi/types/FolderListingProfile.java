/*
 * Stand-in for com.ibm.csi.types.FolderListingProfile (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class FolderListingProfile {
  private FolderStyle style;
  private int folderFlags;
  private FolderType folderType;

  public FolderListingProfile() {
  }

  public FolderStyle getStyle() {
    return style;
  }

  public void setStyle(FolderStyle style) {
    this.style = style;
  }

  public int getFolderFlags() {
    return folderFlags;
  }

  public void setFolderFlags(int folderFlags) {
    this.folderFlags = folderFlags;
  }

  public FolderType getFolderType() {
    return folderType;
  }

  public void setFolderType(FolderType folderType) {
    this.folderType = folderType;
  }
}
