/*
 * Stand-in for com.ibm.csi.IFormDelegate (outside code, not part of this project): the service that
 * the host reaches the plug-in through, with the methods that NotesFormDelegate implements.
 */
package com.ibm.csi;

import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.runtime.types.IRuntimeFolder;
import com.ibm.csi.types.DocumentForm;
import com.ibm.csi.types.ServiceException;
import java.util.ArrayList;

public interface IFormDelegate {
  ArrayList getSelected(IRuntimeFolder folder) throws ServiceException;

  ArrayList getDocumentFormFields(IRuntimeFolder folder, IDocumentKey documentKey) throws ServiceException;

  DocumentForm getDocumentForm(IRuntimeFolder folderKey, IDocumentKey documentKey) throws ServiceException;

  ArrayList getDocumentFormActions(IRuntimeFolder folderKey, IDocumentKey documentKey) throws ServiceException;

  ArrayList getDocumentFormSubForms(IRuntimeFolder folderKey, IDocumentKey documentKey) throws ServiceException;
}
