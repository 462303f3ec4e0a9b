/*
 * Stand-in for com.ibm.csi.INameLookupDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesNameLookupDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.types.NameLookup;
import com.ibm.csi.types.ServiceException;
import java.util.List;

public interface INameLookupDelegate {
  NameLookup NAMELookup(String target, boolean groups, List categories, List keys, boolean refreshCache, boolean usePercentWildcard, boolean usePrefix) throws ServiceException;

  NameLookup NAMELookup(String target, boolean groups, List categories, List keys, boolean refreshCache) throws ServiceException;
}
