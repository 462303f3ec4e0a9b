/*
 * Checks the mail quota delegate: it sends a getquotainfo request, with an empty server name when
 * no store is given or the store's headless id when one is, and turns the quotainfo attributes of
 * the reply into a MailQuota. An error reply instead raises a ServiceException subclass chosen by
 * its error code, carrying the reply's status message, code and displayed flag.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.csi.IMailQuotaDelegate;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.types.AuthorizationException;
import com.ibm.csi.types.DocumentNotFoundException;
import com.ibm.csi.types.MailQuota;
import com.ibm.csi.types.QuotaMethod;
import com.ibm.csi.types.ServerFailoverException;
import com.ibm.csi.types.ServerUnavailableException;
import com.ibm.csi.types.ServiceException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MailQuotaTest extends HostTest {
  /**
   * Full reply for the storeless test: each attribute maps to one MailQuota field, and quotamethod
   * spaceused maps to QuotaMethod.SPACE_USED.
   */
  private static final String QUOTA = "<response error=\"0\"><quotainfo quotamethod=\"spaceused\""
      + " quotasize=\"2048\" quotawarningsize=\"1800\" filesize=\"1500\" spaceused=\"1200\""
      + " servername=\"CN=Mail01/O=Example\"/></response>";

  @Test
  void mailQuotaWithoutStore() throws Exception {
    dispatcher.setReply("getquotainfo", QUOTA);
    MailQuota quota = service(IMailQuotaDelegate.class).getMailQuota();
    // With no store, the request names an empty server and carries no store id.
    assertEquals("<request servername=\"\"><getquotainfo /></request>", dispatcher.getLastRequest());
    assertSame(QuotaMethod.SPACE_USED, quota.getQuotaMethod());
    assertEquals(2048, quota.getQuotaSize());
    assertEquals(1800, quota.getQuotaWarningThreshold());
    assertEquals(1500, quota.getDocumentStoreSize().getFileSize());
    assertEquals(1200, quota.getDocumentStoreSize().getCurrentUsage());
    assertEquals("CN=Mail01/O=Example", quota.getServerName());
  }

  @Test
  void mailQuotaOfAnOpenStore() throws Exception {
    IRuntimeDocumentStore store = openStore("42");
    // Only quotasize is given, so the quota method falls back to QuotaMethod.NONE.
    dispatcher.setReply("getquotainfo", "<response error=\"0\"><quotainfo quotasize=\"10\"/></response>");
    MailQuota quota = service(IMailQuotaDelegate.class).getMailQuota(store);
    String request = dispatcher.getLastRequest();
    assertTrue(request.startsWith("<request") && request.contains("headlessdbid=\"42\""), request);
    assertTrue(request.contains("<getquotainfo />"), request);
    assertSame(QuotaMethod.NONE, quota.getQuotaMethod());
    assertEquals(10, quota.getQuotaSize());
  }

  @Test
  void errorReplyBecomesTheMatchingServiceException() throws Exception {
    // Each code must raise exactly the class it maps to, not merely some ServiceException; 4711, a
    // code outside the mapped ones, gives the base class.
    Map<Integer, Class<? extends ServiceException>> errors = Map.of(0x0200 + 70,
        AuthorizationException.class, 0x0800 + 3, ServerUnavailableException.class,
        0x0B40 + 19, ServerFailoverException.class, 0x0B40 + 5, DocumentNotFoundException.class,
        4711, ServiceException.class);
    IMailQuotaDelegate delegate = service(IMailQuotaDelegate.class);
    for (Map.Entry<Integer, Class<? extends ServiceException>> error : errors.entrySet()) {
      dispatcher.setReply("getquotainfo", "<response error=\"" + error.getKey()
          + "\" statusmsg=\"refused\" displayed=\"true\"/>");
      // The one delegate is reused, so only the reply changes from pass to pass; the exception
      // keeps statusmsg as its message, the numeric code and the displayed flag.
      ServiceException e = assertThrows(ServiceException.class, delegate::getMailQuota);
      assertSame(error.getValue(), e.getClass());
      assertEquals("refused", e.getMessage());
      assertEquals(error.getKey(), e.getErrorCode());
      assertTrue(e.isDisplayed());
    }
  }
}
