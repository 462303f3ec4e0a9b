/*
 * Stand-in for com.ibm.csi.types.FetchProfile (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class FetchProfile {
  private int fetchOption;
  private String fetchColName;
  private int maxCategories;

  public int getFetchOption() {
    return fetchOption;
  }

  public void setFetchOption(int fetchOption) {
    this.fetchOption = fetchOption;
  }

  public String getFetchColName() {
    return fetchColName;
  }

  public void setFetchColName(String fetchColName) {
    this.fetchColName = fetchColName;
  }

  public int getMaxCategories() {
    return maxCategories;
  }

  public void setMaxCategories(int maxCategories) {
    this.maxCategories = maxCategories;
  }
}
