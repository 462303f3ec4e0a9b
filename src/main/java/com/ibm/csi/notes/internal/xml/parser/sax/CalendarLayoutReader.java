/*
 * Parses XML whose calendarlayout element carries a layout attribute, and turns that attribute's
 * text into a CalendarLayout constant. startElement does all the work: after the base reader's
 * startElement, it compares the element name, attribute name and value against the lowercase
 * constants below, ignoring case, and stores the match in _calendarLayout. Text events, document
 * events and end events are ignored. getResultObject and getCalendarLayout both return the stored
 * constant, or null if no value was recognized.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.types.CalendarLayout;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader is responsible for parsing "CalendarLayout" XML (using SAX parser).
 */
public class CalendarLayoutReader extends ErrorReader {
		/**
		 * Element and attribute names plus the accepted layout values; every comparison against
		 * them ignores case, so "OneDay" matches ONEDAY.
		 */
		private static final String CALENDARLAYOUT = "calendarlayout"; //$NON-NLS-1$
		private static final String LAYOUT = "layout"; //$NON-NLS-1$
		private static final String ONEDAY = "oneday";	 //$NON-NLS-1$
		private static final String TWODAY = "twoday"; //$NON-NLS-1$
		private static final String ONEWORKWEEK = "oneworkweek"; //$NON-NLS-1$
		private static final String ONEWEEK = "oneweek"; //$NON-NLS-1$
		private static final String TWOWEEKS = "twoweeks"; //$NON-NLS-1$
		private static final String TWOWORKWEEKS = "twoworkweeks"; //$NON-NLS-1$
		private static final String ONEMONTH = "onemonth"; //$NON-NLS-1$
		private static final String ONEWORKMONTH = "oneworkmonth"; //$NON-NLS-1$
		private static final String WEEKLYPLANNER = "weeklyplanner"; //$NON-NLS-1$
		
		/**
		 * Null until a recognized layout value is seen; a later calendarlayout element with a
		 * recognized value replaces it.
		 */
		private CalendarLayout _calendarLayout;
		
		public CalendarLayoutReader(String xml) throws ParserException {
			super(xml);
		}

		public CalendarLayoutReader(InputStream is) throws ParserException {
			super(is);
		}

	/* (non-Javadoc)
	 * @see com.ibm.csi.notes.internal.xml.parser.sax.ErrorReader#getResultObject()
	 */
	public Object getResultObject() {
		return getCalendarLayout();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#characters(char, int, int)
	 */
	public void characters(char[] ch, int start, int length) throws SAXException {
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
		// SAX parsers may pass an empty qName when they do not report qualified names, and the
		// local name is used then.
		String elementName = qName.length() > 0 ? qName : localName;
		if ( elementName.equalsIgnoreCase(CALENDARLAYOUT) ) {
			// Attributes are visited from last to first; only the one named layout is read.
			for (int i = attributes.getLength() - 1; i >= 0; i--) {
				String attrName = attributes.getQName(i);
				if ( attrName.equalsIgnoreCase(LAYOUT) ) {
					String attrValue = attributes.getValue(i);
					// A value outside the nine names below leaves _calendarLayout as it was, so
					// layout="threeday" on the first element keeps it null.
					if ( attrValue.equalsIgnoreCase(ONEDAY) ) {
						_calendarLayout = CalendarLayout.ONE_DAY;
					}
					else if ( attrValue.equalsIgnoreCase(TWODAY) ) {
						_calendarLayout = CalendarLayout.TWO_DAYS;
					}
					else if ( attrValue.equalsIgnoreCase(ONEWEEK) ) {
						_calendarLayout = CalendarLayout.ONE_WEEK;
					}
					else if ( attrValue.equalsIgnoreCase(TWOWEEKS) ) {
						_calendarLayout = CalendarLayout.TWO_WEEKS;
					}
					else if ( attrValue.equalsIgnoreCase(ONEWORKWEEK) ) {
						_calendarLayout = CalendarLayout.ONE_WORK_WEEK;
					}
					else if ( attrValue.equalsIgnoreCase(TWOWORKWEEKS) ) {
						_calendarLayout = CalendarLayout.TWO_WORK_WEEKS;
					}
					else if ( attrValue.equalsIgnoreCase(ONEMONTH) ) {
						_calendarLayout = CalendarLayout.ONE_MONTH;
					}
					else if ( attrValue.equalsIgnoreCase(ONEWORKMONTH) ) {
						_calendarLayout = CalendarLayout.ONE_WORK_MONTH;
					}
					else if ( attrValue.equalsIgnoreCase(WEEKLYPLANNER) ) {
						_calendarLayout = CalendarLayout.WEEKLY_PLANNER;
					}
				}	
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	public void endElement(String uri, String localName, String qName) throws SAXException {
	}

	/**
	 * @return calendar layout
	 */
	public CalendarLayout getCalendarLayout() {
		// Null when no calendarlayout element with a recognized layout was parsed.
		if ( _calendarLayout != null ) {
			return _calendarLayout;
		}
		return null;
	}

}
