/*
 * Stand-in for com.ibm.csi.types.DocumentSummary (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IDocumentKey;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocumentSummary {
  private List columns = new ArrayList();
  private boolean asCaret;
  private int children;
  private boolean conflict;
  private Date displayEndDate;
  private Date displayStartDate;
  private IDocumentKey documentKey;
  private boolean expanded;
  private boolean firstPossible;
  private boolean lastPossible;
  private boolean markedForDelete;
  private CollectionPosition position;
  private boolean response;
  private boolean selected;
  private int threadCount;
  private boolean total;
  private String tru;
  private boolean unread;
  private boolean unreadCategory;
  private boolean unreadChildren;
  private boolean category;
  private String runtimeUrl;
  private boolean privateValue;

  public DocumentSummary() {
  }

  public List getColumns() {
    return columns;
  }

  public void setColumns(List columns) {
    this.columns = columns;
  }

  public void addColumn(DocumentSummaryColumn value) {
    columns.add(value);
  }

  public void setAsCaret(boolean asCaret) {
    this.asCaret = asCaret;
  }

  public boolean isAsCaret() {
    return asCaret;
  }

  public void setChildren(int children) {
    this.children = children;
  }

  public int getChildren() {
    return children;
  }

  public void setConflict(boolean conflict) {
    this.conflict = conflict;
  }

  public boolean isConflict() {
    return conflict;
  }

  public void setDisplayEndDate(Date displayEndDate) {
    this.displayEndDate = displayEndDate;
  }

  public Date getDisplayEndDate() {
    return displayEndDate;
  }

  public void setDisplayStartDate(Date displayStartDate) {
    this.displayStartDate = displayStartDate;
  }

  public Date getDisplayStartDate() {
    return displayStartDate;
  }

  public void setDocumentKey(IDocumentKey documentKey) {
    this.documentKey = documentKey;
  }

  public IDocumentKey getDocumentKey() {
    return documentKey;
  }

  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setFirstPossible(boolean firstPossible) {
    this.firstPossible = firstPossible;
  }

  public boolean isFirstPossible() {
    return firstPossible;
  }

  public void setLastPossible(boolean lastPossible) {
    this.lastPossible = lastPossible;
  }

  public boolean isLastPossible() {
    return lastPossible;
  }

  public void setMarkedForDelete(boolean markedForDelete) {
    this.markedForDelete = markedForDelete;
  }

  public boolean isMarkedForDelete() {
    return markedForDelete;
  }

  public void setPosition(CollectionPosition position) {
    this.position = position;
  }

  public CollectionPosition getPosition() {
    return position;
  }

  public void setResponse(boolean response) {
    this.response = response;
  }

  public boolean isResponse() {
    return response;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setThreadCount(int threadCount) {
    this.threadCount = threadCount;
  }

  public int getThreadCount() {
    return threadCount;
  }

  public void setTotal(boolean total) {
    this.total = total;
  }

  public boolean isTotal() {
    return total;
  }

  public void setTru(String tru) {
    this.tru = tru;
  }

  public String getTru() {
    return tru;
  }

  public void setUnread(boolean unread) {
    this.unread = unread;
  }

  public boolean isUnread() {
    return unread;
  }

  public void setUnreadCategory(boolean unreadCategory) {
    this.unreadCategory = unreadCategory;
  }

  public boolean isUnreadCategory() {
    return unreadCategory;
  }

  public void setUnreadChildren(boolean unreadChildren) {
    this.unreadChildren = unreadChildren;
  }

  public boolean isUnreadChildren() {
    return unreadChildren;
  }

  public void setCategory(boolean category) {
    this.category = category;
  }

  public boolean isCategory() {
    return category;
  }

  public String getRuntimeUrl() {
    return runtimeUrl;
  }

  public void setRuntimeUrl(String runtimeUrl) {
    this.runtimeUrl = runtimeUrl;
  }

  public boolean isPrivate() {
    return privateValue;
  }

  public void setPrivate(boolean privateValue) {
    this.privateValue = privateValue;
  }

  public DocumentSummaryColumn getColumn(int index) {
    return index >= 0 && index < columns.size() ? (DocumentSummaryColumn) columns.get(index) : null;
  }
}
