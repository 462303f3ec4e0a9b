/*
 * Exercises the form, name-lookup and free-busy delegates through the same dispatcher harness: a
 * canned XML reply is registered per command, a delegate call is made, and the outgoing request
 * and parsed result are both checked. Free-busy replies are built with the library's own date
 * formatting, so the parser reads back exactly the times the tests build with time(). The
 * free-busy tests also check that each returned row lines up with the delegate's folder design,
 * column by column. The refusal tests show that input checks happen before any request is sent.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IFormDelegate;
import com.ibm.csi.IFreeBusyDelegate;
import com.ibm.csi.INameLookupDelegate;
import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.types.DataType;
import com.ibm.csi.types.DocumentForm;
import com.ibm.csi.types.DocumentFormField;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.DocumentSummaryColumn;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FolderDesignColumn;
import com.ibm.csi.types.FreeBusyRequestProfile;
import com.ibm.csi.types.Name;
import com.ibm.csi.types.NameAttribute;
import com.ibm.csi.types.NameLookup;
import com.ibm.csi.types.NameMatch;
import com.ibm.csi.types.ServiceException;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FormNameFreeBusyTest extends HostTest {
  /**
   * One canned reply with two fields, one action and one subform, shared by every form request in
   * the test.
   */
  private static final String FORM = reply("<documentform><field name=\"Subject\" value=\"Budget\"/>"
      + "<field name=\"From\" value=\"CN=Jane Doe\"/><action name=\"Reply\"/><subform name=\"Footer\"/></documentform>");

  private IRuntimeDocumentStore store;
  private IRuntimeFolder folder;

  @BeforeEach
  void open() throws Exception {
    store = openStore("42");
    folder = openFolder(store);
  }

  /**
   * clear() drops the current time, including seconds and milliseconds, so two calls with the same
   * arguments give equal Dates.
   */
  private static Date time(int day, int hour, int minute) {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(2026, Calendar.DECEMBER, day, hour, minute);
    return calendar.getTime();
  }

  /**
   * Formats with the library's own date writer, so replies use exactly the format the free-busy
   * parser reads.
   */
  private static String notesTime(int day, int hour, int minute) {
    return NotesUtil.formatDate(time(day, hour, minute));
  }

  /**
   * Reads one column's text from a summary row; the index must exist in the row's column list.
   */
  private static String column(DocumentSummary row, int index) {
    return ((DocumentSummaryColumn) row.getColumns().get(index)).getColumnValue();
  }

  @Test
  void documentFormAllFieldsActionsSubformsAndSelected() throws Exception {
    dispatcher.setReply("documentformrequest", FORM);
    IFormDelegate forms = service(IFormDelegate.class);
    DocumentForm form = forms.getDocumentForm(folder, documentKey("8FA", "U1"));
    // Each form call sends a keyword naming the part wanted: all, fields, actions, subforms or
    // selected.
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"7\"><documentform"), dispatcher.getLastRequest());
    assertTrue(dispatcher.getLastRequest().contains("all"), dispatcher.getLastRequest());
    assertEquals(2, form.getFields().size());
    assertEquals(1, form.getActions().size());
    assertEquals(1, form.getSubForms().size());
    List fields = forms.getDocumentFormFields(folder, documentKey("8FA", "U1"));
    assertTrue(dispatcher.getLastRequest().contains("fields"), dispatcher.getLastRequest());
    DocumentFormField subject = (DocumentFormField) fields.get(0);
    assertEquals("Subject", subject.getName());
    assertEquals("Budget", subject.getValue());
    assertEquals(1, forms.getDocumentFormActions(folder, documentKey("8FA", "U1")).size());
    assertTrue(dispatcher.getLastRequest().contains("actions"), dispatcher.getLastRequest());
    assertEquals(1, forms.getDocumentFormSubForms(folder, documentKey("8FA", "U1")).size());
    assertTrue(dispatcher.getLastRequest().contains("subforms"), dispatcher.getLastRequest());
    assertEquals(2, forms.getSelected(folder).size());
    assertTrue(dispatcher.getLastRequest().contains("selected"), dispatcher.getLastRequest());
  }

  @Test
  void formOfAClosedFolderIsRefused() throws Exception {
    // closeFolder sends a subprogram request, so it needs a reply of its own.
    dispatcher.setReply("subprogram", reply(""));
    service(IRuntimeDelegate.class).closeFolder(folder);
    // The request count taken after closing shows that the refused form call sends nothing.
    int sent = dispatcher.getRequests().size();
    assertThrows(ServiceException.class, () -> service(IFormDelegate.class).getDocumentForm(folder, documentKey("8FA", "U1")));
    assertEquals(sent, dispatcher.getRequests().size());
  }

  @Test
  void nameLookupBothForms() throws Exception {
    dispatcher.setReply("NameLookup", reply("<namelookupresult><name matches=\"2\"><match>"
        + "<attribute name=\"FullName\"><value>CN=Jane Doe/O=Example</value><value>Jane &amp; Co</value></attribute>"
        + "</match><match/></name></namelookupresult>"));
    INameLookupDelegate names = service(INameLookupDelegate.class);
    // The two lists are sent comma-joined, and getLastCanDocBlock shows the request was allowed to
    // block, in this and the longer overload below.
    NameLookup result = names.NAMELookup("Jane", false, List.of("People", "Groups"), List.of("FullName", "InternetAddress"), true);
    String request = dispatcher.getLastRequest();
    assertTrue(request.contains("Jane") && request.contains("FullName,InternetAddress") && request.contains("People,Groups"), request);
    assertTrue(dispatcher.getLastCanDocBlock());
    Name name = (Name) result.getNames().get(0);
    // The matches attribute and the match elements both give 2, even though the second match is
    // empty.
    assertEquals(2, name.getMatchCount());
    assertEquals(2, name.getMatches().size());
    NameAttribute fullName = (NameAttribute) ((NameMatch) name.getMatches().get(0)).getAttributes().get(0);
    assertEquals("FullName", fullName.getName());
    // Values keep their order, and the escaped ampersand is decoded.
    assertEquals(List.of("CN=Jane Doe/O=Example", "Jane & Co"), fullName.getValues());

    names.NAMELookup("Ja", true, List.of("People"), List.of("FullName"), false, true, true);
    assertTrue(dispatcher.getLastRequest().contains("Ja"), dispatcher.getLastRequest());
    assertTrue(dispatcher.getLastCanDocBlock());
  }

  @Test
  void nameLookupWithoutNamesIsRefused() throws Exception {
    // An empty name with empty lists is refused and the request list stays empty.
    assertThrows(ServiceException.class, () -> service(INameLookupDelegate.class).NAMELookup("", false, List.of(), List.of(), false));
    assertTrue(dispatcher.getRequests().isEmpty());
  }

  @Test
  void freeBusyRowsAgreeWithTheFolderDesign() throws Exception {
    dispatcher.setReply("freebusylookup", reply("<freebusy><attendee mailto=\"jane@example.com\"/>"
        + "<entry unid=\"E1\" busytype=\"1\"><period dtstart=\"" + notesTime(17, 9, 0) + "\" dtend=\"" + notesTime(17, 10, 30) + "\"/>"
        + "<detail appointmenttype=\"3\" organizer=\"CN=Jane Doe\" summary=\"Budget\" location=\"Room 1\"/></entry>"
        + "<entry unid=\"E2\" busytype=\"1\"><period dtstart=\"" + notesTime(18, 22, 0) + "\" dtend=\"" + notesTime(20, 8, 0) + "\"/></entry>"
        + "</freebusy>"));
    FreeBusyRequestProfile profile = new FreeBusyRequestProfile();
    profile.setStartDate(time(17, 0, 0));
    // The window spans a week, wide enough to hold both entries of the reply.
    profile.setEndDate(time(24, 0, 0));
    profile.setDetail(true);
    IFreeBusyDelegate freeBusy = service(IFreeBusyDelegate.class);
    List rows = freeBusy.sendFreeBusyRequest(store, folder, profile);
    assertTrue(dispatcher.getLastRequest().contains("headlessdbid=\"42\"><freebusy"), dispatcher.getLastRequest());

    // Four rows: one for the meeting and three for the entry that runs across two midnights.
    assertEquals(4, rows.size());
    DocumentSummary meeting = (DocumentSummary) rows.get(0);
    // The expected 90 matches the minutes between the 9:00 start and the 10:30 end.
    assertEquals("90", column(meeting, 1));
    assertEquals("9", column(meeting, 2));
    // Column 13 joins the detail's summary, location and organizer with newlines.
    assertEquals("Budget\nRoom 1\nCN=Jane Doe", column(meeting, 13));
    assertEquals("CN=Jane Doe", column(meeting, 16));
    // The overnight entry starts at 22:00, then continues on each following day at 00:02 rather
    // than at midnight.
    assertEquals(List.of(time(18, 22, 0), time(19, 0, 2), time(20, 0, 2)),
        rows.subList(1, 4).stream().map(r -> ((DocumentSummary) r).getDisplayStartDate()).toList());
    // An entry without a detail element shows Private in the text column.
    assertEquals("Private", column((DocumentSummary) rows.get(1), 13));

    FolderDesign design = freeBusy.getFolderDesign();
    List columns = design.getColumns();
    // The design has exactly as many columns as each row, so column indexes line up.
    assertEquals(meeting.getColumns().size(), columns.size());
    FolderDesignColumn hex = (FolderDesignColumn) columns.get(3);
    FolderDesignColumn rgb = (FolderDesignColumn) columns.get(4);
    // The hex-colour column is text and empty in the row, while the RGB column below is numeric
    // and carries values.
    assertEquals("$HEXSTRINGCOLOR$=true", hex.getOtherAttributes());
    assertSame(DataType.TEXT, hex.getDisplayDataType());
    assertEquals("", column(meeting, 3));
    assertEquals("$RGBCOLOR$=true", rgb.getOtherAttributes());
    assertSame(DataType.NUMBER, rgb.getDisplayDataType());
    assertTrue(((DocumentSummaryColumn) meeting.getColumns().get(4)).getColumnValues().size() > 0);
  }

  @Test
  void allDayAppointmentsAreOneEvents() throws Exception {
    dispatcher.setReply("freebusylookup", reply("<freebusy><attendee mailto=\"jane@example.com\"/>"
        + "<entry unid=\"E3\" busytype=\"1\"><period dtstart=\"" + notesTime(21, 4, 0) + "\" dtend=\"" + notesTime(21, 20, 0) + "\"/></entry>"
        + "<entry unid=\"E4\" busytype=\"1\"><period dtstart=\"" + notesTime(22, 8, 0) + "\" dtend=\"" + notesTime(22, 9, 0) + "\"/>"
        + "<detail appointmenttype=\"2\" summary=\"Holiday\"/></entry></freebusy>"));
    FreeBusyRequestProfile profile = new FreeBusyRequestProfile();
    profile.setStartDate(time(21, 0, 0));
    profile.setEndDate(time(23, 0, 0));
    List rows = service(IFreeBusyDelegate.class).sendFreeBusyRequest(store, folder, profile);
    // The first row carries 2 in column 15, and both rows carry 1 in column 2.
    assertEquals("2", column((DocumentSummary) rows.get(0), 15));
    assertEquals("1", column((DocumentSummary) rows.get(0), 2));
    assertEquals("1", column((DocumentSummary) rows.get(1), 2));
  }

  @Test
  void addAndRemoveAUserInTheFreeBusyPool() throws Exception {
    dispatcher.setReply("freebusylookup", reply(""));
    FreeBusyRequestProfile profile = new FreeBusyRequestProfile();
    profile.setUserName("CN=John Roe/O=Example");
    profile.setAddRemoveUser(true);
    IFreeBusyDelegate freeBusy = service(IFreeBusyDelegate.class);
    // An add or remove request returns null instead of rows.
    assertNull(freeBusy.sendFreeBusyRequest(store, folder, profile));
    String add = dispatcher.getLastRequest();
    profile.setAddRemoveUser(false);
    freeBusy.sendFreeBusyRequest(store, folder, profile);
    String remove = dispatcher.getLastRequest();
    assertTrue(add.contains("CN=John Roe/O=Example") && remove.contains("CN=John Roe/O=Example"), add);
    // Add and remove both carry the user name but must differ, so the flag changes the request.
    assertTrue(!add.equals(remove), add);
  }
}
