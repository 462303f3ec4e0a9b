/*
 * Stand-in for com.ibm.csi.runtime.types.RuntimeFolderState (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.types.CollectionPosition;
import java.util.Date;

public class RuntimeFolderState {
  private RuntimeLocation location;
  private Date caretTime;
  private int numEntries;
  private boolean conversationMode;
  private boolean loadingMode;
  private String viewFilterMessage;
  private boolean reloadActions;
  private boolean contiguous;
  private boolean postSearch;
  private String updateCause;
  private CollectionPosition position;

  public RuntimeFolderState(RuntimeLocation location, Date caretTime, int numEntries, boolean conversationMode, boolean loadingMode, String viewFilterMessage, boolean reloadActions, boolean contiguous, boolean postSearch, String updateCause) {
    this.location = location;
    this.caretTime = caretTime;
    this.numEntries = numEntries;
    this.conversationMode = conversationMode;
    this.loadingMode = loadingMode;
    this.viewFilterMessage = viewFilterMessage;
    this.reloadActions = reloadActions;
    this.contiguous = contiguous;
    this.postSearch = postSearch;
    this.updateCause = updateCause;
  }

  public RuntimeFolderState(CollectionPosition position, int numEntries) {
    this.position = position;
    this.numEntries = numEntries;
  }

  public RuntimeLocation getLocation() {
    return location;
  }

  public Date getCaretTime() {
    return caretTime;
  }

  public int getNumEntries() {
    return numEntries;
  }

  public boolean isConversationMode() {
    return conversationMode;
  }

  public boolean isLoadingMode() {
    return loadingMode;
  }

  public String getViewFilterMessage() {
    return viewFilterMessage;
  }

  public boolean isReloadActions() {
    return reloadActions;
  }

  public boolean isContiguous() {
    return contiguous;
  }

  public boolean isPostSearch() {
    return postSearch;
  }

  public String getUpdateCause() {
    return updateCause;
  }

  public CollectionPosition getPosition() {
    return position;
  }
}
