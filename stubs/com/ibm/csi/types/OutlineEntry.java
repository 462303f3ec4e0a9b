/*
 * Stand-in for com.ibm.csi.types.OutlineEntry (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import com.ibm.csi.keys.ISharedImageKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one outline node's settings and its child entries. The children list stays null until
 * setChildren is called or addChild first runs, and addChild makes an ArrayList when it needs one.
 * setSource accepts only a Folder, yet getSource returns Object. A separate string map keeps named
 * attributes, and getAttribute gives null for a name that was never set. All other fields are
 * stored and returned as given.
 */
public class OutlineEntry {
  private final Map<String, String> attributes = new HashMap<>();
  private List children;
  private String accountName;
  private Boolean addSeparator;
  private String alias;
  private Color bgColor;
  private boolean checked;
  private int docCount;
  private int docIncCount;
  private boolean documentDropTarget;
  private Color fgColor;
  private ISharedImageKey icon;
  private Map icons;
  private String name;
  private String popup;
  private boolean reuseFocussedNode;
  private boolean selected;
  private Object source;
  private int unreadCount;
  private OutlineEntryType type;
  private boolean displayImage;
  private boolean entryDragSource;
  private boolean entryDropTarget;
  private boolean keepFocus;

  public OutlineEntry() {
  }

  public void setChildren(List children) {
    this.children = children;
  }

  public List getChildren() {
    return children;
  }

  public void addChild(OutlineEntry value) {
    if (children == null) {
      children = new ArrayList();
    }
    children.add(value);
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setAddSeparator(Boolean addSeparator) {
    this.addSeparator = addSeparator;
  }

  public Boolean getAddSeparator() {
    return addSeparator;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public String getAlias() {
    return alias;
  }

  public void setBgColor(Color bgColor) {
    this.bgColor = bgColor;
  }

  public Color getBgColor() {
    return bgColor;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setDocCount(int docCount) {
    this.docCount = docCount;
  }

  public int getDocCount() {
    return docCount;
  }

  public void setDocIncCount(int docIncCount) {
    this.docIncCount = docIncCount;
  }

  public int getDocIncCount() {
    return docIncCount;
  }

  public void setDocumentDropTarget(boolean documentDropTarget) {
    this.documentDropTarget = documentDropTarget;
  }

  public boolean isDocumentDropTarget() {
    return documentDropTarget;
  }

  public void setFgColor(Color fgColor) {
    this.fgColor = fgColor;
  }

  public Color getFgColor() {
    return fgColor;
  }

  public void setIcon(ISharedImageKey icon) {
    this.icon = icon;
  }

  public ISharedImageKey getIcon() {
    return icon;
  }

  public void setIcons(Map icons) {
    this.icons = icons;
  }

  public Map getIcons() {
    return icons;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setPopup(String popup) {
    this.popup = popup;
  }

  public String getPopup() {
    return popup;
  }

  public void setReuseFocussedNode(boolean reuseFocussedNode) {
    this.reuseFocussedNode = reuseFocussedNode;
  }

  public boolean isReuseFocussedNode() {
    return reuseFocussedNode;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSource(Folder source) {
    this.source = source;
  }

  public Object getSource() {
    return source;
  }

  public void setUnreadCount(int unreadCount) {
    this.unreadCount = unreadCount;
  }

  public int getUnreadCount() {
    return unreadCount;
  }

  public void setType(OutlineEntryType type) {
    this.type = type;
  }

  public OutlineEntryType getType() {
    return type;
  }

  public void setDisplayImage(boolean displayImage) {
    this.displayImage = displayImage;
  }

  public boolean isDisplayImage() {
    return displayImage;
  }

  public void setEntryDragSource(boolean entryDragSource) {
    this.entryDragSource = entryDragSource;
  }

  public boolean isEntryDragSource() {
    return entryDragSource;
  }

  public void setEntryDropTarget(boolean entryDropTarget) {
    this.entryDropTarget = entryDropTarget;
  }

  public boolean isEntryDropTarget() {
    return entryDropTarget;
  }

  public void setKeepFocus(boolean keepFocus) {
    this.keepFocus = keepFocus;
  }

  public boolean isKeepFocus() {
    return keepFocus;
  }

  public void setAttribute(String name, String value) {
    attributes.put(name, value);
  }

  public String getAttribute(String name) {
    return attributes.get(name);
  }
}
