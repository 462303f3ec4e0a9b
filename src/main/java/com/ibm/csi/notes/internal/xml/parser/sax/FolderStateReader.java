package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.runtime.types.RuntimeDocumentCaret;
import com.ibm.csi.runtime.types.RuntimeFolderState;
import com.ibm.csi.runtime.types.RuntimeLocation;
import com.ibm.csi.runtime.types.RuntimeTimeSlot;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX Parser that reads a folderstate element into a RuntimeFolderState
 * instance.
 */
public class FolderStateReader extends ErrorReader {
	// folderstate XML element attributes
	private static final String FOLDER_STATE_TAG = "folderstate"; //$NON-NLS-1$
	private static final String POSITION = "position"; //$NON-NLS-1$
	private static final String NUM_TOP_ENTRIES = "toplevelentries"; //$NON-NLS-1$
	private static final String CONVERSATION_MODE = "conversationmode"; //$NON-NLS-1$
	private static final String LOADING = "loading"; //$NON-NLS-1$
	private static final String FILTERMESSAGE = "viewtitle"; //$NON-NLS-1$
	private static final String RELOADACTIONS = "reloadactions"; //$NON-NLS-1$
	private static final String CARETDATE = "caretdate"; //$NON-NLS-1$
	private static final String TIMESLOTSTART = "timeslotstart"; //$NON-NLS-1$
	private static final String TIMESLOTEND = "timeslotend"; //$NON-NLS-1$
	private static final String CARETNOTEID = "caretnoteid"; //$NON-NLS-1$
	private static final String CARETUNID = "caretunid"; //$NON-NLS-1$
	private static final String CARETINSTANCEDATE = "caretinstancedate"; //$NON-NLS-1$
	private static final String NONCONTIGUOUS = "noncontiguous"; //$NON-NLS-1$
	private static final String POSTSEARCH = "postsearch"; //$NON-NLS-1$
	private static final String UPDATECAUSE = "updatecause"; //$NON-NLS-1$

	/**
	 * Stays null, and so does the result object, if no folderstate element is seen.
	 */
	private RuntimeFolderState _rtFolderState;

	/**
	 * @see com.ibm.workplace.notes.ipc.xml.parser.SAXReader#getResultObject()
	 */
	public Object getResultObject() {
		return _rtFolderState;
	}

	/**
	 * Constructor for input string.
	 * 
	 * @param xmlString
	 *            string holding XML document to parse.
	 */
	public FolderStateReader(String xmlString) throws ParserException {
		super(xmlString);
	}

	/**
	 * Constructor for input stream.
	 * 
	 * @param inputStream
	 *            stream containing XML document to parse.
	 */
	public FolderStateReader(InputStream inputStream) throws ParserException {
		super(inputStream);
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @param ch
	 *            The characters.
	 * @param start
	 *            The start position in the character array.
	 * @param length
	 *            The number of characters to use from the character array.
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#characters
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// nothing to do
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endDocument
	 */
	public void endDocument() throws SAXException {
		// nothing to do
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startDocument
	 */
	public void startDocument() throws SAXException {
		// nothing to do
	}

	/**
	 * Check the element name and attributes to get the folder state
	 */
	public void startElement(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qname, attributes);
		String name = qname.length() > 0 ? qname : localName;
		// If several folderstate elements appear, the last one replaces the earlier ones.
		if (name.equalsIgnoreCase(FOLDER_STATE_TAG)) {
			_rtFolderState = readFolderState(attributes);
		}
	}

	/**
	 * End tags need no handling; the folder state is read from the start tag.
	 */
	public void endElement(String uri, String localName, String qname)
			throws SAXException {
		// nothing to do
	}

	/**
	 * Extract the folderstate XML element's attributes into a
	 * RuntimeFolderState instance.
	 * 
	 * @param attributes
	 *            folderstate XML element's attributes.
	 * @return resulting RuntimeFolderState instance.
	 */
	public static RuntimeFolderState readFolderState(Attributes attributes) {
		CollectionPosition collectionPos = null;
		// -1 means the top-level entry count was absent or not a number.
		int numEntries = -1;
		boolean conversionMode = false;
		boolean loadingMode = false;
		String viewFilterMessage = null;
		boolean reloadActions = false;
		Date timeSlotStart = null;
		Date timeSlotEnd = null;
		Date caretTime = null;
		String caretNoteId = null;
		String caretUNID = null;
		Date caretInstanceDate = null;
		// Contiguous unless noncontiguous is "true", ignoring case.
		boolean isContiguous = true;
		boolean isPostSearch = false;
		String updateCause = null;

		for (int i = attributes.getLength() - 1; i >= 0; i--) {
			String name = attributes.getQName(i);
			// Attribute names match case-sensitively here, unlike the element name.
			if (name.equals(POSITION)) {
				collectionPos = new CollectionPosition(attributes.getValue(i));
			} else if (name.equals(NUM_TOP_ENTRIES)) {
				try {
					// A malformed count falls back to -1 instead of aborting the parse.
					numEntries = Integer.parseInt(attributes.getValue(i));
				} catch (NumberFormatException nfe) {
					numEntries = -1;
				}
			} else if (name.equals(CONVERSATION_MODE)) {
				conversionMode = Boolean.valueOf(attributes.getValue(i))
						.booleanValue();
			} else if (name.equals(LOADING)) {
				loadingMode = Boolean.valueOf(attributes.getValue(i))
						.booleanValue();
			} else if (name.equals(FILTERMESSAGE)) {
				viewFilterMessage = attributes.getValue(i);
			} else if (name.equals(RELOADACTIONS)) {
				reloadActions = Boolean.valueOf(attributes.getValue(i))
						.booleanValue();
			} else if (name.equals(NONCONTIGUOUS)) {
				isContiguous = !Boolean.valueOf(attributes.getValue(i))
						.booleanValue();
			} else if (name.equals(POSTSEARCH)) {
				isPostSearch = Boolean.valueOf(attributes.getValue(i))
						.booleanValue();
			} else if (name.equals(CARETDATE)) {
				// The caret time is passed to the folder state whichever location type is chosen.
				caretTime = NotesUtil.parseDate(attributes.getValue(i));
			} else if (name.equals(TIMESLOTSTART)) {
				timeSlotStart = NotesUtil.parseDate(attributes.getValue(i));
			} else if (name.equals(TIMESLOTEND)) {
				timeSlotEnd = NotesUtil.parseDate(attributes.getValue(i));
			} else if (name.equals(CARETNOTEID)) {
				caretNoteId = attributes.getValue(i);
			} else if (name.equals(CARETUNID)) {
				caretUNID = attributes.getValue(i);
			} else if (name.equals(CARETINSTANCEDATE)) {
				caretInstanceDate = NotesUtil.parseDate(attributes.getValue(i));
			} else if (name.equals(UPDATECAUSE)) {
				updateCause = attributes.getValue(i);
			}

		}

		RuntimeLocation location = null;
		// A time slot takes precedence over a document caret; its end may be null if only a start
		// was given. A caret needs caretnoteid. UNID or instance date alone produce no location,
		// and location stays null when neither applies.
		if (timeSlotStart != null) {
			location = new RuntimeTimeSlot(timeSlotStart, timeSlotEnd);
		} else if (caretNoteId != null) {
			NotesDocumentKey key = new NotesDocumentKey();
			key.setNoteId(caretNoteId);
			key.setUniversalId(caretUNID);
			key.setInstanceDate(caretInstanceDate);
			// collectionPos is null when the position attribute was absent.
			location = new RuntimeDocumentCaret(collectionPos, key);
		}
		RuntimeFolderState result = new RuntimeFolderState(location, caretTime,
				numEntries, conversionMode, loadingMode, viewFilterMessage,
				reloadActions, isContiguous, isPostSearch, updateCause);
		return result;
	}
}
