/*
 * Stand-in for com.ibm.csi.types.FolderDesignColumn (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.text.DateFormat;
import java.util.Map;

/**
 * Holds a folder column's display settings in plain fields, with each setter storing the reference
 * it gets and each getter handing it back unchecked and uncopied. The Boolean fields stay null
 * until set, and the primitive fields start at false or 0. isHidden is the one getter that
 * differs: it reads the nullable hidden flag, so null and false both give false.
 */
public class FolderDesignColumn {
  private String alias;
  private Boolean categorized;
  private ColumnLayout columnLayout;
  private String displayName;
  private Boolean editable;
  private Boolean extendToAvailableWidth;
  private Font font;
  private DateFormat format;
  private Font headerFont;
  private Boolean hidden;
  private boolean hiddenFromHover;
  private Boolean hideColumnName;
  private String itemName;
  private int onlineNameColumn;
  private String otherAttributes;
  private Boolean resizable;
  private Boolean responseOnly;
  private Boolean separateMultipleValues;
  private Boolean showAsColor;
  private Boolean showAsIcons;
  private Boolean showAsLinks;
  private boolean showOnlineStatus;
  private Boolean showTwistie;
  private int summaryColumn;
  private TileLayout tileLayout;
  private Map twistieIcons;
  private int width;
  private Alignment alignment;
  private DataType displayDataType;
  private Alignment headerAlignment;
  private SortDirection sortDirection;

  public FolderDesignColumn() {
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public String getAlias() {
    return alias;
  }

  public void setCategorized(Boolean categorized) {
    this.categorized = categorized;
  }

  public Boolean getCategorized() {
    return categorized;
  }

  public void setColumnLayout(ColumnLayout columnLayout) {
    this.columnLayout = columnLayout;
  }

  public ColumnLayout getColumnLayout() {
    return columnLayout;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setEditable(Boolean editable) {
    this.editable = editable;
  }

  public Boolean getEditable() {
    return editable;
  }

  public void setExtendToAvailableWidth(Boolean extendToAvailableWidth) {
    this.extendToAvailableWidth = extendToAvailableWidth;
  }

  public Boolean getExtendToAvailableWidth() {
    return extendToAvailableWidth;
  }

  public void setFont(Font font) {
    this.font = font;
  }

  public Font getFont() {
    return font;
  }

  public void setFormat(DateFormat format) {
    this.format = format;
  }

  public DateFormat getFormat() {
    return format;
  }

  public void setHeaderFont(Font headerFont) {
    this.headerFont = headerFont;
  }

  public Font getHeaderFont() {
    return headerFont;
  }

  public void setHidden(Boolean hidden) {
    this.hidden = hidden;
  }

  public boolean isHidden() {
    return Boolean.TRUE.equals(hidden);
  }

  public void setHiddenFromHover(boolean hiddenFromHover) {
    this.hiddenFromHover = hiddenFromHover;
  }

  public boolean isHiddenFromHover() {
    return hiddenFromHover;
  }

  public void setHideColumnName(Boolean hideColumnName) {
    this.hideColumnName = hideColumnName;
  }

  public Boolean getHideColumnName() {
    return hideColumnName;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public String getItemName() {
    return itemName;
  }

  public void setOnlineNameColumn(int onlineNameColumn) {
    this.onlineNameColumn = onlineNameColumn;
  }

  public int getOnlineNameColumn() {
    return onlineNameColumn;
  }

  public void setOtherAttributes(String otherAttributes) {
    this.otherAttributes = otherAttributes;
  }

  public String getOtherAttributes() {
    return otherAttributes;
  }

  public void setResizable(Boolean resizable) {
    this.resizable = resizable;
  }

  public Boolean getResizable() {
    return resizable;
  }

  public void setResponseOnly(Boolean responseOnly) {
    this.responseOnly = responseOnly;
  }

  public Boolean getResponseOnly() {
    return responseOnly;
  }

  public void setSeparateMultipleValues(Boolean separateMultipleValues) {
    this.separateMultipleValues = separateMultipleValues;
  }

  public Boolean getSeparateMultipleValues() {
    return separateMultipleValues;
  }

  public void setShowAsColor(Boolean showAsColor) {
    this.showAsColor = showAsColor;
  }

  public Boolean getShowAsColor() {
    return showAsColor;
  }

  public void setShowAsIcons(Boolean showAsIcons) {
    this.showAsIcons = showAsIcons;
  }

  public Boolean getShowAsIcons() {
    return showAsIcons;
  }

  public void setShowAsLinks(Boolean showAsLinks) {
    this.showAsLinks = showAsLinks;
  }

  public Boolean getShowAsLinks() {
    return showAsLinks;
  }

  public void setShowOnlineStatus(boolean showOnlineStatus) {
    this.showOnlineStatus = showOnlineStatus;
  }

  public boolean isShowOnlineStatus() {
    return showOnlineStatus;
  }

  public void setShowTwistie(Boolean showTwistie) {
    this.showTwistie = showTwistie;
  }

  public Boolean getShowTwistie() {
    return showTwistie;
  }

  public void setSummaryColumn(int summaryColumn) {
    this.summaryColumn = summaryColumn;
  }

  public int getSummaryColumn() {
    return summaryColumn;
  }

  public void setTileLayout(TileLayout tileLayout) {
    this.tileLayout = tileLayout;
  }

  public TileLayout getTileLayout() {
    return tileLayout;
  }

  public void setTwistieIcons(Map twistieIcons) {
    this.twistieIcons = twistieIcons;
  }

  public Map getTwistieIcons() {
    return twistieIcons;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getWidth() {
    return width;
  }

  public void setAlignment(Alignment alignment) {
    this.alignment = alignment;
  }

  public Alignment getAlignment() {
    return alignment;
  }

  public void setDisplayDataType(DataType displayDataType) {
    this.displayDataType = displayDataType;
  }

  public DataType getDisplayDataType() {
    return displayDataType;
  }

  public void setHeaderAlignment(Alignment headerAlignment) {
    this.headerAlignment = headerAlignment;
  }

  public Alignment getHeaderAlignment() {
    return headerAlignment;
  }

  public void setSortDirection(SortDirection sortDirection) {
    this.sortDirection = sortDirection;
  }

  public SortDirection getSortDirection() {
    return sortDirection;
  }
}
