/*
 * Stand-in for com.ibm.csi.types.UserActionState (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IActionKey;

public class UserActionState {
  private IActionKey actionKey;
  private boolean hidden;
  private boolean enabled;
  private boolean checked;
  private boolean nameModified;
  private boolean pathModified;
  private String name;
  private String path;

  public UserActionState(IActionKey actionKey, boolean hidden, boolean enabled, boolean checked) {
    this.actionKey = actionKey;
    this.hidden = hidden;
    this.enabled = enabled;
    this.checked = checked;
  }

  public IActionKey getActionKey() {
    return actionKey;
  }

  public boolean isHidden() {
    return hidden;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setNameModified(boolean nameModified) {
    this.nameModified = nameModified;
  }

  public boolean isNameModified() {
    return nameModified;
  }

  public void setPathModified(boolean pathModified) {
    this.pathModified = pathModified;
  }

  public boolean isPathModified() {
    return pathModified;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public String getPath() {
    return path;
  }
}
