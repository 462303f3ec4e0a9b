/*
 * Stand-in for com.ibm.csi.types.FreeBusyRequestProfile (outside code, not part of this project): a value object that keeps what it is given
 */
package com.ibm.csi.types;

import java.util.Date;
import java.util.List;

/**
 * Holds the options of a free-busy request: a user name, a raw list, two dates and four flags, all
 * stored and returned as given. The dates are neither copied nor checked against each other.
 */
public class FreeBusyRequestProfile {
  private List calendarProperties;
  private String userName;
  private boolean addRemoveUser;
  private boolean detail;
  private boolean remote;
  private boolean unavailable;
  private Date startDate;
  private Date endDate;

  public List getCalendarProperties() {
    return calendarProperties;
  }

  public void setCalendarProperties(List calendarProperties) {
    this.calendarProperties = calendarProperties;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public boolean isAddRemoveUser() {
    return addRemoveUser;
  }

  public void setAddRemoveUser(boolean addRemoveUser) {
    this.addRemoveUser = addRemoveUser;
  }

  public boolean isDetail() {
    return detail;
  }

  public void setDetail(boolean detail) {
    this.detail = detail;
  }

  public boolean isRemote() {
    return remote;
  }

  public void setRemote(boolean remote) {
    this.remote = remote;
  }

  public boolean isUnavailable() {
    return unavailable;
  }

  public void setUnavailable(boolean unavailable) {
    this.unavailable = unavailable;
  }

  public Date getStartDate() {
    return startDate;
  }

  public void setStartDate(Date startDate) {
    this.startDate = startDate;
  }

  public Date getEndDate() {
    return endDate;
  }

  public void setEndDate(Date endDate) {
    this.endDate = endDate;
  }
}
