/*
 * Stand-in for com.ibm.csi.types.MailQuota (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

/**
 * Keeps the five values passed to its constructor and has getters only, so no method of the class
 * changes them afterwards.
 */
public class MailQuota {
  private QuotaMethod quotaMethod;
  private int quotaSize;
  private int quotaWarningThreshold;
  private DocumentStoreSize documentStoreSize;
  private String serverName;

  public MailQuota(QuotaMethod quotaMethod, int quotaSize, int quotaWarningThreshold, DocumentStoreSize documentStoreSize, String serverName) {
    this.quotaMethod = quotaMethod;
    this.quotaSize = quotaSize;
    this.quotaWarningThreshold = quotaWarningThreshold;
    this.documentStoreSize = documentStoreSize;
    this.serverName = serverName;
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

  public DocumentStoreSize getDocumentStoreSize() {
    return documentStoreSize;
  }

  public String getServerName() {
    return serverName;
  }
}
