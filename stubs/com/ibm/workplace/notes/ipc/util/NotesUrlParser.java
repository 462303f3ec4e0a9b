/*
 * Stand-in for com.ibm.workplace.notes.ipc.util.NotesUrlParser (outside code, not part of this
 * project): the bookmark form of a notes:// URL has its spaces and non-ASCII characters
 * percent-encoded as UTF-8.
 */
package com.ibm.workplace.notes.ipc.util;

import java.nio.charset.StandardCharsets;

public class NotesUrlParser {
  private final String url;

  public NotesUrlParser(String url) {
    this.url = url;
  }

  public String getEncodedForBookmark() {
    StringBuilder encoded = new StringBuilder();
    for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
      if (b <= ' ' || b == 0x7f) {
        encoded.append(String.format("%%%02X", b & 0xff));
      } else {
        encoded.append((char) b);
      }
    }
    return encoded.toString();
  }
}
