/*
 * Checks how the delegate factory turns unique-id strings into key objects and back, how those
 * keys compare in sets, how an attachment URL gets a store id appended, and how rows of a folder
 * listing come back as view-entry objects. Each test runs on the host started by the base class.
 * The listing tests open store 42 and folder 1A2 on set replies, then ask the content delegate for
 * summaries from position 1. The rows come back as document, category or total entries, and each
 * entry's adapters lead back to the view and database it was read from.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IContentDelegate;
import com.ibm.csi.keys.IActionKey;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.notes.internal.NotesRuntimeUrlDecorator;
import com.ibm.csi.notes.internal.keys.NotesActionKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.types.java.ui.NotesUIDocumentSummary;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentListingProfile;
import com.ibm.notes.java.api.data.NotesDatabaseData;
import com.ibm.notes.java.api.data.NotesDocumentData;
import com.ibm.notes.java.api.data.NotesViewData;
import com.ibm.notes.java.ui.views.NotesUICategoryEntry;
import com.ibm.notes.java.ui.views.NotesUIDocumentEntry;
import com.ibm.notes.java.ui.views.NotesUITotalEntry;
import com.ibm.notes.java.ui.views.NotesUIViewEntry;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class KeysAndAdaptersTest extends HostTest {
  /**
   * Thirty-two-character universal id used as the document part of every key and row built in
   * these tests.
   */
  private static final String UNID = "AAAABBBBCCCCDDDDEEEEFFFF00001111";

  @Test
  void keysFromUniqueIdsAndBack() {
    // The date is formatted and parsed once before use, so the expected value equals what the key
    // parses back out of the id string.
    Date date = NotesUtil.parseDate(NotesUtil.formatDate(new Date(86_400_000L)));
    // A document id joins note id, universal id and instance date with colons; the key splits it
    // into three parts, and getUniqueId rebuilds the same string.
    String documentId = "8FA:" + UNID + ":" + NotesUtil.formatDate(date);
    NotesDocumentKey document = (NotesDocumentKey) factory.createKey(IDocumentKey.class, documentId);
    assertEquals("8FA", document.getNoteId());
    assertEquals(UNID, document.getUniversalId());
    assertEquals(date, document.getInstanceDate());
    assertEquals(documentId, document.getUniqueId());

    // A store id joins server and database with !!; an id without the separator is taken whole as
    // the database with an empty server, and an id in URL form is kept whole as the key's URL.
    NotesDocumentStoreKey withServer = (NotesDocumentStoreKey) factory.createKey(IDocumentStoreKey.class, "CN=Mail01/O=Example!!mail/jdoe.nsf");
    assertEquals("CN=Mail01/O=Example", withServer.getServer());
    assertEquals("mail/jdoe.nsf", withServer.getDatabase());
    NotesDocumentStoreKey local = (NotesDocumentStoreKey) factory.createKey(IDocumentStoreKey.class, "names.nsf");
    assertEquals("", local.getServer());
    assertEquals("names.nsf", local.getDatabase());
    NotesDocumentStoreKey byUrl = (NotesDocumentStoreKey) factory.createKey(IDocumentStoreKey.class, "notes://Mail01/mail/jdoe.nsf");
    assertEquals("notes://Mail01/mail/jdoe.nsf", byUrl.getUrl());

    assertEquals("1A2", factory.createKey(IFolderKey.class, "1A2").getUniqueId());
    assertEquals("MailOutline", factory.createKey(IOutlineKey.class, "MailOutline").getUniqueId());
    // A shared-image key is only made for an id registered with the host's image registry (see
    // unknownKeyClassOrImageGivesNull), so the image is registered first and disposed at the end.
    Image image = new Image(Display.getDefault(), 2, 2);
    host.images.register("img9", image, "Nine");
    assertEquals("img9", factory.createKey(ISharedImageKey.class, "img9").getUniqueId());
    image.dispose();
  }

  @Test
  void documentKeyRoundTripWithAndWithoutItsParts() {
    // Each form, note id alone, universal id alone, both, or a leading colon before the universal
    // id, must read back as the same id, except that the leading colon is dropped: ":"+UNID comes
    // back as UNID.
    for (String id : List.of("8FA", UNID, "8FA:" + UNID, ":" + UNID)) {
      NotesDocumentKey key = NotesDocumentKey.fromUniqueId(id);
      assertEquals(id.startsWith(":") ? id.substring(1) : id, key.getUniqueId(), id);
    }
    // A date part that does not parse leaves the instance date null instead of failing the whole
    // key.
    NotesDocumentKey noDate = NotesDocumentKey.fromUniqueId("8FA:" + UNID + ":not a date");
    assertNull(noDate.getInstanceDate());
    // Whatever the first part holds, the universal id is still read from the second part.
    assertEquals(UNID, NotesDocumentKey.fromUniqueId("X:" + UNID).getUniversalId());
  }

  @Test
  void equalKeysFindEachOtherInASet() {
    // Action keys ignore case: ab12 and AB12 find each other in a hash set, so equals and hashCode
    // agree across case.
    assertTrue(new HashSet<>(List.of(NotesActionKey.fromUniqueId("ab12"))).contains(NotesActionKey.fromUniqueId("AB12")));
    // Two document keys made separately from the same id must be equal and hash alike.
    Set<Object> documents = new HashSet<>(List.of(factory.createKey(IDocumentKey.class, "8FA:" + UNID)));
    assertTrue(documents.contains(factory.createKey(IDocumentKey.class, "8FA:" + UNID)));
  }

  @Test
  void unknownKeyClassOrImageGivesNull() {
    // The factory makes no action key and returns null; an image id that was never registered also
    // gives null.
    assertNull(factory.createKey(IActionKey.class, "A1"));
    assertNull(factory.createKey(ISharedImageKey.class, "never registered"));
    assertNull(factory.createKey(ISharedImageKey.class, ""));
  }

  @Test
  void decorateAttachmentUrl() {
    // The store id is appended as a dbid query parameter; with a null id the URL comes back
    // unchanged.
    assertEquals("notes:///85257A3B00123456/a.gif?dbid=42", NotesRuntimeUrlDecorator.get().decorateUrl("notes:///85257A3B00123456/a.gif", "42"));
    assertEquals("notes:///85257A3B00123456/a.gif", NotesRuntimeUrlDecorator.get().decorateUrl("notes:///85257A3B00123456/a.gif", null));
  }

  /**
   * Opens store 42, then folder 1A2 on a reply that also carries a bookmark URL, then sets the
   * readview reply to the given rows and reads the listing from position 1 through the content
   * delegate; rows is the inner XML of the viewentries element.
   */
  private List readFolder(String rows) throws Exception {
    IRuntimeDocumentStore store = openStore("42");
    dispatcher.setReply("subprogram", reply("<subprogram id=\"7\" viewnoteunid=\"38D46BF5E8F08834852564B500129B2C\""
        + " viewname=\"Inbox\" bookmark=\"notes://Mail01/85257A3B00123456/38D46BF5E8F08834852564B500129B2C?OpenView\"/>"));
    IRuntimeFolder folder = service(com.ibm.csi.IRuntimeDelegate.class).openFolder(store, new com.ibm.csi.notes.internal.keys.NotesFolderKey("1A2"));
    dispatcher.setReply("readview", reply("<viewentries>" + rows + "</viewentries>"));
    DocumentListingProfile profile = new DocumentListingProfile();
    profile.setStart(new CollectionPosition("1"));
    return service(IContentDelegate.class).getDocumentSummaries(store, folder, profile);
  }

  @Test
  void viewEntriesAdaptToTheHostsTypes() throws Exception {
    List entries = readFolder("<viewentry position=\"1\" unid=\"" + UNID + "\" noteid=\"8FA\">"
        + "<entrydata><text>Budget</text></entrydata><entrydata><number>7</number></entrydata></viewentry>"
        + "<viewentry position=\"2\" noteid=\"80000004\"><entrydata><text>Projects</text></entrydata></viewentry>"
        + "<viewentry position=\"3\" noteid=\"c0000000\"><entrydata><number>9</number></entrydata></viewentry>");
    // The first row, which carries a universal id, becomes a document entry that is its own
    // view-entry adapter; column values come out as strings, so the number 7 reads as "7", and
    // column 5, past the last one, gives null.
    NotesUIDocumentEntry document = assertInstanceOf(NotesUIDocumentEntry.class, entries.get(0));
    assertSame(document, document.getAdapter(NotesUIViewEntry.class));
    assertEquals(List.of("Budget", "7"), document.getColumnValues());
    assertEquals("7", document.getColumnValueString(1));
    assertNull(document.getColumnValueString(5));
    // The document data adapter shares the entry's URL, and that URL ends in the row's universal
    // id.
    NotesDocumentData data = (NotesDocumentData) document.getAdapter(NotesDocumentData.class);
    assertEquals(document.getUrl(), data.getUrl());
    assertTrue(data.getUrl().endsWith("/" + UNID), data.getUrl());
    // The view adapter names the view from the folder reply; the database adapter's URL is built
    // from the store's server name, URL-encoded, and its replica id.
    NotesViewData view = (NotesViewData) document.getAdapter(NotesViewData.class);
    assertEquals("Inbox", view.getName());
    NotesDatabaseData database = (NotesDatabaseData) document.getAdapter(NotesDatabaseData.class);
    assertEquals("notes://CN%3DMail01%2FO%3DExample/85257A3B00123456", database.getUrl());

    // The second and third rows, which have no universal id, come back as a category entry and a
    // total entry; the category's view adapter takes its URL straight from the folder reply's
    // bookmark.
    NotesUICategoryEntry category = assertInstanceOf(NotesUICategoryEntry.class, entries.get(1));
    assertEquals("Projects", category.getColumnValueString(0));
    NotesViewData categoryView = (NotesViewData) category.getAdapter(NotesViewData.class);
    assertEquals("notes://Mail01/85257A3B00123456/38D46BF5E8F08834852564B500129B2C?OpenView", categoryView.getUrl());
    NotesUITotalEntry total = assertInstanceOf(NotesUITotalEntry.class, entries.get(2));
    assertEquals(List.of("9"), total.getColumnValues());
  }

  @Test
  void privateSummaryAndUnservedAdapter() throws Exception {
    // The two rows differ only in universal id and note id; the first one's summary reads as
    // private and the second one's does not.
    List entries = readFolder("<viewentry position=\"1\" unid=\"00000000000000000000000000000000\" noteid=\"8FA\"/>"
        + "<viewentry position=\"2\" unid=\"" + UNID + "\" noteid=\"8FC\"/>");
    assertTrue(((com.ibm.csi.types.DocumentSummary) entries.get(0)).isPrivate());
    com.ibm.csi.types.DocumentSummary shown = (com.ibm.csi.types.DocumentSummary) entries.get(1);
    assertTrue(!shown.isPrivate());
    // An adapter type the entry does not serve gives null, as does asking a summary built with no
    // arguments for its view.
    assertNull(((NotesUIViewEntry) shown).getAdapter(String.class));
    assertNull(new NotesUIDocumentSummary().getAdapter(NotesViewData.class));
  }
}
