/*
 * Checks that asynchronous messages pushed through the host's dispatcher reach the right change
 * listeners on an open store, folder and outline. fire wraps a body in a request for a store id
 * and returns what the listeners recorded, and every listener formats its callback into a short
 * string through hear, so each test compares one list of strings. Listeners are added before and
 * removed after every test; the last test parses a redirected action message directly.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.notes.internal.xml.parser.sax.ActionRedirectInfo;
import com.ibm.csi.notes.internal.xml.parser.sax.AsynchMessageReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeOutline;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeDocumentStoreChangeListener;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeFolderChangeListener;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.IRuntimeOutlineChangeListener;
import com.ibm.csi.runtime.types.RuntimeFolderState;
import com.ibm.csi.types.DocumentStoreSize;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.OpenRedirectInfo;
import com.ibm.csi.types.OutlineEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventsTest extends HostTest {
  /**
   * Recorded callbacks of the current fire call, cleared at its start.
   */
  private final List<String> heard = new ArrayList<>();
  private IRuntimeDocumentStore store;
  private IRuntimeFolder folder;
  private IRuntimeOutline outline;

  /**
   * Callbacks carrying a folder state append its entry count, which folderEvent sets through
   * toplevelentries to 12.
   */
  private final IRuntimeFolderChangeListener folderListener = new IRuntimeFolderChangeListener() {
    public void actionsChanged(IRuntimeFolder f) { hear("actions", f, null); }
    public void contentChanged(IRuntimeFolder f, RuntimeFolderState s) { hear("content", f, s.getNumEntries()); }
    public void designChanged(IRuntimeFolder f, RuntimeFolderState s) { hear("design", f, s.getNumEntries()); }
    public void documentStateChanged(IRuntimeFolder f) { hear("documentstate", f, null); }
    public void focusChanged(IRuntimeFolder f, RuntimeFolderState s) { hear("focus", f, s.getNumEntries()); }
  };

  private final IRuntimeOutlineChangeListener outlineListener = new IRuntimeOutlineChangeListener() {
    // A missing parent shows as "-", and only the first previous entry is named.
    public void outlineEntryAdded(IRuntimeOutline o, OutlineEntry parent, OutlineEntry entry, List previous) {
      hear("added", o, (parent == null ? "-" : parent.getName()) + ">" + entry.getName() + " after " + ((OutlineEntry) previous.get(0)).getName());
    }
    // Both moved overloads record; an entry_move message is expected to call this one first and
    // the one with the previous entry second.
    public void outlineEntryMoved(IRuntimeOutline o, OutlineEntry parent, OutlineEntry entry) { hear("moved", o, parent.getName() + ">" + entry.getName()); }
    public void outlineEntryMoved(IRuntimeOutline o, OutlineEntry parent, OutlineEntry entry, OutlineEntry previous) {
      hear("moved", o, parent.getName() + ">" + entry.getName() + " after " + previous.getName());
    }
    public void outlineEntryOpened(IRuntimeOutline o, OutlineEntry entry) { hear("opened", o, entry.getName()); }
    public void outlineEntryRemoved(IRuntimeOutline o, OutlineEntry entry) {
      // The entry's source must be a Folder, whose key id joins the name.
      hear("removed", o, entry.getName() + " " + ((Folder) entry.getSource()).getFolderKey().getUniqueId());
    }
    public void outlineOpenRedirect(IRuntimeOutline o, OpenRedirectInfo info) { hear("redirect", o, info.getUrl() + " " + info.getWebUser()); }
    public void refreshOutline(IRuntimeOutline o) { hear("refresh", o, null); }
    public void updateFolderDocCount(IRuntimeOutline o, List entries) { hear("count", o, counts(entries)); }
    public void updateUnreadCount(IRuntimeOutline o, List entries) { hear("unread", o, counts(entries)); }
    public void outlineEntryRenamed(IRuntimeOutline o, OutlineEntry entry, String name) { hear("renamed", o, name); }
  };

  private final IRuntimeDocumentStoreChangeListener storeListener = new IRuntimeDocumentStoreChangeListener() {
    // This callback has no argument, so the field store is passed for hear's source check.
    public void documentStoreActivate() { hear("activate", store, null); }
    public void documentStoreClosed(IRuntimeDocumentStore s) { hear("closed", s, null); }
    public void previewPaneDocumentChanged(IRuntimeDocumentStore s) { hear("previewdoc", s, null); }
    public void previewPaneStateChanged(IRuntimeDocumentStore s, boolean hidden) { hear("previewpane", s, hidden ? "hidden" : "shown"); }
    public void serverConnectionLost(IRuntimeDocumentStore s) { hear("connectionlost", s, null); }
    public void sizeChanged(IRuntimeDocumentStore s, DocumentStoreSize size) { hear("size", s, size.getFileSize() + "/" + size.getCurrentUsage()); }
  };

  /**
   * Fails the test when a callback reports any source other than the three objects opened in
   * setup, then records the event name, with the detail appended when it is not null.
   */
  private void hear(String what, Object source, Object detail) {
    assertTrue(source == store || source == folder || source == outline, what);
    heard.add(detail == null ? what : what + " " + detail);
  }

  /**
   * Example: Inbox with 3 unread and Projects with 0 give "Inbox=3;Projects=0;".
   */
  private static String counts(List entries) {
    StringBuilder text = new StringBuilder();
    for (Object entry : entries) {
      text.append(((OutlineEntry) entry).getName()).append('=').append(((OutlineEntry) entry).getUnreadCount()).append(';');
    }
    return text.toString();
  }

  @BeforeEach
  void openAndListen() throws Exception {
    store = openStore("42");
    folder = openFolder(store);
    outline = openOutline(store);
    folder.addChangeListener(folderListener);
    outline.addChangeListener(outlineListener);
    store.addChangeListener(storeListener);
  }

  /**
   * removedListenerHearsNothingMore has already removed these, so a second removal must not fail.
   */
  @AfterEach
  void stopListening() {
    folder.removeChangeListener(folderListener);
    outline.removeChangeListener(outlineListener);
    store.removeChangeListener(storeListener);
  }

  /**
   * Returns a copy so the result survives the next call's clear.
   */
  private List<String> fire(String store, String body) {
    heard.clear();
    dispatcher.fireEvent("<request headlessdbid=\"" + store + "\">" + body + "</request>");
    return new ArrayList<>(heard);
  }

  /**
   * Folder event for one noteid; 1A2 is the folder opened in setup.
   */
  private static String folderEvent(String event, String noteId) {
    return "<refreshfolderorview event=\"" + event + "\"><view><noteinfo noteid=\"" + noteId + "\"/>"
        + "<folderstate toplevelentries=\"12\"/></view></refreshfolderorview>";
  }

  @Test
  void folderEventsReachFolderListeners() {
    // Each event attribute reaches exactly one folder callback.
    assertEquals(List.of("content 12"), fire("42", folderEvent("content_change", "1A2")));
    assertEquals(List.of("design 12"), fire("42", folderEvent("design_change", "1A2")));
    assertEquals(List.of("actions"), fire("42", folderEvent("action_change", "1A2")));
    assertEquals(List.of("focus 12"), fire("42", folderEvent("focus_change", "1A2")));
    assertEquals(List.of("documentstate"), fire("42", folderEvent("documentstate_change", "1A2")));
  }

  @Test
  void outlineEventsReachOutlineListeners() {
    String projects = "<outlineentry name=\"Projects\" type=\"namedelement|folder\"><noteinfo noteid=\"1A4\"/></outlineentry>";
    // The renamed callback is expected to get the entry's own name as the new name.
    assertEquals(List.of("removed Projects 1A4"), fire("42", "<outlinechange event=\"entry_remove\">" + projects + "</outlinechange>"));
    assertEquals(List.of("renamed Projects"), fire("42", "<outlinechange event=\"entry_rename\">" + projects + "</outlinechange>"));
    assertEquals(List.of("opened Projects"), fire("42", "<outlinechange event=\"entry_opened\">" + projects + "</outlinechange>"));
    assertEquals(List.of("added Mail>New after Inbox"), fire("42", "<outlinechange event=\"entry_add\">"
        + "<parententry><outlineentry name=\"Mail\"/></parententry><childentry><outlineentry name=\"New\"/></childentry>"
        + "<previousentry><outlineentry name=\"Inbox\"/></previousentry></outlinechange>"));
    assertEquals(List.of("moved Mail>Projects", "moved Mail>Projects after Inbox"), fire("42", "<outlinechange event=\"entry_move\">"
        + "<parententry><outlineentry name=\"Mail\"/></parententry><childentry>" + projects + "</childentry>"
        + "<previousentry><outlineentry name=\"Inbox\"/></previousentry></outlinechange>"));
    // Unread counts come from unreadmarks; the count event has none, so Inbox reads 0.
    assertEquals(List.of("unread Inbox=3;Projects=0;"), fire("42", "<folderunreadcount event=\"entry_unread\">"
        + "<outlineentry name=\"Inbox\" unreadmarks=\"3\"/><outlineentry name=\"Projects\" unreadmarks=\"0\"/></folderunreadcount>"));
    assertEquals(List.of("count Inbox=0;"), fire("42", "<foldercount event=\"entry_count\"><outlineentry name=\"Inbox\"/></foldercount>"));
    assertEquals(List.of("refresh"), fire("42", "<outlinerefresh event=\"outline_refresh\"/>"));
    // The redirect passes on the url and the webcredentials user.
    assertEquals(List.of("redirect http://example.com/a jane"), fire("42",
        "<openredirect target=\"_blank\" url=\"http://example.com/a\"><webcredentials user=\"jane\" pwd=\"x\"/></openredirect>"));
  }

  @Test
  void storeEventsReachStoreListeners() {
    // show true reports shown, false hidden; the size event passes filesize 300 and spaceused 200.
    assertEquals(List.of("previewpane shown"), fire("42", "<database event=\"previewpane_changed\"/><onpreview show=\"true\"/>"));
    assertEquals(List.of("previewpane hidden"), fire("42", "<database event=\"previewpane_changed\"/><onpreview show=\"false\"/>"));
    assertEquals(List.of("previewdoc"), fire("42", "<database event=\"previewdoc_changed\"/>"));
    assertEquals(List.of("connectionlost"), fire("42", "<database event=\"serverconnectionlost\"/>"));
    assertEquals(List.of("size 300/200"), fire("42", "<database event=\"size_changed\" filesize=\"300\" spaceused=\"200\"/>"));
    assertEquals(List.of("closed"), fire("42", "<database event=\"docstoreclosed\"/>"));
    assertEquals(List.of("activate"), fire("42", "<database event=\"docstoreactivate\"/>"));
  }

  @Test
  void eventsForAnotherStoreOrFolderReachNoListener() {
    // Store 43 is not open and folder 1A4 is not the open folder, so nothing is delivered.
    assertEquals(List.of(), fire("43", folderEvent("content_change", "1A2")));
    assertEquals(List.of(), fire("42", folderEvent("content_change", "1A4")));
    assertEquals(List.of(), fire("43", "<outlinerefresh event=\"outline_refresh\"/>"));
    assertEquals(List.of(), fire("43", "<database event=\"docstoreclosed\"/>"));
  }

  @Test
  void removedListenerHearsNothingMore() {
    // An outline built with no store must accept adding and removing a listener.
    IRuntimeOutline storeless = new NotesRuntimeOutline("OtherOutline");
    storeless.addChangeListener(outlineListener);
    storeless.removeChangeListener(outlineListener);
    folder.removeChangeListener(folderListener);
    outline.removeChangeListener(outlineListener);
    store.removeChangeListener(storeListener);
    assertEquals(List.of(), fire("42", folderEvent("content_change", "1A2")));
    assertEquals(List.of(), fire("42", "<outlinerefresh event=\"outline_refresh\"/>"));
    assertEquals(List.of(), fire("42", "<database event=\"docstoreclosed\"/>"));
  }

  @Test
  void messageThatDoesNotParseIsDropped() {
    // An unclosed element fails to parse and is dropped silently, and the next well-formed message
    // is still delivered.
    assertEquals(List.of(), fire("42", "<database event=\"docstoreclosed\">"));
    assertEquals(List.of("closed"), fire("42", "<database event=\"docstoreclosed\"/>"));
  }

  @Test
  void redirectedJavaActionKeepsEachParameterWhole() throws Exception {
    // Entities are decoded, the empty param stays an empty string, and the three params match
    // paramcount.
    AsynchMessageReader reader = new AsynchMessageReader("<request headlessdbid=\"42\">"
        + "<actionredirect actionclassname=\"com.example.Run\" extensionpointid=\"ext\" paramcount=\"3\">"
        + "<param>a&amp;b</param><param/><param>c</param></actionredirect></request>");
    reader.Parse();
    ActionRedirectInfo action = assertInstanceOf(ActionRedirectInfo.class, reader.getResultObject());
    assertEquals("com.example.Run", action.getActionClassName());
    assertEquals(List.of("a&b", "", "c"), action.getParams());
  }
}
