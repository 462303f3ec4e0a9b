package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.NotesLogger;
import com.ibm.csi.types.AuthorizationException;
import com.ibm.csi.types.DocumentNotFoundException;
import com.ibm.csi.types.ServerFailoverException;
import com.ibm.csi.types.ServerUnavailableException;
import com.ibm.csi.types.ServiceException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;
import com.ibm.workplace.notes.ipc.xml.parser.SAXReader;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Extracts error codes from top-level CSI response resultObject. When
 * complete, return a corresponding ServiceException instance from
 * newServiceException().
 */
public class ErrorReader extends SAXReader {
	// package base ids; the error codes below are expressed as a package
	// base plus an offset so the values are less mysterious
	private final static int PKG_NSF = (0x0200);
	private final static int PKG_CLIENT = (0x0800);
	private final static int PKG_NETWORK = (0x0A00);
	private final static int PKG_XPM_ERR = (0x0B40);
	private final static int PKG_VIEW_ERR = (0x0D00);
	private final static int PKG_SECURE = (0x1900);
	private final static int PKG_NETDRV = (0x1C00);

	// error codes
	private final static int ERR_NOACCESS = (PKG_NSF + 70);
	private final static int ERR_OPEN_FILE = (PKG_NSF + 75);
	private final static int ERR_DEL_FILE = (PKG_NSF + 76);
	private final static int ERR_CREATE_FILE = (PKG_NSF + 86);
	private final static int ERR_CREATE_REP_FILE = (PKG_NSF + 87);
	private final static int ERR_LOCALSEC_DBOPENFAILURE = (PKG_NSF + 248);
	private final static int ERR_VIEW_NO_DEL_ACCESS = (PKG_VIEW_ERR + 45);
	private final static int ERR_VIEW_DEPOSITOR = (PKG_VIEW_ERR + 57);
	private final static int ERR_SECURE_NO_SERVER_CROSS_CERT = (PKG_SECURE + 52);
	private final static int ERR_SECURE_NO_CLIENT_CROSS_CERT = (PKG_SECURE + 53);

	/**
	 * Codes are plain ints compared in newServiceException, so each base plus offset must stay
	 * distinct from the others; for example PKG_CLIENT + 3 is 0x0800 + 3 = 0x0803 = 2051.
	 */
	private final static int ERR_SERVER_NOT_FOUND = (PKG_CLIENT + 3);
	private final static int ERR_SERVER_NOT_RESPONDING = (PKG_CLIENT + 7);
	private final static int ERR_SERVER_FAILOVER_REQUEST = (PKG_XPM_ERR + 19);
	private final static int ERR_SESSION_CLOSED = (PKG_NETWORK + 2);
	private final static int ERR_TCP_UNKNOWN_HOST = (PKG_NETDRV + 99);
	private final static int ERR_XPM_UNABLE_LOCATE_DOC = (PKG_XPM_ERR + 5);

	private final static String RESPONSE = "response"; //$NON-NLS-1$
	private final static String ERROR = "error"; //$NON-NLS-1$
	private final static String STATUSMSG = "statusmsg"; //$NON-NLS-1$
	private final static String DISPLAYED = "displayed"; //$NON-NLS-1$

	/**
	 * Construct an ErrorReader that takes XML from a string.
	 * 
	 * @param xmlString
	 *            text of XML document to be parsed.
	 */
	public ErrorReader(String xmlString) throws ParserException {
		super(xmlString);
	}

	/**
	 * Construct an ErrorReader that takes XML from a stream.
	 * 
	 * @param inputStream
	 *            stream to read XML document to be parsed from.
	 */
	public ErrorReader(InputStream inputStream) throws ParserException {
		super(inputStream);
	}

	/**
	 * Defaults apply when the response carries no error attribute: code 0 and an empty message.
	 * Fields keep the last values read if several response elements occur.
	 */
	private String _statusMessage = ""; //$NON-NLS-1$
	private int _error = 0;
	private boolean _displayed = false;

	/**
	 * Process the start element events for the following elements:
	 * 
	 * <ul>
	 * <li>response
	 * <ul>
	 * <li>error
	 * <li>status message
	 * <li>displayed
	 * </ul>
	 * </ul>
	 * 
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
	 *      java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		boolean report = false;
		// The qualified name is preferred; the local name is the fallback when the parser supplies
		// no qualified name.
		String elementName = qName.length() > 0 ? qName : localName;

		// Only the response element's attributes are read, and names match case-sensitively here.
		if (elementName.equals(RESPONSE)) {
			for (int i = 0; i < attributes.getLength(); i++) {
				String name = attributes.getQName(i);
				if (name.equals(ERROR)) {
					// A non-numeric error value throws NumberFormatException out of this handler.
					_error = Integer.parseInt(attributes.getValue(i));
					// Logging waits until after the loop so a statusmsg attribute appearing after
					// error is still included in the log line.
					report = (_error != 0);
				} else if (name.equals(STATUSMSG)) {
					_statusMessage = attributes.getValue(i);
				} else if (name.equals(DISPLAYED)) {
					// Only "true", ignoring case, gives true; any other value or text gives false.
					_displayed = Boolean.valueOf(attributes.getValue(i))
							.booleanValue();
				}
			}
		}

		// Log the CSI response error code if the logger is at
		// FINER, don't bother otherwise.

		if (report) {
			Logger logger = NotesLogger.getLogger();
			// The check avoids building the message string when FINER is off.
			if (logger.isLoggable(Level.FINER)) {
				logger.log(Level.FINER, "CSI response error code " + _error //$NON-NLS-1$
						+ ": " + _statusMessage); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Get the numeric error code passed in the top-level response. zero means
	 * no error.
	 * 
	 * @return error code
	 */
	public int getError() {
		return _error;
	}

	/**
	 * Get the status message contained in the top-level response.
	 * 
	 * @return status message
	 */
	public String getStatusMessage() {
		return _statusMessage;
	}

	/**
	 * @see com.ibm.workplace.notes.ipc.xml.parser.SAXReader#getResultObject()
	 */
	public Object getResultObject() {
		return getStatusMessage();
	}

	/**
	 * Create an appropriate subclass of ServiceException based on the error
	 * code found in the response. Return the newly created exception.
	 * 
	 * @return subclass of ServiceException
	 */
	public ServiceException newServiceException() {
		ServiceException exception = null;
		// Any code not listed, including 0, falls to the default branch. This method therefore
		// always returns a plain ServiceException even when the response held no error.
		switch (_error) {
		case ERR_NOACCESS:
		case ERR_OPEN_FILE:
		case ERR_DEL_FILE:
		case ERR_CREATE_FILE:
		case ERR_CREATE_REP_FILE:
		case ERR_LOCALSEC_DBOPENFAILURE:
		case ERR_VIEW_NO_DEL_ACCESS:
		case ERR_VIEW_DEPOSITOR:
		case ERR_SECURE_NO_SERVER_CROSS_CERT:
		case ERR_SECURE_NO_CLIENT_CROSS_CERT:
			exception = new AuthorizationException(_statusMessage);
			break;
		case ERR_SERVER_NOT_FOUND:
		case ERR_SERVER_NOT_RESPONDING:
		case ERR_SESSION_CLOSED:
		case ERR_TCP_UNKNOWN_HOST:
			exception = new ServerUnavailableException(_statusMessage);
			break;
		case ERR_SERVER_FAILOVER_REQUEST:
			exception = new ServerFailoverException(_statusMessage);
			break;
		case ERR_XPM_UNABLE_LOCATE_DOC:
			exception = new DocumentNotFoundException(_statusMessage);
			break;
		default:
			exception = new ServiceException(_statusMessage);
			break;
		}
		// Carry the displayed flag and error code over to the exception.
		if (exception != null) {
			exception.setDisplayed(_displayed);
			exception.setErrorCode(_error);
		}
		return exception;
	}
}
