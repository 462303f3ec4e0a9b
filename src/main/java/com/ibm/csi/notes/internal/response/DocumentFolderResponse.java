/*
 * Holds a count that stays -1 until setCount is called; getResponseObject returns null.
 */
package com.ibm.csi.notes.internal.response;

public class DocumentFolderResponse extends Response {

	int _count = -1;

	public Object getResponseObject() {
		return null;
	}
	public int getCount() {
		return _count;
	}
	public void setCount(int count) {
		_count = count;
	}

}
