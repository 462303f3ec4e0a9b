/*
 * Stand-in for com.ibm.csi.types.CategoryData (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

public class CategoryData {
  private CollectionPosition endColPos;
  private CollectionPosition startColPos;
  private String categoryID;
  private String startSearchString;
  private String endSearchString;

  public void setEndColPos(CollectionPosition endColPos) {
    this.endColPos = endColPos;
  }

  public CollectionPosition getEndColPos() {
    return endColPos;
  }

  public void setStartColPos(CollectionPosition startColPos) {
    this.startColPos = startColPos;
  }

  public CollectionPosition getStartColPos() {
    return startColPos;
  }

  public String getCategoryID() {
    return categoryID;
  }

  public void setCategoryID(String categoryID) {
    this.categoryID = categoryID;
  }

  public String getStartSearchString() {
    return startSearchString;
  }

  public void setStartSearchString(String startSearchString) {
    this.startSearchString = startSearchString;
  }

  public String getEndSearchString() {
    return endSearchString;
  }

  public void setEndSearchString(String endSearchString) {
    this.endSearchString = endSearchString;
  }
}
