/*
 * Exposes the database name, host name and database identity of a dispatcher's target.
 */
package com.ibm.csi.notes.internal.dispatcher;

public interface DominoDispatcher {
	String getDatabaseName();
	String getHostName();
	String getDatabaseIdentity();
}
