/*
 * Builds a list of folder and view descriptions from a SAX stream of design XML, reading
 * everything from element attributes because character data is ignored. startElement sends each
 * element by name to a handler that copies its attributes into per-folder, per-column and font
 * fields. endElement turns those fields into objects: a closed column becomes a FolderDesignColumn
 * added to the running column list, and a closed font becomes a Font set on the current column or
 * held for a calendar. A closed folder or view becomes a Folder, FolderDesign or CalendarDesign
 * appended to the result list, and then resetFolderInfo clears the per-folder state. Many design
 * and calendar fields are not part of that reset, so they carry into the next folder unless its
 * element sets them again.
 */
package com.ibm.csi.notes.internal.xml.parser.sax;

import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesSharedImageKey;
import com.ibm.csi.notes.internal.types.NotesDocumentNoteinfo;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.types.Alignment;
import com.ibm.csi.types.CalendarDesign;
import com.ibm.csi.types.CalendarType;
import com.ibm.csi.types.Color;
import com.ibm.csi.types.ColumnLayout;
import com.ibm.csi.types.DataType;
import com.ibm.csi.types.ExpandDocumentThreads;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.FolderDesignColumn;
import com.ibm.csi.types.FolderStyle;
import com.ibm.csi.types.FolderType;
import com.ibm.csi.types.Font;
import com.ibm.csi.types.GridStyle;
import com.ibm.csi.types.HeaderStyle;
import com.ibm.csi.types.IconType;
import com.ibm.csi.types.OnFolderOpen;
import com.ibm.csi.types.RowSpacing;
import com.ibm.csi.types.SortDirection;
import com.ibm.csi.types.TileLayout;
import com.ibm.csi.types.WhenNarrowOrTiled;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One instance collects folders over the whole document. startDocument resets only per-folder
 * state and never the result list, so parsing again with the same instance appends to the list
 * already returned.
 */
public class FoldersAndViewsReader extends ErrorReader {
    /**
     * Any ParserException from the base constructor propagates to the caller.
     */
    public FoldersAndViewsReader(String filename) throws ParserException {
        super(filename);
    }

    /**
     * Reads from a stream that is already open, through the base reader.
     */
    public FoldersAndViewsReader(InputStream is) throws ParserException {
        super(is);
    }

    /**
     * Returns the same list as getFolderList: bare Folder entries for folders or views with no
     * columns, and FolderDesign or CalendarDesign entries for those with columns, in the order
     * their end tags appear.
     */
    public Object getResultObject() {
        return getFolderList();
    }

    //
    // Callbacks when parsing xml
    //

    public void characters(char[] ch, int start, int length) throws SAXException {
    }

    /**
     * Nothing is finished here; each folder or view is added when its own end tag is seen, so an
     * element left unclosed at end of input is never added.
     */
    public void endDocument() throws SAXException {
    }

    /**
     * End tags are matched ignoring case. Fonts are built from the shared _faceName, _size, _style
     * and _color fields, which keep whatever the most recent font element set, so a font element
     * that omits an attribute takes the previous font's value, or the initial 9-point black face.
     */
    public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName)
            throws SAXException {
        String n = (qName.length() > 0) ? qName : localName;
        Font f = null;

        if (n.equalsIgnoreCase(VIEW_ELEMENT))
            endElementFolderOrView();
        else if (n.equalsIgnoreCase(FOLDER_ELEMENT))
            endElementFolderOrView();
        else if (n.equalsIgnoreCase(COLUMN_ELEMENT))
            endElementColumn();
        else if (n.equalsIgnoreCase(COLUMNFONT_ELEMENT)) {
            // Column and header fonts are dropped when no column is open, because _thisColumn is
            // null outside a column element.
            f = new Font(_faceName, _size, _style, _color);
            if (_thisColumn != null)
                _thisColumn.setFont(f);

            f = null;
        } else if (n.equalsIgnoreCase(COLUMNHEADERFONT_ELEMENT)) {
            f = new Font(_faceName, _size, _style, _color);
            if (_thisColumn != null)
                _thisColumn.setHeaderFont(f);

            f = null;
        } else if (n.equalsIgnoreCase(CALDAYDATEFONT_ELEMENT)) {
            // Calendar fonts are held until the enclosing folder or view closes, where a
            // CalendarDesign takes them and clears them; a non-calendar design leaves them in
            // place for a later folder.
            _dayDateFont = new Font(_faceName, _size, _style, _color);
        } else if (n.equalsIgnoreCase(CALTIMESLOTFONT_ELEMENT)) {
            _timeSlotFont = new Font(_faceName, _size, _style, _color);
        } else if (n.equalsIgnoreCase(CALHEADERFONT_ELEMENT)) {
            _headerFont = new Font(_faceName, _size, _style, _color);
        } else if (n.equalsIgnoreCase(CALWEEKDAYMONTHFONT_ELEMENT)) {
            _weekDayMonthFont = new Font(_faceName, _size, _style, _color);
        } else if (n.equalsIgnoreCase(TWISTIEIMAGE_ELEMENT)) {
            // An open or close twistie entry is stored only when both an icon type and a non-empty
            // image reference were seen; any other icon type stores nothing. _twistieIcons is the
            // same map object handed to the current column in startElementColumn.
            if ((_thisImageKey != null) && (_thisIconType != null)) {
                if (_thisIconType.equalsIgnoreCase(CLOSE))
                    _twistieIcons.put(IconType.CLOSE, _thisImageKey);
                else if (_thisIconType.equalsIgnoreCase(OPEN))
                    _twistieIcons.put(IconType.OPEN, _thisImageKey);
            }

            // Cleared on every twistie close so one element's values cannot leak into the next
            // twistie image.
            _thisImageKey = null;
            _thisIconType = null;
        }
    }

    /**
     * Fields covered by resetFolderInfo start fresh for each document; the folder list and the
     * other design fields keep any values from an earlier parse with this instance.
     */
    public void startDocument() throws SAXException {
        resetFolderInfo();
    }

    public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName,
            org.xml.sax.Attributes attributes) throws SAXException {
        // The base reader handles each element first, before it is dispatched here by name.
        super.startElement(uri, localName, qName, attributes);

        String n = (qName.length() > 0) ? qName : localName;

        // Start tags are compared case-sensitively, except twistieimage, which is matched ignoring
        // case. All six font elements share one handler because they differ only in where the font
        // goes when it closes.
        if (n.equals(COLUMN_ELEMENT))
            startElementColumn(attributes);
        else if (n.equals(DATETIMEFORMAT_ELEMENT))
            startElementDateFormat(attributes);
        else if (n.equals(NAMESFORMAT_ELEMENT))
            startElementNamesFormat(attributes);
        else if (n.equals(COLUMNHEADER_ELEMENT))
            startElementColumnHeader(attributes);
        else if (n.equals(VIEW_ELEMENT))
            startElementFolderOrView(attributes, STARTED_VIEW);
        else if (n.equals(FOLDER_ELEMENT))
            startElementFolderOrView(attributes, STARTED_FOLDER);
        else if (n.equals(NOTEINFO_ELEMENT))
            startElementNoteInfo(attributes);
        else if (n.equals(COLUMNFONT_ELEMENT) || n.equals(COLUMNHEADERFONT_ELEMENT)
                || n.equals(CALDAYDATEFONT_ELEMENT) || n.equals(CALTIMESLOTFONT_ELEMENT)
                || n.equals(CALHEADERFONT_ELEMENT) || n.equals(CALWEEKDAYMONTHFONT_ELEMENT))
            startElementFont(attributes);
        else if (n.equalsIgnoreCase(TWISTIEIMAGE_ELEMENT))
            startElementTwistieImage(attributes);
    }

    /**
     * Created lazily, so callers get an empty list rather than null when no folder or view has
     * closed yet.
     */
    public LinkedList getFolderList() {
        if (_folderList == null)
            _folderList = new LinkedList();

        return _folderList;
    }

    /**
     * Created lazily for each folder or view; resetFolderInfo sets it back to null so each folder
     * reads its own note info.
     */
    private NotesDocumentNoteinfo getNoteInfo() {
        if (_noteInfo == null)
            _noteInfo = new NotesDocumentNoteinfo();

        return _noteInfo;
    }

    /**
     * Clears the per-folder state after each folder or view and at document start. Only these
     * fields are reset: styles, viewers, colors, grid, header, calendar and thread settings are
     * not, so they carry into the next folder unless its element sets them again.
     * _defaultSortColumn goes back to -1 so the next folder's first sort column can claim it.
     */
    private void resetFolderInfo() {
        _nameOfFolderOrView = null;
        _pathOfFolderOrView = null;
        _default = false;
        _rowLineCount = 1;
        _rowSpacing = RowSpacing.SINGLE;
        _noteInfo = null;
        _onFolderOpen = OnFolderOpen.GO_TO_LAST_OPENED;
        _columns = null;
        _thisColumn = null;
        _allExtraColumnInfo = null;
        _thisExtraColumnInfo = null;
        _defaultSortColumn = -1;
        _defaultSortDirection = null;
        _startedElementFolderOrView = STARTED_NOTHING;
    }

    /**
     * Attributes are scanned from last to first. Only unid and noteid are read, matched ignoring
     * case; when two case variants of one name appear, the earlier one in the list is applied last
     * and wins.
     */
    private void startElementNoteInfo(Attributes attributes) {
        int count = attributes.getLength();

        for (int i = count - 1; i >= 0; i--) {
            String aname = attributes.getQName(i);
            if (aname.equalsIgnoreCase(UNID))
                getNoteInfo().setUniversalID(attributes.getValue(i));
            else if (aname.equalsIgnoreCase(NOTEID))
                getNoteInfo().setNoteID(attributes.getValue(i));
        }
    }

    /**
     * Begins a column by creating a new FolderDesignColumn, its matching ExtraColumnInfo and a new
     * twistie map, which replaces any column that was started but never closed. Attribute names
     * are matched ignoring case, except attributes, which must match exactly.
     */
    private void startElementColumn(Attributes attributes) {
        _thisColumn = new FolderDesignColumn();
        _thisExtraColumnInfo = new ExtraColumnInfo();
        // The same map object is kept in _twistieIcons and passed to the column, and twistie
        // images read later inside this column are put into _twistieIcons.
        _twistieIcons = new HashMap();
        _thisColumn.setTwistieIcons(_twistieIcons);

        // When widthext is present it takes precedence over width.
        boolean widthext = ((attributes.getValue(EXT_WIDTH_ATTRIBUTE)) != null) ? true : false;
        int count = attributes.getLength();

        for (int i = 0; i < count; i++) {
            String aname = attributes.getQName(i);
            // Plain width is multiplied by 8 and used only when widthext is absent. For example,
            // width="12" gives 96, while widthext="100" gives exactly 100 whatever the attribute
            // order. NotesUtil.intValue is given 0 as its fallback argument.
            if (aname.equalsIgnoreCase(WIDTH_ATTRIBUTE)) {
                if (!widthext)
                    _thisColumn.setWidth(NotesUtil.intValue(attributes.getValue(i), 0) * 8);
            } else if (aname.equalsIgnoreCase(EXT_WIDTH_ATTRIBUTE)) {
                _thisColumn.setWidth(NotesUtil.intValue(attributes.getValue(i), 0));
            } else if (aname.equalsIgnoreCase(ALIGN_ATTRIBUTE)) {
                // Any value other than center or right leaves the column's alignment unchanged.
                if (ALIGN_CENTER.equals(attributes.getValue(i)))
                    _thisColumn.setAlignment(Alignment.CENTER);
                else if (ALIGN_RIGHT.equals(attributes.getValue(i)))
                    _thisColumn.setAlignment(Alignment.RIGHT);
            } else if (aname.equalsIgnoreCase(HIDDEN_ATTRIBUTE)) {
                // Boolean.valueOf gives true only for the text true, in any case; anything else,
                // including null, gives false.
                _thisColumn.setHidden(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(HIDDENBYFORMULA_ATTRIBUTE)) {
                // ignored
            } else if (aname.equalsIgnoreCase(RESIZABLE_ATTRIBUTE)) {
                _thisColumn.setResizable(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(CATEGORIZED_ATTRIBUTE)) {
                _thisColumn.setCategorized(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(SHOWICONS_ATTRIBUTE)) {
                _thisColumn.setShowAsIcons(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(SHOWLINKS_ATTRIBUTE)) {
                _thisColumn.setShowAsLinks(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(SHOWCOLOR_ATTRIBUTE)) {
                _thisColumn.setShowAsColor(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(RESPONSEONLY_ATTRIBUTE)) {
                _thisColumn.setResponseOnly(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(ISVIEWNARROWDO)) {
                // Any of the three narrow-layout attributes marks the column for a ColumnLayout at
                // close. _whenNarrow, _sequenceNumber and _beginWrapUnder are not cleared between
                // columns, so a narrow column that omits one of them inherits the previous narrow
                // column's value, and unrecognised text leaves _whenNarrow as it was.
                _viewIsNarrow = true;

                if ("wraptonextrow".equals(attributes.getValue(i)))
                    _whenNarrow = WhenNarrowOrTiled.WRAP;
                else if ("hidethiscolumn".equals(attributes.getValue(i)))
                    _whenNarrow = WhenNarrowOrTiled.HIDE;
                else if ("keepontop".equals(attributes.getValue(i)))
                    _whenNarrow = WhenNarrowOrTiled.KEEP_ON_TOP;
            } else if (aname.equalsIgnoreCase(SEQUENCENO)) {
                _viewIsNarrow = true;
                // Integer.parseInt throws NumberFormatException on non-numeric text, which is not
                // caught here and propagates out of startElement.
                _sequenceNumber = Integer.parseInt(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(BEGINWRAPUNDER)) {
                _viewIsNarrow = true;
                _beginWrapUnder = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(FORTILEVIEWER)) {
                // The tile attributes work the same way and produce a TileLayout at close;
                // _whenTiled and _lineNumber also carry over between columns.
                _forTileViewer = true;

                if ("wraptonextrow".equals(attributes.getValue(i)))
                    _whenTiled = WhenNarrowOrTiled.WRAP;
                else if ("hidethiscolumn".equals(attributes.getValue(i)))
                    _whenTiled = WhenNarrowOrTiled.HIDE;
                else if ("keepontop".equals(attributes.getValue(i)))
                    _whenTiled = WhenNarrowOrTiled.KEEP_ON_TOP;
            } else if (aname.equalsIgnoreCase(LINENO)) {
                _forTileViewer = true;
                _lineNumber = Integer.parseInt(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(RESORT_ATTRIBUTE)) {
                // Sets the column's own sort direction; values other than ascending, descending or
                // both, compared ignoring case, leave it unset.
                String value = attributes.getValue(i);

                if (SORT_ASCENDING.equalsIgnoreCase(value))
                    _thisColumn.setSortDirection(SortDirection.ASCENDING);
                else if (SORT_DESCENDING.equalsIgnoreCase(value))
                    _thisColumn.setSortDirection(SortDirection.DESCENDING);
                else if (SORT_BOTH.equalsIgnoreCase(value))
                    _thisColumn.setSortDirection(SortDirection.BOTH);
            } else if (aname.equalsIgnoreCase(DEFAULT_SORT)) {
                // Only the first column in a folder with sort set to ascending or descending
                // becomes the default. Its index is the number of columns already closed, which is
                // this column's position once it is added. For example, the third column, with two
                // closed before it, gives index 2, and later sort columns are ignored until
                // resetFolderInfo sets -1 again.
                String value = attributes.getValue(i);

                if (SORT_ASCENDING.equalsIgnoreCase(value)) {
                    if (_defaultSortColumn == -1) {
                        _defaultSortColumn = (_columns != null) ? _columns.size() : 0;
                        _defaultSortDirection = SortDirection.ASCENDING;
                    }
                } else if (SORT_DESCENDING.equalsIgnoreCase(value)) {
                    if (_defaultSortColumn == -1) {
                        _defaultSortColumn = (_columns != null) ? _columns.size() : 0;
                        _defaultSortDirection = SortDirection.DESCENDING;
                    }
                }
            } else if (aname.equalsIgnoreCase(HIDE_COLUMN_TITLE)) {
                _thisColumn.setHideColumnName(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(SHOW_TWISTIE)) {
                _thisColumn.setShowTwistie(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(EDITABLE)) {
                _thisColumn.setEditable(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(ITEM_NAME)) {
                // The item name is kept both on the column and in the extra info, where
                // postProcessExtraColumnInfo searches for it. The alias lookup lowercases the
                // name, so $Subject and $SUBJECT both map to Subject; names not in the map leave
                // the alias unset.
                String itemName = attributes.getValue(i);

                if (itemName != null) {
                    _thisExtraColumnInfo.setProgrammaticName(itemName);
                    _thisColumn.setItemName(itemName);

                    Object alias = getAliasMap().get(itemName.toLowerCase());
                    if (alias instanceof String)
                        _thisColumn.setAlias((String) alias);
                }
            } else if (aname.equalsIgnoreCase(EXTEND_COLUMN_WIDTH)) {
                _thisColumn.setExtendToAvailableWidth(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(COLUMN_STYLE)) {
                // The display type set here decides whether later datetimeformat and
                // columnnamesformat children take effect, so it has to be on the column element
                // itself.
                _thisColumn.setDisplayDataType(DataType.fromString(attributes.getValue(i)));
            } else if (aname.equalsIgnoreCase(SEPARATE_MULTI_VALUES)) {
                _thisColumn.setSeparateMultipleValues(Boolean.valueOf(attributes.getValue(i)));
            } else if (aname.equals(COLUMN_ATTRIBUTES)) {
                // The raw text is stored as it is, with no parsing.
                _thisColumn.setOtherAttributes(attributes.getValue(i));
            }
        }
    }

    /**
     * Applies the header title and alignment to the open column; a columnheader outside a column
     * is ignored.
     */
    private void startElementColumnHeader(Attributes attributes) {
        if (_thisColumn != null) {
            int count = attributes.getLength();

            for (int i = 0; i < count; i++) {
                String aname = attributes.getQName(i);
                if (aname.equalsIgnoreCase(TITLE_ATTRIBUTE))
                    _thisColumn.setDisplayName(attributes.getValue(i));
                else if (aname.equalsIgnoreCase(ALIGN_ATTRIBUTE)) {
                    if (ALIGN_CENTER.equals(attributes.getValue(i)))
                        _thisColumn.setHeaderAlignment(Alignment.CENTER);
                    else if (ALIGN_RIGHT.equals(attributes.getValue(i)))
                        _thisColumn.setHeaderAlignment(Alignment.RIGHT);
                }
            }
        }
    }

    /**
     * Read only for a names column. Online status is turned on for the exact text true and never
     * turned off here. The column name is kept for postProcessExtraColumnInfo, which turns it into
     * a column index when the folder closes.
     */
    private void startElementNamesFormat(Attributes attributes) {
        if ((_thisColumn != null) && (_thisColumn.getDisplayDataType() == DataType.NAMES)) {
            int count = attributes.getLength();

            for (int i = 0; i < count; i++) {
                String aname = attributes.getQName(i);
                if (aname.equals(SHOWONLINE_ATTRIBUTE)) {
                    if ("true".equals(attributes.getValue(i)))
                        _thisColumn.setShowOnlineStatus(true);
                } else if (aname.equals(ONLINENAMECOLUMN_ATTRIBUTE)) {
                    _thisExtraColumnInfo.setOnlineNameColumn(attributes.getValue(i));
                }
            }
        }
    }

    /**
     * Overwrites the shared font fields that endElement reads at close; attributes that are absent
     * keep the values from the previous font element, not defaults. size and style use
     * Integer.parseInt, so non-numeric text throws NumberFormatException, while color is passed
     * the current color as its fallback argument.
     */
    private void startElementFont(org.xml.sax.Attributes attributes) {
        int count = attributes.getLength();

        for (int i = 0; i < count; i++) {
            String aname = attributes.getQName(i);
            if (aname.equals(SIZE))
                _size = Integer.parseInt(attributes.getValue(i));
            else if (aname.equals(STYLE))
                _style = Integer.parseInt(attributes.getValue(i));
            else if (aname.equals(COLOR))
                _color = NotesUtil.parseColor(attributes.getValue(i), _color);
            else if (aname.equals(NAME_ATTRIBUTE))
                _faceName = attributes.getValue(i);
        }
    }

    /**
     * Picks a SimpleDateFormat for a date-time column from the show attribute: show="date" gives
     * MM/dd/yyyy, show="time" gives hh:mm a, and anything else, including no show attribute, gives
     * both. The format is held in _columnDateFormat until the column closes; the other attributes
     * are read but not used.
     */
    private void startElementDateFormat(Attributes attributes) {
        if ((_thisColumn != null) && (_thisColumn.getDisplayDataType() == DataType.DATETIME)) {
            boolean shownDate = false;
            boolean shownTime = false;

            int count = attributes.getLength();

            for (int i = 0; i < count; i++) {
                String aname = attributes.getQName(i);
                if (aname.equals(SHOW_ATTRIBUTE)) {
                    if (DATE.equals(attributes.getValue(i)))
                        shownDate = true;
                    else if (TIME.equals(attributes.getValue(i)))
                        shownTime = true;
                } else if (aname.equals(DATE_ATTRIBUTE)) {
                    // ignored
                } else if (aname.equals(TIME_ATTRIBUTE)) {
                    // ignored
                } else if (aname.equals(FOURDIGITYEAR_ATTRIBUTE)) {
                    // ignored
                } else if (aname.equals(FOURDIGITYEAR21_ATTRIBUTE)) {
                    // ignored
                }
            }

            if (shownDate)
                _columnDateFormat = new SimpleDateFormat(MONTHDAYYEAR);
            else if (shownTime)
                _columnDateFormat = new SimpleDateFormat(HOURMONTH);
            else
                _columnDateFormat = new SimpleDateFormat(MONTHDAYYEARHOURMONTH);
        }
    }

    /**
     * Copies folder or view attributes into the reader's fields, scanning them last to first. The
     * name is split at its last backslash: for A\B\C the path is the full name and the short name
     * is C, a name with no backslash is used for both, and a missing name gives empty strings for
     * both. elementType tells the close handler whether to build a folder or a view.
     */
    private void startElementFolderOrView(org.xml.sax.Attributes attributes, int elementType) {
        String name = "";
        int x = attributes.getLength();

        for (int i = x - 1; i >= 0; i--) {
            String aname = attributes.getQName(i);

            if (aname.equalsIgnoreCase(NAME_ATTRIBUTE))
                name = attributes.getValue(i);
            else if (aname.equalsIgnoreCase(DEFAULT_ATTRIBUTE)) {
                // Only the exact text true sets the default flag; it is never cleared here, only
                // by resetFolderInfo.
                if (TRUE.equals(attributes.getValue(i)))
                    _default = true;
            } else if (aname.equalsIgnoreCase(ROWLINECOUNT_ATTRIBUTE)) {
                _rowLineCount = NotesUtil.intValue(attributes.getValue(i), 1);
            } else if (aname.equals("rowspacing")) {
                String value = attributes.getValue(i);
                // Only the five listed spacings are recognised, and the attribute name must match
                // exactly; other text such as 1.0 keeps the current spacing.
                if ("1".equals(value))
                    _rowSpacing = RowSpacing.SINGLE;
                else if ("1.25".equals(value))
                    _rowSpacing = RowSpacing.ONE_AND_ONE_QUARTER;
                else if ("1.5".equals(value))
                    _rowSpacing = RowSpacing.ONE_AND_ONE_HALF;
                else if ("1.75".equals(value))
                    _rowSpacing = RowSpacing.ONE_AND_THREE_QUARTERS;
                else if ("2".equals(value))
                    _rowSpacing = RowSpacing.DOUBLE;
            }
            else if (aname.equals("onopengoto")) {
                String value = attributes.getValue(i);

                // Values other than top or bottom keep the current setting, which resetFolderInfo
                // returns to go-to-last-opened.
                if ("top".equals(value))
                    _onFolderOpen = OnFolderOpen.GO_TO_TOP;
                else if ("bottom".equals(value))
                    _onFolderOpen = OnFolderOpen.GO_TO_BOTTOM;
            } else if (aname.equalsIgnoreCase(EVALUATEACTIONS)) {
                _evaluateActions = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(SHRINK_ROWS)) {
                _shrinkRows = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(SHOW_MARGIN)) {
                _showSelectionMargin = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(TYPE_ATTRIBUTE)) {
                // type=calendar writes straight into the shared _styles array; any other type
                // value leaves it alone.
                if (CALENDAR.equals(attributes.getValue(i)))
                    _styles[0] = FolderStyle.CALENDAR;
            } else if (aname.equalsIgnoreCase(FOLDERSTYLE_ATTRIBUTE)) {
                // folderstyle is a semicolon-separated list. Each token is lowercased and
                // classified by substring, so calendarview and tiledview both match, and a token
                // that matches nothing is skipped. A new list replaces any earlier one. For
                // list;calendar the viewers are LIST then CALENDAR, and the first one later
                // becomes the primary style.
                String value = attributes.getValue(i);
                _viewers = new ArrayList();

                StringTokenizer token = new StringTokenizer(value, ";");
                while (token.hasMoreTokens()) {
                    String aStyle = token.nextToken().toLowerCase();

                    if (aStyle.indexOf(CALENDAR) != -1)
                        _viewers.add(FolderStyle.CALENDAR);
                    else if (aStyle.indexOf(TILED) != -1)
                        _viewers.add(FolderStyle.TILED);
                    else if ((aStyle.indexOf(LIST) != -1) || (aStyle.indexOf(TABLE) != -1))
                        _viewers.add(FolderStyle.LIST);
                }
            } else if (aname.equalsIgnoreCase(SHOWVERTHORZSWITCHER)) {
                _allowVerticalLayout = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(SHOWTABNAVIGATOR)) {
                _showTabNavigator = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(THREADEDFOLDERKEY)) {
                // Either thread attribute turns on ExpandDocumentThreads for the design; if only
                // one is given, the other keeps its value from an earlier folder or its initial
                // value.
                _expandThreads = true;
                _threadFolderKey = new NotesFolderKey(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(ALLOWCONVERSATIONMODE)) {
                _expandThreads = true;
                _allowConversationMode = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(BGCOLOR_ATTRIBUTE)) {
                // Colors are parsed with the current color as the fallback argument; before any
                // are read, the row colors are white, the grid black, the header white and the
                // totals text blue.
                _rowBgColor = NotesUtil.parseColor(attributes.getValue(i), _rowBgColor);
            } else if (aname.equalsIgnoreCase(ALTROWCOLOR_ATTRIBUTE)) {
                _altRowBgColor = NotesUtil.parseColor(attributes.getValue(i), _altRowBgColor);
            } else if (aname.equalsIgnoreCase(WORKDAYS_ATTRIBUTE)) {
                // Calendar settings use 0 as the intValue fallback. startofday and endofday start
                // at -1, and both being set is what makes a folder with columns close as a
                // CalendarDesign; since they are never reset, every later folder with columns in
                // the same parse takes that branch too.
                _workDays = NotesUtil.intValue(attributes.getValue(i), 0);
            } else if (aname.equalsIgnoreCase(STARTOFDAY_ATTRIBUTE)) {
                _startOfDay = NotesUtil.intValue(attributes.getValue(i), 0);
            } else if (aname.equalsIgnoreCase(ENDOFDAY_ATTRIBUTE)) {
                _endOfDay = NotesUtil.intValue(attributes.getValue(i), 0);
            } else if (aname.equalsIgnoreCase(TIMESLOTINTERVAL_ATTRIBUTE)) {
                _timeSlotInterval = NotesUtil.intValue(attributes.getValue(i), 0);
            } else if (aname.equalsIgnoreCase(ALTCALENDAR_ATTRIBUTE)) {
                String value = attributes.getValue(i);
                if ("hijri".equals(value))
                    _altCalendarType = CalendarType.HIJRI;
                else if ("hebrew".equals(value))
                    _altCalendarType = CalendarType.HEBREW;
                else if ("jpsixday".equals(value))
                    _altCalendarType = CalendarType.JAPANESE_SIX_DAY;
            } else if (aname.equalsIgnoreCase(TIMEZONELABEL_ATTRIBUTE)) {
                _timeZoneLabel = attributes.getValue(i);
            } else if (aname.equalsIgnoreCase(ALTTIMEZONELABEL_ATTRIBUTE)) {
                _altTimeZoneLabel = attributes.getValue(i);
            } else if (aname.equalsIgnoreCase(ALTTIMEZONE_ATTRIBUTE)) {
                // The alternate time zone is applied at close only when parsing gave a non-null
                // TimeZone, and its label is applied together with it.
                _altTimeZone = NotesUtil.parseNotesTimeZone(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(GRID_STYLE)) {
                String value = attributes.getValue(i);
                if ("solid".equals(value))
                    _gridStyle = GridStyle.SOLID;
                else if ("dash".equals(value))
                    _gridStyle = GridStyle.DASHED;
                else if ("dot".equals(value))
                    _gridStyle = GridStyle.DOTS;
                else if ("dashdot".equals(value))
                    _gridStyle = GridStyle.DASHES_AND_DOTS;
            } else if (aname.equalsIgnoreCase(GRID_COLOR)) {
                _gridColor = NotesUtil.parseColor(attributes.getValue(i), _gridColor);
            } else if (aname.equalsIgnoreCase(EXTEND_LAST_COLUMN)) {
                _extendLastColumn = Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(NO_EMPTY_CATEGORIES)) {
                // The value is inverted: noemptycategories=true stores false for showing empty
                // categories.
                _showEmptyCategories = !Boolean.valueOf(attributes.getValue(i));
            } else if (aname.equalsIgnoreCase(HEADERS)) {
                String value = attributes.getValue(i);
                if ("none".equals(value))
                    _headerStyle = HeaderStyle.NONE;
                else if ("flat".equals(value))
                    _headerStyle = HeaderStyle.FLAT;
                else if ("simple".equals(value))
                    _headerStyle = HeaderStyle.SIMPLE;
                else if ("beveled".equals(value))
                    _headerStyle = HeaderStyle.BEVELED;
            } else if (aname.equalsIgnoreCase(HEADER_COLOR)) {
                _headerColor = NotesUtil.parseColor(attributes.getValue(i), _headerColor);
            } else if (aname.equalsIgnoreCase(HEADER_LINE_COUNT)) {
                // Header line count uses 1 as its fallback rather than 0.
                _headerRows = NotesUtil.intValue(attributes.getValue(i), 1);
            } else if (aname.equalsIgnoreCase(TOTALTEXTCOLOR_ATTRIBUTE)) {
                _totalTextColor = NotesUtil.parseColor(attributes.getValue(i), _totalTextColor);
            }
        }

        // Only the text after the final backslash becomes the short name.
        int finalSlash = name.lastIndexOf(BACKSLASH);
        String finalName = (finalSlash == -1) ? name : name.substring(finalSlash + 1);

        if (0 != 0) {
            _startedElementFolderOrView = STARTED_NOTHING;
            _nameOfFolderOrView = null;
            _pathOfFolderOrView = null;
        } else {
            // Records the element kind and names for endElementFolderOrView, which ignores a close
            // when nothing was started.
            _startedElementFolderOrView = elementType;
            _nameOfFolderOrView = finalName;
            _pathOfFolderOrView = name;
        }
    }

    /**
     * Closes the current column: numbers it by position, gives it layout objects if narrow or tile
     * attributes were seen, sets hidden-from-hover, applies the held date format to date-time
     * columns, and appends it in step with its ExtraColumnInfo so both lists share indexes. A
     * column end with no open column does nothing.
     */
    private void endElementColumn() {
        if (_thisColumn != null) {
            // Both lists are created together so they always have the same length.
            if (_columns == null) {
                _columns = new LinkedList();
                _allExtraColumnInfo = new LinkedList();
            }

            // The summary column number is the zero-based position: the first column gets 0 and
            // the fourth gets 3.
            _thisColumn.setSummaryColumn(_columns.size());

            if (_viewIsNarrow) {
                // A new ColumnLayout is built for each narrow column from the values held now,
                // which may include ones set by an earlier column.
                _columnLayout = new ColumnLayout(_whenNarrow, _beginWrapUnder, _sequenceNumber);

                _thisColumn.setColumnLayout(_columnLayout);
            }

            if (_forTileViewer) {
                _tileLayout = new TileLayout(_whenTiled, _lineNumber);

                _thisColumn.setTileLayout(_tileLayout);
            }

            // For example, a hidden column with item name $144 gets the alias Start and stays
            // visible to hover, while a hidden column with an unmapped item name has no alias and
            // is hidden from hover.
            if (_thisColumn.isHidden()) {
                // Hidden columns are also hidden from hover, except the calendar entry columns.

                if (("Start".equals(_thisColumn.getAlias())) || ("Hyphen".equals(_thisColumn.getAlias()))
                        || ("End".equals(_thisColumn.getAlias()))
                        || ("EventIcon".equals(_thisColumn.getAlias())))
                    _thisColumn.setHiddenFromHover(false);
                else
                    _thisColumn.setHiddenFromHover(true);
            } else
                _thisColumn.setHiddenFromHover(false);

            // The held format is applied only to date-time columns; startElementDateFormat already
            // skipped other types.
            if ((_columnDateFormat != null) && (_thisColumn.getDisplayDataType() == DataType.DATETIME))
                _thisColumn.setFormat(_columnDateFormat);

            _columns.add(_thisColumn);
            _allExtraColumnInfo.add(_thisExtraColumnInfo);

            // Clearing these per-column fields makes the next column start with no layouts, date
            // format or twistie map; _thisExtraColumnInfo stays set until the next column start
            // replaces it.
            _thisColumn = null;
            _viewIsNarrow = false;
            _forTileViewer = false;
            _columnDateFormat = null;
            _twistieIcons = null;
        }
    }

    /**
     * Builds the result entry for a folder or view that was started. With no closed columns it is
     * added as a bare Folder; with columns it gets a FolderDesign, or a CalendarDesign when both
     * start and end of day are set, carrying the folder, its columns and the design settings. In
     * both cases resetFolderInfo runs afterwards.
     */
    private void endElementFolderOrView() {
        if (_startedElementFolderOrView != STARTED_NOTHING) {
            Folder folder = new Folder();
            folder.setName(_nameOfFolderOrView);
            folder.setPath(_pathOfFolderOrView);

            // The folder type is set only for views; folders keep whatever type a new Folder
            // starts with.
            if (_startedElementFolderOrView != STARTED_FOLDER)
                folder.setFolderType(FolderType.VIEW);

            // The note ID is preferred for the key; when it is null or empty, whatever UNID was
            // read is used, which may itself be null.
            String noteId = getNoteInfo().getNoteID();
            if (noteId != null && noteId.length() > 0)
                folder.setFolderKey(new NotesFolderKey(noteId));
            else {
                String universalId = getNoteInfo().getUniversalID();
                folder.setFolderKey(new NotesFolderKey(universalId));
            }

            // Flags: 1 for names in parentheses, otherwise 2; 4 for the standard views
            int flags = 0;
            // Worked values: (Rules) gives 1, All Documents or all documents gives 2|4 = 6, and
            // any other plain name gives 2.
            if (_nameOfFolderOrView.startsWith("("))
                flags |= 1;
            else
                flags |= 2;

            if (_nameOfFolderOrView.equalsIgnoreCase(ALL_DOCUMENTS_VIEW))
                flags |= 4;
            else if (_nameOfFolderOrView.equalsIgnoreCase(CALENDAR_ENTRIES_VIEW))
                flags |= 4;

            folder.setFolderFlags(flags);

            // The first folderstyle viewer, if any, becomes the primary style that getFolderStyle
            // returns.
            if (_columns == null) {
                getFolderList().add(folder);

                if ((_viewers != null) && (_viewers.size() > 0))
                    _styles[0] = (FolderStyle) _viewers.get(0);
            } else {
                FolderDesign design;

                if ((_startOfDay != -1) && (_endOfDay != -1)) {
                    CalendarDesign calendarDesign = new CalendarDesign();
                    design = calendarDesign;

                    // Work days come from the bit mask decoded by parseWorkDays.
                    calendarDesign.setWorkDays(parseWorkDays(_workDays));
                    calendarDesign.setStartOfDay(_startOfDay);
                    calendarDesign.setEndOfDay(_endOfDay);
                    calendarDesign.setTimeSlotInterval(_timeSlotInterval);
                    calendarDesign.setSecondaryCalendarType(_altCalendarType);

                    // The label is passed only when one was read.
                    if (_timeZoneLabel != null)
                        calendarDesign.setTimeZoneLabel(_timeZoneLabel);

                    if (_altTimeZone != null) {
                        calendarDesign.setAltTimeZoneLabel(_altTimeZoneLabel);
                        calendarDesign.setAltTimeZone(_altTimeZone);
                    }

                    calendarDesign.setWeekDayMonthFont(_weekDayMonthFont);
                    calendarDesign.setTimeSlotFont(_timeSlotFont);
                    calendarDesign.setDayDateFont(_dayDateFont);
                    calendarDesign.setCalHeaderFont(_headerFont);

                    // Calendar fonts are cleared once used, so a later calendar gets them only if
                    // it defines its own.
                    _weekDayMonthFont = null;
                    _timeSlotFont = null;
                    _dayDateFont = null;
                    _headerFont = null;
                } else
                    design = new FolderDesign();

                // Turns online-name references into column indexes before the columns are handed
                // to the design.
                postProcessExtraColumnInfo();

                design.setFolder(folder);
                design.setColumns(_columns);
                design.setDefault(_default);
                design.setRowLineCount(_rowLineCount);
                design.setRowSpacing(_rowSpacing);
                design.setOnFolderOpen(_onFolderOpen);
                design.setDefaultSortColumn(_defaultSortColumn);
                design.setDefaultSortDirection(_defaultSortDirection);

                // folderstyle viewers, in token order, take precedence over the single-element
                // _styles array, which holds LIST or the type=calendar choice.
                if ((_viewers != null) && (_viewers.size() > 0))
                    design.setStyles((FolderStyle[]) _viewers.toArray(new FolderStyle[0]));
                else
                    design.setStyles(_styles);

                design.setRowBgColor(_rowBgColor);
                design.setAltRowBgColor(_altRowBgColor);
                design.setAllowVerticalLayout(_allowVerticalLayout);
                design.setShowTabNavigator(_showTabNavigator);

                // A new ExpandDocumentThreads is created only when a thread attribute was seen in
                // this or an earlier folder, since _expandThreads is never cleared.
                if (_expandThreads) {
                    _expandDocumentThreads = new ExpandDocumentThreads(_threadFolderKey, _allowConversationMode);
                    design.setExpandDocumentThreads(_expandDocumentThreads);
                }

                // The grid color is applied only together with a recognised grid style.
                if (_gridStyle != null) {
                    design.setGridStyle(_gridStyle);
                    design.setGridColor(_gridColor);
                }

                design.setExtendLastColumn(_extendLastColumn);
                design.setShowEmptyCategories(_showEmptyCategories);
                design.setHeaderStyle(_headerStyle);
                design.setHeaderColor(_headerColor);
                design.setHeaderRows(_headerRows);
                design.setEvaluateActionsOnSelection(_evaluateActions);
                design.setShrinkRows(_shrinkRows);
                design.setShowSelectionMargin(_showSelectionMargin);
                design.setTotalTextColor(_totalTextColor);

                getFolderList().add(design);
            }

            // The reset runs after the entry is added, ready for the next folder or view.
            resetFolderInfo();
        }
    }

    /**
     * Returns the primary style: LIST at first, or the value set by type=calendar, by the first
     * folderstyle viewer of a column-less folder, or by setFolderStyle.
     */
    public FolderStyle getFolderStyle() {
        return _styles[0];
    }

    /**
     * Writes the same array slot that parsing updates and that designs without viewers receive
     * through setStyles.
     */
    public void setFolderStyle(FolderStyle style) {
        _styles[0] = style;
    }

    /**
     * Pairs of bit value and day number: bit 1<<i maps to day i+1.
     */
    static int[][] s_dayMap = { { 1, 1 }, { 2, 2 }, { 4, 3 }, { 8, 4 }, { 16, 5 }, { 32, 6 }, { 64, 7 } };

    /**
     * Turns the workdays bit mask into an ascending array of day numbers. The first loop sizes the
     * array by counting set bits among the low seven; the second fills it from s_dayMap, whose bit
     * values equal 1<<i, so both loops agree. For 62 (bits 1 to 5) the result is {2, 3, 4, 5, 6};
     * 0 gives an empty array, and bits above the seventh are ignored.
     */
    private static int[] parseWorkDays(int workDays) {
        int count = 0;

        for (int i = 0; i < 7; i++)
            if ((workDays & (1 << i)) != 0)
                count++;

        int[] days = new int[count];
        int ordinal = 0;

        for (int i = 0; i < 7; i++)
            if ((workDays & s_dayMap[i][0]) != 0) {
                days[ordinal++] = s_dayMap[i][1];
            }

        return days;
    }

    /**
     * Built once on first use and shared by every reader instance.
     */
    private static Map s_aliasMap;

    /**
     * Maps lowercased item names to the aliases columns carry, and several item names can share
     * one alias. Keys have to be lower case because startElementColumn lowercases before looking
     * up; an unknown name returns null and leaves the column without an alias.
     */
    private static Map getAliasMap() {
        if (s_aliasMap == null) {
            Map m = new HashMap();
            m.put("$subject", "Subject");
            m.put("subject", "Subject");
            m.put("$73", "Subject");
            m.put("$74", "Subject");
            m.put("$65", "Subject");
            m.put("$60", "Subject");

            m.put("$93", "Who");
            m.put("$82", "Who");
            m.put("$66", "Who");
            m.put("$102", "Who");

            m.put("$98", "AltWho");
            m.put("altwho", "AltWho");
            m.put("$107", "AltWho");
            m.put("$106", "Size");
            m.put("$70", "Date");
            m.put("$62", "Date");
            m.put("$55", "Date");
            m.put("$68", "Date");
            m.put("$104", "RepliedTo");
            m.put("$tostuff", "ToMark");
            m.put("$97", "Attachment");
            m.put("$75", "Attachment");
            m.put("$105", "Attachment");
            m.put("$86", "TypeIcons");
            m.put("$threadcolumn", "ThreadTwistie");
            m.put("$importance", "Importance");
            m.put("$109", "FollowUp");

            // These four aliases are the ones endElementColumn keeps visible to hover when their
            // columns are hidden.
            m.put("$144", "Start");
            m.put("$145", "Hyphen");
            m.put("$146", "End");
            m.put("$149", "EventIcon");

            m.put("$126", "ContactName");
            m.put("$121", "ContactName");
            m.put("$124", "ContactName");

            m.put("$altfullnamesort", "AltFullNameSort");

            m.put("$sametimeinfo", "SametimeInfo");

            m.put("$email", "Email");
            m.put("$19", "Phone");
            m.put("$20", "Address");
            m.put("jobtitle", "JobTitle");
            m.put("$54", "Modified");
            m.put("$photourl", "PhotoURL");

            m.put("$44", "Email");
            m.put("$129", "Email");
            m.put("$131", "Email");

            m.put("$42", "Phone");
            m.put("$128", "Phone");
            m.put("$130", "Phone");

            m.put("companyname", "CompanyName");
            m.put("$118", "CompanyName");

            m.put("$39", "ContactCategory");

            m.put("$119", "ContactCategory");

            m.put("$64", "PrivateIcon");

            s_aliasMap = m;
        }

        return s_aliasMap;
    }

    /**
     * For each column whose names format gave an online-name column, finds that column's index by
     * programmatic name and sets it on the column. This relies on _columns and _allExtraColumnInfo
     * being filled in step, so the iterator position is the column index. For example, if column 2
     * gives abc and column 0 has item name ABC, column 2's online name column becomes 0; a name
     * with no match leaves the column unchanged.
     */
    private void postProcessExtraColumnInfo() {
        int columnNumber = 0;

        for (Iterator iter = _allExtraColumnInfo.iterator(); iter.hasNext(); columnNumber++) {
            ExtraColumnInfo colInfo = (ExtraColumnInfo) iter.next();

            // Locate the column
            String onlineNameColumn = colInfo.getOnlineNameColumn();

            if ((onlineNameColumn != null) && (onlineNameColumn.length() > 0)) {
                int match = findProgrammaticName(_allExtraColumnInfo, onlineNameColumn);

                // Set the online column
                if (match != -1)
                    ((FolderDesignColumn) _columns.get(columnNumber)).setOnlineNameColumn(match);
            }
        }
    }

    /**
     * Returns the index of the first entry whose programmatic name equals the target ignoring
     * case, or -1; entries with no item name never match.
     */
    private int findProgrammaticName(List colInfoList, String target) {
        int match = -1;
        int columnNumber = 0;

        for (Iterator iter = colInfoList.iterator(); iter.hasNext(); columnNumber++) {
            ExtraColumnInfo colInfo = (ExtraColumnInfo) iter.next();

            if (target.equalsIgnoreCase(colInfo.getProgrammaticName())) {
                match = columnNumber;
                break;
            }
        }

        return match;
    }

    /**
     * Holds the icon type and image key until the twistieimage closes. An empty or missing
     * imageref leaves any earlier key in place, but endElement clears both at every close.
     */
    private void startElementTwistieImage(Attributes attrs) {
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            String aname = attrs.getQName(i);
            if (aname.equalsIgnoreCase(ICONTYPE))
                _thisIconType = attrs.getValue(i);
            else if (aname.equalsIgnoreCase(IMAGEREF)) {
                String imageref = attrs.getValue(i);
                if ((imageref != null) && (imageref.length() > 0))
                    _thisImageKey = new NotesSharedImageKey(imageref);
            }
        }
    }

    /**
     * Column details needed only while the folder is being built, kept in a list that runs
     * parallel to the columns: the item name to search by and the online-name column name to
     * resolve.
     */
    class ExtraColumnInfo {
        private String _programmaticName;
        private String _onlineNameColumn;

        public String getOnlineNameColumn() {
            return _onlineNameColumn;
        }

        public void setOnlineNameColumn(String val) {
            _onlineNameColumn = val;
        }

        public String getProgrammaticName() {
            return _programmaticName;
        }

        public void setProgrammaticName(String val) {
            _programmaticName = val;
        }
    }

    /**
     * Name and path of the open folder or view, set at its start and read at its close.
     */
    private String _nameOfFolderOrView;
    private String _pathOfFolderOrView;
    private boolean _default;
    private int _rowLineCount;
    /**
     * Settings read from the folder or view element; only the fields cleared in resetFolderInfo go
     * back to these defaults between folders.
     */
    private RowSpacing _rowSpacing = RowSpacing.SINGLE;
    private NotesDocumentNoteinfo _noteInfo;
    private OnFolderOpen _onFolderOpen = OnFolderOpen.GO_TO_LAST_OPENED;
    /**
     * Single-element array holding the primary style, read by getFolderStyle and passed to designs
     * that have no folderstyle viewers.
     */
    private FolderStyle[] _styles = { FolderStyle.LIST };
    private Color _rowBgColor = Color.WHITE;
    private Color _altRowBgColor = Color.WHITE;
    private boolean _allowVerticalLayout;
    private boolean _showTabNavigator;
    private ExpandDocumentThreads _expandDocumentThreads;
    private NotesFolderKey _threadFolderKey;
    private boolean _expandThreads = false;
    private boolean _allowConversationMode;
    /**
     * The narrow and tile flags are per column and cleared at each column close; the values they
     * guard are not cleared.
     */
    private boolean _viewIsNarrow = false;
    private boolean _forTileViewer = false;
    private ColumnLayout _columnLayout;
    private TileLayout _tileLayout;
    private WhenNarrowOrTiled _whenNarrow;
    private WhenNarrowOrTiled _whenTiled;
    private int _sequenceNumber;
    private int _lineNumber;
    private boolean _beginWrapUnder;

    /**
     * Styles from the folderstyle attribute in token order, or null if none has been seen.
     */
    private List _viewers;
    private GridStyle _gridStyle;
    private Color _gridColor = Color.BLACK;
    private boolean _extendLastColumn = true;
    private boolean _showEmptyCategories = true;
    private HeaderStyle _headerStyle = HeaderStyle.BEVELED;
    private Color _headerColor = Color.WHITE;
    private int _headerRows = 1;
    private boolean _evaluateActions = true;
    private boolean _shrinkRows = false;
    private boolean _showSelectionMargin = false;
    private Color _totalTextColor = Color.BLUE;
    private static final String TOTALTEXTCOLOR_ATTRIBUTE = "totalscolor";

    /**
     * Shared font fields that each font element overwrites and each font close reads; they start
     * as 9-point, style 0, black, in a default sans serif face.
     */
    private int _style = 0;
    private int _size = 9;
    private Color _color = Color.BLACK;
    private String _faceName = "Default Sans Serif";
    private Font _dayDateFont = null;
    private Font _timeSlotFont = null;
    private Font _headerFont = null;
    private Font _weekDayMonthFont = null;
    private int _workDays;
    /**
     * -1 means not set; both must be set for a folder with columns to become a CalendarDesign.
     */
    private int _startOfDay = -1;
    private int _endOfDay = -1;
    private int _timeSlotInterval;
    private String _timeZoneLabel;
    private String _altTimeZoneLabel;
    private TimeZone _altTimeZone;
    private CalendarType _altCalendarType = null;
    private String _thisIconType = null;
    private NotesSharedImageKey _thisImageKey = null;
    /**
     * Twistie map of the current column, null outside a column.
     */
    private Map _twistieIcons = null;
    /**
     * Closed columns of the current folder, created at the first column close and cleared by
     * resetFolderInfo.
     */
    private List _columns;
    private FolderDesignColumn _thisColumn;
    /**
     * Date format chosen by the last datetimeformat in the current column, applied and cleared at
     * column close.
     */
    public DateFormat _columnDateFormat;
    /**
     * Index of the default sort column, -1 when there is none, together with its direction.
     */
    private int _defaultSortColumn = -1;
    private SortDirection _defaultSortDirection = null;
    private List _allExtraColumnInfo;
    private ExtraColumnInfo _thisExtraColumnInfo;
    private LinkedList _folderList;

    // _startedElementFolderOrView keeps track of the last level folder/view that was
    // actually reached so that end elements that occur while in rejected views can
    // be ignored.
    private int _startedElementFolderOrView;
    /**
     * STARTED_FOLDER and STARTED_VIEW also decide whether the Folder is typed as a view when it
     * closes.
     */
    private static final int STARTED_NOTHING = 0;
    private static final int STARTED_FOLDER = 1;
    private static final int STARTED_VIEW = 2;

    // fixed strings
    private static final String BACKSLASH = "\\";
    private static final String EMPTYSTRING = "";

    // Folder Attributes
    private static final String NOTEID = "noteid";
    private static final String UNID = "unid";
    private static final String NAME_ATTRIBUTE = "name";
    private static final String ROWLINECOUNT_ATTRIBUTE = "rowlinecount";
    private static final String DEFAULT_ATTRIBUTE = "default";

    // XML Elements Names
    private static final String VIEW_ELEMENT = "view";
    private static final String FOLDER_ELEMENT = "folder";
    private static final String NOTEINFO_ELEMENT = "noteinfo";

    // Columns
    private static final String COLUMN_ELEMENT = "column";
    private static final String COLUMNHEADER_ELEMENT = "columnheader";

    // FolderDesign (other than columns)
    private static final String GRID_STYLE = "gridstyle";
    private static final String GRID_COLOR = "gridcolor";
    private static final String EXTEND_LAST_COLUMN = "extendlastcolumn";
    private static final String NO_EMPTY_CATEGORIES = "noemptycategories";
    private static final String HEADERS = "headers";
    private static final String HEADER_COLOR = "headerbgcolor";
    private static final String HEADER_LINE_COUNT = "headerlinecount";
    private static final String EVALUATEACTIONS = "evaluateactions";
    private static final String SHRINK_ROWS = "shrinkrows";
    private static final String SHOW_MARGIN = "showmargin";

    // CalendarDesign Attributes
    private static final String WORKDAYS_ATTRIBUTE = "workdays";
    private static final String STARTOFDAY_ATTRIBUTE = "startofday";
    private static final String ENDOFDAY_ATTRIBUTE = "endofday";
    private static final String TIMESLOTINTERVAL_ATTRIBUTE = "timeslotinterval";
    private static final String ALTCALENDAR_ATTRIBUTE = "altcalendar";
    private static final String TIMEZONELABEL_ATTRIBUTE = "timezonelabel";
    private static final String ALTTIMEZONELABEL_ATTRIBUTE = "alttimezonelabel";
    private static final String ALTTIMEZONE_ATTRIBUTE = "alttimezone";

    // Column Header Attributes
    private static final String TITLE_ATTRIBUTE = "title";

    // Column Attributes
    private static final String ALIGN_ATTRIBUTE = "align";
    private static final String WIDTH_ATTRIBUTE = "width";
    private static final String EXT_WIDTH_ATTRIBUTE = "widthext";
    private static final String HIDDEN_ATTRIBUTE = "hidden";
    private static final String HIDDENBYFORMULA_ATTRIBUTE = "hiddenbyformula";
    private static final String RESIZABLE_ATTRIBUTE = "resizable";
    private static final String CATEGORIZED_ATTRIBUTE = "categorized";
    private static final String SHOWICONS_ATTRIBUTE = "showasicons";
    private static final String SHOWLINKS_ATTRIBUTE = "showaslinks";
    private static final String SHOWCOLOR_ATTRIBUTE = "showascolor";
    private static final String RESPONSEONLY_ATTRIBUTE = "responsesonly";
    private static final String TYPE_ATTRIBUTE = "type";
    private static final String BGCOLOR_ATTRIBUTE = "bgcolor";
    private static final String ALTROWCOLOR_ATTRIBUTE = "altrowcolor";
    private static final String RESORT_ATTRIBUTE = "resort";
    private static final String HIDE_COLUMN_TITLE = "hidecolumntitle";
    private static final String SHOW_TWISTIE = "twisties";
    private static final String EDITABLE = "editable";
    private static final String ITEM_NAME = "itemname";
    private static final String EXTEND_COLUMN_WIDTH = "extendcolumnwidth";
    private static final String COLUMN_STYLE = "columnstyle";
    private static final String SEPARATE_MULTI_VALUES = "separatemultiplevalues";
    private static final String COLUMN_ATTRIBUTES = "attributes";
    /**
     * sort picks the folder's default sort column, unlike resort, which sets the column's own sort
     * direction.
     */
    private static final String DEFAULT_SORT = "sort";

    // Align Attribute Values
    private static final String ALIGN_CENTER = "center";
    private static final String ALIGN_RIGHT = "right";

    // Resort Attribute Values
    private static final String SORT_ASCENDING = "ascending";
    private static final String SORT_BOTH = "both";
    private static final String SORT_DESCENDING = "descending";

    // Viewer and layout attributes
    private static final String FOLDERSTYLE_ATTRIBUTE = "folderstyle";
    private static final String SHOWVERTHORZSWITCHER = "showverthorzswitcher";
    private static final String SHOWTABNAVIGATOR = "showtabnavigator";
    private static final String THREADEDFOLDERKEY = "threadedfolderkey";
    private static final String ALLOWCONVERSATIONMODE = "allowthreadgathering";
    /**
     * Any of isviewnarrowdo, sequenceno or beginwrapunder marks a column as narrow; fortileviewer
     * or lineno marks it as tiled.
     */
    private static final String ISVIEWNARROWDO = "isviewnarrowdo";
    private static final String SEQUENCENO = "sequenceno";
    private static final String FORTILEVIEWER = "fortileviewer";
    private static final String LINENO = "lineno";
    private static final String BEGINWRAPUNDER = "beginwrapunder";

    // Date Time Format
    private static final String DATETIMEFORMAT_ELEMENT = "datetimeformat";
    private static final String SHOW_ATTRIBUTE = "show";
    private static final String DATE_ATTRIBUTE = "date";
    private static final String TIME_ATTRIBUTE = "time";
    private static final String FOURDIGITYEAR_ATTRIBUTE = "fourdigityear";
    private static final String FOURDIGITYEAR21_ATTRIBUTE = "fourdigityearfor21stcentury";

    /**
     * The names format element and its attributes are matched case-sensitively.
     */
    private static final String NAMESFORMAT_ELEMENT = "columnnamesformat";
    private static final String SHOWONLINE_ATTRIBUTE = "showonline";
    private static final String ONLINENAMECOLUMN_ATTRIBUTE = "columnname";

    // Fonts
    private static final String COLUMNFONT_ELEMENT = "columnfont";
    private static final String COLUMNHEADERFONT_ELEMENT = "columnheaderfont";
    private static final String CALDAYDATEFONT_ELEMENT = "caldaydatefont";
    private static final String CALTIMESLOTFONT_ELEMENT = "caltimeslotfont";
    private static final String CALHEADERFONT_ELEMENT = "calheaderfont";
    private static final String CALWEEKDAYMONTHFONT_ELEMENT = "calweekdaymonthfont";

    // Twisties
    private static final String TWISTIEIMAGE_ELEMENT = "twistieimage";
    /**
     * Icon type values, compared ignoring case when a twistie image closes.
     */
    private static final String CLOSE = "close";
    private static final String OPEN = "open";

    // Font Attributes
    private static final String SIZE = "size";
    private static final String STYLE = "style";
    private static final String COLOR = "color";

    // Date Time Format
    private static final String MONTHDAYYEAR = "MM/dd/yyyy";
    /**
     * SimpleDateFormat patterns: hh is the 12-hour clock and a is the AM/PM marker.
     */
    private static final String HOURMONTH = "hh:mm a";
    private static final String MONTHDAYYEARHOURMONTH = "MM/dd/yyyy hh:mm a";

    // Misc.
    private static final String DATE = "date";
    private static final String TRUE = "true";
    private static final String TIME = "time";

    // Folder Style
    private static final String CALENDAR = "calendar";
    /**
     * Each lowercased folderstyle token is searched for these as substrings; CALENDAR is also
     * compared exactly with the type attribute.
     */
    private static final String TILED = "tiled";
    private static final String LIST = "list";
    private static final String TABLE = "table";

    // Icon Types
    private static final String ICONTYPE = "icontype";
    private static final String IMAGEREF = "imageref";

    // Name of standard folders
    private static final String ALL_DOCUMENTS_VIEW = "All Documents";
    /**
     * Compared ignoring case with the short name to add flag 4.
     */
    private static final String CALENDAR_ENTRIES_VIEW = "Calendar Entries";
}
