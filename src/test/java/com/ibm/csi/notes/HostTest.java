package com.ibm.csi.notes;

import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.example.ExampleHost;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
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
}
