/*
 * Exercises the design delegate against preset dispatcher replies: folder and calendar designs,
 * folder and outline actions, outline trees, the image service and the parameterised custom
 * actions. Setup opens store "42" with a folder sent as runtime id 7 and an outline sent as
 * runtime id 9, and each test checks both the recorded request and the mapped result. The action
 * and outline replies are shared by several tests.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IDesignDelegate;
import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesSharedImageKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.types.CalendarDesign;
import com.ibm.csi.types.DataType;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FolderDesignColumn;
import com.ibm.csi.types.IParameterizedAction;
import com.ibm.csi.types.OutlineDesign;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryType;
import com.ibm.csi.types.SharedImage;
import com.ibm.csi.types.UserAction;
import com.ibm.csi.types.UserActionType;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DesignTest extends HostTest {
  /**
   * Three actions: the first has a quoted, underscored name with a Ctrl+S suffix and every state
   * flag set against its default; the second has no state attributes but an image reference; the
   * third is named "-" with an empty display type.
   */
  private static final String ACTIONS = reply("<action id=\"A1\" name=\"&quot;_Tools\\_SpamCtrl+S&quot;\" path=\"\\Tools\\Spam\""
      + " displaytype=\"button\" hidden=\"true\" enabled=\"false\" check=\"true\"/>"
      + "<action id=\"A2\" name=\"Reply\" displaytype=\"checkbox\" imageref=\"img7\"/>"
      + "<action id=\"A3\" name=\"-\" displaytype=\"\" hidden=\"false\" enabled=\"true\" check=\"false\"/>");
  /**
   * A flat list whose children counts give the nesting: Inbox declares two, so Projects and New
   * Memo belong to it and Sent returns to the top level.
   */
  private static final String OUTLINE = reply("<outline name=\"MailOutline\">"
      + "<outlineentry name=\"Inbox\" alias=\"($Inbox)\" type=\"namedelement|folder\" unreadmarks=\"3\" children=\"2\"><noteinfo noteid=\"1A2\" unid=\"U1\"/></outlineentry>"
      + "<outlineentry name=\"Projects\" type=\"namedelement|folder\"><noteinfo noteid=\"1A4\"/></outlineentry>"
      + "<outlineentry name=\"New Memo\" type=\"action\"/>"
      + "<outlineentry name=\"Sent\" type=\"namedelement|view\"><noteinfo noteid=\"1A6\"/></outlineentry>"
      + "</outline>");

  private IDesignDelegate design;
  private IRuntimeDocumentStore store;
  private IRuntimeFolder folder;
  private IRuntimeOutline outline;

  @BeforeEach
  void openAll() throws Exception {
    store = openStore("42");
    folder = openFolder(store);
    outline = openOutline(store);
    design = service(IDesignDelegate.class);
  }

  /**
   * Outline entry carrying an alias and a folder key, which expand and collapse requests send as
   * alias and noteid.
   */
  private static OutlineEntry folderEntry(String alias, String noteId) {
    Folder source = new Folder();
    source.setFolderKey(new NotesFolderKey(noteId));
    OutlineEntry entry = new OutlineEntry();
    entry.setSource(source);
    entry.setAlias(alias);
    return entry;
  }

  @Test
  void folderDesignWithColumns() throws Exception {
    dispatcher.setReply("getfolderinfo", reply("<folder name=\"Projects\"><noteinfo noteid=\"1A4\"/>"
        + "<column itemname=\"$Subject\" width=\"5\" columnstyle=\"text\"><columnheader title=\"Subject\"/></column>"
        + "<column itemname=\"Size\" widthext=\"70\" columnstyle=\"number\" hidden=\"true\"/></folder>"));
    FolderDesign folderDesign = design.getFolderDesign(store, folder);
    // The folder is named by its view name 1A2 and columns are requested with readcolumns.
    assertTrue(dispatcher.getLastRequest().contains("<getfolderinfo readcolumns=\"true\"><folderid name=\"1A2\"/></getfolderinfo>"));
    // A plain folder element gives a FolderDesign that is not a CalendarDesign; the ($Calendar)
    // view below gives one.
    assertFalse(folderDesign instanceof CalendarDesign);
    assertEquals("Projects", folderDesign.getFolder().getName());
    // The design's folder refers back to the store object itself.
    assertSame(store, folderDesign.getFolder().getDocumentStoreKey());
    List columns = folderDesign.getColumns();
    FolderDesignColumn subject = (FolderDesignColumn) columns.get(0);
    assertEquals("Subject", subject.getDisplayName());
    // Display name comes from the column header title, alias from itemname without its leading $.
    // width="5" is expected as 40, whereas widthext="70" is used as given.
    assertEquals("Subject", subject.getAlias());
    assertEquals(40, subject.getWidth());
    assertSame(DataType.TEXT, subject.getDisplayDataType());
    FolderDesignColumn size = (FolderDesignColumn) columns.get(1);
    assertEquals(70, size.getWidth());
    assertTrue(size.isHidden());
    // columnstyle decides the data type: text gives TEXT, number gives NUMBER.
    assertSame(DataType.NUMBER, size.getDisplayDataType());
  }

  @Test
  void calendarDesignWithTimeZones() throws Exception {
    // %s receives the alternate-zone string, so one view serves three zone cases.
    String calendar = "<view name=\"($Calendar)\" startofday=\"480\" endofday=\"1080\" timeslotinterval=\"60\""
        + " timezonelabel=\"Local\" alttimezonelabel=\"Second\" alttimezone=\"%s\"><noteinfo noteid=\"1C0\"/>"
        + "<column itemname=\"$134\"/></view>";
    // A zone named Tokyo maps to the Java id Asia/Tokyo.
    dispatcher.setReply("getfolderinfo", reply(String.format(calendar, "Z=-9$DO=0$ZN=Tokyo")));
    CalendarDesign mapped = assertInstanceOf(CalendarDesign.class, design.getFolderDesign(store, folder));
    assertEquals(480, mapped.getStartOfDay());
    assertEquals(1080, mapped.getEndOfDay());
    assertEquals("Second", mapped.getAltTimeZoneLabel());
    assertEquals("Asia/Tokyo", mapped.getAltTimeZone().getID());

    // A name with no Java match becomes the id itself; the expected raw offset is (5*60+30)*60,000
    // = 19,800,000 ms, five and a half hours.
    dispatcher.setReply("getfolderinfo", reply(String.format(calendar, "Z=-3005$DO=0$ZN=Mars Standard")));
    CalendarDesign unmapped = (CalendarDesign) design.getFolderDesign(store, folder);
    assertEquals("Mars Standard", unmapped.getAltTimeZone().getID());
    assertEquals((5 * 60 + 30) * 60_000, unmapped.getAltTimeZone().getRawOffset());

    // With DO=1 and a DL rule the zone observes daylight saving: mid-April is expected inside it
    // and mid-November outside.
    dispatcher.setReply("getfolderinfo", reply(String.format(calendar, "Z=5$DO=1$DL=4 1 1 10 -1 1$ZN=Lakeside")));
    TimeZone built = ((CalendarDesign) design.getFolderDesign(store, folder)).getAltTimeZone();
    assertTrue(built.inDaylightTime(new GregorianCalendar(2026, Calendar.APRIL, 15).getTime()));
    assertFalse(built.inDaylightTime(new GregorianCalendar(2026, Calendar.NOVEMBER, 15).getTime()));
  }

  @Test
  void folderActionsWithTheirState() throws Exception {
    dispatcher.setReply("getfolderactions", ACTIONS);
    List actions = design.getFolderActions(store, folder);
    // Without a menu type the getfolderactions element is sent empty, for runtime id 7.
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"7\"><getfolderactions></getfolderactions>"));
    assertEquals(3, actions.size());
    UserAction spam = (UserAction) actions.get(0);
    // The expected name is the last segment "Spam", and the path drops its leading backslash.
    assertEquals("Spam", spam.getName());
    assertEquals("Tools\\Spam", spam.getPath());
    assertSame(UserActionType.BUTTON, spam.getActionType());
    assertEquals("A1", spam.getActionKey().getUniqueId());
    assertTrue(spam.getActionState().isHidden());
    assertFalse(spam.getActionState().isEnabled());
    assertTrue(spam.getActionState().isChecked());
    UserAction reply = (UserAction) actions.get(1);
    assertSame(UserActionType.CHECKBOX, reply.getActionType());
    assertEquals("img7", reply.getIcon().getUniqueId());
    // A2 has no state attributes, so the defaults apply: not hidden, enabled, not checked.
    assertFalse(reply.getActionState().isHidden());
    assertTrue(reply.getActionState().isEnabled());
    assertFalse(reply.getActionState().isChecked());
    // A "-" name with an empty display type maps to a menu separator.
    assertSame(UserActionType.MENUSEPARATOR, ((UserAction) actions.get(2)).getActionType());
  }

  @Test
  void folderActionsByMenuTypeAndFindToken() throws Exception {
    dispatcher.setReply("getfolderactions", ACTIONS);
    // Types 1 and 2 are sent as actionbar and rtclickmenu; with a find token, type 7 is sent as
    // "2", and getFolderAction by path as type "1" with the path as findToken.
    design.getFolderActions(store, folder, 1);
    assertTrue(dispatcher.getLastRequest().contains("<getfolderactions menutype=\"actionbar\">"));
    design.getFolderActions(store, folder, 2);
    assertTrue(dispatcher.getLastRequest().contains("<getfolderactions menutype=\"rtclickmenu\">"));
    design.getFolderActions(store, folder, 7, "spam=1");
    assertTrue(dispatcher.getLastRequest().contains("<getfolderactions menutype=\"2\" findToken=\"spam=1\">"));
    assertEquals(3, design.getFolderAction(store, folder, "Tools\\Spam").size());
    assertTrue(dispatcher.getLastRequest().contains("<getfolderactions menutype=\"1\" findToken=\"Tools\\Spam\">"));
    int sent = dispatcher.getRequests().size();
    // Type 8, and type 1 with token "x", throw before sending, which the unchanged request count
    // proves.
    assertThrows(IllegalArgumentException.class, () -> design.getFolderActions(store, folder, 8, null));
    assertThrows(IllegalArgumentException.class, () -> design.getFolderActions(store, folder, 1, "x"));
    assertEquals(sent, dispatcher.getRequests().size());
  }

  @Test
  void outlineActions() throws Exception {
    dispatcher.setReply("getoutlineactions", ACTIONS);
    assertEquals(3, design.getOutlineActions(store, outline).size());
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"9\"><getoutlineactions></getoutlineactions>"));
    // Outline actions send type 4 as actionbar.
    design.getOutlineActions(store, outline, 4);
    assertTrue(dispatcher.getLastRequest().contains("<getoutlineactions menutype=\"actionbar\">"));
  }

  @Test
  void outlineDesignNestsEntriesByChildCount() throws Exception {
    dispatcher.setReply("getoutlinedesign", OUTLINE);
    OutlineDesign outlineDesign = design.getOutlineDesign(store, outline);
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"9\"><getoutlinedesign></getoutlinedesign>"));
    assertEquals("MailOutline", outlineDesign.getOutline().getName());
    // The root's children are only the top-level entries; nested ones sit under their parent.
    List top = outlineDesign.getRootOutlineEntry().getChildren();
    assertEquals(List.of("Inbox", "Sent"), top.stream().map(e -> ((OutlineEntry) e).getName()).toList());
    OutlineEntry inbox = (OutlineEntry) top.get(0);
    assertEquals(List.of("Projects", "New Memo"), inbox.getChildren().stream().map(e -> ((OutlineEntry) e).getName()).toList());
    assertEquals(3, inbox.getUnreadCount());
    Folder inboxFolder = (Folder) inbox.getSource();
    // The folder URL joins the store's id with the entry's unid U1, and the folder refers back to
    // the store object.
    assertEquals("notes:///85257A3B00123456/U1", inboxFolder.getUrl());
    assertSame(store, inboxFolder.getDocumentStoreKey());
    // An entry of type action maps to ACTION although it carries no noteinfo.
    assertSame(OutlineEntryType.ACTION, ((OutlineEntry) inbox.getChildren().get(1)).getType());
  }

  @Test
  void expandAndCollapseAnOutlineEntry() throws Exception {
    // The leading rootname element is not an entry, so two entries come back.
    dispatcher.setReply("expandoutlineentry", reply("<rootname/>"
        + "<outlineentry name=\"Projects\" type=\"namedelement|folder\"><noteinfo noteid=\"1A4\"/></outlineentry>"
        + "<outlineentry name=\"Archive\" type=\"namedelement|folder\"><noteinfo noteid=\"1A8\"/></outlineentry>"));
    List entries = design.expandOutlineEntry(store, folderEntry("MailOutline", "1A2"));
    assertTrue(dispatcher.getLastRequest().contains("<expandoutlineentry alias=\"MailOutline\" noteid=\"1A2\">"));
    assertEquals(2, entries.size());
    // The folder key is taken from the entry's noteid.
    assertEquals("1A8", ((Folder) ((OutlineEntry) entries.get(1)).getSource()).getFolderKey().getUniqueId());

    dispatcher.setReply("collapseoutlineentry", reply(""));
    design.collapseOutlineEntry(store, folderEntry("MailOutline", "1A2"));
    assertTrue(dispatcher.getLastRequest().contains("<collapseoutlineentry alias=\"MailOutline\" noteid=\"1A2\">"));
  }

  @Test
  void sharedImageFromTheImageService() throws Exception {
    // An SWT image needs a display; finally disposes it even when an assertion fails, since SWT
    // images hold native resources until disposed.
    Display display = Display.getDefault();
    Image image = new Image(display, 4, 4);
    try {
      // Registered under "img7" with alt text; lookup by key returns that same image, and an
      // unregistered key gives null.
      host.images.register("img7", image, "Spam filter");
      SharedImage shared = design.getSharedImage(new NotesSharedImageKey("img7"));
      assertSame(image, shared.getImage());
      assertEquals("Spam filter", shared.getAltText());
      assertEquals("img7", shared.getKey().getUniqueId());
      assertNull(design.getSharedImage(new NotesSharedImageKey("unknown")));
    } finally {
      image.dispose();
    }
  }

  @Test
  void customActionWithParametersRunsAsFolderAction() throws Exception {
    // Fifteen ids, each under the com.ibm.csi.notes. prefix, must resolve; any other id gives
    // null.
    for (String id : List.of("calendar.overlay.add", "contact.overlay.add", "todo.overlay.add",
        "calendar.overlay.delete", "contact.overlay.delete", "todo.overlay.delete",
        "calendar.overlay.toggle", "contact.overlay.toggle", "todo.overlay.toggle",
        "calendar.overlay.modify", "contact.overlay.modify", "todo.overlay.modify",
        "application.opentab", "application.emptytrash", "calendar.add.newentryaction")) {
      assertNotNull(design.getCustomAction("com.ibm.csi.notes." + id), id);
    }
    assertNull(design.getCustomAction("com.ibm.csi.notes.unknown"));

    IParameterizedAction trash = design.getCustomAction("com.ibm.csi.notes.application.emptytrash");
    // executeFolderAction sends the action's own unique id with isoutline false and one param
    // element per parameter, for runtime id 7.
    trash.addParameter("FolderKey", "1A2");
    dispatcher.setReply("executeactions", reply(""));
    service(IRuntimeDelegate.class).executeFolderAction(folder, trash);
    assertTrue(dispatcher.getLastRequest().contains("runtimeid=\"7\"><executeactions actionid=\""
        + trash.getUniqueId() + "\" isoutline=\"false\"><param name=\"FolderKey\" value=\"1A2\"/></executeactions>"),
        dispatcher.getLastRequest());
  }

  @Test
  void customActionParametersAreChecked() throws Exception {
    IParameterizedAction trash = design.getCustomAction("com.ibm.csi.notes.application.emptytrash");
    // FolderKey takes a string; the integer 5 is refused.
    assertThrows(IllegalArgumentException.class, () -> trash.addParameter("FolderKey", 5));

    IParameterizedAction tab = design.getCustomAction("com.ibm.csi.notes.application.opentab");
    // An unknown name is refused, a repeated name keeps its last value, and
    // SharedMailDBOwnerNotesId is refused here with AppDBUrl already set, leaving the map
    // unchanged.
    assertThrows(IllegalArgumentException.class, () -> tab.addParameter("Color", "red"));
    tab.addParameter("AppDBUrl", "notes:///85257A3B00123456");
    tab.addParameter("AppDBUrl", "notes:///85257A3B00654321");
    assertThrows(IllegalArgumentException.class, () -> tab.addParameter("SharedMailDBOwnerNotesId", "CN=Jane"));
    assertEquals(Map.of("AppDBUrl", "notes:///85257A3B00654321"), tab.getParameters());

    IParameterizedAction newEntry = design.getCustomAction("com.ibm.csi.notes.calendar.add.newentryaction");
    // getParameterNames yields docStoreKey and OutlineEntry, so giving each "42" fills the map
    // with exactly those two.
    for (String name : newEntry.getParameterNames()) {
      newEntry.addParameter(name, "42");
    }
    assertEquals(Map.of("docStoreKey", "42", "OutlineEntry", "42"), newEntry.getParameters());
  }
}
