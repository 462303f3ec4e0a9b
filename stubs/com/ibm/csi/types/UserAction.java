/*
 * Stand-in for com.ibm.csi.types.UserAction (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.IActionKey;
import com.ibm.csi.keys.ISharedImageKey;

public class UserAction {
  private String accelerator;
  private IActionKey actionKey;
  private UserActionState actionState;
  private String extraStrAttr;
  private ISharedImageKey icon;
  private String name;
  private String path;
  private Boolean rightAlign;
  private Boolean showIconOnly;
  private Boolean showInBar;
  private Boolean showInFilterBar;
  private Boolean showInMenu;
  private Boolean showInPopup;
  private Boolean showSplitButton;
  private Boolean systemCommand;
  private String _id;
  private UserActionType actionType;

  public UserAction() {
  }

  public void setAccelerator(String accelerator) {
    this.accelerator = accelerator;
  }

  public String getAccelerator() {
    return accelerator;
  }

  public void setActionKey(IActionKey actionKey) {
    this.actionKey = actionKey;
  }

  public IActionKey getActionKey() {
    return actionKey;
  }

  public void setActionState(UserActionState actionState) {
    this.actionState = actionState;
  }

  public UserActionState getActionState() {
    return actionState;
  }

  public void setExtraStrAttr(String extraStrAttr) {
    this.extraStrAttr = extraStrAttr;
  }

  public String getExtraStrAttr() {
    return extraStrAttr;
  }

  public void setIcon(ISharedImageKey icon) {
    this.icon = icon;
  }

  public ISharedImageKey getIcon() {
    return icon;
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

  public void setRightAlign(Boolean rightAlign) {
    this.rightAlign = rightAlign;
  }

  public Boolean getRightAlign() {
    return rightAlign;
  }

  public void setShowIconOnly(Boolean showIconOnly) {
    this.showIconOnly = showIconOnly;
  }

  public Boolean getShowIconOnly() {
    return showIconOnly;
  }

  public void setShowInBar(Boolean showInBar) {
    this.showInBar = showInBar;
  }

  public Boolean getShowInBar() {
    return showInBar;
  }

  public void setShowInFilterBar(Boolean showInFilterBar) {
    this.showInFilterBar = showInFilterBar;
  }

  public Boolean getShowInFilterBar() {
    return showInFilterBar;
  }

  public void setShowInMenu(Boolean showInMenu) {
    this.showInMenu = showInMenu;
  }

  public Boolean getShowInMenu() {
    return showInMenu;
  }

  public void setShowInPopup(Boolean showInPopup) {
    this.showInPopup = showInPopup;
  }

  public Boolean getShowInPopup() {
    return showInPopup;
  }

  public void setShowSplitButton(Boolean showSplitButton) {
    this.showSplitButton = showSplitButton;
  }

  public Boolean getShowSplitButton() {
    return showSplitButton;
  }

  public void setSystemCommand(Boolean systemCommand) {
    this.systemCommand = systemCommand;
  }

  public Boolean getSystemCommand() {
    return systemCommand;
  }

  public void set_id(String _id) {
    this._id = _id;
  }

  public String get_id() {
    return _id;
  }

  public void setActionType(UserActionType actionType) {
    this.actionType = actionType;
  }

  public UserActionType getActionType() {
    return actionType;
  }
}
