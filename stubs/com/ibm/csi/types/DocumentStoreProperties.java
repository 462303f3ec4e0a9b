/*
 * Stand-in for com.ibm.csi.types.DocumentStoreProperties (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class DocumentStoreProperties {
  private String title;
  private String ownerName;
  private String altOwnerName;
  private String designName;
  private String designVersion;
  private boolean archive;
  private QuotaMethod quotaMethod;
  private int quotaSize;
  private int quotaWarningThreshold;
  private int fileSize;
  private int currentUsage;
  private boolean altNameEnabled;
  private String database;

  public DocumentStoreProperties(String title, String ownerName, String altOwnerName, String designName, String designVersion, boolean archive, QuotaMethod quotaMethod, int quotaSize, int quotaWarningThreshold, int fileSize, int currentUsage) {
    this.title = title;
    this.ownerName = ownerName;
    this.altOwnerName = altOwnerName;
    this.designName = designName;
    this.designVersion = designVersion;
    this.archive = archive;
    this.quotaMethod = quotaMethod;
    this.quotaSize = quotaSize;
    this.quotaWarningThreshold = quotaWarningThreshold;
    this.fileSize = fileSize;
    this.currentUsage = currentUsage;
  }

  public String getTitle() {
    return title;
  }

  public String getOwnerName() {
    return ownerName;
  }

  public String getAltOwnerName() {
    return altOwnerName;
  }

  public String getDesignName() {
    return designName;
  }

  public String getDesignVersion() {
    return designVersion;
  }

  public boolean isArchive() {
    return archive;
  }

  public QuotaMethod getQuotaMethod() {
    return quotaMethod;
  }

  public int getQuotaSize() {
    return quotaSize;
  }

  public int getQuotaWarningThreshold() {
    return quotaWarningThreshold;
  }

  public int getFileSize() {
    return fileSize;
  }

  public int getCurrentUsage() {
    return currentUsage;
  }

  public void setAltNameEnabled(boolean altNameEnabled) {
    this.altNameEnabled = altNameEnabled;
  }

  public boolean isAltNameEnabled() {
    return altNameEnabled;
  }

  public void setDatabase(String database) {
    this.database = database;
  }

  public String getDatabase() {
    return database;
  }
}
