/*
 * Stand-in for com.ibm.workplace.notes.ipc.xml.exporter.XMLExporter (outside code, not part of
 * this project): export(object) calls the subclass's public export<SimpleClassName>(object) and
 * returns the stream that it wrote to.
 */
package com.ibm.workplace.notes.ipc.xml.exporter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class XMLExporter {
  private ByteArrayOutputStream stream = new ByteArrayOutputStream();

  public Object export(Object object) {
    String name = "export" + object.getClass().getSimpleName();
    for (Method method : getClass().getMethods()) {
      if (method.getName().equals(name) && method.getParameterCount() == 1
          && method.getParameterTypes()[0].isInstance(object)) {
        try {
          method.invoke(this, object);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
          throw new IllegalStateException(e.getCause());
        }
        return stream;
      }
    }
    throw new IllegalArgumentException("no " + name + " in " + getClass().getName());
  }

  public void resetStream() {
    stream = new ByteArrayOutputStream();
  }

  protected void writeToStream(String text) {
    if (text != null) {
      stream.writeBytes(text.getBytes(StandardCharsets.UTF_8));
    }
  }

  protected String addAttribute(String name, String value) {
    return value == null || value.length() == 0 ? "" : addAttributeAlways(name, value);
  }

  protected String addAttribute(String name, boolean value) {
    return addAttributeAlways(name, String.valueOf(value));
  }

  protected String addAttribute(String name, int value) {
    return addAttributeAlways(name, String.valueOf(value));
  }

  protected String addAttribute(String name, long value) {
    return addAttributeAlways(name, String.valueOf(value));
  }

  protected String addAttributeAllowBlank(String name, String value) {
    return value == null ? "" : addAttributeAlways(name, value);
  }

  protected String addAttributeAlways(String name, String value) {
    StringBuilder escaped = new StringBuilder();
    String text = value == null ? "" : value;
    for (char c : text.toCharArray()) {
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&apos;"); break;
        default: escaped.append(c);
      }
    }
    return " " + name + "=\"" + escaped + "\"";
  }
}
