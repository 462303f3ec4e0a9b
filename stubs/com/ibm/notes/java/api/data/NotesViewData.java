/*
 * Stand-in for com.ibm.notes.java.api.data.NotesViewData (the host's Java data API, not
 * rebuilt): a view named by its notes:// URL, in the database that the URL's ".nsf" part names.
 */
package com.ibm.notes.java.api.data;

import java.util.List;
import java.util.Locale;

import lotus.domino.NotesException;

public class NotesViewData {
  private final String url;
  private List<String> aliases;
  private String name;

  public NotesViewData(String url) throws NotesException {
    if (url == null || !url.toLowerCase(Locale.ROOT).startsWith("notes://")) {
      throw new NotesException("not a notes URL: " + url);
    }
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public void setAliases(List<String> aliases) {
    this.aliases = aliases;
  }

  public List<String> getAliases() {
    return aliases;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public NotesDatabaseData getDatabaseData() {
    int end = url.toLowerCase(Locale.ROOT).indexOf(".nsf");
    return new NotesDatabaseData(end < 0 ? url : url.substring(0, end + 4));
  }
}
