/*
 * Reads categorydata XML into three lists, each written as comma-separated text: note ids from
 * noteidlist become NotesDocumentKey objects, and entries of startposlist and endposlist become
 * CollectionPosition objects. startElement sets _currentStatus to the list being read. characters
 * splits each text chunk on commas into the matching list, holding back the last, possibly cut-off
 * token in charData. endElement flushes that held text and resets the status. Attributes of the
 * categorydata element give the start, end and last-read positions. getResultObject returns only
 * the note key list; the position lists have their own getters.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.types.CollectionPosition;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CategoryDataReader extends ErrorReader {
	private static final String NOTEID = "noteid";
	private static final String GETDOCSELCOUNT = "getdocselcount";
	private static final String GETINITIALSEL = "getinitialsel";
	private static final String NOTE = "note";
	private static final String COUNT = "count";
	private static final String POSITION = "position";
	private static final String UNID = "unid";
	private static final String NOTEIDLIST = "noteidlist";
	private static final String START_NOTEIDLIST = "<noteidlist>";
	private static final String END_NOTEIDLIST = "</noteidlist>";
	private static final String START_STARTPOSLIST = "<startposlist>";
	private static final String END_STARTPOSLIST = "</startposlist>";
	private static final String START_ENDPOSLIST = "<endposlist>";
	private static final String END_ENDPOSLIST = "</endposlist>";
	private static final String CATEGORYDATA = "categorydata";
	private static final String START_COLLECTION_POSITION = "startpos";
	private static final String END_COLLECTION_POSITION = "endpos";
	private static final String STARTPOSLIST = "startposlist";
	private static final String ENDPOSLIST = "endposlist";
	private static final String LASTREAD_COLLECTION_POSITION = "lastreadpos";
	private static final String IS_EXPANDED = "isexpandeds";
	private static final String FETCH_OPTION = "fetchoption";
	/**
	 * Values of _currentStatus. 0, the int default, means no list is open, and characters then
	 * ignores the text.
	 */
	private static final int NOTEIDLIST_TAG = 1;
	private static final int STARTPOSLIST_TAG = 2;
	private static final int ENDPOSLIST_TAG = 3;
	/**
	 * Created on first use by getDocKeyList, as are _startPosList and _endPosList by their
	 * getters, so those getters never return null.
	 */
	private ArrayList _docKeyList; 
	private NotesDocumentKey _thisDocKey;
	private ArrayList _startPosList;
	private ArrayList _endPosList;
	private CollectionPosition _startColPos = null;
	private CollectionPosition _endColPos = null;
	private CollectionPosition _lastReadPos = null;
	private int _currentStatus;
	
	public CategoryDataReader(InputStream inputStream) throws ParserException
	{
		super(inputStream);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.csi.notes.internal.xml.parser.sax.ErrorReader#getResultObject()
	 */
	public Object getResultObject() {
		return getDocKeyList();
	}
	
	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#ignorableWhitespace(char, int, int)
	 */
	public void ignorableWhitespace(char fch[], int start, int length)
	throws SAXException {
		// Ignorable whitespace in the stream
	}
	/**
	 * Carries text across characters calls. The tail token of one chunk is held here, with a
	 * trailing comma if the chunk ended on one, and is put in front of the next chunk.
	 */
	private StringBuffer charData = new StringBuffer();
	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#characters(char, int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may split one text node over several characters calls, so each chunk is joined with
		// the held tail before it is split.
		if ( _currentStatus == NOTEIDLIST_TAG )	{
			if ( ch != null ) {
				charData.append(ch, start, length);
				String inputString = charData.toString();
				// Empties the buffer now; only the new tail is put back below.
				charData.replace(0,charData.length(),"");
				int firstlf = inputString.indexOf('\n');
				//there is a \n in the inputString
				if (firstlf >0){
					String tempstring1 = inputString.substring(firstlf+1,inputString.length());
					String tempstring2 = inputString.substring(0,firstlf);
					inputString = tempstring2.concat(tempstring1);
				}
				// If the text holds the literal opening or closing tag, whatever lies before the
				// opening tag and after the closing tag is dropped.
				if(inputString.indexOf(START_NOTEIDLIST)>=0){
					inputString = (inputString.substring(inputString.indexOf(START_NOTEIDLIST)+START_NOTEIDLIST.length()));
				}
				if(inputString.indexOf(END_NOTEIDLIST)>=0){
					inputString = (inputString.substring(0,inputString.indexOf(END_NOTEIDLIST)));
				}
				StringTokenizer tokenizer = new StringTokenizer(inputString,",");
				int totalNoOfTokens = tokenizer.countTokens();
				// the last token may be incomplete; it is kept for the next chunk
				for(int i=1;tokenizer.hasMoreTokens() && (i<totalNoOfTokens) ;i++){
					String theNoteId= tokenizer.nextToken();
					NotesDocumentKey dockey = new NotesDocumentKey();
					dockey.setNoteId(theNoteId);
					getDocKeyList().add(dockey);
				}
				if (tokenizer.hasMoreTokens()){
					String tempString = tokenizer.nextToken();
					charData.append(tempString);
					//append back: ","
					if(inputString.lastIndexOf(",")+1 == inputString.length()) {
						charData.append(",");
					}
				}
			}
		} else if (_currentStatus == STARTPOSLIST_TAG){
			if ( ch != null ) {
				charData.append(ch, start, length);
				String inputString = charData.toString();
				charData.replace(0,charData.length(),"");
				int firstlf = inputString.indexOf('\n');
				//there is a \n in the inputString
				if (firstlf >0){
					String tempstring1 = inputString.substring(firstlf+1,inputString.length());
					String tempstring2 = inputString.substring(0,firstlf);
					inputString = tempstring2.concat(tempstring1);
				}
				if(inputString.indexOf(START_STARTPOSLIST)>=0){
					inputString = (inputString.substring(inputString.indexOf(START_STARTPOSLIST)+START_STARTPOSLIST.length()));
				}
				if(inputString.indexOf(END_STARTPOSLIST)>=0){
					inputString = (inputString.substring(0,inputString.indexOf(END_STARTPOSLIST)));
				}
				StringTokenizer tokenizer = new StringTokenizer(inputString,",");
				int totalNoOfTokens = tokenizer.countTokens();
				// the last token may be incomplete; it is kept for the next chunk
				for(int i=1;tokenizer.hasMoreTokens() && (i<totalNoOfTokens) ;i++){
					String theStartPos= tokenizer.nextToken();
					// Tokens go to the constructor as they stand; StringTokenizer does not trim,
					// so spaces around a comma stay in the value.
					CollectionPosition startPos=new CollectionPosition(theStartPos);
					getStartPosList().add(startPos);
				}
				if (tokenizer.hasMoreTokens()){
					String tempString = tokenizer.nextToken();
					charData.append(tempString);
					//append back: ","
					if(inputString.lastIndexOf(",")+1 == inputString.length()) {
						charData.append(",");
					}
				}
			}
		} else if (_currentStatus == ENDPOSLIST_TAG){
			if ( ch != null ) {
				charData.append(ch, start, length);
				String inputString = charData.toString();
				charData.replace(0,charData.length(),"");
				int firstlf = inputString.indexOf('\n');
				//there is a \n in the inputString
				if (firstlf >0){
					String tempstring1 = inputString.substring(firstlf+1,inputString.length());
					String tempstring2 = inputString.substring(0,firstlf);
					inputString = tempstring2.concat(tempstring1);
				}
				if(inputString.indexOf(START_ENDPOSLIST)>=0){
					inputString = (inputString.substring(inputString.indexOf(START_ENDPOSLIST)+START_ENDPOSLIST.length()));
				}
				if(inputString.indexOf(END_ENDPOSLIST)>=0){
					inputString = (inputString.substring(0,inputString.indexOf(END_ENDPOSLIST)));
				}
				StringTokenizer tokenizer = new StringTokenizer(inputString,",");
				int totalNoOfTokens = tokenizer.countTokens();
				// the last token may be incomplete; it is kept for the next chunk
				for(int i=1;tokenizer.hasMoreTokens() && (i<totalNoOfTokens);i++){
					String theEndPos= tokenizer.nextToken();
					CollectionPosition endPos=new CollectionPosition(theEndPos);
					getEndPosList().add(endPos);
				}
				if (tokenizer.hasMoreTokens()){
					String tempString = tokenizer.nextToken();
					charData.append(tempString);
					//append back: ","
					if(inputString.lastIndexOf(",")+1 == inputString.length()) {
						charData.append(",");
					}
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endDocument()
	 */
	public void endDocument() throws SAXException {
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startDocument()
	 */
	public void startDocument() throws SAXException {
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName, Attributes attributes)
	throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Element names are matched ignoring case, while the categorydata attribute names below
		// are matched exactly.
		String elementName = qName.length() > 0 ? qName : localName;
				if ( elementName.equalsIgnoreCase(NOTEIDLIST) )	{
					_currentStatus = NOTEIDLIST_TAG;
				} else if( elementName.equalsIgnoreCase(CATEGORYDATA) ){
					startElementCategoryData(attributes);
				} else if( elementName.equalsIgnoreCase(STARTPOSLIST) ){
					_currentStatus = STARTPOSLIST_TAG;
				} else if( elementName.equalsIgnoreCase(ENDPOSLIST) ){
					_currentStatus = ENDPOSLIST_TAG;
				}
	}
	
	/**
	 * Reads the position attributes of categorydata. Attributes with other names, such as
	 * isexpandeds, are not read here.
	 */
	private void startElementCategoryData(Attributes attributes){
		for ( int i = attributes.getLength() - 1; i >= 0; i-- ) {
			String attrName = attributes.getQName(i);
			if ( attrName.equals(START_COLLECTION_POSITION) ) {
				// A start position of "0" means no start position and is stored as null; endpos
				// and lastreadpos are always wrapped, even when they are "0".
				if(attributes.getValue(i)!=null && attributes.getValue(i).equals("0")){
					_startColPos = null;
				}
				else{
					_startColPos = new CollectionPosition(attributes.getValue(i));
				}
			} else if ( attrName.equals(END_COLLECTION_POSITION) ) {
				_endColPos = new CollectionPosition(attributes.getValue(i));
			} else if ( attrName.equals(LASTREAD_COLLECTION_POSITION) ){
				_lastReadPos = new CollectionPosition(attributes.getValue(i));
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String elementName = qName.length() > 0 ? qName : localName;
		// Any closing tag while a list is open flushes the held text: each remaining
		// comma-separated token is added, then the buffer is emptied. With "78" held, closing
		// noteidlist adds a key for 78.
		if ( _currentStatus == NOTEIDLIST_TAG ) {
			StringTokenizer tokenizer = new StringTokenizer(charData.toString(),",");
			while(tokenizer.hasMoreTokens()) {
				String noteid = tokenizer.nextToken();
				NotesDocumentKey dockey = new NotesDocumentKey();
				dockey.setNoteId(noteid);
				getDocKeyList().add(dockey);
			}
			charData.replace(0,charData.length(),"");
		} else if ( _currentStatus == STARTPOSLIST_TAG) {
			StringTokenizer tokenizer = new StringTokenizer(charData.toString(),",");
			while(tokenizer.hasMoreTokens()) {
				String startpos = tokenizer.nextToken();
				CollectionPosition collpos = new CollectionPosition(startpos);
				getStartPosList().add(collpos);
			}
			charData.replace(0,charData.length(),"");
		} else if ( _currentStatus == ENDPOSLIST_TAG) {
			StringTokenizer tokenizer = new StringTokenizer(charData.toString(),",");
			while(tokenizer.hasMoreTokens()) {
				String endpos = tokenizer.nextToken();
				CollectionPosition collpos = new CollectionPosition(endpos);
				getEndPosList().add(collpos);
			}
			charData.replace(0,charData.length(),"");
		} if ( elementName.equalsIgnoreCase(CATEGORYDATA) ) {
			setStartColPos(_startColPos);
			setEndColPos(_endColPos);
			setLastReadPos(_lastReadPos);
		} else if ( elementName.equalsIgnoreCase(NOTEIDLIST) ) {
			// Only the closing tag of a list ends it; text after that is ignored until another
			// list opens.
			_currentStatus = 0;
		} else if ( elementName.equalsIgnoreCase(STARTPOSLIST) ) {
			_currentStatus = 0;
		} else if ( elementName.equalsIgnoreCase(ENDPOSLIST) ) {
			_currentStatus = 0;
		}
	}
	/**
	 * The result object; it is empty, not null, when no noteidlist text was read.
	 */
	public ArrayList getDocKeyList(){
		if( _docKeyList == null ) {
			_docKeyList = new ArrayList();
		}
		return _docKeyList;
	}
	
	public ArrayList getStartPosList(){
		if( _startPosList == null ) {
			_startPosList = new ArrayList();
		}
		return _startPosList;
	}
	
	public ArrayList getEndPosList(){
		if( _endPosList == null ) {
			_endPosList = new ArrayList();
		}
		return _endPosList;
	}

	/**
	 * Null when the startpos attribute was "0" or absent.
	 */
	public CollectionPosition getStartColPos() {
		return _startColPos;
	}

	public void setStartColPos(CollectionPosition startColPos) {
		_startColPos = startColPos;
	}

	public CollectionPosition getEndColPos() {
		return _endColPos;
	}

	public void setEndColPos(CollectionPosition endColPos) {
		_endColPos = endColPos;
	}

	public CollectionPosition getLastReadPos() {
		return _lastReadPos;
	}

	public void setLastReadPos(CollectionPosition lastReadPos) {
		_lastReadPos = lastReadPos;
	}
}
