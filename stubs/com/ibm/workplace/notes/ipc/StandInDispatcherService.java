/*
 * Stand-in for the host client behind IDispatcherService (the host is not rebuilt). It answers
 * each request with the reply set for its command element (the first element inside <request>),
 * set by the caller or read from a folder as <command>.xml, and with an error response naming
 * the command where none is set. It records every request and posted message, keeps its
 * listeners and hands them event messages as IpcEvent type 1.
 */
package com.ibm.workplace.notes.ipc;

import com.ibm.workplace.notes.ipc.listener.IpcEvent;
import com.ibm.workplace.notes.ipc.listener.IpcListener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.jobs.Job;

public class StandInDispatcherService implements IDispatcherService {
  /** The error code of the reply to a command that has none set. */
  public static final int NO_REPLY_ERROR = 1;

  private static final Pattern COMMAND = Pattern.compile("<request\\b[^>]*>\\s*<([\\w:.-]+)");

  private final Map<String, String> replies = new ConcurrentHashMap<>();
  private final Map<Integer, IpcListener> listeners = new ConcurrentHashMap<>();
  private final List<String> requests = new CopyOnWriteArrayList<>();
  private final List<Boolean> canDocBlocks = new CopyOnWriteArrayList<>();
  private final List<String> postedMessages = new CopyOnWriteArrayList<>();
  private volatile Path replyFolder;

  public void setReplyFolder(Path folder) {
    replyFolder = folder;
  }

  public void setReply(String command, String reply) {
    replies.put(command, reply);
  }

  public void clear() {
    replies.clear();
    requests.clear();
    canDocBlocks.clear();
    postedMessages.clear();
  }

  public List<String> getRequests() {
    return new ArrayList<>(requests);
  }

  public String getLastRequest() {
    return requests.isEmpty() ? null : requests.get(requests.size() - 1);
  }

  public boolean getLastCanDocBlock() {
    return canDocBlocks.get(canDocBlocks.size() - 1);
  }

  public List<String> getPostedMessages() {
    return new ArrayList<>(postedMessages);
  }

  public IpcListener getListener(int id) {
    return listeners.get(id);
  }

  /** Hands an event message to every listener, as the host does. */
  public void fireEvent(String message) {
    IpcEvent event = new IpcEvent(1, message.getBytes(StandardCharsets.UTF_8));
    for (IpcListener listener : listeners.values()) {
      listener.handleEvent(event);
    }
  }

  public void addListener(int id, IpcListener listener) {
    listeners.put(id, listener);
  }

  public boolean deferJobIfServiceUnavailable(Job job) {
    return false;
  }

  public void postMessage(String message) {
    postedMessages.add(message);
  }

  public void sendMessage(String message, boolean canDocBlock, byte[][] result) {
    requests.add(message);
    canDocBlocks.add(canDocBlock);
    result[0] = replyFor(command(message)).getBytes(StandardCharsets.UTF_8);
  }

  private static String command(String message) {
    Matcher matcher = COMMAND.matcher(message);
    return matcher.find() ? matcher.group(1) : "";
  }

  private String replyFor(String command) {
    String reply = replies.get(command);
    Path folder = replyFolder;
    if (reply == null && folder != null && Files.isRegularFile(folder.resolve(command + ".xml"))) {
      try {
        reply = Files.readString(folder.resolve(command + ".xml"));
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
    if (reply == null) {
      reply = "<response error=\"" + NO_REPLY_ERROR + "\" statusmsg=\"no reply for command "
          + command + "\"/>";
    }
    return reply;
  }
}
