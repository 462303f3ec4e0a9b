/*
 * Starts the embedded host, points its dispatcher at a folder of reply files, asks the plug-in's
 * delegate factory for the mail quota delegate and prints the quota and store-size fields before
 * stopping the framework and exiting.
 */
package com.ibm.csi.notes.example;

import com.ibm.csi.IMailQuotaDelegate;
import com.ibm.csi.notes.NotesDelegateFactory;
import com.ibm.csi.types.MailQuota;

import java.nio.file.Paths;

/** Starts the host, then reads the mail quota through the plug-in from example/replies/. */
public final class Main {
  public static void main(String[] args) throws Exception {
    ExampleHost host = ExampleHost.start();
    // A first command-line argument, when given, replaces the default reply folder; the default is
    // a path relative to the working directory.
    host.dispatcher.setReplyFolder(Paths.get(args.length > 0 ? args[0] : "example/replies"));
    IMailQuotaDelegate delegate =
        (IMailQuotaDelegate) new NotesDelegateFactory().getService(IMailQuotaDelegate.class);
    MailQuota quota = delegate.getMailQuota();
    System.out.println("server: " + quota.getServerName());
    System.out.println("quota method: " + quota.getQuotaMethod());
    System.out.println("quota size: " + quota.getQuotaSize());
    System.out.println("warning threshold: " + quota.getQuotaWarningThreshold());
    System.out.println("file size: " + quota.getDocumentStoreSize().getFileSize());
    System.out.println("space used: " + quota.getDocumentStoreSize().getCurrentUsage());
    host.framework.stop();
    System.exit(0);
  }
}
