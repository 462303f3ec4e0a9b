/*
 * Turns an XML stream of view entries into a list of document summaries through SAX callbacks.
 * Each viewentry start builds a DocumentSummaryData from its attributes and picks a total,
 * category or document summary. Each entrydata starts a numbered column. The text of its typed
 * child, or of each item in a list, is gathered in a shared character buffer and attached to the
 * current summary when that child ends. A summary joins the list when its viewentry ends, and only
 * if it has a document key. nonxmlchar elements carry hex UTF-16 code units that are rebuilt into
 * characters, with a first surrogate half held back until its partner arrives.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.types.NotesDocumentSummary;
import com.ibm.csi.notes.internal.types.java.ui.DocumentSummaryData;
import com.ibm.csi.notes.internal.types.java.ui.NotesUICategorySummary;
import com.ibm.csi.notes.internal.types.java.ui.NotesUIDocumentSummary;
import com.ibm.csi.notes.internal.types.java.ui.NotesUITotalSummary;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.csi.types.DataType;
import com.ibm.csi.types.DocumentSummaryColumn;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ViewReader extends ErrorReader {
	private final static Logger _logger = Logger.getLogger("com.ibm.csi.notes");
	/**
	 * Created lazily by getDocSummaryList, so it stays null until an entry is kept or the list is
	 * asked for.
	 */
	private List _list = null;
	/**
	 * Taken from the toplevelentries attribute of viewentries; stays 0 if that attribute is
	 * absent.
	 */
	private int _totalCount;
	private NotesDocumentSummary _docSummary;
	private DocumentSummaryColumn _columnData;
	private ArrayList/* String */_columnValues;
	/**
	 * Index given to the next entrydata column; reset to 0 at each viewentry start and end, so
	 * columns are numbered 0, 1, 2 within one entry.
	 */
	private int colIndex = 0;

	// the current state of the parser
	private final static int NOT_PARSING = 0;
	private final static int VIEW_ENTRY_TAG = 1;
	private final static int ENTRY_DATA_TAG = 2;
	private final static int ENTRY_DATA_ATTS = 3;
	/**
	 * Set on every end tag other than nonxmlchar, so characters outside a typed value element are
	 * dropped.
	 */
	private final static int RESET_CURRENT_PARSE_STATUS = 5;

	/**
	 * Length a nonxmlchar value must have: two hex digits per byte and two bytes per UTF-16 code
	 * unit. It also sizes the four-byte buffer for a surrogate pair.
	 */
	private final static int UNICODE_UTF16_CODEPOINT_SIZE_IN_NIBBLES = 4;
	private static final String VIEWENTRIES = "viewentries";
	private static final String VIEWENTRY = "viewentry";
	private static final String ENTRYDATA = "entrydata";
	private static final String RESPONSE = "response";
	private static final String ISTOTAL = "c0000000";
	private static final String NOTEID = "noteid";
	private static final String INSTANCEDATE = "instancedate";
	private static final String UNREAD = "unread";
	private static final String TRUE = "true";
	private static final String UNREADCHILDREN = "unreadchildren";
	private static final String MARKEDFORDEL = "markedfordel";
	private static final String CHILDREN = "children";
	private static final String CONFLICT = "conflict";
	private static final String TRU = "tru";
	private static final String THREADCOUNT = "threadcount";
	private static final String COLLAPSED = "collapsed";
	private static final String FALSE = "false";
	private static final String SELECTED = "selected";
	private static final String CARETENTRY = "caretentry";
	private static final String STARTDATE = "startdate";
	private static final String ENDDATE = "enddate";
	private static final String TOPLEVELENTRIES = "toplevelentries";
	private static final String POSITION = "position";
	private static final String UNID = "unid";
	private static final String TEXT = "text";
	private static final String NUMBER = "number";
	private static final String DATETIME = "datetime";
	private static final String URL = "url";
	private static final String FIRST = "first";
	private static final String END = "end";
	private static final String ACTIONABLE_ENTRIES = "actionableentries";
	private static final String UNREADCATEGORY = "unreadcategory";
	// support for characters which are illegal in the XML standard
	private ArrayList/* Byte[] */nonxmlchars = new ArrayList();

	/**
	 * Element names whose typed values form a multi-value column; each child value goes into
	 * _columnValues instead of becoming the column value.
	 */
	private static HashSet/* String */s_listElements = new HashSet();

	static {
		s_listElements.add("numberlist");
		s_listElements.add("textlist");
		s_listElements.add("datetimelist");
	}

	/**
	 * Shared text buffer for the current typed value; created in startDocument and set to null in
	 * endDocument, which is why the nonxmlchar code checks it for null.
	 */
	private StringBuffer _currentCharacters;
	private int _currentStatus;
	/**
	 * Buffer offset at which a lone first surrogate half was seen; -1 means no offset is recorded.
	 */
	private int _indexNonXmlChar = -1;

	public ViewReader(InputStream in) throws ParserException {
		super(in);
	}

	public static List/* NotesDocumentSummary */getDocSummaryList(
			InputStream inputStream) throws ParserException {
		// Parse runs the whole stream through the callbacks below before the list is read.
		ViewReader reader = new ViewReader(inputStream);
		// parse the xml data from the stream.
		reader.Parse();
		return reader.getDocSummaryList();
	}

	public static String getErrorMessage(InputStream inputStream)
			throws ParserException {
		ViewReader reader = new ViewReader(inputStream);
		// parse the xml data from the stream.
		reader.Parse();
		String retValue = null;
		// A zero error code from the inherited getError makes this return null.
		if (reader.getError() != 0) {
			retValue = reader.getStatusMessage();
		}
		return retValue;
	}

	public List/* NotesDocumentSummary */getDocSummaryList() {
		// Lazy creation means callers get an empty list, not null, when no entry was kept.
		if (_list == null) {
			_list = new LinkedList();
		}
		return _list;
	}

	public int getTotalCount() {
		return _totalCount;
	}

	public void startDocument() {
		_docSummary = null;
		_columnData = null;
		// Clears per-entry state so a fresh parse starts outside any entry.
		_currentCharacters = new StringBuffer();
		_columnValues = null;
		_currentStatus = NOT_PARSING;
	}

	public void endDocument() {
		_currentCharacters = null;
	}

	@Override
	public void startElement(String uri, String localName, String rawName,
			Attributes attributes) throws SAXException {
		// ErrorReader sees every start tag before the view handling below.
		super.startElement(uri, localName, rawName, attributes);

		String name;
		// Uses the qualified name when the parser supplies one, otherwise the local name.
		if (rawName.length() > 0)
			name = rawName;
		else
			name = localName;

		if (name.equals(VIEWENTRIES)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				// A non-numeric toplevelentries value makes Integer.parseInt throw
				// NumberFormatException out of this callback; children and threadcount behave the
				// same way.
				if (attributes.getQName(i).equals(TOPLEVELENTRIES))

					_totalCount = Integer.parseInt(attributes.getValue(i));
			}
		}

		if (name.equals(VIEWENTRY)) {
			_currentStatus = VIEW_ENTRY_TAG;
			colIndex = 0;
			DocumentSummaryData dscData = new DocumentSummaryData();
			// most attributes are for the NotesDocumentKey, but some have to be
			// set
			// directly, so do both.
			int numAtts = attributes.getLength();
			// The key is created by whichever of unid, noteid or a parseable instancedate comes
			// first, so attribute order does not matter.
			for (int i = 0; i < numAtts; i++) {
				if (attributes.getQName(i).equals(POSITION)) {
					dscData.setPosition(new CollectionPosition(
							attributes.getValue(i)));
				} else if (attributes.getQName(i).equals(UNID)) {
					NotesDocumentKey docKey = dscData.getKey();
					if (docKey == null) {
						docKey = new NotesDocumentKey();
						dscData.setKey(docKey);
					}
					docKey.setUniversalId(attributes.getValue(i));
				} else if (attributes.getQName(i).equals(NOTEID)) {
					NotesDocumentKey docKey = dscData.getKey();
					if (docKey == null) {
						docKey = new NotesDocumentKey();
						dscData.setKey(docKey);
					}
					docKey.setNoteId(attributes.getValue(i));
					// Only this exact noteid marks the entry as a total row.
					if (ISTOTAL.equals(attributes.getValue(i))) {
						dscData.setTotal(true);
					}
				} else if (attributes.getQName(i).equals(INSTANCEDATE)) {
					Date theDate = NotesUtil.parseDate(attributes.getValue(i));
					// An unparseable instancedate is skipped and does not create a key.
					if (theDate != null) {
						NotesDocumentKey docKey = dscData.getKey();
						if (docKey == null) {
							docKey = new NotesDocumentKey();
							dscData.setKey(docKey);
						}
						docKey.setInstanceDate(theDate);
					}
				} else if (attributes.getQName(i).equals(RESPONSE)) {
					// response, unreadchildren, markedfordel, selected and caretentry are presence
					// flags: any value sets them true.
					dscData.setResponse(true);

				} else if (attributes.getQName(i).equals(UNREAD)) {
					dscData.setUnread(attributes.getValue(i).equals(TRUE));

				} else if (attributes.getQName(i).equals(UNREADCATEGORY)) {
					dscData.setUnreadCatrgory((attributes.getValue(i)
							.equals(TRUE)));

				} else if (attributes.getQName(i).equalsIgnoreCase(FIRST)) {
					// first and end are matched ignoring case, unlike the other attribute names.
					dscData.setFirstPossible((attributes.getValue(i)
							.equals(TRUE)));

				} else if (attributes.getQName(i).equalsIgnoreCase(END)) {
					dscData.setLastPossible((attributes.getValue(i)
							.equals(TRUE)));

				} else if (attributes.getQName(i).equals(UNREADCHILDREN)) {
					dscData.setHasUnreadChildren(true);

				} else if (attributes.getQName(i).equals(MARKEDFORDEL)) {
					dscData.setMarkedForDelete(true);

				} else if (attributes.getQName(i).equals(CHILDREN)) {
					dscData.setChildren(Integer.parseInt(attributes
							.getValue(i)));
				} else if (attributes.getQName(i).equals(CONFLICT)) {
					if (attributes.getValue(i).equals(TRUE)) {
						dscData.setConflict(true);
					}
				} else if (attributes.getQName(i).equals(TRU)) {
					dscData.setTru(attributes.getValue(i));
				} else if (attributes.getQName(i).equals(THREADCOUNT)) {
					dscData
							.setThreadCount(Integer
									.parseInt(attributes.getValue(i)));
				} else if (attributes.getQName(i).equals(COLLAPSED)) {
					// Expanded is set only by an explicit collapsed value of false; any other
					// value leaves the default.
					if (attributes.getValue(i).equals(FALSE)) {
						dscData.setExpanded(true);
					}
				} else if (attributes.getQName(i).equals(SELECTED)) {
					dscData.setSelected(true);
				} else if (attributes.getQName(i).equals(CARETENTRY)) {
					dscData.setCaret(true);
				} else if (attributes.getQName(i).equals(STARTDATE)) {
					// Unlike instancedate, the start and end dates are passed on even when
					// parseDate returns null.
					dscData.setDisplayStartDate(NotesUtil.parseDate(attributes
							.getValue(i)));
				} else if (attributes.getQName(i).equals(ENDDATE)) {
					dscData.setDisplayEndDate(NotesUtil.parseDate(attributes
							.getValue(i)));
				} else if (attributes.getQName(i).equals(URL)) {
					dscData.setUrl(attributes.getValue(i));
				}
			}
			// A key with the total noteid gives a total summary. A key without a unid gives a
			// category summary. Anything else, including an entry with no key, gives a document
			// summary, but keyless entries are dropped when viewentry ends.
			NotesDocumentKey docKey = dscData.getKey();
			if (docKey != null) {
				if (dscData.isTotal()) {

					_docSummary = new NotesUITotalSummary(dscData);
				} else if (docKey.getUniversalId() == null) {
					_docSummary = new NotesUICategorySummary(dscData);
					_docSummary.setCategory(true);
				} else {
					_docSummary = new NotesUIDocumentSummary(dscData);
				}
			} else
				_docSummary = new NotesUIDocumentSummary(dscData);
		}

		else if (name.equals(ENTRYDATA)) {
			_currentStatus = ENTRY_DATA_TAG;

			_columnData = new DocumentSummaryColumn();
			// Post-increment: the first entrydata of an entry gets column 0, the next gets 1.
			_columnData.setColumn(colIndex++);
		}

		else if (name.equals(TEXT)) {
			// Only this state lets characters() collect text, so text between entrydata and its
			// typed child is ignored.
			_currentStatus = ENTRY_DATA_ATTS;
			_columnData.setDataType(DataType.TEXT);
		} else if (name.equals(NUMBER)) {
			_currentStatus = ENTRY_DATA_ATTS;
			_columnData.setDataType(DataType.NUMBER);
		} else if (name.equals(DATETIME)) {
			_currentStatus = ENTRY_DATA_ATTS;
			_columnData.setDataType(DataType.DATETIME);
		} else if (s_listElements.contains(name)) {
			// A non-null value list tells endElement to add each typed value to it rather than set
			// a single column value.
			_columnValues = new ArrayList();
		} else if (name.equals("nonxmlchar") && _columnData != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equals("value")) {
					String value = attributes.getValue(i);
					// Values that are not exactly four hex digits are ignored. For 00E9, the first
					// two digits give the high byte 0x00 and the last two give the low byte 0xE9.
					// They are stored low byte first to match UTF-16LE.
					if (value.length() == UNICODE_UTF16_CODEPOINT_SIZE_IN_NIBBLES) {
						String leastSignificantHexStr = value.substring(2);
						String mostSignificantHexStr = value.substring(0, 2);
						Integer leastSignificantInt = new Integer(Integer
								.parseInt(leastSignificantHexStr, 16));
						Integer mostSignificantInt = new Integer(Integer
								.parseInt(mostSignificantHexStr, 16));
						byte leastSignificantByte = leastSignificantInt
								.byteValue();
						byte mostSignificantByte = mostSignificantInt
								.byteValue();
						Byte[] _byte1 = new Byte[2];
						_byte1[0] = new Byte(leastSignificantByte);
						_byte1[1] = new Byte(mostSignificantByte);
						// When nothing is pending, a code unit in the surrogate ranges D800 to
						// DFFF is held in nonxmlchars and its buffer position is recorded. Any
						// other unit is decoded at once, so 00E9 appends é.
						if (nonxmlchars.size() == 0) {
							int val1 = Integer.parseInt(value, 16);
							if ((val1 >= 0xD800 && val1 <= 0xDBFF)
									|| (val1 >= 0xDC00 && val1 <= 0xDFFF)) {
								nonxmlchars.add(_byte1);
								if (_currentCharacters != null) {
									_indexNonXmlChar = _currentCharacters
											.length();
								}
							} else {
								String uc = ""; //$NON-NLS-1$
								try {
									byte[] buffer = {
											leastSignificantByte,
											mostSignificantByte };
									// UTF-16LE is a standard charset, so the catch only logs at
									// FINE and leaves uc empty.
									uc = new String(buffer, "UTF-16LE");
								} catch (UnsupportedEncodingException e) {
									if (_logger.isLoggable(Level.FINE)) {
										_logger
												.log(
														Level.FINE,
														"Encountered a problem in parsing the nonxmlchar tag",
														e);
									}
								}
								char[] unicodesEncoded = uc.toCharArray();
								if (_currentCharacters != null) {
									_currentCharacters.append(unicodesEncoded);
								}
							}
						} else if (nonxmlchars.size() == 1) {
							String uc = ""; //$NON-NLS-1$
							try {
								byte[] unicodesDecoded = new byte[UNICODE_UTF16_CODEPOINT_SIZE_IN_NIBBLES];
								unicodesDecoded[0] = ((Byte[]) nonxmlchars
										.get(0))[0].byteValue();
								unicodesDecoded[1] = ((Byte[]) nonxmlchars
										.get(0))[1].byteValue();
								unicodesDecoded[2] = _byte1[0].byteValue();
								unicodesDecoded[3] = _byte1[1].byteValue();
								uc = new String(unicodesDecoded, "UTF-16LE");
							} catch (UnsupportedEncodingException e) {
								if (_logger.isLoggable(Level.FINE)) {
									_logger
											.log(
													Level.FINE,
													"Encountered a problem in parsing the nonxmlchar tag",
													e);
								}
							}
							char[] unicodesEncoded = uc.toCharArray();
							if (_currentCharacters != null) {
								_currentCharacters.append(unicodesEncoded);
							}
							nonxmlchars.clear();
						}
					}
				}
			}
		}
	}

	public void characters(char[] ch, int start, int length) {
		// Text counts only inside a text, number or datetime element of a column. nonxmlchar end
		// tags keep that state, so text after them is still gathered.
		if (_currentStatus == ENTRY_DATA_ATTS && _columnData != null) {
			_currentCharacters.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String rawName)
			throws SAXException {
		String name;
		if (rawName.length() > 0)
			name = rawName;
		else
			name = localName;
		// the nonxmlchar tag may appear anywhere within the contents of a
		// text/number/datetime tag, so the current parse status is kept
		// when that tag ends
		if (!name.equals("nonxmlchar")) {
			_currentStatus = RESET_CURRENT_PARSE_STATUS;
		}

		if (name.equals(VIEWENTRIES)) {
			// nothing to do
		}

		else if (name.equals(VIEWENTRY)) {
			// Entries without a document key are discarded.
			if (_docSummary != null && _docSummary.getDocumentKey() != null) {
				getDocSummaryList().add(_docSummary);
			}
			colIndex = 0;
		} else if (name.equals(ENTRYDATA) || name.equals(RESPONSE)
				|| name.equals(ACTIONABLE_ENTRIES)) {
			// do nothing, ignore
		} else if (s_listElements.contains(name)) {
			// Copies the collected values into a Vector and attaches the column. Clearing
			// _columnValues makes later typed values single again.
			_columnData.setColumnValues(new Vector/* Object */(_columnValues));

			_docSummary.addColumn(_columnData);

			_columnValues = null;
		} else if (!name.equals("nonxmlchar")) {
			// A surrogate half still pending when text ends has no partner. It is decoded alone
			// and inserted back where it appeared, or appended if that offset no longer fits the
			// buffer.
			if (name.equals(TEXT) && nonxmlchars.size() == 1) {
				String uc = ""; //$NON-NLS-1$
				try {
					byte[] unicodesDecoded = new byte[2];
					unicodesDecoded[0] = ((Byte[]) nonxmlchars.get(0))[0]
							.byteValue();
					unicodesDecoded[1] = ((Byte[]) nonxmlchars.get(0))[1]
							.byteValue();
					uc = new String(unicodesDecoded, "UTF-16LE");
				} catch (UnsupportedEncodingException e) {
					if (_logger.isLoggable(Level.FINE)) {
						_logger.log(Level.FINE,
								"Encountered a problem in parsing the nonxmlchar tag",
								e);
					}
				}
				char[] unicodesEncoded = uc.toCharArray();
				if (_currentCharacters != null) {
					if (_indexNonXmlChar > -1
							&& _currentCharacters.length() >= _indexNonXmlChar) {
						_currentCharacters.insert(_indexNonXmlChar,
								unicodesEncoded);
						_indexNonXmlChar = -1;
					} else {
						_currentCharacters.append(unicodesEncoded);
					}
				}
				nonxmlchars.clear();
			}

			// If the column value is not a list
			if (_columnValues == null) {
				if (_columnData != null && _docSummary != null) {
					_columnData.setColumnValue(_currentCharacters.toString());
					_currentCharacters.delete(0, _currentCharacters.length());
					_docSummary.addColumn(_columnData);
				}
			} else {
				// Inside a list, each typed value ends as one list item; the column itself is
				// attached when the list element ends.
				_columnValues.add(_currentCharacters.toString());
				_currentCharacters.delete(0, _currentCharacters.length());
			}
		}
	}

	@Override
	public Object getResultObject() {
		// Returns null when no entry was kept and getDocSummaryList was never called.
		return _list;
	}
}
