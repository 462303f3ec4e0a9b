/*
 * Drives the runtime delegate through the test dispatcher against an open folder, and once an
 * outline. Each test checks the XML every call sends and how canned replies become results. Each
 * test registers a reply per command with dispatcher.setReply, makes a runtime call, then inspects
 * the last request through sent(). open() reopens the store, folder and delegate before every
 * test, and the two document keys are shared fixtures. Several tests count dispatcher requests
 * around a refused call to show that input checks run before anything is sent.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.internal.keys.NotesActionKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.RuntimeEvent;
import com.ibm.csi.runtime.types.RuntimeFolderEditContext;
import com.ibm.csi.types.CalendarLayout;
import com.ibm.csi.types.CategoryData;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentSummaryState;
import com.ibm.csi.types.FetchProfile;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderStyle;
import com.ibm.csi.types.IDType;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryType;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SortColumn;
import com.ibm.csi.types.SortDirection;
import com.ibm.csi.types.UserActionState;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FolderRuntimeTest extends HostTest {
  private IRuntimeDelegate runtime;
  private IRuntimeDocumentStore store;
  private IRuntimeFolder folder;
  /**
   * Keyed by note id and universal id; requests built from it carry both values in their noteinfo
   * element.
   */
  private final NotesDocumentKey first = documentKey("8FA", "U1");
  /**
   * Has no universal id, so its noteinfo carries only the note id (see documentStates), and parsed
   * keys may likewise come back with a null universal id.
   */
  private final NotesDocumentKey second = documentKey("8FC", null);

  /**
   * Runs before every test, so each test starts from a freshly opened store and folder; requests
   * for this folder carry runtimeid 7 in the asserted strings.
   */
  @BeforeEach
  void open() throws Exception {
    store = openStore("42");
    folder = openFolder(store);
    runtime = service(IRuntimeDelegate.class);
  }

  private String sent() {
    return dispatcher.getLastRequest();
  }

  /**
   * Takes a raw List because the delegate returns untyped lists; each element must be a
   * NotesDocumentKey or the cast fails.
   */
  private static List<String> noteIds(List keys) {
    return ((List<?>) keys).stream().map(k -> ((NotesDocumentKey) k).getNoteId()).toList();
  }

  @Test
  void selectExtendToggleSelectAllAndFocus() throws Exception {
    // Registers an empty reply for every command this test issues, since only the outgoing request
    // is checked here.
    for (String command : List.of("selectdocument", "extenddocselection", "extenddocselectionmultiple",
        "toggledocselection", "toggledocselectionmultiple", "selectalldoc", "setFocus")) {
      dispatcher.setReply(command, reply(""));
    }
    String noteInfo = "<noteinfo noteid=\"8FA\" unid=\"U1\"/>";
    runtime.selectDocument(folder, first);
    // The hex note id 8FA goes out as decimal 2298 in the noteid attribute, while the nested
    // noteinfo keeps the id as given.
    assertTrue(sent().contains("runtimeid=\"7\"><selectdocument noteid=\"2298\" skipcheckingsamedoc=\"false\">" + noteInfo), sent());
    runtime.selectDocumentWithCondition(folder, first, true);
    assertTrue(sent().contains("<selectdocument noteid=\"2298\" skipcheckingsamedoc=\"true\">"), sent());
    runtime.extendDocumentSelection(folder, first, new CollectionPosition("3"), true);
    assertTrue(sent().contains("<extenddocselection noteid=\"2298\" keepselection=\"true\" pos=\"3\">" + noteInfo), sent());
    // The list forms send one noteid element per key with the hex id in a note attribute and no
    // noteinfo, unlike the single-key forms.
    runtime.extendDocumentSelection(folder, List.of(first, second));
    assertTrue(sent().contains("<extenddocselectionmultiple><noteid note=\"8FA\"></noteid><noteid note=\"8FC\"></noteid>"), sent());
    runtime.toggleDocumentSelection(folder, first);
    assertTrue(sent().contains("<toggledocselection noteid=\"2298\">" + noteInfo), sent());
    runtime.toggleDocumentSelection(folder, List.of(first, second));
    assertTrue(sent().contains("<toggledocselectionmultiple><noteid note=\"8FA\"></noteid><noteid note=\"8FC\"></noteid>"), sent());
    runtime.selectAllDocuments(folder, true);
    assertTrue(sent().contains("<selectalldoc toselect=\"true\">"), sent());
    // Same hex-to-decimal rule as above: note id 1F is sent as 31.
    runtime.setFocus(folder, documentKey("1F", "U2"), true);
    assertTrue(sent().contains("<setFocus noteid=\"31\" setanchor=\"true\">"), sent());
  }

  @Test
  void readTheSelection() throws Exception {
    dispatcher.setReply("getdocselcount", reply("<getdocselcount count=\"3\"/>"));
    assertEquals(3, runtime.countSelectedDocuments(folder));
    assertTrue(sent().contains("runtimeid=\"7\"><getdocselcount>"));

    // The comma-separated noteidlist reply shape yields keys holding only note ids, in reply
    // order.
    dispatcher.setReply("getselecteddocumentskeys", reply("<noteidlist>8FA,8FC,1A20</noteidlist>"));
    assertEquals(List.of("8FA", "8FC", "1A20"), noteIds(runtime.getSelectedDocumentsList(folder)));
    assertTrue(sent().contains("<getselecteddocumentskeys>"));
    // The second reply shape lists noteid elements; a unid attribute is kept when present and left
    // null when absent.
    dispatcher.setReply("getselecteddocumentskeys", reply("<noteid note=\"8FA\" unid=\"U1\"/><noteid note=\"8FC\"/>"));
    List keys = runtime.getSelectedDocumentsList(folder);
    assertEquals("U1", ((NotesDocumentKey) keys.get(0)).getUniversalId());
    assertNull(((NotesDocumentKey) keys.get(1)).getUniversalId());

    // The reply names only the selected subset, so of the two keys asked about, only 8FC comes
    // back.
    dispatcher.setReply("aredocselected", reply("<noteidlist>8FC</noteidlist>"));
    assertEquals(List.of("8FC"), noteIds(runtime.areDocumentsSelected(folder, List.of(first, second))));
    assertTrue(sent().contains("<aredocselected><noteid note=\"8FA\"></noteid><noteid note=\"8FC\"></noteid></aredocselected>"), sent());
  }

  @Test
  void executeFolderAndOutlineActions() throws Exception {
    dispatcher.setReply("executeactions", reply(""));
    runtime.executeFolderAction(folder, new NotesActionKey("A1"));
    // A folder action is sent with isoutline false under the folder's runtime id.
    assertTrue(sent().contains("runtimeid=\"7\"><executeactions actionid=\"A1\" isoutline=\"false\"></executeactions>"), sent());
    IRuntimeOutline outline = openOutline(store);
    dispatcher.setReply("executeactions", reply(""));
    runtime.executeOutlineAction(outline, new NotesActionKey("A2"));
    // An outline action is sent with isoutline true under the outline's own runtime id, 9 in this
    // harness.
    assertTrue(sent().contains("runtimeid=\"9\"><executeactions actionid=\"A2\" isoutline=\"true\"></executeactions>"), sent());
  }

  @Test
  void evaluateDynamicActions() throws Exception {
    dispatcher.setReply("evaluatedynamicactions", reply("<evaluatedynamicactions>"
        + "<action id=\"A1\" name=\"Mark Read&#9;Ctrl+R\" hidden=\"false\" enabled=\"true\"/>"
        + "<action id=\"A2\" name=\"Delete\" path=\"Edit\\Delete\" hidden=\"true\" enabled=\"false\"/></evaluatedynamicactions>"));
    // The last argument appears in the request as actionslisthint; the result map is keyed by
    // action key.
    Map states = runtime.evaluateDynamicActions(folder, List.of(new NotesActionKey("A1"), new NotesActionKey("A2")), 1);
    assertTrue(sent().contains("<evaluatedynamicactions isoutline=\"false\" actionslisthint=\"1\"><actionid id=\"A1\"></actionid><actionid id=\"A2\"></actionid>"), sent());
    // A freshly built key with the same id finds the entry, so map lookup depends on key equality
    // by id, not identity.
    UserActionState markRead = (UserActionState) states.get(new NotesActionKey("A1"));
    // The name attribute holds a tab entity before a shortcut, and only the text before the tab is
    // expected as the name.
    assertEquals("Mark Read", markRead.getName());
    assertTrue(markRead.isEnabled());
    UserActionState delete = (UserActionState) states.get(new NotesActionKey("A2"));
    // The path attribute is passed through with its backslash intact.
    assertEquals("Edit\\Delete", delete.getPath());
    assertTrue(delete.isHidden());
  }

  @Test
  void calendarDateEndDateAndLayout() throws Exception {
    dispatcher.setReply("property", reply(""));
    runtime.setCalendarDate(folder, new Date(0), true);
    // Epoch zero is formatted with a zero offset, and the selecttimeslot flag appears only on the
    // calendarDate property.
    assertTrue(sent().contains("<property name=\"calendarDate\" type=\"set\" value=\"19700101T000000,00-00\" selecttimeslot=\"true\" />"), sent());
    // 86,400,000 ms is exactly one day after epoch zero, so only the day field advances in the
    // expected value.
    runtime.setCalendarEndDate(folder, new Date(86_400_000L));
    assertTrue(sent().contains("<property name=\"calendarEndDate\" type=\"set\" value=\"19700102T000000,00-00\" />"), sent());

    dispatcher.setReply("setcalendarlayout", reply(""));
    runtime.setCalendarLayout(folder, CalendarLayout.TWO_WORK_WEEKS);
    // The format code is not hard-coded; it is copied out of the set request and echoed back, so
    // the round trip holds whatever code setCalendarLayout sends.
    String layout = sent().replaceAll(".*format=\"(\\w+)\".*", "$1");
    dispatcher.setReply("getcalendarlayout", reply("<calendarlayout layout=\"" + layout + "\"/>"));
    assertSame(CalendarLayout.TWO_WORK_WEEKS, runtime.getCalendarLayout(folder));
    assertTrue(sent().contains("runtimeid=\"7\"><getcalendarlayout>"));
    runtime.setCalendarLayout(folder, CalendarLayout.WEEKLY_PLANNER);
    // Repeats the round trip with a second layout to show the read maps each echoed code back to
    // its own constant.
    dispatcher.setReply("getcalendarlayout", reply("<calendarlayout layout=\"" + sent().replaceAll(".*format=\"(\\w+)\".*", "$1") + "\"/>"));
    assertSame(CalendarLayout.WEEKLY_PLANNER, runtime.getCalendarLayout(folder));
  }

  @Test
  void folderStyleAndProperty() throws Exception {
    // The folderstyle attribute lists several styles separated by a semicolon, and the first one,
    // Tiled, decides the result.
    dispatcher.setReply("getfolderstyle", reply("<folder name=\"Projects\" folderstyle=\"Tiled;List\"><noteinfo noteid=\"1A4\"/></folder>"));
    assertSame(FolderStyle.TILED, runtime.getFolderStyle(folder));
    assertTrue(sent().contains("runtimeid=\"7\"><getfolderstyle>"));
    dispatcher.setReply("setfolderstyle", reply(""));
    runtime.setFolderStyle(folder, FolderStyle.CALENDAR);
    // The style is sent in lower case.
    assertTrue(sent().contains("<setfolderstyle tostyle=\"calendar\">"), sent());

    dispatcher.setReply("setfolderproperty", reply(""));
    // This exact name and value pair is accepted and sent.
    runtime.setFolderProperty(folder, "sideCalendar", "TRUE");
    assertTrue(sent().contains("runtimeid=\"7\"><setfolderproperty"), sent());
    // Counts requests so far; the shadowing int is compared after the two refused calls.
    int sent = dispatcher.getRequests().size();
    // The property name is case-sensitive, so the lower-case spelling is refused.
    assertThrows(IllegalArgumentException.class, () -> runtime.setFolderProperty(folder, "sidecalendar", "true"));
    // With the accepted name, the value false is refused too; neither refusal adds a request.
    assertThrows(IllegalArgumentException.class, () -> runtime.setFolderProperty(folder, "sideCalendar", "false"));
    assertEquals(sent, dispatcher.getRequests().size());
  }

  @Test
  void sortColumnWidthAndMove() throws Exception {
    dispatcher.setReply("columnsort", reply("<column index=\"2\" direction=\"descending\"/>"));
    SortColumn sort = runtime.getSortColumn(folder);
    // Column requests name the folder by 1A2, the same id the folder-action requests send as
    // fromfolder.
    assertTrue(sent().contains("<columnsort viewname=\"1A2\" action=\"get\">"), sent());
    assertEquals(2, sort.getColumn());
    assertSame(SortDirection.DESCENDING, sort.getDirection());
    runtime.setSortColumn(folder, new SortColumn(1, SortDirection.ASCENDING));
    assertTrue(sent().contains("<columnsort viewname=\"1A2\" action=\"set\"><column index=\"1\" direction=\"ascending\"/>"), sent());

    // Width and move requests share the viewname attribute and carry a single column element each.
    dispatcher.setReply("columnresize", reply(""));
    runtime.setColumnWidth(folder, 2, 80);
    assertTrue(sent().contains("<columnresize viewname=\"1A2\"><column index=\"2\" width=\"80\"/>"), sent());
    dispatcher.setReply("columnmove", reply(""));
    runtime.moveColumn(folder, 1, 3);
    assertTrue(sent().contains("<columnmove viewname=\"1A2\"><column index=\"1\" toindex=\"3\"/>"), sent());
  }

  @Test
  void sortDirectionReadFromTheReply() throws Exception {
    // Direction parsing ignores case; a blank or unknown value falls back to NONE rather than
    // failing.
    Map<String, SortDirection> directions = Map.of(" direction=\"Ascending\"", SortDirection.ASCENDING,
        " direction=\" \"", SortDirection.NONE, " direction=\"sideways\"", SortDirection.NONE);
    for (Map.Entry<String, SortDirection> direction : directions.entrySet()) {
      dispatcher.setReply("columnsort", reply("<column index=\"4\"" + direction.getKey() + "/>"));
      assertSame(direction.getValue(), runtime.getSortColumn(folder).getDirection(), direction.getKey());
    }
    // A non-numeric index is not an error: the result carries column -1 and a null direction.
    dispatcher.setReply("columnsort", reply("<column index=\"x\"/>"));
    SortColumn unreadable = runtime.getSortColumn(folder);
    assertEquals(-1, unreadable.getColumn());
    assertNull(unreadable.getDirection());
  }

  @Test
  void raiseStoreAndFolderEvents() throws Exception {
    dispatcher.setReply("raiseevent", reply("<raiseevent continue=\"true\"/>"));
    OutlineEntry target = new OutlineEntry();
    target.setName("Projects");
    target.setType(OutlineEntryType.FOLDER);
    target.setAlias("P");
    // The continue attribute of the reply becomes the boolean result, here true.
    assertTrue(runtime.raiseDocumentStoreEvent(store, RuntimeEvent.QUERY_DRAGDROP, target));
    // For a store event the outline entry's name, type and alias become argument attributes, with
    // the type in lower case and type database.
    assertTrue(sent().contains("<raiseevent event=\"query_dragdrop\" type=\"database\"><argument EntryName=\"Projects\" EntryType=\"folder\" EntryAlias=\"P\">"), sent());

    dispatcher.setReply("raiseevent", reply("<raiseevent continue=\"false\"/>"));
    // In-view edits carry the document key and a column-name to value map in a context object.
    RuntimeFolderEditContext edit = new RuntimeFolderEditContext();
    edit.setRequestType(RuntimeEvent.INVIEWEDIT);
    edit.setDocKey(first);
    // A TreeMap keeps column keys sorted, so the numbered ColumnIndex/ColumnValue attributes come
    // out in a repeatable order.
    edit.setColumnValueMap(new TreeMap<>(Map.of("Subject", "New")));
    assertFalse(runtime.raiseFolderEvent(folder, RuntimeEvent.INVIEWEDIT, edit));
    // The caret note id stays in hex here, unlike the decimal noteid of selection requests, and
    // NumOfColumns counts the map entries.
    assertTrue(sent().contains("runtimeid=\"7\"><raiseevent event=\"inviewedit\" type=\"view\"><argument Caretnoteid=\"8FA\" Request=\"inviewedit\""
        + " NumOfColumns=\"1\" ColumnIndex0=\"Subject\" ColumnValue0=\"New\">"), sent());
  }

  @Test
  void eventArgumentsAndTheArchiveRoot() throws Exception {
    // An argument of the wrong type for the event is refused with a ServiceException.
    assertThrows(ServiceException.class, () -> runtime.raiseDocumentStoreEvent(store, RuntimeEvent.POST_DRAGDROP, "x"));
    assertThrows(ServiceException.class, () -> runtime.raiseFolderEvent(folder, RuntimeEvent.INVIEWEDIT, "x"));
    Folder archive = new Folder();
    // Builds an outline entry whose source folder has key 65519.
    archive.setFolderKey(new NotesFolderKey("65519"));
    OutlineEntry archiveRoot = new OutlineEntry();
    archiveRoot.setSource(archive);
    // For that folder and this event the call answers true without contacting the dispatcher at
    // all.
    assertTrue(runtime.raiseDocumentStoreEvent(store, RuntimeEvent.QUERY_ARCHIVE_DRAGDROP, archiveRoot));
    assertTrue(dispatcher.getRequests().isEmpty());
  }

  @Test
  void moveAndAddTheFolderDocumentsToAnotherFolder() throws Exception {
    dispatcher.setReply("documentfolderaction", reply(""));
    runtime.moveDocumentsToFolder(folder, new NotesFolderKey("1A6"));
    // Moving names both the source folder and the target.
    assertTrue(sent().contains("<documentfolderaction><fromfolder unid=\"1A2\"/><tofolder unid=\"1A6\"/></documentfolderaction>"), sent());
    runtime.addDocumentsToFolder(folder, new NotesFolderKey("1A8"));
    // Adding names only the target folder.
    assertTrue(sent().contains("<documentfolderaction><tofolder unid=\"1A8\"/></documentfolderaction>"), sent());
  }

  @Test
  void documentStates() throws Exception {
    // The reply holds three states; the last has a unid but no noteid.
    dispatcher.setReply("getdocumentstates", reply("<documentstate noteid=\"8FA\" unid=\"U1\" unread=\"true\"/><documentstate noteid=\"8FC\"/><documentstate unid=\"U9\"/>"));
    List states = runtime.getDocumentSummaryStates(folder, List.of(first, second));
    assertTrue(sent().contains("runtimeid=\"7\"><getdocumentstates><noteinfo noteid=\"8FA\" unid=\"U1\"/><noteinfo noteid=\"8FC\"/></getdocumentstates>"), sent());
    // Only two states come back, so the state without a note id is dropped.
    assertEquals(2, states.size());
    DocumentSummaryState unread = (DocumentSummaryState) states.get(0);
    assertEquals("U1", ((NotesDocumentKey) unread.getDocumentKey()).getUniversalId());
    assertTrue(unread.isUnread());
    // A state without an unread attribute reads as not unread.
    assertFalse(((DocumentSummaryState) states.get(1)).isUnread());
  }

  @Test
  void setAndResetSearchResults() throws Exception {
    dispatcher.setReply("setsearchresults", reply(""));
    runtime.setSearchResults(folder, new IDType("FT42"), List.of("Work", "Home"));
    // The idlist values are joined with commas in list order, and idlistcount gives their number.
    assertTrue(sent().contains("<setsearchresults idtype=\"FT42\" idlistcount=\"2\" idlist=\"Work,Home\">"), sent());
    dispatcher.setReply("resetsearchresults", reply(""));
    runtime.resetSearchResults(folder);
    assertTrue(sent().contains("runtimeid=\"7\"><resetsearchresults>"));
    int sent = dispatcher.getRequests().size();
    // A plain string id type with a null list is refused before any request goes out.
    assertThrows(ServiceException.class, () -> runtime.setSearchResults(folder, "FT42", null));
    assertEquals(sent, dispatcher.getRequests().size());
  }

  @Test
  void categorizedInbox() throws Exception {
    dispatcher.setReply("resetciresults", reply(""));
    runtime.resetCIResults(folder);
    assertTrue(sent().contains("runtimeid=\"7\"><resetciresults>"));
    dispatcher.setReply("purgecategorydata", reply(""));
    runtime.purgeCategoryData(folder, 3);
    assertTrue(sent().contains("<purgecategorydata categoryid=\"3\">"));
    dispatcher.setReply("selectcategoryheader", reply(""));
    runtime.selectCategoryHeader(folder, 4, new CollectionPosition("2"));
    assertTrue(sent().contains("<selectcategoryheader categoryid=\"4\" startpos=\"2\">"));

    CategoryData work = new CategoryData();
    work.setCategoryID("C1");
    work.setStartSearchString("a");
    work.setEndSearchString("m");
    CategoryData home = new CategoryData();
    home.setCategoryID("C2");
    home.setStartSearchString("n");
    home.setEndSearchString("z");
    FetchProfile profile = new FetchProfile();
    profile.setFetchOption(2);
    profile.setFetchColName("Subject");
    profile.setMaxCategories(10);
    // The reply's position lists are matched to the passed categories by index; each CategoryData
    // object is updated in place.
    dispatcher.setReply("fetchcategorydata", reply("<categorydata startpos=\"1\" endpos=\"9\"/>"
        + "<startposlist>3.1,0</startposlist><endposlist>7.2,12</endposlist>"));
    runtime.fetchCategoryData(folder, List.of(work, home), profile);
    // Each category field is joined across the list in order, so C1's values come first and C2's
    // second.
    assertTrue(sent().contains("<fetchcategorydata startdates=\"a,n\" enddates=\"m,z\" categoryids=\"C1,C2\" fetchoption=\"2\""
        + " fetchcolname=\"Subject\" maxcategories=\"10\">"), sent());
    assertEquals("3.1", work.getStartColPos().toString());
    assertEquals("7.2", work.getEndColPos().toString());
    // The second category's start value 0 leaves its start position null, while its end value 12
    // is kept.
    assertNull(home.getStartColPos());
    assertEquals("12", home.getEndColPos().toString());
  }
}
