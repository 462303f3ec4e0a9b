/*
 * Stand-in for com.ibm.csi.IServiceFactory (outside code, not part of this project): interface
 */
package com.ibm.csi;

import com.ibm.csi.types.ServiceException;

public interface IServiceFactory {
  Object getService(Class serviceClass) throws ServiceException;
}
