/*
 * Stand-in for com.ibm.csi.runtime.types.IRuntimeOutlineChangeListener (outside code, not part of this project): interface
 */
package com.ibm.csi.runtime.types;

import com.ibm.csi.types.OpenRedirectInfo;
import com.ibm.csi.types.OutlineEntry;
import java.util.List;

public interface IRuntimeOutlineChangeListener {
  void outlineEntryAdded(IRuntimeOutline runtimeOutline, OutlineEntry outlineEntry1, OutlineEntry outlineEntry2, List entries);
  void outlineEntryMoved(IRuntimeOutline runtimeOutline, OutlineEntry outlineEntry1, OutlineEntry outlineEntry2);
  void outlineEntryMoved(IRuntimeOutline runtimeOutline, OutlineEntry outlineEntry1, OutlineEntry outlineEntry2, OutlineEntry outlineEntry3);
  void outlineEntryOpened(IRuntimeOutline runtimeOutline, OutlineEntry outlineEntry);
  void outlineEntryRemoved(IRuntimeOutline runtimeOutline, OutlineEntry outlineEntry);
  void outlineOpenRedirect(IRuntimeOutline runtimeOutline, OpenRedirectInfo openRedirectInfo);
  void refreshOutline(IRuntimeOutline runtimeOutline);
  void updateFolderDocCount(IRuntimeOutline runtimeOutline, List entries);
  void updateUnreadCount(IRuntimeOutline runtimeOutline, List entries);
  void outlineEntryRenamed(IRuntimeOutline runtimeOutline, OutlineEntry outlineEntry, String text);
}
