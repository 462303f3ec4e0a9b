package com.ibm.csi.notes;

import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.example.ExampleHost;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesOutlineKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.workplace.notes.ipc.StandInDispatcherService;

import org.junit.jupiter.api.BeforeEach;

/** Starts the host as the example does and reaches the jobs through the factory, as the host does. */
public abstract class HostTest {
  protected ExampleHost host;
  protected StandInDispatcherService dispatcher;
  protected final NotesDelegateFactory factory = new NotesDelegateFactory();

  @BeforeEach
  void startHost() throws Exception {
    host = ExampleHost.start();
    dispatcher = host.dispatcher;
    dispatcher.clear();
  }

  @SuppressWarnings("unchecked")
  protected <T> T service(Class<T> serviceClass) throws Exception {
    return (T) factory.getService(serviceClass);
  }

  /** Opens a store through the runtime delegate on a headlessdb reply with the given id. */
  protected IRuntimeDocumentStore openStore(String id) throws Exception {
    dispatcher.setReply("headlessdb", "<response error=\"0\"><headlessdb id=\"" + id
        + "\" servername=\"CN=Mail01/O=Example\" dbname=\"mail/jdoe.nsf\" replicaid=\"85257A3B00123456\"/></response>");
    IRuntimeDocumentStore store = service(IRuntimeDelegate.class)
        .openDocumentStore(new NotesDocumentStoreKey("CN=Mail01/O=Example", "mail/jdoe.nsf"));
    dispatcher.clear();
    return store;
  }

  /** Opens folder 1A2 of a store through the runtime delegate on a subprogram reply. */
  protected IRuntimeFolder openFolder(IRuntimeDocumentStore store) throws Exception {
    dispatcher.setReply("subprogram", "<response error=\"0\"><subprogram id=\"7\""
        + " viewnoteunid=\"38D46BF5E8F08834852564B500129B2C\" viewname=\"Inbox\"/></response>");
    IRuntimeFolder folder = service(IRuntimeDelegate.class).openFolder(store, new NotesFolderKey("1A2"));
    dispatcher.clear();
    return folder;
  }

  /** Opens outline MailOutline of a store through the runtime delegate; its runtime id is 9. */
  protected IRuntimeOutline openOutline(IRuntimeDocumentStore store) throws Exception {
    dispatcher.setReply("subprogram", reply("<subprogram id=\"9\"/>"));
    IRuntimeOutline outline = service(IRuntimeDelegate.class).openOutline(store, new NotesOutlineKey("MailOutline"));
    dispatcher.clear();
    return outline;
  }

  protected static NotesDocumentKey documentKey(String noteId, String unid) {
    NotesDocumentKey key = new NotesDocumentKey();
    key.setNoteId(noteId);
    key.setUniversalId(unid);
    return key;
  }

  protected static String reply(String body) {
    return "<response error=\"0\">" + body + "</response>";
  }
}
