/*
 * Stand-in for com.ibm.csi.types.SpecialFolder (outside code, not part of this project): a typesafe set of constants
 */
package com.ibm.csi.types;

public final class SpecialFolder {
  public static final SpecialFolder ALL_CONTACTS = new SpecialFolder("all_contacts");
  public static final SpecialFolder ALL_DOCUMENTS = new SpecialFolder("all_documents");
  public static final SpecialFolder ALL_TODOS = new SpecialFolder("all_todos");
  public static final SpecialFolder CALENDAR = new SpecialFolder("calendar");
  public static final SpecialFolder INBOX = new SpecialFolder("inbox");
  public static final SpecialFolder MY_CONTACTS = new SpecialFolder("my_contacts");
  public static final SpecialFolder PEOPLE = new SpecialFolder("people");
  public static final SpecialFolder RECENT_COLLABORATIONS = new SpecialFolder("recent_collaborations");
  public static final SpecialFolder RECENT_CONTACTS = new SpecialFolder("recent_contacts");

  private final String name;

  private SpecialFolder(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String toString() {
    return name;
  }
}
