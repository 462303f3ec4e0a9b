/*
 * Checks the runtime delegate's store, folder and outline operations by the XML requests it sends
 * and how it reads the replies. Before each test store 42 is opened through the base class and the
 * delegate fetched. A test then sets a reply for one request type, calls the delegate, and looks
 * in the last request for the element and attributes it expects. Store requests address the store
 * by headlessdbid, folders and outlines by runtimeid, and a closed store or folder is refused
 * before any request is sent.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesOutlineKey;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.RuntimeDocumentCaret;
import com.ibm.csi.runtime.types.RuntimeFolderState;
import com.ibm.csi.runtime.types.RuntimeTimeSlot;
import com.ibm.csi.types.CSIOpenStoreContext;
import com.ibm.csi.types.DocumentStoreProperties;
import com.ibm.csi.types.DocumentStoreSize;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.QuotaMethod;
import com.ibm.csi.types.ServiceException;
import com.ibm.notes.runtimemap.RuntimeMap;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RuntimeStoreTest extends HostTest {
  /**
   * Fetched anew before each test, after the store is opened.
   */
  private IRuntimeDelegate runtime;
  /**
   * Store opened before each test; its headless id is 42, and its server, database and replica id
   * come from the base class's reply.
   */
  private IRuntimeDocumentStore store;

  @BeforeEach
  void open() throws Exception {
    store = openStore("42");
    runtime = service(IRuntimeDelegate.class);
  }

  /**
   * Sets the headlessdb reply to a single headlessdb element with the given attributes.
   */
  private void headlessDb(String attributes) {
    dispatcher.setReply("headlessdb", reply("<headlessdb " + attributes + "/>"));
  }

  @Test
  void openStoreFromKey() throws Exception {
    // The request carries server and database on the request element; the store reports its
    // database as mail/jane.nsf even though the reply's dbname starts with !!.
    headlessDb("id=\"43\" servername=\"CN=Mail02/O=Example\" dbname=\"!!mail/jane.nsf\" replicaid=\"85257A3B00999999\" usersmailreplica=\"true\"");
    NotesRuntimeDocumentStore opened = (NotesRuntimeDocumentStore) runtime.openDocumentStore(
        new NotesDocumentStoreKey("CN=Mail02/O=Example", "mail/jane.nsf"));
    assertTrue(dispatcher.getLastRequest().contains("<request servername=\"CN=Mail02/O=Example\" dbname=\"mail/jane.nsf\"><headlessdb action=\"open\""));
    assertEquals("43", opened.getRuntimeId());
    assertEquals("CN=Mail02/O=Example", opened.getServer());
    assertEquals("mail/jane.nsf", opened.getDatabase());
    assertEquals("85257A3B00999999", opened.getReplicaId());
    assertTrue(opened.isUsersMailReplica());
  }

  @Test
  void openStoreFromUrlTakesAndRemovesTheRuntimeMapHints() throws Exception {
    // Hints placed in the RuntimeMap are copied into the open request: pageid, winref and oinw as
    // attributes, and the value stored under the page id (P1 to desk1) as de.
    RuntimeMap.getInstance().setValue("pageid", "P1");
    RuntimeMap.getInstance().setValue("oinw", Boolean.TRUE);
    RuntimeMap.getInstance().setValue("winref", "W9");
    RuntimeMap.getInstance().setValue("P1", "desk1");
    headlessDb("id=\"44\" servername=\"Domino\" dbname=\"x\"");
    NotesRuntimeDocumentStore opened = (NotesRuntimeDocumentStore) runtime.openDocumentStore(
        new NotesDocumentStoreKey("notes://Mail01/mail/jdoe.nsf/nav.nsf?OpenFrameset"));
    assertTrue(dispatcher.getLastRequest().contains("<request notesurl=\"notes://Mail01/mail/jdoe.nsf/nav.nsf?OpenFrameset\">"
        + "<headlessdb action=\"open\" pageid=\"P1\" winref=\"W9\" oinw=\"true\""), dispatcher.getLastRequest());
    assertTrue(dispatcher.getLastRequest().contains("specificreplica=\"true\" de=\"desk1\""), dispatcher.getLastRequest());
    // The URL part after the database path becomes the store's URL parameters, and the page id
    // becomes its container id.
    assertEquals("nav.nsf?OpenFrameset", opened.getUrlParams());
    assertEquals("P1", opened.getContainerId());
    // Every hint is removed once used, so the second open finds none and sends oinw="false".
    for (String hint : List.of("pageid", "oinw", "winref", "P1")) {
      assertNull(RuntimeMap.getInstance().getValue(hint), hint);
    }

    runtime.openDocumentStore(new NotesDocumentStoreKey("notes://Mail01/mail/jdoe.nsf"));
    assertTrue(dispatcher.getLastRequest().contains("<headlessdb action=\"open\" oinw=\"false\""), dispatcher.getLastRequest());
  }

  @Test
  void openReplicaAndMailContext() throws Exception {
    headlessDb("id=\"45\" servername=\"\" dbname=\"mail/jdoe.nsf\"");
    // Opening the replica addresses the request by a URL built from the store's replica id with an
    // empty server part.
    runtime.openDocumentStoreReplica(store);
    assertTrue(dispatcher.getLastRequest().contains("<request notesurl=\"notes:///85257A3B00123456\">"), dispatcher.getLastRequest());

    // Opening by mail context sends the mail id in a mailcontext element; a context with no mail
    // id set raises ServiceException.
    CSIOpenStoreContext context = new CSIOpenStoreContext();
    context.setUserNotesMailID("CN=Jane Doe/O=Example");
    assertEquals("45", ((NotesRuntimeDocumentStore) runtime.openDocumentStore(context)).getRuntimeId());
    assertTrue(dispatcher.getLastRequest().contains("<mailcontext><notesmailid>CN=Jane Doe/O=Example</notesmailid>"), dispatcher.getLastRequest());
    assertThrows(ServiceException.class, () -> runtime.openDocumentStore(new CSIOpenStoreContext()));
  }

  @Test
  void openReplyWithoutIdIsRefused() throws Exception {
    // A reply with no id and one whose id is 0 padded with spaces both fail the open with the same
    // fixed message.
    for (String attributes : List.of("servername=\"S\"", "id=\" 0 \"")) {
      headlessDb(attributes);
      ServiceException e = assertThrows(ServiceException.class,
          () -> runtime.openDocumentStore(new NotesDocumentStoreKey("S", "a.nsf")));
      assertEquals("The document store could not be opened.", e.getMessage());
    }
  }

  @Test
  void activateAndCloseStore() throws Exception {
    // An empty reply is enough for activate and close; close also marks the store closed.
    dispatcher.setReply("headlessdb", reply(""));
    runtime.activateDocumentStore(store);
    assertTrue(dispatcher.getLastRequest().contains("headlessdbid=\"42\"><headlessdb action=\"activate\""));
    runtime.closeDocumentStore(store);
    assertTrue(dispatcher.getLastRequest().contains("headlessdbid=\"42\"><headlessdb action=\"close\""));
    assertTrue(store.isClosed());
  }

  @Test
  void closedStoreOrFolderIsRefusedBeforeSending() throws Exception {
    // Folder and store are closed on empty replies and the requests sent so far are counted; each
    // later call must throw before sending, so the count stays the same.
    IRuntimeFolder folder = openFolder(store);
    dispatcher.setReply("headlessdb", reply(""));
    dispatcher.setReply("subprogram", reply(""));
    runtime.closeFolder(folder);
    runtime.closeDocumentStore(store);
    int sent = dispatcher.getRequests().size();
    assertThrows(ServiceException.class, () -> runtime.getDocumentStoreSize(store));
    assertThrows(ServiceException.class, () -> runtime.activateDocumentStore(store));
    assertThrows(ServiceException.class, () -> runtime.getFolderState(folder));
    assertEquals(sent, dispatcher.getRequests().size());
  }

  @Test
  void storeSizeAndProperties() throws Exception {
    // Size is a get of the size property; filesize and currentusage in the reply fill the two
    // fields.
    dispatcher.setReply("property", reply("<property name=\"filesize\" value=\"2048\"/><property name=\"currentusage\" value=\"1024\"/>"));
    DocumentStoreSize size = runtime.getDocumentStoreSize(store);
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"size\" type=\"get\" />"));
    assertEquals(2048, size.getFileSize());
    assertEquals(1024, size.getCurrentUsage());

    // A get of all returns many properties in one reply; archive TRUE reads as true, and the
    // database, absent from this reply, comes from the opened store.
    dispatcher.setReply("property", reply("<property name=\"title\" value=\"Jane's Mail\"/>"
        + "<property name=\"ownerName\" value=\"CN=Jane Doe\"/><property name=\"designname\" value=\"mail85\"/>"
        + "<property name=\"archive\" value=\"TRUE\"/><property name=\"quotamethod\" value=\"spaceused\"/>"
        + "<property name=\"quotasize\" value=\"500\"/>"));
    DocumentStoreProperties properties = runtime.getDocumentStoreProperties(store);
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"all\" type=\"get\" />"));
    assertEquals("Jane's Mail", properties.getTitle());
    assertEquals("CN=Jane Doe", properties.getOwnerName());
    assertEquals("mail85", properties.getDesignName());
    assertTrue(properties.isArchive());
    assertSame(QuotaMethod.SPACE_USED, properties.getQuotaMethod());
    assertEquals("mail/jdoe.nsf", properties.getDatabase());
  }

  @Test
  void quotaMethodRule() throws Exception {
    // An unrecognized quota method reads as FILE_SIZE when a quota size is present and as NONE
    // when it is not.
    dispatcher.setReply("property", reply("<property name=\"quotamethod\" value=\"other\"/><property name=\"quotasize\" value=\"500\"/>"));
    assertSame(QuotaMethod.FILE_SIZE, runtime.getDocumentStoreProperties(store).getQuotaMethod());
    dispatcher.setReply("property", reply("<property name=\"quotamethod\" value=\"other\"/>"));
    assertSame(QuotaMethod.NONE, runtime.getDocumentStoreProperties(store).getQuotaMethod());
  }

  @Test
  void preferencesSizeListeningAndUnreadTrigger() throws Exception {
    // Preference replies carry the value as a child element of property rather than a value
    // attribute; the show-available-times preference is sent as hannovershowavailabletimeslots but
    // read back from showavailabletimeslots.
    dispatcher.setReply("property", reply("<property><mergedialogpref>2</mergedialogpref></property>"));
    assertEquals(2, runtime.getMergeDialogVisibilityPreference(store));
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"mergedialogpref\" type=\"get\" />"));
    dispatcher.setReply("property", reply("<property><showavailabletimeslots>1</showavailabletimeslots></property>"));
    assertEquals(1, runtime.getShowAvailableTimesPreference(store));
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"hannovershowavailabletimeslots\" type=\"get\" />"));
    runtime.setMergeDialogVisibilityPreference(store, 1);
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"mergedialogpref\" type=\"set\" value=\"1\" />"));
    runtime.setShowAvailableTimesPreference(store, 0);
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"hannovershowavailabletimeslots\" type=\"set\" value=\"0\" />"));
    // Size listening and the unread trigger are property sets with boolean values; fireUnreadEvent
    // sends true.
    runtime.setListeningForSizeChanged(store, true);
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"listeningForSizeChanged\" type=\"set\" value=\"true\" />"));
    runtime.fireUnreadEvent(store);
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"UnreadTrigger\" type=\"set\" value=\"true\" />"));
  }

  @Test
  void countDocumentsInNamedFolders() throws Exception {
    // Folder names go out comma-joined and counts come back comma-joined; the empty field between
    // 12 and 3 is skipped, so two names give two Integer counts.
    dispatcher.setReply("property", reply("<property name=\"Count\" value=\"12,,3\"/>"));
    Object[] counts = runtime.getFolderCount(store, new String[] {"($Inbox)", "($Drafts)"});
    assertTrue(dispatcher.getLastRequest().contains("<property name=\"FolderCount\" type=\"get\" value=\"($Inbox),($Drafts)\" />"));
    assertArrayEquals(new Object[] {12, 3}, counts);
  }

  @Test
  void showOrHidePreviewPane() throws Exception {
    // true sends showpane="show" and false sends showpane="hide".
    dispatcher.setReply("previewpaneshow", reply(""));
    runtime.setShowPreviewPane(store, true);
    assertTrue(dispatcher.getLastRequest().contains("<previewpaneshow showpane=\"show\">"));
    runtime.setShowPreviewPane(store, false);
    assertTrue(dispatcher.getLastRequest().contains("<previewpaneshow showpane=\"hide\">"), dispatcher.getLastRequest());
  }

  @Test
  void openAndCloseOutline() throws Exception {
    // Open sends the outline key; close addresses the outline by runtime id 9 from the open reply
    // and marks it closed.
    dispatcher.setReply("subprogram", reply("<subprogram id=\"9\"/>"));
    IRuntimeOutline outline = runtime.openOutline(store, new NotesOutlineKey("MailOutline"));
    assertTrue(dispatcher.getLastRequest().contains("<subprogram action=\"open\" type=\"outline\" key=\"MailOutline\""));
    runtime.closeOutline(outline);
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"9\"><subprogram action=\"close\" type=\"outline\""), dispatcher.getLastRequest());
    assertTrue(outline.isClosed());
  }

  @Test
  void getAndSetOutlineSelection() throws Exception {
    // The reply's entry, of type namedelement|folder with note id 1A2, comes back with a Folder
    // source keyed 1A2.
    dispatcher.setReply("getselectedoutlineentry", reply("<getselectedoutlineentry><outlineentry name=\"Inbox\" type=\"namedelement|folder\">"
        + "<noteinfo noteid=\"1A2\"/></outlineentry></getselectedoutlineentry>"));
    OutlineEntry selected = runtime.getOutlineSelection(store);
    assertTrue(dispatcher.getLastRequest().contains("headlessdbid=\"42\"><getselectedoutlineentry>"));
    assertEquals("Inbox", selected.getName());
    assertEquals("1A2", ((Folder) selected.getSource()).getFolderKey().getUniqueId());

    // Setting a selection goes to the outline's runtime id 9 and sends the folder source's key and
    // path as outlinekey and path, plus the focus flag.
    IRuntimeOutline outline = openOutline(store);
    dispatcher.setReply("selectoutlineentry", reply(""));
    Folder projects = new Folder();
    projects.setFolderKey(new NotesFolderKey("1A4"));
    projects.setPath("Projects");
    OutlineEntry entry = new OutlineEntry();
    entry.setSource(projects);
    runtime.setOutlineSelection(outline, entry, true);
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"9\"><selectoutlineentry outlinekey=\"1A4\" path=\"Projects\" focus=\"true\">"),
        dispatcher.getLastRequest());
  }

  @Test
  void openGetAndCloseFolder() throws Exception {
    // A context with the outline entry sticky adds sticky="true" to the open request.
    CSIOpenStoreContext sticky = new CSIOpenStoreContext();
    sticky.setOutlineEntrySticky(true);
    // The space in the bookmark is percent-encoded, so my file.nsf is stored as my%20file.nsf.
    dispatcher.setReply("subprogram", reply("<subprogram id=\"8\" viewnoteunid=\"UNID8\" viewnoteid=\"1A4\" viewname=\"Projects\" bookmark=\"notes://Mail01/mail/my file.nsf/Projects\"/>"));
    NotesRuntimeFolder opened = (NotesRuntimeFolder) runtime.openFolder(store, new NotesFolderKey("1A4"), sticky);
    assertTrue(dispatcher.getLastRequest().contains("<subprogram action=\"open\" type=\"folder\" key=\"1A4\" sticky=\"true\""), dispatcher.getLastRequest());
    assertEquals("8", opened.getRuntimeId());
    assertEquals("Projects", opened.getViewName());
    assertEquals("notes://Mail01/mail/my%20file.nsf/Projects", opened.getBookmarkUrl());

    // The subprogram reply is still the one set for the open, so the get reads viewnoteid 1A4 as
    // the folder's unique id along with the same encoded bookmark.
    NotesRuntimeFolder current = (NotesRuntimeFolder) runtime.getFolder(store);
    assertTrue(dispatcher.getLastRequest().contains("<subprogram action=\"get\" type=\"folder\"/>"));
    assertEquals("1A4", current.getUniqueId());
    assertEquals("notes://Mail01/mail/my%20file.nsf/Projects", current.getBookmarkUrl());

    // Close addresses runtime id 8 and repeats the folder key.
    runtime.closeFolder(opened);
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"8\"><subprogram action=\"close\" type=\"folder\" key=\"1A4\""));
    assertTrue(opened.isClosed());

    // With no bookmark in the reply, the bookmark URL is built from the store's encoded server
    // name and replica id plus ?OpenView.
    dispatcher.setReply("subprogram", reply("<subprogram id=\"9\" viewname=\"Projects\"/>"));
    NotesRuntimeFolder unknownView = (NotesRuntimeFolder) runtime.openFolder(store, new NotesFolderKey("1A4"));
    assertEquals("notes://CN%3DMail01%2FO%3DExample/85257A3B00123456?OpenView", unknownView.getBookmarkUrl());
  }

  @Test
  void folderStateWithCaretOrTimeSlot() throws Exception {
    IRuntimeFolder folder = openFolder(store);
    // The request goes to folder runtime id 7 and names the view by its key 1A2; a position
    // attribute yields a document caret at 2.1 with the caret note id, viewtitle becomes the
    // filter message, and noncontiguous="true" makes the state not contiguous.
    dispatcher.setReply("getfolderstate", reply("<folderstate position=\"2.1\" toplevelentries=\"17\" caretnoteid=\"8FA\""
        + " caretunid=\"U8\" viewtitle=\"Filtered\" noncontiguous=\"true\"/>"));
    RuntimeFolderState state = runtime.getFolderState(folder);
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"7\"><getfolderstate viewname=\"1A2\"/>"));
    assertEquals(17, state.getNumEntries());
    assertEquals("Filtered", state.getViewFilterMessage());
    assertFalse(state.isContiguous());
    RuntimeDocumentCaret caret = assertInstanceOf(RuntimeDocumentCaret.class, state.getLocation());
    assertEquals("2.1", caret.getPosition().toString());
    assertEquals("8FA", ((NotesDocumentKey) caret.getDocumentKey()).getNoteId());

    // A timeslotstart attribute makes the location a time slot even though a caret note id is
    // present, and a top-level count that is not a number reads as -1.
    dispatcher.setReply("getfolderstate", reply("<folderstate timeslotstart=\"20261217T090000,00-00\" caretnoteid=\"8FA\" toplevelentries=\"x\"/>"));
    state = runtime.getFolderState(folder);
    assertInstanceOf(RuntimeTimeSlot.class, state.getLocation());
    assertEquals(-1, state.getNumEntries());
  }

  @Test
  void serverNameAndDeferringAJob() throws Exception {
    // The server name is the one from the headlessdb reply that opened the store.
    assertEquals("CN=Mail01/O=Example", runtime.getServerName(store));
    Job job = new Job("refresh") {
      protected IStatus run(IProgressMonitor monitor) {
        return Status.OK_STATUS;
      }
    };
    // With the host running, the job is not deferred and false comes back; an argument that is not
    // a Job also gives false.
    assertFalse(service(IRuntimeDelegate.class).deferJobIfServiceUnavailable(job));
    assertFalse(runtime.deferJobIfServiceUnavailable("not a job"));
  }
}
