/*
 * Stand-in for com.ibm.csi.types.FreeBusyEntry (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

/**
 * Holds one free-busy entry as ten strings, each stored by its setter and returned by its getter
 * as given. The start and end times are kept as plain strings with no parsing, and every field is
 * null until set.
 */
public class FreeBusyEntry {
  private String appointmentType;
  private String busyType;
  private String categories;
  private String dtEnd;
  private String dtStart;
  private String location;
  private String organizer;
  private String room;
  private String summary;
  private String unid;

  public FreeBusyEntry() {
  }

  public void setAppointmentType(String appointmentType) {
    this.appointmentType = appointmentType;
  }

  public String getAppointmentType() {
    return appointmentType;
  }

  public void setBusyType(String busyType) {
    this.busyType = busyType;
  }

  public String getBusyType() {
    return busyType;
  }

  public void setCategories(String categories) {
    this.categories = categories;
  }

  public String getCategories() {
    return categories;
  }

  public void setDtEnd(String dtEnd) {
    this.dtEnd = dtEnd;
  }

  public String getDtEnd() {
    return dtEnd;
  }

  public void setDtStart(String dtStart) {
    this.dtStart = dtStart;
  }

  public String getDtStart() {
    return dtStart;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getLocation() {
    return location;
  }

  public void setOrganizer(String organizer) {
    this.organizer = organizer;
  }

  public String getOrganizer() {
    return organizer;
  }

  public void setRoom(String room) {
    this.room = room;
  }

  public String getRoom() {
    return room;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public String getSummary() {
    return summary;
  }

  public void setUnid(String unid) {
    this.unid = unid;
  }

  public String getUnid() {
    return unid;
  }
}
