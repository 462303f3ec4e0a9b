/*
 * Stand-in for com.ibm.csi.types.DocumentSummaryColumn (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.Vector;

public class DocumentSummaryColumn {
  private int column;
  private String columnName;
  private String columnValue;
  private String dataTypeName;
  private Vector columnValues;
  private DataType dataType;

  public DocumentSummaryColumn() {
  }

  public DocumentSummaryColumn(int column, String columnName, String columnValue, String dataTypeName) {
    this.column = column;
    this.columnName = columnName;
    this.columnValue = columnValue;
    this.dataTypeName = dataTypeName;
  }

  public void setColumn(int column) {
    this.column = column;
  }

  public int getColumn() {
    return column;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setColumnValue(String columnValue) {
    this.columnValue = columnValue;
  }

  public String getColumnValue() {
    return columnValue;
  }

  public String getDataTypeName() {
    return dataTypeName;
  }

  public void setColumnValues(Vector columnValues) {
    this.columnValues = columnValues;
  }

  public Vector getColumnValues() {
    return columnValues;
  }

  public void setDataType(DataType dataType) {
    this.dataType = dataType;
  }

  public DataType getDataType() {
    return dataType;
  }
}
