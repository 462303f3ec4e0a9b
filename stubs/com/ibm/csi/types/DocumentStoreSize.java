/*
 * Stand-in for com.ibm.csi.types.DocumentStoreSize (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class DocumentStoreSize {
  private int fileSize;
  private int currentUsage;

  public DocumentStoreSize(int fileSize, int currentUsage) {
    this.fileSize = fileSize;
    this.currentUsage = currentUsage;
  }

  public int getFileSize() {
    return fileSize;
  }

  public int getCurrentUsage() {
    return currentUsage;
  }
}
