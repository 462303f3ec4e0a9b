/*
 * Stand-in for com.ibm.csi.IFreeBusyDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesFreeBusyDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FreeBusyRequestProfile;
import com.ibm.csi.types.ServiceException;
import java.util.List;

public interface IFreeBusyDelegate {
  List sendFreeBusyRequest(IDocumentStoreKey documentStoreKey, IFolderKey folderKey, FreeBusyRequestProfile freeBusyRequestProfile) throws ServiceException;

  FolderDesign getFolderDesign();
}
