/*
 * Stand-in for com.ibm.csi.IContentDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesContentDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentListingProfile;
import com.ibm.csi.types.DocumentStoreListingProfile;
import com.ibm.csi.types.FindByKeyProfile;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderListingProfile;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.OutlineEntryLocation;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SpecialFolder;
import java.util.List;

public interface IContentDelegate {
  List getDocumentStores(DocumentStoreListingProfile profile) throws ServiceException;

  List getDocumentSummaries(IDocumentStoreKey key, IFolderKey folderKey, DocumentListingProfile profile) throws ServiceException;

  List findDocumentSummaries(IDocumentStoreKey key, IFolderKey folderKey, FindByKeyProfile profile) throws ServiceException;

  CollectionPosition locateDocument(IDocumentStoreKey key, IFolderKey folderKey, IDocumentKey documentKey) throws ServiceException;

  List getThreadSummaries(IDocumentStoreKey key, IFolderKey folderKey, IDocumentKey documentKey, int maxEntries) throws ServiceException;

  List getFolders(IDocumentStoreKey key, FolderListingProfile profile) throws ServiceException;

  Folder getSpecialFolder(IDocumentStoreKey key, SpecialFolder folder) throws ServiceException;

  IFolderKey createFolder(IDocumentStoreKey key, Folder folderName) throws ServiceException;

  void deleteFolder(IDocumentStoreKey key, IFolderKey folderKey) throws ServiceException;

  void renameFolder(IDocumentStoreKey key, IFolderKey folderKey, String folderName) throws ServiceException;

  void moveFolder(IDocumentStoreKey key, OutlineEntry source, OutlineEntry destination, OutlineEntryLocation location) throws ServiceException;

  void deleteDocuments(IDocumentStoreKey key, List docSummaries, boolean permanently) throws ServiceException;

  void moveDocumentsToFolder(IDocumentStoreKey key, IFolderKey source, IFolderKey destination, List docSummaries) throws ServiceException;

  void addDocumentsToFolder(IDocumentStoreKey key, IFolderKey folderKey, List docSummaries) throws ServiceException;

  void removeDocumentsFromFolder(IDocumentStoreKey key, IFolderKey folderKey, List docSummaries) throws ServiceException;

  String getDocumentUrl(IDocumentStoreKey key, IFolderKey folderKey, IDocumentKey docKey) throws ServiceException;

  String getDocumentStoreUrl(IDocumentStoreKey key) throws ServiceException;
}
