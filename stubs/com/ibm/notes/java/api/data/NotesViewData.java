/*
 * Stand-in for com.ibm.notes.java.api.data.NotesViewData (the host's Java data API, not
 * rebuilt): a view named by its notes:// URL (notes://server/db/view?OpenView), in the database
 * that the URL's server and database parts name.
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
    String path = url.split("\\?", 2)[0];
    return new NotesDatabaseData(path.substring(0, path.lastIndexOf('/')));
  }
}
