/*
 * Stand-in for com.ibm.csi.IDesignDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesDesignDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.IParameterizedAction;
import com.ibm.csi.types.OutlineDesign;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SharedImage;
import java.util.List;

public interface IDesignDelegate {
  FolderDesign getFolderDesign(IDocumentStoreKey docStoreKey, IFolderKey folder) throws ServiceException;

  List getFolderActions(IDocumentStoreKey docStoreKey, IFolderKey folder) throws ServiceException;

  List getFolderAction(IDocumentStoreKey docStoreKey, IFolderKey folder, String findToken) throws ServiceException;

  IParameterizedAction getCustomAction(String actionName) throws ServiceException;

  OutlineDesign getOutlineDesign(IDocumentStoreKey docStoreKey, IOutlineKey outline) throws ServiceException;

  List getOutlineActions(IDocumentStoreKey docStoreKey, IOutlineKey outline) throws ServiceException;

  List getOutlines(IDocumentStoreKey documentStoreKey) throws ServiceException;

  SharedImage getSharedImage(ISharedImageKey key) throws ServiceException;

  void collapseOutlineEntry(IDocumentStoreKey docStoreKey, OutlineEntry outlineEntry) throws ServiceException;

  List expandOutlineEntry(IDocumentStoreKey docStoreKey, OutlineEntry outlineEntry) throws ServiceException;

  List getFolderActions(IDocumentStoreKey docStoreKey, IFolderKey folder, int actionsListingHint) throws ServiceException;

  List getFolderActions(IDocumentStoreKey docStoreKey, IFolderKey folder, int actionsListingHint, String stringToFind) throws ServiceException;

  List getOutlineActions(IDocumentStoreKey docStoreKey, IOutlineKey outline, int actionsListingHint) throws ServiceException;
}
