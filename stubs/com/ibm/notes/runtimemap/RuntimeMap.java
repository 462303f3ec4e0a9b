/*
 * Stand-in for com.ibm.notes.runtimemap.RuntimeMap (outside code, not part of this project): one
 * map shared by the client, where the host leaves hints for the next open.
 */
package com.ibm.notes.runtimemap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RuntimeMap {
  private static final RuntimeMap INSTANCE = new RuntimeMap();

  private final Map<String, Object> values = new ConcurrentHashMap<>();

  public static RuntimeMap getInstance() {
    return INSTANCE;
  }

  public Object getValue(String key) {
    return values.get(key);
  }

  public void setValue(String key, Object value) {
    values.put(key, value);
  }

  public void removeMapping(String key) {
    values.remove(key);
  }
}
