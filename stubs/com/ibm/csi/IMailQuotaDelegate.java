/*
 * Stand-in for com.ibm.csi.IMailQuotaDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesMailQuotaDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.types.MailQuota;
import com.ibm.csi.types.ServiceException;

public interface IMailQuotaDelegate {
  MailQuota getMailQuota() throws ServiceException;

  MailQuota getMailQuota(IRuntimeDocumentStore pDocStore) throws ServiceException;
}
