package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesActionKey;
import com.ibm.csi.notes.internal.keys.NotesSharedImageKey;
import com.ibm.csi.types.UserAction;
import com.ibm.csi.types.UserActionState;
import com.ibm.csi.types.UserActionType;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX Parser that retrieves Folder Actions
 */
public class FolderActionsReader extends ErrorReader {

	private static final String ACTION = "action"; //$NON-NLS-1$
	private static final String EVALUATEDYNAMICACTIONS = "evaluatedynamicactions";
	private static final String NAME = "name"; //$NON-NLS-1$
	private static final String CTRL = "Ctrl+"; //$NON-NLS-1$
	private static final String PATH = "path"; //$NON-NLS-1$
	private static final String ID = "id"; //$NON-NLS-1$
	private static final String DISPLAYTYPE = "displaytype"; //$NON-NLS-1$
	private static final String CHECKBOX = "checkbox"; //$NON-NLS-1$
	private static final String BUTTON = "button"; //$NON-NLS-1$
	private static final String SHOWINMENU = "showinmenu"; //$NON-NLS-1$
	private static final String SHOWINBAR = "showinbar"; //$NON-NLS-1$
	private static final String SHOWINPOPUP = "showinpopup"; //$NON-NLS-1$
	private static final String SHOWINRIGHTBUTTONMENU = "showinrightbuttonmenu"; //$NON-NLS-1$
	private static final String SYSTEMCOMMAND = "systemcommand"; //$NON-NLS-1$
	private static final String CHECK = "check"; //$NON-NLS-1$
	private static final String ENABLED = "enabled"; //$NON-NLS-1$
	private static final String HIDDEN = "hidden"; //$NON-NLS-1$
	private static final String ACCELERATOR = "accelerator"; //$NON-NLS-1$
	private static final String SHOWICONONLY = "showicononly"; //$NON-NLS-1$
	private static final String RIGHTALIGN = "rightalign"; //$NON-NLS-1$
	private static final String SHOWINFILTERBAR = "showinfilterbar"; //$NON-NLS-1$
	private static final String SPLITBUTTON = "splitbutton"; //$NON-NLS-1$
	private static final String EXTATTRS = "extattrs"; //$NON-NLS-1$
	private static final String IMAGEREF = "imageref"; //$NON-NLS-1$
	/**
	 * The action being built between its start and end tags. The check, enabled and hidden flags
	 * below are reset per action, so an action without those attributes is unchecked, visible
	 * and enabled.
	 */
	private UserAction _thisAction;
	private HashMap _evaluatedActions = null;
	private ArrayList _actionsList = null;
	/**
	 * Set once an evaluatedynamicactions element is seen and never cleared. Every later action
	 * then goes into the evaluated map instead of the list.
	 */
	private boolean _isEvaluateRequest = false;
	private boolean _checked = false;
	private boolean _hidden = false;
	private boolean _enabled = true;

	public FolderActionsReader(String xmlString) throws ParserException {
		super(xmlString);
	}

	public FolderActionsReader(InputStream inputStream) throws ParserException {
		super(inputStream);
	}

	/**
	 * @see com.ibm.workplace.notes.ipc.xml.parser.SAXReader#getResultObject()
	 */
	public Object getResultObject() {
		return getFolderActionsList();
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
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endDocument
	 */
	public void endDocument() throws SAXException {
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startDocument
	 */
	public void startDocument() throws SAXException {
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @param uri
	 *            the namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being
	 *            performed.
	 * @param localName
	 *            the local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed.
	 * @param qname
	 *            the qualified name (with prefix), or the empty string if
	 *            qualified names are not available.
	 * @param attributes
	 *            the attributes attached to the element. If there are no
	 *            attributes, it shall be an empty Attributes object.
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#startElement
	 */
	public void startElement(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		// The superclass runs first so response error attributes are captured for every element.
		super.startElement(uri, localName, qname, attributes);
		String name = qname.length() > 0 ? qname : localName;
		// Element names match case-insensitively in this reader.
		if (name.equalsIgnoreCase(ACTION)) {
			startElementAction(uri, localName, qname, attributes);
		} else if (name.equalsIgnoreCase(EVALUATEDYNAMICACTIONS)) {
			_isEvaluateRequest = true; // following actions are collected as
										// evaluated action states
		}
	}

	public void startElementAction(String uri, String localName, String qname,
			Attributes attributes) throws SAXException {
		_thisAction = new UserAction();
		_checked = false;
		_hidden = false;
		_enabled = true;
		// Attributes are walked last to first. showinpopup and showinrightbuttonmenu both set the
		// same flag, so the one listed first in the element wins.
		for (int i = attributes.getLength() - 1; i >= 0; i--) {
			String name = attributes.getQName(i);
			if (name.equalsIgnoreCase(NAME)) {
				String tempString = attributes.getValue(i);
				// Quotes are removed everywhere in the name, not only at the ends, once both ends
				// are quoted.
				if (tempString.startsWith("\"") && tempString.endsWith("\"")) { //$NON-NLS-1$ //$NON-NLS-2$
					tempString = tempString.replaceAll("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				// Example: "\"_File\\_Open\"" loses quotes and underscores to become "File\\Open".
				// The backslash step below then leaves "Open".
				tempString = tempString.replaceAll("_", ""); //$NON-NLS-1$ //$NON-NLS-2$
				if (tempString.indexOf("\\") == 0) { //$NON-NLS-1$
					tempString = tempString.substring(1, tempString.length());
				}
				// Only the text after the last backslash is kept. A backslash at index 0 was
				// already dropped above.
				if (tempString.lastIndexOf("\\") > 0) { //$NON-NLS-1$
					tempString = tempString.substring(
							tempString.lastIndexOf("\\") + 1, //$NON-NLS-1$
							tempString.length());
				}
				// The text from the last "Ctrl+" onward is dropped only when it is not at the
				// start. For example, "OpenCtrl+O" becomes "Open". The match is case-sensitive.
				if (tempString.lastIndexOf(CTRL) > 0) {
					tempString = tempString.substring(0,
							tempString.lastIndexOf(CTRL));
				}
				_thisAction.setName(tempString);
			} else if (name.equalsIgnoreCase(PATH)) {
				String tempString = attributes.getValue(i);
				// Only one leading backslash is removed from the path; inner backslashes stay.
				if (tempString.indexOf("\\") == 0) { //$NON-NLS-1$
					tempString = tempString.substring(1, tempString.length());
				}
				_thisAction.setPath(tempString);
			} else if (name.equalsIgnoreCase(ID)) {
				// The id feeds both the raw id and the action key. In evaluate mode that key is
				// the map key.
				_thisAction.set_id(attributes.getValue(i));
				// get the ActionKey
				_thisAction.setActionKey(new NotesActionKey(attributes
						.getValue(i)));
			} else if (name.equalsIgnoreCase(DISPLAYTYPE)) {
				String value = attributes.getValue(i);
				// Any displaytype other than checkbox or button, including an empty one, becomes a
				// menu separator. Without the attribute the type is never set.
				if (value.equalsIgnoreCase(CHECKBOX)) {
					_thisAction.setActionType(UserActionType.CHECKBOX);
				} else if (value.equalsIgnoreCase(BUTTON)) {
					_thisAction.setActionType(UserActionType.BUTTON);
				} else
					_thisAction.setActionType(UserActionType.MENUSEPARATOR);
			} else if (name.equalsIgnoreCase(SHOWINMENU)) {
				_thisAction.setShowInMenu(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(SHOWINBAR)) {
				_thisAction.setShowInBar(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(SHOWINPOPUP)
					|| name.equalsIgnoreCase(SHOWINRIGHTBUTTONMENU)) {
				_thisAction.setShowInPopup(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(SYSTEMCOMMAND)) {
				_thisAction.setSystemCommand(Boolean.valueOf(attributes.getValue(i)));

			} else if (name.equalsIgnoreCase(CHECK)) {
				_checked = Boolean.valueOf(attributes.getValue(i));

			} else if (name.equalsIgnoreCase(ENABLED)) {
				_enabled = Boolean.valueOf(attributes.getValue(i));

			} else if (name.equalsIgnoreCase(HIDDEN)) {
				_hidden = Boolean.valueOf(attributes.getValue(i));

			} else if (name.equalsIgnoreCase(ACCELERATOR)) {
				_thisAction.setAccelerator(attributes.getValue(i));

			} else if (name.equalsIgnoreCase(SHOWICONONLY)) {
				_thisAction.setShowIconOnly(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(RIGHTALIGN)) {
				_thisAction.setRightAlign(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(SHOWINFILTERBAR)) {
				_thisAction.setShowInFilterBar(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(SPLITBUTTON)) {
				_thisAction.setShowSplitButton(Boolean.valueOf(attributes.getValue(i)));
			} else if (name.equalsIgnoreCase(EXTATTRS)) {
				_thisAction.setExtraStrAttr(attributes.getValue(i));
			} else if (name.equalsIgnoreCase(IMAGEREF)) {
				// An empty imageref leaves the icon unset.
				if ((attributes.getValue(i)) != null
						&& (attributes.getValue(i).length() > 0)) {
					// get the icon
					_thisAction.setIcon(new NotesSharedImageKey(attributes
							.getValue(i)));
				}
			}
		}
	}

	/**
	 * Overridden by derived classes to handle the SAX callback event.
	 * 
	 * @param uri
	 *            the namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being
	 *            performed.
	 * @param localName
	 *            the local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed.
	 * @param qname
	 *            the qualified name (with prefix), or the empty string if
	 *            qualified names are not available.
	 * @exception SAXException
	 *                Any SAX exception, possibly wrapping another exception.
	 * @see org.xml.sax.ContentHandler#endElement
	 */
	public void endElement(String uri, String localName, String qname)
			throws SAXException {
		String tag = qname.length() > 0 ? qname : localName;
		// An end tag with no action in progress is ignored.
		if (tag.equalsIgnoreCase(ACTION) && _thisAction != null) {
			UserActionState thisActionState = null;
			// set the dynamic properties
			thisActionState = new UserActionState(_thisAction.getActionKey(),
					_hidden, _enabled, _checked);
			if (_thisAction.getName() != null) {
				// The state name is cut at the first tab when the tab is not at index 0. For
				// example, "Open\tCtrl+O" becomes "Open".
				if (_thisAction.getName().indexOf('\t') > 0)
					thisActionState.setName(_thisAction.getName().substring(
							0, _thisAction.getName().indexOf('\t')));
				else
					thisActionState.setName(_thisAction.getName());
				thisActionState.setNameModified(true);
			}
			// set the path
			if (_isEvaluateRequest && _thisAction.getPath() != null) {
				if (_thisAction.getPath().indexOf('\t') > 0)
					thisActionState.setPath(_thisAction.getPath().substring(0,
							_thisAction.getPath().indexOf('\t')));
				else
					thisActionState.setPath(_thisAction.getPath());
				thisActionState.setPathModified(true);
			}
			_thisAction.setActionState(thisActionState);
			// In evaluate mode, put replaces any earlier state stored under an equal key.
			if (_isEvaluateRequest)
				getEvaluatedActions().put(_thisAction.getActionKey(),
						_thisAction.getActionState());
			else
				getFolderActionsList().add(_thisAction);
			// Clearing prevents a stray action end tag from adding the same action twice.
			_thisAction = null;
		}

	}

	/**
	 * Created on first use, so callers get an empty list rather than null when no actions were
	 * parsed.
	 */
	public ArrayList getFolderActionsList() {
		if (_actionsList == null)
			_actionsList = new ArrayList();
		return _actionsList;
	}

	public Map getEvaluatedActions() {
		if (_evaluatedActions == null)
			_evaluatedActions = new HashMap();
		return _evaluatedActions;
	}
}
