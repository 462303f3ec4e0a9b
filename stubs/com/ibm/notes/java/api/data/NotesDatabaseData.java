/*
 * Stand-in for com.ibm.notes.java.api.data.NotesDatabaseData (the host's Java data API, not
 * rebuilt): a database named by its notes:// URL.
 */
package com.ibm.notes.java.api.data;

public class NotesDatabaseData {
  private final String url;

  public NotesDatabaseData(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
