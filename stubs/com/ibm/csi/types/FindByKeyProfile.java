/*
 * Stand-in for com.ibm.csi.types.FindByKeyProfile (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IDocumentKey;

public class FindByKeyProfile {
  private Object findUntilValue;
  private Object findValue;
  private IDocumentKey categoryId;
  private int expandCollapseState;
  private boolean isFederatedSource;
  private int maxEntries;
  private int navigator;

  public FindByKeyProfile() {
  }

  public void setFindUntilValue(Object findUntilValue) {
    this.findUntilValue = findUntilValue;
  }

  public Object getFindUntilValue() {
    return findUntilValue;
  }

  public void setFindValue(Object findValue) {
    this.findValue = findValue;
  }

  public Object getFindValue() {
    return findValue;
  }

  public IDocumentKey getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(IDocumentKey categoryId) {
    this.categoryId = categoryId;
  }

  public int getExpandCollapseState() {
    return expandCollapseState;
  }

  public void setExpandCollapseState(int expandCollapseState) {
    this.expandCollapseState = expandCollapseState;
  }

  public boolean getIsFederatedSource() {
    return isFederatedSource;
  }

  public void setIsFederatedSource(boolean isFederatedSource) {
    this.isFederatedSource = isFederatedSource;
  }

  public int getMaxEntries() {
    return maxEntries;
  }

  public void setMaxEntries(int maxEntries) {
    this.maxEntries = maxEntries;
  }

  public int getNavigator() {
    return navigator;
  }

  public void setNavigator(int navigator) {
    this.navigator = navigator;
  }
}
