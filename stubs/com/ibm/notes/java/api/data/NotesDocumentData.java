/*
 * Stand-in for com.ibm.notes.java.api.data.NotesDocumentData (the host's Java data API, not
 * rebuilt): a document named by its notes:// URL, in the view that the URL's path names.
 */
package com.ibm.notes.java.api.data;

import lotus.domino.NotesException;

public class NotesDocumentData {
  private final NotesViewData viewData;
  private final String url;

  public NotesDocumentData(String url) throws NotesException {
    String path = url == null || url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'));
    this.viewData = new NotesViewData(path == null ? null : path.substring(0, path.lastIndexOf('/')));
    this.url = url;
  }

  public String getUrl() {
    return url;
  }

  public NotesViewData getViewData() {
    return viewData;
  }
}
