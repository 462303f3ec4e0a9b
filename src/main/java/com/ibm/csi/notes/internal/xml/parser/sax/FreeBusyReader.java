/*
 * Builds a list of FreeBusy resources from a SAX stream, one for each freebusy element.
 * startElement opens a FreeBusy on freebusy and sets its owner from an attendee's mailto
 * attribute. It also opens a FreeBusyEntry on entry and fills it from the period and detail
 * elements that follow. endElement attaches a closed entry to the open resource and adds each
 * closed resource to the list. The open _fb and _fbEntry are shared between callbacks, so elements
 * must nest freebusy, then entry, then period or detail to be kept.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.types.FreeBusy;
import com.ibm.csi.types.FreeBusyEntry;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX Parser for Freebusy
 */
public class FreeBusyReader extends ErrorReader {

	// FREE BUSY XML ELEMENT ATTRIBUTES
	private static final String FREEBUSY = "freebusy"; //$NON-NLS-1$
	private static final String ATTENDEE = "attendee"; //$NON-NLS-1$
	private static final String MAILTO = "mailto"; //$NON-NLS-1$
	private static final String ENTRY = "entry"; //$NON-NLS-1$
	private static final String UNID = "unid"; //$NON-NLS-1$
	private static final String BUSYTYPE = "busytype"; //$NON-NLS-1$
	private static final String PERIOD = "period"; //$NON-NLS-1$
	private static final String DTSTART = "dtstart"; //$NON-NLS-1$
	private static final String DTEND = "dtend"; //$NON-NLS-1$
	private static final String DETAIL = "detail"; //$NON-NLS-1$
	private static final String APPOINTMENTTYPE = "appointmenttype"; //$NON-NLS-1$
	private static final String ORGANIZER = "organizer"; //$NON-NLS-1$
	private static final String SUMMARY = "summary"; //$NON-NLS-1$
	private static final String LOCATION = "location"; //$NON-NLS-1$
	private static final String ROOM = "room"; //$NON-NLS-1$
	private static final String CATEGORIES = "categories"; //$NON-NLS-1$

	// This holds a FreeBusy resource
	private FreeBusy _fb = null;
	private FreeBusyEntry _fbEntry = null;
	/**
	 * Result list, filled in document order as each freebusy element closes; it stays empty if
	 * none appears.
	 */
	private List _fbList = new LinkedList();

	public FreeBusyReader(InputStream inputStream) throws ParserException {
		super(inputStream);
	}

	/**
	 * Check the element name and attributes to get the freebusy information
	 */
	public void startElement(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		// Called first so ErrorReader still records the response element's error code and status
		// message.
		super.startElement(uri, localName, qname, attributes);
		String name = qname.length() > 0 ? qname : localName;
		if (name.equalsIgnoreCase(FREEBUSY)) {
			// A new freebusy element replaces any resource left open, which is then never added to
			// the list.
			_fb = new FreeBusy();
		} else if (name.equalsIgnoreCase(ATTENDEE)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				// The owner is set only inside an open freebusy element; with several mailto
				// attributes, the last one wins.
				if (attributes.getQName(i).equalsIgnoreCase(MAILTO)
						&& _fb != null) {
					_fb.setOwner(attributes.getValue(i));
				}
			}
		} else if (name.equalsIgnoreCase(ENTRY)) {
			// Later period and detail elements write into this entry until its end tag clears it.
			_fbEntry = new FreeBusyEntry();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (attributes.getQName(i).equalsIgnoreCase(UNID))
					_fbEntry.setUnid(attributes.getValue(i));
				else if (attributes.getQName(i).equalsIgnoreCase(BUSYTYPE))
					_fbEntry.setBusyType(attributes.getValue(i));
			}
		} else if (name.equalsIgnoreCase(PERIOD)) {
			// Period and detail elements outside an open entry are ignored.
			if (_fbEntry != null) {
				for (int i = 0; i < attributes.getLength(); i++) {
					if (attributes.getQName(i).equalsIgnoreCase(DTSTART))
						_fbEntry.setDtStart(attributes.getValue(i));
					else if (attributes.getQName(i).equalsIgnoreCase(DTEND))
						_fbEntry.setDtEnd(attributes.getValue(i));
				}
			}
		} else if (name.equalsIgnoreCase(DETAIL)) {
			if (_fbEntry != null) {
				for (int i = 0; i < attributes.getLength(); i++) {
					if (attributes.getQName(i).equalsIgnoreCase(APPOINTMENTTYPE))
						_fbEntry.setAppointmentType(attributes.getValue(i));
					else if (attributes.getQName(i).equalsIgnoreCase(ORGANIZER))
						_fbEntry.setOrganizer(attributes.getValue(i));
					else if (attributes.getQName(i).equalsIgnoreCase(SUMMARY))
						_fbEntry.setSummary(attributes.getValue(i));
					else if (attributes.getQName(i).equalsIgnoreCase(LOCATION))
						_fbEntry.setLocation(attributes.getValue(i));
					else if (attributes.getQName(i).equalsIgnoreCase(ROOM))
						_fbEntry.setRoom(attributes.getValue(i));
					else if (attributes.getQName(i).equalsIgnoreCase(CATEGORIES))
						_fbEntry.setCategories(attributes.getValue(i));
				}
			}
		}
	}

	/**
	 * On the end of a freebusy element add it to the result list; on the end
	 * of an entry element add the entry to the current freebusy resource.
	 */
	public void endElement(String uri, String localName, String qname)
			throws SAXException {
		String tag = qname.length() > 0 ? qname : localName;
		if (tag.equals(FREEBUSY)) {
			if (_fb != null)
				getFreeBusyList().add(_fb);
			// Cleared so that attendee or entry elements after this point cannot be attached to
			// the finished resource.
			_fb = null;
		} else if (tag.equals(ENTRY)) {
			// An entry outside a freebusy element is dropped.
			if (_fbEntry != null && _fb != null)
				_fb.addFreeBusyEntry(_fbEntry);
			_fbEntry = null;
		}
	}

	/**
	 * Get the list of freebusy resources
	 */
	public List getFreeBusyList() {
		// Returns the field itself, so callers see and can change the same list the parser fills.
		return _fbList;
	}
}
