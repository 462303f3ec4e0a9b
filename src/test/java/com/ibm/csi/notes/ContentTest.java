/*
 * Exercises the content delegate against the host's dispatcher: each test presets the reply for
 * one request element, calls a delegate method, then inspects both the XML request the dispatcher
 * recorded and the objects mapped from the reply. Setup opens store "42" and a folder before every
 * test, and the assertions expect that folder to be sent as runtime id 7 with view name 1A2. Some
 * tests prove that refused input or purely local calls send no request at all.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IContentDelegate;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.types.java.ui.NotesUICategorySummary;
import com.ibm.csi.notes.internal.types.java.ui.NotesUIDocumentSummary;
import com.ibm.csi.notes.internal.types.java.ui.NotesUITotalSummary;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.types.AuthorizationException;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentListingProfile;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderListingProfile;
import com.ibm.csi.types.FolderType;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryLocation;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SpecialFolder;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ContentTest extends HostTest {
  private static final String UNID1 = "AAAABBBBCCCCDDDDEEEEFFFF00001111";
  private static final String UNID2 = "AAAABBBBCCCCDDDDEEEEFFFF00002222";
  /**
   * Four view rows: a document with a text and a text-list column, a row with a children count, a
   * row with one number column, and a row with neither unid nor noteid, which is expected to be
   * dropped.
   */
  private static final String ROWS = reply("<viewentries toplevelentries=\"2\">"
      + "<viewentry position=\"1\" unid=\"" + UNID1 + "\" noteid=\"8FA\" unread=\"true\">"
      + "<entrydata><text>Budget</text></entrydata><entrydata><textlist><text>a</text><text>b</text></textlist></entrydata></viewentry>"
      + "<viewentry position=\"2\" noteid=\"80000004\" children=\"3\"><entrydata><text>Projects</text></entrydata></viewentry>"
      + "<viewentry position=\"3\" noteid=\"c0000000\"><entrydata><number>42</number></entrydata></viewentry>"
      + "<viewentry position=\"4\"><entrydata><text>no key: dropped</text></entrydata></viewentry>"
      + "</viewentries>");
  /**
   * Three design elements in reply order: a folder with a backslash path, a view keyed by noteid
   * and a view keyed only by unid; the listing tests index into this order.
   */
  private static final String FOLDERS = reply("<folder name=\"Projects\\Old\"><noteinfo noteid=\"1A4\"/></folder>"
      + "<view name=\"(Rules)\"><noteinfo noteid=\"1B0\"/></view>"
      + "<view name=\"All Documents\"><noteinfo unid=\"" + UNID2 + "\"/></view>");

  private IContentDelegate content;
  private IRuntimeDocumentStore store;
  private IRuntimeFolder folder;

  @BeforeEach
  void openFolder() throws Exception {
    store = openStore("42");
    folder = openFolder(store);
    content = service(IContentDelegate.class);
  }

  /**
   * Bare summary carrying only a document key; delete and folder-action requests are expected to
   * echo its noteid and unid as one noteinfo element.
   */
  private static DocumentSummary summary(String noteId, String unid) {
    DocumentSummary summary = new DocumentSummary();
    summary.setDocumentKey(documentKey(noteId, unid));
    return summary;
  }

  /**
   * Outline entry whose source folder holds a key and path, the two values moveFolder reads for
   * its id and path attributes.
   */
  private static OutlineEntry folderEntry(String noteId, String path) {
    Folder folder = new Folder();
    folder.setFolderKey(new NotesFolderKey(noteId));
    folder.setPath(path);
    OutlineEntry entry = new OutlineEntry();
    entry.setSource(folder);
    return entry;
  }

  @Test
  void pageOfSummariesReadsDocumentCategoryAndTotalRows() throws Exception {
    dispatcher.setReply("readview", ROWS);
    DocumentListingProfile profile = new DocumentListingProfile();
    profile.setStart(new CollectionPosition("1"));
    profile.setMaxEntries(20);
    // Start "1" and limit 20 must appear in the request as startat and maxentries.
    List summaries = content.getDocumentSummaries(store, folder, profile);

    String request = dispatcher.getLastRequest();
    assertTrue(request.contains("headlessdbid=\"42\" runtimeid=\"7\"><readview name=\"1A2\""), request);
    assertTrue(request.contains("startat=\"1\" maxentries=\"20\""), request);
    // Three, not four, because the key-less row is dropped. The row with noteid 80000004 and
    // children maps to a category keeping position "2"; the row with noteid c0000000 maps to a
    // total whose number column reads as the text "42".
    assertEquals(3, summaries.size());
    NotesUIDocumentSummary document = assertInstanceOf(NotesUIDocumentSummary.class, summaries.get(0));
    assertEquals(UNID1, ((NotesDocumentKey) document.getDocumentKey()).getUniversalId());
    assertEquals("Budget", document.getColumn(0).getColumnValue());
    assertEquals(List.of("a", "b"), document.getColumn(1).getColumnValues());
    // Each document summary refers back to the very folder object it was read from.
    assertSame(folder, document.getRuntimeFolder());
    NotesUICategorySummary category = assertInstanceOf(NotesUICategorySummary.class, summaries.get(1));
    assertTrue(category.isCategory());
    assertEquals("2", category.getPosition().toString());
    NotesUITotalSummary total = assertInstanceOf(NotesUITotalSummary.class, summaries.get(2));
    assertEquals("42", total.getColumn(0).getColumnValue());
  }

  @Test
  void findSummariesByKeyDateRangeAndText() throws Exception {
    dispatcher.setReply("readview", ROWS);
    FindByKeyProfile range = new FindByKeyProfile();
    // From the epoch to 86,400,000 ms later, one day, so the expected findvalue and untilvalue are
    // 19700101T000000,00-00 and 19700102T000000,00-00; no limit was set, yet the request carries
    // maxentries 1000.
    range.setFindValue(new Date(0));
    range.setFindUntilValue(new Date(86_400_000L));
    assertEquals(3, content.findDocumentSummaries(store, folder, range).size());
    String request = dispatcher.getLastRequest();
    assertTrue(request.contains("bykey=\"true\" sortcolumntype=\"time\" findwhat=\"greaterorequal\""
        + " findvalue=\"19700101T000000,00-00\" untilvalue=\"19700102T000000,00-00\" maxentries=\"1000\""), request);

    // A string value switches sortcolumntype to text, and the explicit limit 5 replaces the 1000
    // default.
    FindByKeyProfile text = new FindByKeyProfile();
    text.setFindValue("Smith");
    text.setMaxEntries(5);
    content.findDocumentSummaries(store, folder, text);
    request = dispatcher.getLastRequest();
    assertTrue(request.contains("sortcolumntype=\"text\" findwhat=\"greaterorequal\" findvalue=\"Smith\" maxentries=\"5\""), request);
  }

  @Test
  void findProfileWithoutValueOrLimitIsRefusedBeforeSending() throws Exception {
    // Three profiles that must be refused: a limit without a value; a date with neither an until
    // value nor a limit, unlike the range above that got the default; and a date start paired with
    // a string end.
    FindByKeyProfile noValue = new FindByKeyProfile();
    noValue.setMaxEntries(5);
    FindByKeyProfile noLimit = new FindByKeyProfile();
    noLimit.setFindValue(new Date(0));
    FindByKeyProfile mixed = new FindByKeyProfile();
    mixed.setFindValue(new Date(0));
    mixed.setFindUntilValue("later");
    for (FindByKeyProfile profile : List.of(noValue, noLimit, mixed)) {
      assertThrows(ServiceException.class, () -> content.findDocumentSummaries(store, folder, profile));
    }
    // Refusal comes before sending, so the dispatcher recorded nothing.
    assertTrue(dispatcher.getRequests().isEmpty());
  }

  @Test
  void locateDocumentGivesItsPosition() throws Exception {
    // singleentry "self" asks for the document alone, and the one row's position "3.1" is what
    // locateDocument returns.
    dispatcher.setReply("readview", reply("<viewentries><viewentry position=\"3.1\" unid=\"" + UNID1 + "\" noteid=\"8FA\"/></viewentries>"));
    CollectionPosition position = content.locateDocument(store, folder, documentKey("8FA", UNID1));
    assertTrue(dispatcher.getLastRequest().contains("singleentry=\"self\"><noteinfo noteid=\"8FA\"/></readview>"));
    assertEquals("3.1", position.toString());
  }

  @Test
  void threadOfADocument() throws Exception {
    dispatcher.setReply("readview", reply("<viewentries><viewentry position=\"1\" unid=\"" + UNID1 + "\" noteid=\"8FA\"/>"
        + "<viewentry position=\"1.1\" unid=\"" + UNID2 + "\" noteid=\"8FC\" response=\"true\"/></viewentries>"));
    // singleentry "thread" asks for the document with its responses; both rows come back in reply
    // order, the response at 1.1 second.
    List thread = content.getThreadSummaries(store, folder, documentKey("8FA", UNID1), 5);
    assertTrue(dispatcher.getLastRequest().contains("singleentry=\"thread\"><noteinfo noteid=\"8FA\"/>"));
    assertEquals(2, thread.size());
    assertEquals("1.1", ((DocumentSummary) thread.get(1)).getPosition().toString());
  }

  @Test
  void listFoldersFiltersByTypeAndFlags() throws Exception {
    dispatcher.setReply("getfoldersandviews", FOLDERS);
    FolderListingProfile all = new FolderListingProfile();
    // Mask 1|2 is 3 and the expected flags are 2, 1 and 6, so each entry shares a bit with the
    // mask and all three are listed; the request also sets readprivate.
    all.setFolderFlags(1 | 2);
    List folders = content.getFolders(store, all);
    assertTrue(dispatcher.getLastRequest().contains("<getfoldersandviews readprivate=\"true\""));
    assertEquals(3, folders.size());
    Folder projects = (Folder) folders.get(0);
    // A backslash path keeps the whole path while the name is its last segment.
    assertEquals("Old", projects.getName());
    assertEquals("Projects\\Old", projects.getPath());
    assertSame(FolderType.FOLDER, projects.getFolderType());
    assertEquals(2, projects.getFolderFlags());
    assertEquals(1, ((Folder) folders.get(1)).getFolderFlags());
    Folder allDocuments = (Folder) folders.get(2);
    assertSame(FolderType.VIEW, allDocuments.getFolderType());
    assertEquals(6, allDocuments.getFolderFlags());
    // The view without a noteid is keyed by its unid instead.
    assertEquals(UNID2, allDocuments.getFolderKey().getUniqueId());

    // Mask 4 with type VIEW: 2&4 and 1&4 are 0 while 6&4 is 4, so only All Documents is expected.
    // Mask 1 with type FOLDER matches nothing: the one folder has flags 2 and the flag-1 entry is
    // a view.
    FolderListingProfile standardViews = new FolderListingProfile();
    standardViews.setFolderFlags(4);
    standardViews.setFolderType(FolderType.VIEW);
    assertEquals(List.of(allDocuments.getName()), content.getFolders(store, standardViews).stream()
        .map(f -> ((Folder) f).getName()).toList());
    FolderListingProfile hiddenFolders = new FolderListingProfile();
    hiddenFolders.setFolderFlags(1);
    hiddenFolders.setFolderType(FolderType.FOLDER);
    assertNull(content.getFolders(store, hiddenFolders).stream().findAny().orElse(null));
  }

  @Test
  void specialFolderIsTheFirstOneNamed() throws Exception {
    dispatcher.setReply("getfoldersandviews", FOLDERS);
    // INBOX is sent as filter specialfolder with foldername ($Inbox); the first element of the
    // reply is returned, here Projects\Old, without comparing its name to the request.
    Folder inbox = content.getSpecialFolder(store, SpecialFolder.INBOX);
    assertTrue(dispatcher.getLastRequest().contains("<getfoldersandviews filter=\"specialfolder\" foldername=\"($Inbox)\">"));
    assertEquals("Old", inbox.getName());
  }

  @Test
  void deleteFolderAndItsErrorReply() throws Exception {
    dispatcher.setReply("deletefolderrequest", reply(""));
    content.deleteFolder(store, new NotesFolderKey("1A4"));
    assertTrue(dispatcher.getLastRequest().contains("<deletefolderrequest entryid=\"1A4\"></deletefolderrequest>"));
    // This reply bypasses reply(): a bare response with error 582 must surface as
    // AuthorizationException.
    dispatcher.setReply("deletefolderrequest", "<response error=\"582\" statusmsg=\"no access\"/>");
    assertThrows(AuthorizationException.class, () -> content.deleteFolder(store, new NotesFolderKey("1A6")));
  }

  @Test
  void moveFolderSendsSourceAsFromAndDestinationAsTo() throws Exception {
    dispatcher.setReply("movefolderrequest", reply(""));
    // Destination attributes precede source attributes, and the location is sent in lower case as
    // addas.
    content.moveFolder(store, folderEntry("1A4", "Projects\\Old"), folderEntry("1A6", "Archive"), OutlineEntryLocation.ASCHILD);
    assertTrue(dispatcher.getLastRequest().contains("<movefolderrequest toentryid=\"1A6\" fromentryid=\"1A4\""
        + " toentrypath=\"Archive\" fromentrypath=\"Projects\\Old\" addas=\"aschild\">"), dispatcher.getLastRequest());
    // An entry with no source still sends the move: fromentryid becomes "0" and fromentrypath is
    // left out.
    content.moveFolder(store, new OutlineEntry(), folderEntry("1A6", "Archive"), OutlineEntryLocation.BEFORE);
    assertTrue(dispatcher.getLastRequest().contains("<movefolderrequest toentryid=\"1A6\" fromentryid=\"0\""
        + " toentrypath=\"Archive\" addas=\"before\">"), dispatcher.getLastRequest());
  }

  @Test
  void deleteDocuments() throws Exception {
    dispatcher.setReply("deletedocument", reply(""));
    // The boolean becomes fromdb="true", and each summary becomes one noteinfo in list order.
    content.deleteDocuments(store, List.of(summary("8FA", UNID1), summary("8FC", UNID2)), true);
    assertTrue(dispatcher.getLastRequest().contains("<deletedocument fromdb=\"true\"><noteinfo noteid=\"8FA\" unid=\"" + UNID1
        + "\"/><noteinfo noteid=\"8FC\" unid=\"" + UNID2 + "\"/></deletedocument>"), dispatcher.getLastRequest());
  }

  @Test
  void moveAddAndRemoveDocumentsBetweenFolders() throws Exception {
    dispatcher.setReply("documentfolderaction", reply(""));
    List documents = List.of(summary("8FA", UNID1), summary("8FC", UNID2));
    String notes = "<noteinfo noteid=\"8FA\" unid=\"" + UNID1 + "\"/><noteinfo noteid=\"8FC\" unid=\"" + UNID2 + "\"/>";
    // The three calls differ only in folder elements: move sends fromfolder and tofolder, add only
    // tofolder, remove only fromfolder.
    content.moveDocumentsToFolder(store, new NotesFolderKey("1A4"), new NotesFolderKey("1A6"), documents);
    assertTrue(dispatcher.getLastRequest().contains("<documentfolderaction><fromfolder unid=\"1A4\"/><tofolder unid=\"1A6\"/>"
        + notes + "</documentfolderaction></request>"), dispatcher.getLastRequest());
    content.addDocumentsToFolder(store, new NotesFolderKey("1A6"), documents);
    assertTrue(dispatcher.getLastRequest().contains("<documentfolderaction><tofolder unid=\"1A6\"/>"
        + notes + "</documentfolderaction></request>"), dispatcher.getLastRequest());
    content.removeDocumentsFromFolder(store, new NotesFolderKey("1A6"), documents);
    assertTrue(dispatcher.getLastRequest().contains("<documentfolderaction><fromfolder unid=\"1A6\"/>"
        + notes + "</documentfolderaction></request>"), dispatcher.getLastRequest());
    // With a blank folder key the request ends in an empty documentfolderaction element: neither
    // folder nor documents are sent.
    content.addDocumentsToFolder(store, new NotesFolderKey(""), documents);
    assertTrue(dispatcher.getLastRequest().endsWith("<documentfolderaction></documentfolderaction></request>"), dispatcher.getLastRequest());
  }

  @Test
  void documentAndStoreUrls() throws Exception {
    // Both URLs are built without a round trip, as the empty request list shows; the server name
    // is percent-encoded, %3D being "=".
    assertEquals("notes://CN%3DMail01/85257A3B00123456", content.getDocumentStoreUrl(store));
    assertEquals("notes://CN%3DMail01/85257A3B00123456/38D46BF5E8F08834852564B500129B2C/" + UNID1,
        content.getDocumentUrl(store, folder, documentKey("8FA", UNID1)));
    assertTrue(dispatcher.getRequests().isEmpty());
  }
}
