/*
 * Stand-in for com.ibm.csi.types.FolderDesign (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.List;

public class FolderDesign {
  private boolean allowVerticalLayout;
  private Color altRowBgColor;
  private List columns;
  private boolean defaultValue;
  private int defaultSortColumn;
  private SortDirection defaultSortDirection;
  private boolean evaluateActionsOnSelection;
  private ExpandDocumentThreads expandDocumentThreads;
  private boolean extendLastColumn;
  private Folder folder;
  private Color gridColor;
  private GridStyle gridStyle;
  private Color headerColor;
  private int headerRows;
  private HeaderStyle headerStyle;
  private OnFolderOpen onFolderOpen;
  private Color rowBgColor;
  private int rowLineCount;
  private RowSpacing rowSpacing;
  private boolean showEmptyCategories;
  private boolean showSelectionMargin;
  private boolean showTabNavigator;
  private boolean shrinkRows;
  private FolderStyle[] styles;
  private Color totalTextColor;

  public FolderDesign() {
  }

  public void setAllowVerticalLayout(boolean allowVerticalLayout) {
    this.allowVerticalLayout = allowVerticalLayout;
  }

  public boolean isAllowVerticalLayout() {
    return allowVerticalLayout;
  }

  public void setAltRowBgColor(Color altRowBgColor) {
    this.altRowBgColor = altRowBgColor;
  }

  public Color getAltRowBgColor() {
    return altRowBgColor;
  }

  public void setColumns(List columns) {
    this.columns = columns;
  }

  public List getColumns() {
    return columns;
  }

  public void setDefault(boolean defaultValue) {
    this.defaultValue = defaultValue;
  }

  public boolean isDefault() {
    return defaultValue;
  }

  public void setDefaultSortColumn(int defaultSortColumn) {
    this.defaultSortColumn = defaultSortColumn;
  }

  public int getDefaultSortColumn() {
    return defaultSortColumn;
  }

  public void setDefaultSortDirection(SortDirection defaultSortDirection) {
    this.defaultSortDirection = defaultSortDirection;
  }

  public SortDirection getDefaultSortDirection() {
    return defaultSortDirection;
  }

  public void setEvaluateActionsOnSelection(boolean evaluateActionsOnSelection) {
    this.evaluateActionsOnSelection = evaluateActionsOnSelection;
  }

  public boolean isEvaluateActionsOnSelection() {
    return evaluateActionsOnSelection;
  }

  public void setExpandDocumentThreads(ExpandDocumentThreads expandDocumentThreads) {
    this.expandDocumentThreads = expandDocumentThreads;
  }

  public ExpandDocumentThreads getExpandDocumentThreads() {
    return expandDocumentThreads;
  }

  public void setExtendLastColumn(boolean extendLastColumn) {
    this.extendLastColumn = extendLastColumn;
  }

  public boolean isExtendLastColumn() {
    return extendLastColumn;
  }

  public void setFolder(Folder folder) {
    this.folder = folder;
  }

  public Folder getFolder() {
    return folder;
  }

  public void setGridColor(Color gridColor) {
    this.gridColor = gridColor;
  }

  public Color getGridColor() {
    return gridColor;
  }

  public void setGridStyle(GridStyle gridStyle) {
    this.gridStyle = gridStyle;
  }

  public GridStyle getGridStyle() {
    return gridStyle;
  }

  public void setHeaderColor(Color headerColor) {
    this.headerColor = headerColor;
  }

  public Color getHeaderColor() {
    return headerColor;
  }

  public void setHeaderRows(int headerRows) {
    this.headerRows = headerRows;
  }

  public int getHeaderRows() {
    return headerRows;
  }

  public void setHeaderStyle(HeaderStyle headerStyle) {
    this.headerStyle = headerStyle;
  }

  public HeaderStyle getHeaderStyle() {
    return headerStyle;
  }

  public void setOnFolderOpen(OnFolderOpen onFolderOpen) {
    this.onFolderOpen = onFolderOpen;
  }

  public OnFolderOpen getOnFolderOpen() {
    return onFolderOpen;
  }

  public void setRowBgColor(Color rowBgColor) {
    this.rowBgColor = rowBgColor;
  }

  public Color getRowBgColor() {
    return rowBgColor;
  }

  public void setRowLineCount(int rowLineCount) {
    this.rowLineCount = rowLineCount;
  }

  public int getRowLineCount() {
    return rowLineCount;
  }

  public void setRowSpacing(RowSpacing rowSpacing) {
    this.rowSpacing = rowSpacing;
  }

  public RowSpacing getRowSpacing() {
    return rowSpacing;
  }

  public void setShowEmptyCategories(boolean showEmptyCategories) {
    this.showEmptyCategories = showEmptyCategories;
  }

  public boolean isShowEmptyCategories() {
    return showEmptyCategories;
  }

  public void setShowSelectionMargin(boolean showSelectionMargin) {
    this.showSelectionMargin = showSelectionMargin;
  }

  public boolean isShowSelectionMargin() {
    return showSelectionMargin;
  }

  public void setShowTabNavigator(boolean showTabNavigator) {
    this.showTabNavigator = showTabNavigator;
  }

  public boolean isShowTabNavigator() {
    return showTabNavigator;
  }

  public void setShrinkRows(boolean shrinkRows) {
    this.shrinkRows = shrinkRows;
  }

  public boolean isShrinkRows() {
    return shrinkRows;
  }

  public void setStyles(FolderStyle[] styles) {
    this.styles = styles;
  }

  public FolderStyle[] getStyles() {
    return styles;
  }

  public void setTotalTextColor(Color totalTextColor) {
    this.totalTextColor = totalTextColor;
  }

  public Color getTotalTextColor() {
    return totalTextColor;
  }
}
