/*
 * Stand-in for com.ibm.csi.IRuntimeDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesRuntimeDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.keys.IActionKey;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.runtime.types.IRuntimeDocumentStore;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.runtime.types.IRuntimeOutline;
import com.ibm.csi.runtime.types.RuntimeEvent;
import com.ibm.csi.runtime.types.RuntimeFolderState;
import com.ibm.csi.types.CSIOpenStoreContext;
import com.ibm.csi.types.CalendarLayout;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DocumentStoreProperties;
import com.ibm.csi.types.DocumentStoreSize;
import com.ibm.csi.types.FetchProfile;
import com.ibm.csi.types.FolderStyle;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SortColumn;
import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IRuntimeDelegate {
  IRuntimeDocumentStore openDocumentStore(IDocumentStoreKey dbKey) throws ServiceException;

  IRuntimeDocumentStore openDocumentStore(IDocumentStoreKey dbKey, boolean isWindowNoFocus, boolean isSlider) throws ServiceException;

  IRuntimeDocumentStore openDocumentStoreReplica(IRuntimeDocumentStore doc) throws ServiceException;

  void activateDocumentStore(IRuntimeDocumentStore doc) throws ServiceException;

  void closeDocumentStore(IRuntimeDocumentStore doc) throws ServiceException;

  DocumentStoreSize getDocumentStoreSize(IRuntimeDocumentStore doc) throws ServiceException;

  IRuntimeOutline openOutline(IRuntimeDocumentStore dbKey, IOutlineKey outlineKey) throws ServiceException;

  void closeOutline(IRuntimeOutline outlineKey) throws ServiceException;

  IRuntimeFolder openFolder(IRuntimeDocumentStore dbKey, IFolderKey folderKey) throws ServiceException;

  IRuntimeFolder openFolder(IRuntimeDocumentStore dbKey, IFolderKey folderKey, CSIOpenStoreContext openStoreContext) throws ServiceException;

  IRuntimeFolder openFolder(IRuntimeDocumentStore dbKey, IFolderKey folderKey, CSIOpenStoreContext openStoreContext, boolean isWindowNoFocus, boolean isSlider) throws ServiceException;

  IRuntimeFolder getFolder(IRuntimeDocumentStore docKey) throws ServiceException;

  void closeFolder(IRuntimeFolder folderKey) throws ServiceException;

  RuntimeFolderState getFolderState(IRuntimeFolder key) throws ServiceException;

  void selectDocument(IRuntimeFolder viewNoteKey, IDocumentKey docKey) throws ServiceException;

  void selectDocumentWithCondition(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean keepDocumentSelection) throws ServiceException;

  void selectDocumentWithCondition(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean keepDocumentSelection, CollectionPosition pos) throws ServiceException;

  void extendDocumentSelection(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean keepDocumentSelection) throws ServiceException;

  void extendDocumentSelection(IRuntimeFolder folder, IDocumentKey docKey, CollectionPosition position, boolean keepDocumentSelection) throws ServiceException;

  void extendDocumentSelection(IRuntimeFolder runtimeFolderKey, List documentKeys) throws ServiceException;

  void extendDocumentSelection(IRuntimeFolder folderKey, IDocumentKey docKey) throws ServiceException;

  void toggleDocumentSelection(IRuntimeFolder folderKey, IDocumentKey docKey) throws ServiceException;

  void toggleDocumentSelection(IRuntimeFolder runtimeFolderKey, List documentKeys) throws ServiceException;

  int countSelectedDocuments(IRuntimeFolder runtimeFolderKey) throws ServiceException;

  List getSelectedDocumentsList(IRuntimeFolder runtimeFolderKey) throws ServiceException;

  List areDocumentsSelected(IRuntimeFolder runtimeFolderKey, List documentKeyStrings) throws ServiceException;

  void selectAllDocuments(IRuntimeFolder runtimeFolderKey, boolean selectDocument) throws ServiceException;

  void setFocus(IRuntimeFolder runtimeFolderKey, IDocumentKey docKey, boolean setFocus) throws ServiceException;

  void executeFolderAction(IRuntimeFolder folderKey, IActionKey actionName) throws ServiceException;

  void executeOutlineAction(IRuntimeOutline outlineKey, IActionKey actionName) throws ServiceException;

  Map evaluateDynamicActions(IRuntimeFolder folderKey, List viewEntryKeys, int viewEntryType) throws ServiceException;

  Map evaluateDynamicActions(IRuntimeFolder folderKey, List viewEntryKeys) throws ServiceException;

  Map evaluateDynamicOutlineActions(IRuntimeOutline outlineKey, List viewEntryKeys) throws ServiceException;

  void setCalendarDate(IRuntimeFolder runtimeFolderKey, Date date, boolean marker) throws ServiceException;

  void setCalendarDate(IRuntimeFolder runtimeFolderKey, Date date, int markerVal) throws ServiceException;

  void setCalendarEndDate(IRuntimeFolder runtimeFolderKey, Date date) throws ServiceException;

  boolean raiseDocumentStoreEvent(IRuntimeDocumentStore doc, RuntimeEvent event, Object value) throws ServiceException;

  boolean raiseFolderEvent(IRuntimeFolder folderKey, RuntimeEvent event, Object value) throws ServiceException;

  SortColumn getSortColumn(IRuntimeFolder runtimeFolderKey) throws ServiceException;

  void setSortColumn(IRuntimeFolder runtimeFolderKey, SortColumn sortColumn) throws ServiceException;

  CalendarLayout getCalendarLayout(IRuntimeFolder runtimeFolderKey) throws ServiceException;

  FolderStyle getFolderStyle(IRuntimeFolder runtimeFolderKey) throws ServiceException;

  void setCalendarLayout(IRuntimeFolder runtimeFolderKey, CalendarLayout calLayout) throws ServiceException;

  void setFolderProperty(IRuntimeFolder runtimeFolderKey, String property, String value) throws ServiceException;

  void setFolderStyle(IRuntimeFolder runtimeFolderKey, FolderStyle folderStyle) throws ServiceException;

  OutlineEntry getOutlineSelection(IRuntimeDocumentStore key) throws ServiceException;

  void setOutlineSelection(IRuntimeOutline outlineKey, OutlineEntry folderName) throws ServiceException;

  DocumentStoreProperties getDocumentStoreProperties(IRuntimeDocumentStore doc) throws ServiceException;

  void moveColumn(IRuntimeFolder runtimeFolderKey, int col1, int col2) throws ServiceException;

  void setColumnWidth(IRuntimeFolder runtimeFolderKey, int col1, int width) throws ServiceException;

  String getServerName(IRuntimeDocumentStore docKey) throws ServiceException;

  void setOutlineSelection(IRuntimeOutline outlineKey, OutlineEntry folderName, boolean selectOnly) throws ServiceException;

  void setShowPreviewPane(IRuntimeDocumentStore docKey, boolean visible) throws ServiceException;

  void setListeningForSizeChanged(IRuntimeDocumentStore doc, boolean listening) throws ServiceException;

  void moveDocumentsToFolder(IRuntimeFolder runtimeFolderKey, IFolderKey folderKey) throws ServiceException;

  void addDocumentsToFolder(IRuntimeFolder runtimeFolderKey, IFolderKey folderKey) throws ServiceException;

  List getDocumentSummaryStates(IRuntimeFolder runtimeFolder, List unids) throws ServiceException;

  boolean deferJobIfServiceUnavailable(Object feedback) throws ServiceException;

  IRuntimeDocumentStore openDocumentStore(CSIOpenStoreContext ctx) throws ServiceException;

  void fireUnreadEvent(IRuntimeDocumentStore doc) throws ServiceException;

  int getMergeDialogVisibilityPreference(IRuntimeDocumentStore doc) throws ServiceException;

  Object[] getFolderCount(IRuntimeDocumentStore doc, String[] viewFrldrs) throws ServiceException;

  void setMergeDialogVisibilityPreference(IRuntimeDocumentStore doc, int mergePref) throws ServiceException;

  void setSearchResults(IRuntimeFolder folderKey, Object searchResultID, List categoryList) throws ServiceException;

  void resetSearchResults(IRuntimeFolder folderKey) throws ServiceException;

  void resetCIResults(IRuntimeFolder doc) throws ServiceException;

  void fetchCategoryData(IRuntimeFolder doc, List categoryDataList, FetchProfile profile) throws ServiceException;

  void purgeCategoryData(IRuntimeFolder doc, int startIndex) throws ServiceException;

  void selectCategoryHeader(IRuntimeFolder doc, int categoryID, CollectionPosition startPosition) throws ServiceException;

  int getShowAvailableTimesPreference(IRuntimeDocumentStore doc) throws ServiceException;

  void setShowAvailableTimesPreference(IRuntimeDocumentStore doc, int value) throws ServiceException;
}
