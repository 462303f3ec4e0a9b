/*
 * Stand-in for com.ibm.csi.types.DocumentListingProfile (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IDocumentKey;

public class DocumentListingProfile {
  private IDocumentKey categoryId;
  private int expandCollapseState;
  private int maxEntries;
  private int navigator;
  private boolean houseKeeping;
  private boolean refreshUnread;
  private Object start;
  private Object displayStart;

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

  public boolean isHouseKeeping() {
    return houseKeeping;
  }

  public void setHouseKeeping(boolean houseKeeping) {
    this.houseKeeping = houseKeeping;
  }

  public boolean isRefreshUnread() {
    return refreshUnread;
  }

  public void setRefreshUnread(boolean refreshUnread) {
    this.refreshUnread = refreshUnread;
  }

  public Object getStart() {
    return start;
  }

  public void setStart(Object start) {
    this.start = start;
  }

  public Object getDisplayStart() {
    return displayStart;
  }

  public void setDisplayStart(Object displayStart) {
    this.displayStart = displayStart;
  }
}
