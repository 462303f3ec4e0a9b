/*
 * Turns each documentstate element that has a noteid attribute into a DocumentSummaryState, built
 * from a NotesDocumentKey and an unread flag, and collects them in the order they appear. All
 * names are matched exactly, so "DocumentState" or "NoteId" is ignored. getDocumentSummaryStates
 * returns null when no such element was found.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.types.DocumentSummaryState;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader is responsible for parsing "documentstate" elements into document summary states
 */
public class DocumentStatesReader extends ErrorReader{
	
	List _documentSummaryStates;

	/**
	 * @param inStream
	 * @throws ParserException
	 */
	public DocumentStatesReader(InputStream inStream) throws ParserException {
		super(inStream);
	}

	/**
	 * @return document summary states
	 */
	public List getDocumentSummaryStates() {
		return _documentSummaryStates;
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		super.startElement(uri, localName, qName, attributes);
		String elementName;
		if ( qName.length() > 0 ) {
			elementName = qName;
		} else {
			elementName = localName;
		}
		
		
		if ( elementName.equals("documentstate") ) {
			String noteId = null;
			String unid = null;
			String instanceDateText = null;
			// Unread only when the attribute is exactly "true"; "TRUE", "yes" or a missing
			// attribute leave it false.
			boolean unread = false;
			
			int lx = attributes.getLength() ;
			for ( int i = 0; i < lx; i++ ) {
				String attrName = attributes.getQName(i);
				String attrValue = attributes.getValue(i);
				if( attrName.equals("noteid") ) {
					noteId = attrValue;
				} else if( attrName.equals("unid") ) {
					unid = attrValue;
				} else if( attrName.equals("instancedate") ) {
					instanceDateText = attrValue;
				} else if( attrName.equals("unread") && "true".equals(attrValue) ) {
					unread = true;
				}
			}
			
			// Elements without a noteid are skipped, while unid may stay null.
			if ( noteId != null){
				NotesDocumentKey key = new NotesDocumentKey();
				key.setNoteId(noteId);
				key.setUniversalId(unid);
				
				if ( instanceDateText != null ) {
					// When NotesUtil.parseDate returns null, the key is left without an instance
					// date.
					Date instanceDate = NotesUtil.parseDate(instanceDateText);
					if ( instanceDate != null ) {
						key.setInstanceDate(instanceDate);
					}
				}
				if ( _documentSummaryStates == null ) {
					_documentSummaryStates = new ArrayList();
				}
				
				DocumentSummaryState docSumState = new DocumentSummaryState(key, unread);
				_documentSummaryStates.add(docSumState);
			}
			
		}
	}

}
