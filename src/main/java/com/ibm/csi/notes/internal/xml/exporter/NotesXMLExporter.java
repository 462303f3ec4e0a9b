package com.ibm.csi.notes.internal.xml.exporter;

import com.ibm.csi.notes.internal.keys.NotesActionKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.request.CalendarLayoutRequest;
import com.ibm.csi.notes.internal.request.CategorizedInboxRequest;
import com.ibm.csi.notes.internal.request.CollapseOutlineEntryRequest;
import com.ibm.csi.notes.internal.request.DeleteDocumentRequest;
import com.ibm.csi.notes.internal.request.DeleteFolderRequest;
import com.ibm.csi.notes.internal.request.DocumentFolderRequest;
import com.ibm.csi.notes.internal.request.DocumentFormRequest;
import com.ibm.csi.notes.internal.request.DocumentStatesRequest;
import com.ibm.csi.notes.internal.request.EvaluateDynamicActionsRequest;
import com.ibm.csi.notes.internal.request.ExecuteActionsRequest;
import com.ibm.csi.notes.internal.request.ExpandOutlineEntryRequest;
import com.ibm.csi.notes.internal.request.FolderStyleRequest;
import com.ibm.csi.notes.internal.request.FreeBusyRequest;
import com.ibm.csi.notes.internal.request.GetActionsRequest;
import com.ibm.csi.notes.internal.request.GetFolderDesignRequest;
import com.ibm.csi.notes.internal.request.GetFolderStateRequest;
import com.ibm.csi.notes.internal.request.GetOutlineDesignRequest;
import com.ibm.csi.notes.internal.request.GetPropertyRequest;
import com.ibm.csi.notes.internal.request.HeadlessDbRequest;
import com.ibm.csi.notes.internal.request.ListFoldersRequest;
import com.ibm.csi.notes.internal.request.MailQuotaRequest;
import com.ibm.csi.notes.internal.request.MoveFolderRequest;
import com.ibm.csi.notes.internal.request.NameLookupRequest;
import com.ibm.csi.notes.internal.request.OutlineEntrySelectionRequest;
import com.ibm.csi.notes.internal.request.PreviewPaneShowRequest;
import com.ibm.csi.notes.internal.request.RaiseEventRequest;
import com.ibm.csi.notes.internal.request.ReadViewRequest;
import com.ibm.csi.notes.internal.request.Request;
import com.ibm.csi.notes.internal.request.SearchHandlingRequest;
import com.ibm.csi.notes.internal.request.SelectionHandlingRequest;
import com.ibm.csi.notes.internal.request.SetFocusRequest;
import com.ibm.csi.notes.internal.request.SortColumnRequest;
import com.ibm.csi.notes.internal.request.SubprogramRequest;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeDocumentStore;
import com.ibm.csi.runtime.types.RuntimeEvent;
import com.ibm.csi.runtime.types.RuntimeFolderEditContext;
import com.ibm.csi.types.CSIDnDRequestData;
import com.ibm.csi.types.CalendarProperty;
import com.ibm.csi.types.DocumentSummary;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.workplace.notes.ipc.xml.exporter.XMLExporter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * NotesXMLExporter converts a CSI request object model to a Notes-specific XML request.
 *
 * Xml exporter for CSI Notes provider.
 */

public class NotesXMLExporter extends XMLExporter {

    // Switch for the headless DB attributes. If anything in the headless DB
    // handling is giving problems, set this to true to disable it for all subsequent requests.
    static boolean _disableHeadlessDb = false;

    public NotesXMLExporter() {
    }

    /**
     * Return the XML string representing this object.
     *
     * @return the export string.
     */
    public String exportToString(Object aObj) throws IOException {
        try {
            // UTF-8 is a charset every Java platform must support, so this catch should never run.
            // It still turns the checked exception into an unchecked one, so callers only handle
            // IOException. The cast assumes export() produced a ByteArrayOutputStream.
            return ((ByteArrayOutputStream)export(aObj)).toString("UTF-8");
        }
        catch (UnsupportedEncodingException end) {
            throw new RuntimeException("can't convert UTF-8-encoded ByteArrayOutputStream to String");
        }
    }

    /**
     * Generate the <REQUEST> header element for XML export
     *
     * @param aRequest
     *        (Request) CSI request object
     *
     * @throw IOException
     *        encountered IOException during export
     */
    protected void exportXMLRequestHeader(Request aRequest) throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append("<request");

        // A document store URL takes precedence. servername/dbname are only sent without one, and
        // servername goes out even when blank while dbname may be dropped.
        if (aRequest.getDocumentStoreKey() != null && aRequest.getDocumentStoreKey().getUrl() != null) {
            sb.append(addAttribute("notesurl", aRequest.getDocumentStoreKey().getUrl()));
        }
        else {
            sb.append(addAttributeAllowBlank("servername", aRequest.getServer()));
            sb.append(addAttribute("dbname", aRequest.getDatabase()));
        }
        // The static switch is shared by every exporter instance. Once set, no request carries
        // headlessdbid or runtimeid.
        if (!_disableHeadlessDb) {
            // instanceof is false for a null key, so headlessdbid only appears for
            // NotesRuntimeDocumentStore keys.
            if (aRequest.getDocumentStoreKey() instanceof NotesRuntimeDocumentStore) {
                sb.append(addAttribute("headlessdbid", aRequest.getDocumentStoreKey().getUniqueId()));
            }
            if (aRequest.getRuntimeKey() != null) {
                sb.append(addAttribute("runtimeid", aRequest.getRuntimeKey().getRuntimeId()));
            }
        }

        // The request element is left open here. Every export method that writes this header must
        // end with exportXMLRequestFooter to close it.
        sb.append(">");
        writeToStream(sb.toString());
    }

    /**
     * Generate the </REQUEST> element for XML export
     *
     * @param aRequest
     *        (Request) CSI request object
     *
     * @throw IOException
     *        encountered IOException during export
     */
    protected void exportXMLRequestFooter(Request aRequest) throws IOException {
        // Sole closing tag for the element opened by exportXMLRequestHeader.
        writeToStream("</request>");
    }

    /**
     * Export request to open a database headless or not.
     *
     * @param aRequest
     *        (HeadlessDbRequest) CSI request object
     *
     * @throw IOException
     *        encountered IOException during export
     */
    public void exportHeadlessDbRequest(HeadlessDbRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        writeToStream("<headlessdb");
        writeToStream(addAttribute("action", aRequest.getName()));
        //If Page ID is not null
        if(aRequest.getPageID() != null) {
            writeToStream(addAttribute("pageid", aRequest.getPageID()));
        }
        //if winref is not null then don't send the shell handle
        if(aRequest.getWinRef() != null) {
            writeToStream(addAttribute("winref", aRequest.getWinRef()));
        }
        else {
            //if winref is null then only send the shell handle
            if(aRequest.getShellHandle() != null) {
                writeToStream(addAttribute("shellHandle",aRequest.getShellHandle().longValue()));
            }
        }

        // If the "open in new window" property is true, tag the
        // request as such.
        writeToStream(addAttribute("oinw", aRequest.shouldOpenInNewWindow()));
        // If "Window no focus" property is true, tag the request as such.
        writeToStream(addAttribute("windownofocus", aRequest.isWindowNoFocus()));
        // The app experience pane is displayed with a window arrangement with "slider" value
        writeToStream(addAttribute("slider", aRequest.isSlider()));
        // The server name is sent even when it is a blank string
        writeToStream(addAttributeAllowBlank("servername", aRequest.getServer()));

        // The failover flags only apply to the "open" action. If both are set, isfailingover wins
        // and isfailingback is not sent.
        if ("open".equals(aRequest.getName())) {
            if (aRequest.isFailedOver()) {
                writeToStream(addAttribute("isfailingover", true));
            }
            else if (aRequest.isFailedBack()) {
                writeToStream(addAttribute("isfailingback", true));
            }
        }
        writeToStream(addAttribute("specificreplica", aRequest.isSpecifiedReplica()));

        if(aRequest.getDesktopEntry() != null) {
            writeToStream(addAttribute("de", aRequest.getDesktopEntry()));
        }
        writeToStream(">");
        // The mailcontext child exists only when there is an osc key. Inside it, notesmailid and
        // designelement are always written, empty when their values are null.
        if(aRequest.getoscKey() != null) {
            writeToStream("<mailcontext");
            writeToStream(addAttribute("dbhint", aRequest.getoscKey().getDBHint()));
            writeToStream(addAttribute("replicahint", aRequest.getoscKey().getLocalDB()));
            writeToStream(">");
            // The method getUserNotesMailID can return null.
             writeToStream("<notesmailid>");
             if(aRequest.getoscKey().getUserNotesMailID() != null){
                writeToStream(aRequest.getoscKey().getUserNotesMailID());
             }
             writeToStream("</notesmailid>");
             writeToStream("<designelement");
             if(aRequest.getoscKey().getDBDesignElemenType() != null) {
                 writeToStream(addAttribute("type",aRequest.getoscKey().getDBDesignElemenType()));
             }
             writeToStream(">");
             if(aRequest.getoscKey().getDBDesignElemName() != null) {
                 writeToStream(aRequest.getoscKey().getDBDesignElemName());
             }
             writeToStream("</designelement>");
             writeToStream("</mailcontext>");
        }
        writeToStream("</headlessdb>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to change sub-program to detail.
     *
     * @param aRequest (SubprogramRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportSubprogramRequest(SubprogramRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        // With a key, the sticky, focus and slider flags are concatenated straight into the tag.
        // Each is always present, whatever its value. Without a key, only action and type are
        // sent.
        if (aRequest.getKey() != null) {
            writeToStream("<subprogram" + " action=\"" + aRequest.getAction() + "\"" +
                        " type=\"" + aRequest.getType() + "\"" +
                        " key=\"" + aRequest.getKey().getUniqueId() + "\"" +
                        " sticky=\"" + aRequest.getSticky() + "\"" +
                        " windownofocus=\"" + aRequest.getWindowNoFocus() + "\"" +
                        " slider=\"" + aRequest.getSlider() + "\"" +
                        "/>");
        }
        else {
            writeToStream("<subprogram" + " action=\"" + aRequest.getAction() + "\"" +
                        " type=\"" + aRequest.getType() + "\"" +
                        "/>");
        }
        exportXMLRequestFooter(aRequest);
    }


    /**
     * Export a request to set/get Calendar Layout.
     *
     * @param aRequest (CalendarLayoutRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportCalendarLayoutRequest(CalendarLayoutRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        // The request name is matched case-insensitively and must not be null. An unrecognised
        // name yields a request element with no child.
        if (aRequest.getName().equalsIgnoreCase("GET_CALENDARLAYOUT")) {
             writeToStream("<getcalendarlayout></getcalendarlayout>");
        } else if (aRequest.getName().equalsIgnoreCase("SET_CALENDARLAYOUT")) {
             writeToStream("<setcalendarlayout");
             writeToStream(addAttribute("format", aRequest.getFormat()));
             writeToStream("></setcalendarlayout>");
        }

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to show preview pane.
     *
     * @param aRequest (PreviewPaneShowRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportPreviewPaneShowRequest(PreviewPaneShowRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        writeToStream("<previewpaneshow");
        writeToStream(addAttribute("showpane", aRequest.getShowPane()));
        writeToStream("></previewpaneshow>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to Move Folder.
     *
     * @param aRequest (MoveFolderRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportMoveFolderRequest(MoveFolderRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        writeToStream("<movefolderrequest");
        writeToStream(addAttribute("toentryid", aRequest.getToNoteId()));
        writeToStream(addAttribute("fromentryid", aRequest.getFromNoteId()));
        writeToStream(addAttribute("toentrypath", aRequest.getToPath()));
        writeToStream(addAttribute("fromentrypath", aRequest.getFromPath()));
        writeToStream(addAttribute("addas", aRequest.getAddAs()));
        writeToStream("></movefolderrequest>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request for Document Form
     *
     * @param aRequest(DocumentFormRequest) Document Form request object.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportDocumentFormRequest(DocumentFormRequest aRequest) throws IOException{
        exportXMLRequestHeader(aRequest);
        writeToStream("<documentformrequest");
        writeToStream(addAttribute("docid",aRequest.getDocID()));
        writeToStream(addAttribute("fetch", aRequest.getFetch()));
        writeToStream("></documentformrequest>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to Delete Folder.
     *
     * @param aRequest (DeleteFolderRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportDeleteFolderRequest(DeleteFolderRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        writeToStream("<deletefolderrequest");
        writeToStream(addAttribute("entryid", aRequest.getId()));
        writeToStream("></deletefolderrequest>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to Get a Property.
     *
     * @param aRequest (GetPropertyRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportGetPropertyRequest(GetPropertyRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        writeToStream("<property");
        // name and type are written even when blank.
        writeToStream(addAttributeAlways("name", aRequest.getName()));
        writeToStream(addAttributeAlways("type", aRequest.getType()));
        if (aRequest.getValue() != null) {
            writeToStream(addAttribute("value", aRequest.getValue()));
        }
        // selecttimeslot and selectdayheader are exclusive; the time slot wins when both are set.
        if (aRequest.isSelectTimeSlot()) {
            writeToStream(addAttribute("selecttimeslot", "true"));
        }
        else if (aRequest.isSelectDayHeader()){
            writeToStream(addAttribute("selectdayheader", "true"));
        }
        writeToStream(" />");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to get outline design.
     *
     * @param aRequest (GetOutlineDesignRequest) CSI request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportGetOutlineDesignRequest(GetOutlineDesignRequest aRequest) throws IOException {

        exportXMLRequestHeader(aRequest);
        writeToStream("<getoutlinedesign></getoutlinedesign>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to get the currently selected outline entry of the app. Or, select an outline
     * entry, specified from within the request object.
     *
     * @param aRequest (OutlineEntrySelectionRequest) OutlineEntrySelectionRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportOutlineEntrySelectionRequest(OutlineEntrySelectionRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);
        if (aRequest.getName().equalsIgnoreCase("GET_SELECTION")) {
             writeToStream("<getselectedoutlineentry></getselectedoutlineentry>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SET_SELECTION")) {
             writeToStream("<selectoutlineentry");
             writeToStream(addAttribute("outlinekey", aRequest.getOutlineEntryId()));
             writeToStream(addAttribute("path", aRequest.getPath()));
             writeToStream(addAttribute("focus", aRequest.getFocus()));
             writeToStream("></selectoutlineentry>");
        }
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to collapse an outline entry in the app.
     *
     * @param aRequest (CollapseOutlineEntryRequest) CollapseOutlineEntryRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportCollapseOutlineEntryRequest(CollapseOutlineEntryRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);
        writeToStream("<collapseoutlineentry");
        // alias and noteid are always written, even when blank, so the backend sees both
        // attributes.
        writeToStream(addAttributeAllowBlank("alias", aRequest.getAlias()));
        writeToStream(addAttributeAllowBlank("noteid", aRequest.getNoteId()));
        writeToStream("></collapseoutlineentry>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to expand an outline entry in the app.
     *
     * @param aRequest (ExpandOutlineEntryRequest) ExpandOutlineEntryRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportExpandOutlineEntryRequest(ExpandOutlineEntryRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);
        writeToStream("<expandoutlineentry");
        writeToStream(addAttributeAllowBlank("alias", aRequest.getAlias()));
        writeToStream(addAttributeAllowBlank("noteid", aRequest.getNoteId()));
        writeToStream("></expandoutlineentry>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request for Folder state details.
     *
     * @param aRequest(GetFolderStateRequest) Folder state request.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportGetFolderStateRequest(GetFolderStateRequest aRequest) throws IOException{
        exportXMLRequestHeader(aRequest);
        writeToStream("<getfolderstate");
        writeToStream(addAttribute("viewname", aRequest.getName()));
        writeToStream("/>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to set the focus on a document.
     *
     * @param aRequest (SetFocusRequest) SetFocusRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportSetFocusRequest(SetFocusRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);
        writeToStream("<setFocus");
        writeToStream(addAttribute("noteid", aRequest.getNoteId()));
        writeToStream(addAttribute("setanchor", aRequest.getSetAnchor()));
        writeToStream(">");
        // The document key must be a non-null NotesDocumentKey; the cast and
        // exportNotesDocumentNoteinfo fail otherwise.
        exportNotesDocumentNoteinfo((NotesDocumentKey)aRequest.getDocumentKey());
        writeToStream("</setFocus>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to perform the following doc collection selection actions:
     * 1) Return a count of the #docs selected
     * 2) Select a single doc
     * 3) Toggle the selection state of a single doc
     * 4) Toggle the selection state of a set of docs
     * 5) Extend the selection, for a single doc or a set of docs
     * 6) Select all documents
     * 7) Ask whether a set of docs is selected
     * 8) Get the keys of the selected documents
     */
    public void exportSelectionHandlingRequest(SelectionHandlingRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);

        if (aRequest.getName().equalsIgnoreCase("SELECT_COUNT")) {
            writeToStream("<getdocselcount></getdocselcount>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_DOCUMENT")) {
             writeToStream("<selectdocument");
             // noteid is only sent when a document key also exists; without a key the selection
             // relies on skipcheckingsamedoc and pos.
             if( ((aRequest.getNoteID() != null) && (aRequest.getDocumentKey() != null))) {
                 writeToStream( addAttribute("noteid", aRequest.getNoteID()) );
             }
             writeToStream(addAttribute("skipcheckingsamedoc", aRequest.getSkipCheckingSameDoc()));
             if ( aRequest.getCollectionPosition() != null )
                 writeToStream(addAttribute("pos", aRequest.getCollectionPosition()));
             writeToStream(">");
                 // The noteinfo child is optional here, unlike in the toggle branch, which
                 // dereferences the key unconditionally.
                 if(aRequest.getDocumentKey() != null)
                 exportNotesDocumentNoteinfo((NotesDocumentKey)aRequest.getDocumentKey());
             writeToStream("</selectdocument>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_TOGGLED")) {
             writeToStream("<toggledocselection");
             writeToStream(addAttribute("noteid", aRequest.getNoteID()));
             writeToStream(">");
            // Toggling requires a non-null NotesDocumentKey.
            exportNotesDocumentNoteinfo((NotesDocumentKey)aRequest.getDocumentKey());
             writeToStream("</toggledocselection>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_TOGGLED_MULTIPLE"))
        {
            writeToStream("<toggledocselectionmultiple>");
            List aRequestDocumentKeys = null;
            NotesDocumentKey aDocKey = null;
            aRequestDocumentKeys = aRequest.getDocumentKeys();
            // getDocumentKeys must be non-null and hold NotesDocumentKey objects. An empty list
            // gives an empty container. instancedate is only sent for keys that carry one.
            for (int i = 0; i < aRequestDocumentKeys.size(); i++)
            {
                aDocKey = (NotesDocumentKey)aRequestDocumentKeys.get(i);
                writeToStream("<noteid");
                writeToStream( addAttribute("note",aDocKey.getNoteId()) );
                if (aDocKey.getInstanceDate() != null) {
                    writeToStream(addAttribute("instancedate",NotesUtil.formatDate(aDocKey.getInstanceDate())));
                }
                writeToStream(">");
                writeToStream("</noteid>");
            }
            writeToStream("</toggledocselectionmultiple>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_EXTENDED")) {
             writeToStream("<extenddocselection");
             // As for SELECT_DOCUMENT, noteid needs a document key as well.
             if(((aRequest.getNoteID() != null) && (aRequest.getDocumentKey() != null))) {
                 writeToStream( addAttribute("noteid", aRequest.getNoteID()) );
             }
             writeToStream(addAttribute("keepselection", aRequest.getKeepSelection()));
             if ( aRequest.getCollectionPosition() != null )
                 writeToStream(addAttribute("pos", aRequest.getCollectionPosition()));
             writeToStream(">");
                 if(aRequest.getDocumentKey() != null)
             exportNotesDocumentNoteinfo((NotesDocumentKey)aRequest.getDocumentKey());
             writeToStream("</extenddocselection>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_EXTENDED_MULTIPLE"))
        {
             writeToStream("<extenddocselectionmultiple>");
             List aRequestDocumentKeys = null;
             NotesDocumentKey aDocKey = null;
             aRequestDocumentKeys = aRequest.getDocumentKeys();
             // Same per-key layout as the toggle-multiple branch.
             for (int i = 0; i < aRequestDocumentKeys.size(); i++)
             {
                aDocKey = (NotesDocumentKey)aRequestDocumentKeys.get(i);
                writeToStream("<noteid");
                writeToStream( addAttribute("note",aDocKey.getNoteId()) );
                if (aDocKey.getInstanceDate() != null) {
                    writeToStream(addAttribute("instancedate",NotesUtil.formatDate(aDocKey.getInstanceDate())));
                }
                writeToStream(">");
                writeToStream("</noteid>");
             }
             writeToStream("</extenddocselectionmultiple>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_ALL")) {
             writeToStream("<selectalldoc");
             writeToStream(addAttribute("toselect", aRequest.getSelectAll()));
             writeToStream(">");
             writeToStream("</selectalldoc>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SELECT_ARETHEY"))
        {
             writeToStream("<aredocselected>");
             List aRequestDocumentKeys = null;
             NotesDocumentKey aDocKey = null;
             aRequestDocumentKeys = aRequest.getDocumentKeys();
             // Same per-key layout as the other multi-document branches.
             for (int i = 0; i < aRequestDocumentKeys.size(); i++)
             {
                aDocKey = (NotesDocumentKey)aRequestDocumentKeys.get(i);
                writeToStream("<noteid");
                writeToStream( addAttribute("note",aDocKey.getNoteId()) );
                if (aDocKey.getInstanceDate() != null) {
                    writeToStream(addAttribute("instancedate",NotesUtil.formatDate(aDocKey.getInstanceDate())));
                }
                writeToStream(">");
                writeToStream("</noteid>");
             }
             writeToStream("</aredocselected>");
        }
        else if (aRequest.getName().equalsIgnoreCase("GET_SELECTED_DOCUMENTKEYS")) {
             writeToStream("<getselecteddocumentskeys>");
             writeToStream("</getselecteddocumentskeys>");
        }

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to get or set the folder style, or to set the side calendar folder property.
     *
     * @param aRequest (FolderStyleRequest) FolderStyleRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportFolderStyleRequest(FolderStyleRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);

        if (aRequest.getName().equalsIgnoreCase("GET_FOLDERSTYLE"))
        {
             writeToStream("<getfolderstyle></getfolderstyle>");
        }
        else if (aRequest.getName().equalsIgnoreCase("SET_FOLDERSTYLE"))
        {
             writeToStream("<setfolderstyle");
             writeToStream( addAttribute("tostyle", aRequest.getToStyle()) );
             writeToStream(">");
             writeToStream("</setfolderstyle>");
        }
        else if (aRequest.getName().equalsIgnoreCase("sidecalendar"))
        {
             // The property name is the request name itself, in whatever case the caller used, and
             // the value is always "true".
             writeToStream("<setfolderproperty");
             writeToStream( addAttribute("name", aRequest.getName()) );
             writeToStream( addAttribute("value", "true") );
             writeToStream(">");
             writeToStream("</setfolderproperty>");
        }
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to sort, resize or move a view column.
     *
     * @param aRequest (SortColumnRequest) SortColumnRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportSortColumnRequest(SortColumnRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);

        // Any other action code writes nothing between header and footer.
        int columnAction = aRequest.getColumnAction();
        switch (columnAction)
        {
            case SortColumnRequest.SET_SORT:
            case SortColumnRequest.GET_SORT:

                // Set and get share the columnsort element. Only a set carries the column child
                // with index and direction.
                boolean isSet = (columnAction == SortColumnRequest.SET_SORT);
                writeToStream("<columnsort");
                writeToStream( addAttribute("viewname",aRequest.getViewName()) );
             writeToStream( addAttribute("action",isSet ? "set" : "get") );
             writeToStream(">");
                if (isSet)
                {
                    writeToStream("<column");
                 writeToStream( addAttribute("index",aRequest.getColumnIndex()) );
                    writeToStream( addAttribute("direction",aRequest.getSortDirection()) );
                 writeToStream("/>");
                }
                writeToStream("</columnsort>");
                break;

            case SortColumnRequest.RESIZE:

                writeToStream("<columnresize");
                writeToStream( addAttribute("viewname",aRequest.getViewName()) );
                writeToStream(">");
                writeToStream("<column");
                writeToStream( addAttribute("index",aRequest.getColumnIndex()) );
                writeToStream( addAttribute("width", aRequest.getWidth()) );
                writeToStream("/>");
                writeToStream("</columnresize>");
                break;

            case SortColumnRequest.MOVE:

                writeToStream("<columnmove");
                writeToStream( addAttribute("viewname",aRequest.getViewName()) );
                writeToStream(">");
                writeToStream("<column");
                writeToStream( addAttribute("index",aRequest.getColumnIndex()) );
                writeToStream( addAttribute("toindex",aRequest.getColumnToIndex()) );
                writeToStream("/>");
                writeToStream("</columnmove>");
                break;
        }

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to execute an action, together with its optional list of
     * parameters passed as XML name/value pairs.
     *
     * @param aRequest executeActionsRequest object with the action id and an optional
     *      list of parameters passed as name/value pairs
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportExecuteActionsRequest(ExecuteActionsRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);

        writeToStream("<executeactions");
        writeToStream(addAttribute("actionid", aRequest.getActionId()));
        writeToStream(addAttribute("isoutline", aRequest.isOutlineExecute()));
        writeToStream(">");
        // The parameter map must be non-null. Keys and values go through toString(), so a null
        // value throws, and params appear in the map's iteration order.
        for (Map.Entry aEntry : (Set<Map.Entry>) aRequest.getParameters().entrySet()) {
            writeToStream("<param");
            writeToStream(addAttribute("name", aEntry.getKey().toString()));
            writeToStream(addAttribute("value", aEntry.getValue().toString()));
            writeToStream("/>");
        }
        writeToStream("</executeactions>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to do one of the following actions:
     * 1) get folder sidebar actions ( whether folder menu is required or viewmenu)
     * 2) get outline navigator sidebar actions
     *
     * @param aRequest getActionsRequest object. This request can be one of two:
     *      a) folder action request
     *      b) outline action request
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportGetActionsRequest(GetActionsRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);

        // findToken is only sent for folder actions, never for outline actions.
        if (aRequest.getName().equalsIgnoreCase("FOLDER_ACTIONS")) {
            writeToStream("<getfolderactions");
                                                writeToStream( addAttribute("menutype", aRequest.getMenuType()) );
                                                writeToStream( addAttribute("findToken", aRequest.getFindToken()) );
                                                writeToStream("></getfolderactions>");
                                }
                                else if (aRequest.getName().equalsIgnoreCase("OUTLINE_ACTIONS")) {
                                                writeToStream("<getoutlineactions");
                                                writeToStream( addAttribute("menutype", aRequest.getMenuType()) );
                                                writeToStream("></getoutlineactions>");
        }
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to evaluate specified dynamic actions as available or not within the
     * thin client experience
     *
     * @param aRequest evaluateDynamicActionsRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportEvaluateDynamicActionsRequest(EvaluateDynamicActionsRequest aRequest) throws IOException
    {
        exportXMLRequestHeader(aRequest);

        writeToStream("<evaluatedynamicactions");
        writeToStream(addAttribute("isoutline", aRequest.isOutlineEvaluate()));
        // The listing hint is sent as its decimal string form.
        writeToStream(addAttribute("actionslisthint", Integer.toString(aRequest.getActionsListingHint())));
        writeToStream(">");

        List userActionKeys = null;
        NotesActionKey userActionKey = null;

        userActionKeys = aRequest.getUserActionKeys();

        // getUserActionKeys must be non-null and hold NotesActionKey objects; each yields one
        // actionid element.
        for(int i=0; i < userActionKeys.size(); i++){
            userActionKey = (NotesActionKey)userActionKeys.get(i);
            writeToStream("<actionid");
            writeToStream(addAttribute("id", userActionKey.getUniqueId()));
            writeToStream(">");
            writeToStream("</actionid>");
        }
        writeToStream("</evaluatedynamicactions>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to delete documents.
     *
     * @param aRequest (DeleteDocumentRequest) delete document request object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportDeleteDocumentRequest(DeleteDocumentRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);
        writeToStream("<deletedocument");
        // The force-delete flag travels under the attribute name fromdb.
        writeToStream(addAttribute("fromdb", aRequest.getForceDelete()));
        writeToStream(">");

        List documentSummaries = aRequest.getDocumentSummaries();
        // A null or empty summary list still produces a deletedocument element, just with no
        // noteinfo children. Each summary's key must be a NotesDocumentKey.
        if(documentSummaries != null){
            if(documentSummaries.size() > 0){
                for (DocumentSummary docSum : (List<DocumentSummary>) documentSummaries) {
                    exportNotesDocumentNoteinfo((NotesDocumentKey) docSum.getDocumentKey());
                }
            }
        }

        writeToStream("</deletedocument>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export read view to XML for processing by the container.
     *
     * @exception java.io.IOException export failed.
     */
    public void exportReadViewRequest(ReadViewRequest aRequest)
                   throws IOException {

        exportXMLRequestHeader(aRequest);
        exportReadViewRequestInt(aRequest);
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export NameLookup to XML for processing by the container.
     *
     * @exception java.io.IOException export failed.
     */
    public void exportNameLookupRequest(NameLookupRequest aRequest)
                   throws IOException {

        // This request bypasses exportXMLRequestHeader. The request element carries no server,
        // database or headless attributes, and the server goes on the NameLookup element instead.
        writeToStream("<request>");

        writeToStream("<NameLookup");
        writeToStream(addAttribute( "server", aRequest.getServerName() ));
        writeToStream(addAttribute( "names", aRequest.getNames() ));
        writeToStream(addAttribute( "attributes", aRequest.getAttributes() ));
        // Flags are spelled out as "true"/"false" so they are always present.
        writeToStream(addAttribute( "partial", aRequest.getPartial() ? "true" : "false" ));
        writeToStream(addAttribute( "remote", aRequest.getRemote() ? "true" : "false" ));
        writeToStream(addAttribute( "mail", aRequest.getMail() ? "true" : "false" ));
        writeToStream(addAttribute( "dircatOnly", aRequest.getDircatOnly() ? "true" : "false" ));
        writeToStream(addAttribute( "localWithoutDircat", aRequest.getLocalWithoutDircat() ? "true" : "false" ));
        writeToStream("/>");

        writeToStream("</request>");
    }

    /**
     * Write the readview element of a read view request.
     *
     * @exception java.io.IOException export failed.
     */
    protected void exportReadViewRequestInt(ReadViewRequest aRequest)
                   throws IOException {

        StringBuffer bufXML = new StringBuffer();
        // Check if "locateNoteID" is specified.
        String strLocateNoteID = aRequest.getLocateNoteID();
        // A non-empty locateNoteID switches to single-entry mode. The offset then goes out as
        // singleentry, the startat/unread/displaystart/expand/direction attributes are skipped,
        // and a noteinfo child carrying that note id is added after the open tag.
        boolean bSingleEntry  =  ((strLocateNoteID != null) && (strLocateNoteID.length() != 0)) ? true : false;

        bufXML.append("<readview");

        String strViewName = aRequest.getViewName();
        // The view name is sent twice: as name, and through viewname, which says whether the
        // backend should read it as a UNID or as a plain name. isUNID throws on a null view name,
        // so the request must carry one.
        bufXML.append(addAttribute("name", strViewName));

        // if the name is a UNID we need to take convert it accordingly
        bufXML.append(addAttribute("viewname", isUNID( strViewName ) ? "unid" : "name" ));

        // Attributes of the by-key lookup. getSortColumnType and getFindType must be non-null
        // because of toString(). Find and until values that are null or whitespace only are not
        // sent at all.
        if (aRequest.getByKey()){
          bufXML.append (addAttribute( "bykey", aRequest.getByKey()));
          bufXML.append (addAttribute("sortcolumntype", aRequest.getSortColumnType().toString()));
          bufXML.append (addAttribute("findwhat", aRequest.getFindType().toString()));
      if( aRequest.getFindValue() != null && aRequest.getFindValue().trim().length() > 0 ) {
                bufXML.append (addAttribute("findvalue",  aRequest.getFindValue()));
      }
      if( aRequest.getFindUntilValue() != null && aRequest.getFindUntilValue().trim().length() > 0 ) {
                bufXML.append (addAttribute("untilvalue", aRequest.getFindUntilValue()));
      }
      bufXML.append (addAttribute("maxentries", aRequest.getMaxEntries()));
      if (aRequest.getIsFederatedSource()){
            bufXML.append (addAttribute("isFederatedSource", aRequest.getIsFederatedSource()));
        }
        }
          if (bSingleEntry) {
             bufXML.append(addAttribute( "singleentry", aRequest.getOffset()));
          } else {
            String strStartAt = aRequest.getStartAt();
            String strDirection = aRequest.getDirection();
            String strDisplayStart = aRequest.getDisplayStart();
            // Standard reload: maintain last startAt, direction and display start
            if (strStartAt != null) {
               // Outside by-key mode, maxentries is only sent together with a startat position;
               // by-key mode has already sent it.
               bufXML.append(addAttribute( "startat", strStartAt));
               if (!aRequest.getByKey()) {
                   bufXML.append(addAttribute("maxentries", aRequest.getMaxEntries()));
               }
            }

            bufXML.append(addAttribute( "unread", aRequest.getMaintainUnreadMarks()));

            if (strDisplayStart != null) {
                bufXML.append(addAttribute( "displaystart", strDisplayStart));
            }

            // Codes 0-3 select expand all, collapse all, expand one category or collapse one
            // category. The category id string is only read for 2 and 3, and any other value adds
            // nothing.
            switch (aRequest.getExpandCollapseState())
            {
                case 0: // expand all
                    bufXML.append(addAttribute("expandall","true"));
                    break;
                case 1: // collapse all
                    bufXML.append(addAttribute("collapseall","true"));
                    break;
                case 2: // expand category
                    bufXML.append(addAttribute("expandcategoryID",aRequest.getCategoryIDString()));
                    break;
                case 3: // collapse category
                    bufXML.append(addAttribute("collapsecategoryID",aRequest.getCategoryIDString()));
                    break;
            }
            if (strDirection != null) {
               bufXML.append(addAttribute("direction", strDirection));
            }
          }

        // Check if sort column, type and direction are specified.
        // Set them if specified

        String attr = addAttribute("sortcolumnname", aRequest.getSortColumnName());
                // The sort direction is only sent when the sort column name produced a non-empty
                // attribute, so a direction without a column is never emitted.
                if( attr.length() > 0 ) {
                    bufXML.append( attr );
                    bufXML.append(addAttribute
                                            ("sort", aRequest.getSortDirection()));
        }

        // Check if "housekeeping" should be set to true
        if (aRequest.isHouseKeeping()) {
            bufXML.append(addAttribute( "housekeeping", "true"));
        }
        // If refresh unread is set to true, send it to the backend
        if (aRequest.isRefreshUnread()) {
            bufXML.append(addAttribute( "refreshunread", "true"));
        }

        List findList  = aRequest.getFindList();
        List findUntilList         = aRequest.getFindUntilList();

        // The two lists are paired by index, so a range is only signalled when both exist and are
        // the same size. Two empty lists also match here: userange is then sent with no findrange
        // children.
        if( findList != null && findUntilList != null && findList.size() == findUntilList.size() ) {
            bufXML.append( addAttribute( "userange", "true" ));
        }
        // Terminate readview open tag
        bufXML.append(">");

        // Send the locateNoteID if one exists.
        if (bSingleEntry)
        {
            bufXML.append("<noteinfo");
            bufXML.append(addAttribute( "noteid", strLocateNoteID));
            bufXML.append("/>");
        }

        // Only send the column information if the column information flag is
        // false
        if (!aRequest.getRetrieveAllItems()) {
            // Column names are requested only when not retrieving all items. The list must be
            // non-null and hold Strings, and each name becomes an item with an empty text child.
            ListIterator listIter = aRequest.getViewColumnInformationList()
                                     .listIterator();
            String strColumnName = null;

            while (listIter.hasNext()) {
                strColumnName = (String)listIter.next();
                bufXML.append("<item");
                bufXML.append(addAttribute( "name", strColumnName));
                bufXML.append(">");
                bufXML.append("<text />");
                bufXML.append("</item>");
            }
        }
        // RANGE SELECTION
        if( findList != null && findUntilList != null && findList.size() == findUntilList.size() ) {
            int size = findList.size();
            String findString = null;
            String untilString  = null;
        // Entry i of the find list pairs with entry i of the until list. A find string that is
        // whitespace only produces no findrange, and a null one throws on trim(). Example: find
        // "A" with until "A" sends only findvalue, while find "A" with until "C" sends both
        // values.
        for( int i = 0; i < size; i++ ) {
                findString = (String)findList.get( i );
                untilString  = (String)findUntilList.get( i );

            // The until value is only sent when it differs from the find value
            if( findString.trim().length() > 0 ) {
                bufXML.append( "<findrange");
                bufXML.append(addAttribute( "findvalue", findString));
                if( !(findString.equals(untilString )) ) {
                    bufXML.append(addAttribute( "untilvalue", untilString));
                }
                bufXML.append("/>");
            }
           }
        }
        // Terminate readview element.
        bufXML.append("</readview>");

        // The whole readview element is built in memory and written in one call, after the caller
        // has written the request header.
        writeToStream(bufXML.toString());
    }

    /**
     * Export the request to return a list of folders and views.
     *
     * @param aRequest(ListFolderRequest) folders and views request.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportListFoldersRequest(ListFoldersRequest aRequest)
                  throws IOException {

        exportXMLRequestHeader(aRequest);

        writeToStream("<getfoldersandviews");

        // If we're getting special folders (not the usual folders' list)
        if ( aRequest.isSpecialFolder() ) {
            // Special folders are addressed by name with a filter. The normal listing asks for
            // private folders from position 0 with maxentries 1000.
            writeToStream(addAttribute("filter","specialfolder"));
            writeToStream(addAttribute("foldername", aRequest.getFolderName()));
        } else {
            // If not, we need to set the maximum number of entries and
            // where to start from.
            writeToStream(addAttribute("readprivate","true"));
            writeToStream(addAttribute("maxentries","1000"));
            writeToStream(addAttribute("startat","0"));
            // optional folder style
            if (aRequest.getStyle() != null) {
                writeToStream(addAttribute("style",aRequest.getStyle().getName()));
            }
        }


        // An empty parentfolderid is always written here. A blank name would normally suppress the
        // element, but useName=true forces a name attribute with an empty value.
        writeToStream(">");

        // Add an empty parent folder id for the list of folders.
        exportNotesFolderID("parentfolderid", "", true);

        writeToStream("</getfoldersandviews>");

        exportXMLRequestFooter(aRequest);
    }


    /**
     * Export a request to resolve the design of a folder. In other words, get the name and type of a
     * folder.
     *
     * @param aRequest GetFolderDesignRequest object.
     *                        - contents: id of folder to resolve, which could either be a UNID
     *                        or the design name of the folder in Notes app
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportGetFolderDesignRequest(GetFolderDesignRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);
        writeToStream("<getfolderinfo");
        writeToStream(addAttribute("readcolumns", "true"));
        writeToStream(">");
        // The name goes out as unid or name via isUNID. A blank name writes no folderid element at
        // all.
        exportNotesFolderID(aRequest.getName());
        writeToStream("</getfolderinfo>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Document folder membership request.
     *
     * @param aRequest DocumentFolderRequest object.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportDocumentFolderRequest(DocumentFolderRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);
        writeToStream("<documentfolderaction>");

        String doThisType = aRequest.getWhat();

        String fromTagValue = "";
        String toTagValue = "";
        if (doThisType == "move" || doThisType == "remove")
        {
            fromTagValue = addAttribute("unid", aRequest.getSourceFolderName());
            // A blank folder name ends the action here: it is closed and sent without documents.
            if (fromTagValue.equals ("")) {
                writeToStream("</documentfolderaction>");
                exportXMLRequestFooter(aRequest);
                return;
            }
            writeToStream("<fromfolder");
            writeToStream(fromTagValue);
            writeToStream("/>");
        }
        if (doThisType == "move" || doThisType == "add")
        {
            toTagValue = addAttribute("unid",aRequest.getDestFolderName());
            if (toTagValue.equals("")) {
                writeToStream("</documentfolderaction>");
                exportXMLRequestFooter(aRequest);
                return;
            }
            writeToStream("<tofolder");
            writeToStream(toTagValue);
            writeToStream("/>");
        }
        // A null summary list adds no documents; otherwise each summary's key must be a
        // NotesDocumentKey and becomes a noteinfo child.
        List aDocKeys = aRequest.getDocumentKeys();
        if (aDocKeys != null) {
          for (DocumentSummary docSum : (List<DocumentSummary>) aDocKeys) {
              this.exportNotesDocumentNoteinfo((NotesDocumentKey) docSum.getDocumentKey());
          }
        }
        writeToStream("</documentfolderaction>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Raise event request.
     *
     * @param aRequest RaiseEventRequest object.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportRaiseEventRequest(RaiseEventRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);
        writeToStream("<raiseevent");
        // The runtime event must be non-null; its name is read here before the argument element is
        // built.
        writeToStream(addAttribute("event", aRequest.getRuntimeEvent().getName()));
        writeToStream(addAttribute("type", aRequest.getEventTargetType()));

        writeToStream(">");
        writeToStream("<argument");
            RuntimeEvent runtimeEvent = aRequest.getRuntimeEvent();
            Object eventArg     = aRequest.getEventArg();
            // Only the four drag-drop events read the argument object. An OutlineEntry sends its
            // name, type name and alias, so getType must be non-null.
            if (runtimeEvent == RuntimeEvent.QUERY_DRAGDROP || runtimeEvent == RuntimeEvent.POST_DRAGDROP || runtimeEvent == RuntimeEvent.QUERY_ARCHIVE_DRAGDROP || runtimeEvent == RuntimeEvent.POST_ARCHIVE_DRAGDROP) {
               if (eventArg instanceof OutlineEntry) {
                  OutlineEntry oEntry = (OutlineEntry)eventArg;
                  writeToStream(addAttribute("EntryName", oEntry.getName()));
                  writeToStream(addAttribute("EntryType", oEntry.getType().getName()));
                  writeToStream(addAttribute("EntryAlias", oEntry.getAlias()));
               } else if (eventArg instanceof CSIDnDRequestData) {
                  CSIDnDRequestData dragDropRequestData = (CSIDnDRequestData)eventArg;
                  // Drag-drop params become attributes named by their keys. Keys must be Strings,
                  // Date values are formatted with NotesUtil.formatDate, and other value types are
                  // skipped.
                  Map parms = dragDropRequestData.getParams();
                  if (parms != null) {
                     for (Map.Entry aEntry : (Set<Map.Entry>) parms.entrySet()) {
                        String key = (String)aEntry.getKey();
                        Object value = aEntry.getValue();
                        if (value instanceof String) {
                           writeToStream(addAttribute(key, (String)value));
                        } else if (value instanceof Date) {
                           writeToStream(addAttribute(key, NotesUtil.formatDate((Date)value)));
                        }
                     }
                  }
               }
            }
            //add new params if this is an INVIEWEDIT request
            if (RuntimeEvent.INVIEWEDIT == runtimeEvent && eventArg instanceof RuntimeFolderEditContext) {
                // Caretnoteid is only sent when the edit context has a document key, which must be
                // a NotesDocumentKey.
                RuntimeFolderEditContext editcontext = (RuntimeFolderEditContext)eventArg;
                if (editcontext.getDocKey() != null)
                    writeToStream(addAttribute("Caretnoteid", ((NotesDocumentKey)editcontext.getDocKey()).getNoteId()));
                writeToStream(addAttribute("Request", editcontext.getRequestType().getName()));
                Map colValMap = editcontext.getColumnValueMap();
                // NumOfColumns lets the backend know how many ColumnIndexN/ColumnValueN pairs to
                // expect.
                writeToStream(addAttribute("NumOfColumns", colValMap.size()));
                int i = 0;
                // Pairs are numbered from 0 in the map's iteration order. Example: two entries
                // give ColumnIndex0/ColumnValue0 and ColumnIndex1/ColumnValue1. Values may be
                // blank but not null.
                for (Map.Entry aEntry : (Set<Map.Entry>) colValMap.entrySet()) {
                    writeToStream(addAttribute(("ColumnIndex" + i), aEntry.getKey().toString()));
                    writeToStream(addAttributeAllowBlank(("ColumnValue" + i), aEntry.getValue().toString()));
                    i++;
                }
            }
            // The argument element is always written, with no attributes for events that need
            // none.
            writeToStream(">");
        writeToStream("</argument>");

        writeToStream("</raiseevent>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Add request for quota information.
     *
     * @param aRequest MailQuotaRequest object.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportMailQuotaRequest(MailQuotaRequest aRequest) throws IOException {
        // Use the usual xml request header and footer only when
        // a document store key is present

        if ( aRequest.getDocumentStoreKey() != null )
            exportXMLRequestHeader(aRequest);
        else
            writeToStream("<request>");

        // Without a document store key the request element carries no attributes; the usual header
        // and footer are used otherwise.
        writeToStream("<getquotainfo />");

        if ( aRequest.getDocumentStoreKey() != null )
            exportXMLRequestFooter(aRequest);
        else
            writeToStream("</request>");
    }

    /**
     * This export the request to query the active state of certain documents.
     *
     * @param aRequest DocumentStatesRequest object.
     *
     * @throws IOException, encountered IOException during export.
     */
    public void exportDocumentStatesRequest(DocumentStatesRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);
        writeToStream("<getdocumentstates>");

        List aRequestDocumentKeys = aRequest.getDocumentKeys();
        // The key list must be non-null; iterating a null list throws.
        for (NotesDocumentKey aDocKey : (List<NotesDocumentKey>) aRequestDocumentKeys) {
            exportNotesDocumentNoteinfo(aDocKey);
        }
        writeToStream("</getdocumentstates>");
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export parent folder information.
     *
     * @param folderName parent folder name or UNID.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportNotesParentFolderID(String folderName) throws IOException {
        // A blank folder name writes nothing, since useName is false.
        exportNotesFolderID("parentfolderid", folderName, false);
    }

    /**
     * Export information about this folder.
     *
     * @param folderName folder name or UNID.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportNotesFolderID(String folderName) throws IOException {
        exportNotesFolderID("folderid", folderName, false);
    }

    /**
     * Helper method to export a folder tag that contains a folder id.
     *
     * @param tag the name of the tag to generate. Either "folderid" or "parentfolderid".
     * @param folderName folder name or UNID.
     * @param useName always store back "name" attribute (regardless of content type)
     *
     * @throw IOException encountered IOException during export.
     */
    private void exportNotesFolderID(String tag, String folderName, boolean useName) throws IOException {

        // If my caller gave me a uid, get it.
        String outputString;
        // Only a 32-character upper-case hex string is sent as unid. Anything else, including a
        // lower-case UNID, is sent as a plain name.
        if( isUNID(folderName) ) {
            outputString = addAttribute("unid", folderName);
        }
        else {
            outputString = addAttribute("name", folderName);
        }

        // addAttribute gave nothing, so the name was blank. With useName false the whole tag is
        // dropped, and the folderid/parentfolderid element is then absent, not empty.
        if( outputString.equals("") )
        {
            // the name is blank.
            if ( !useName ) {
                // caller doesn't want us to output the
                // "name" attribute (regardless of type)
                return;     // bail
            }
            // addAttributeAlways keeps the name attribute even though its value is blank.
            outputString = addAttributeAlways( "name", folderName );
        }

        writeToStream("<" + tag);
        writeToStream( outputString );
        writeToStream("/>");
    }

    /**
     * Export a document for the note-specific docinfo attributes.
     *
     * @param   key doc key to export.
     */
    public void exportNotesDocumentNoteinfo(NotesDocumentKey key) throws IOException
    {
        writeToStream("<noteinfo");
        // The key must be non-null. instancedate is only added when the key has one.
        writeToStream( addAttribute("noteid", key.getNoteId()) );
        writeToStream( addAttribute("unid", key.getUniversalId()) );
        Date instanceDate = key.getInstanceDate();
        if (instanceDate != null)
            writeToStream( addAttribute("instancedate", NotesUtil.formatDate(instanceDate)) );
        writeToStream("/>");
    }

    /**
     * Export a request to lookup Free Busy information.
     *
     * @param aRequest (FreeBusyRequest) FreeBusyRequest object.
     *
     * @throws IOException encountered IOException during export.
     */
    public void exportFreeBusyRequest(FreeBusyRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);

        writeToStream("<freebusylookup");
        writeToStream(addAttribute("dtstart",              aRequest.getDtStart()));
        writeToStream(addAttribute("dtend",                aRequest.getDtEnd()));
        // Flags are spelled out as "true"/"false" so all three are always present.
        writeToStream(addAttribute("unavailable",          aRequest.getUnavailable()               ? "true" : "false"));
        writeToStream(addAttribute("detail",               aRequest.getDetail()                    ? "true" : "false"));
        writeToStream(addAttribute("remote",               aRequest.getRemote()                    ? "true" : "false"));
        writeToStream(">");

        List calendarProperties = aRequest.getCalendarProperties();
        // A null property list counts as empty. Each entry must be a CalendarProperty, and its
        // unique name is sent as mailto.
        for (int i = 0; calendarProperties != null && i < calendarProperties.size(); i++) {
            CalendarProperty property = (CalendarProperty)calendarProperties.get(i);

            writeToStream("<attendee");
            writeToStream(addAttribute("mailto",property.getUniqueName()));
            writeToStream("/>");
        }
        // if add user in fb request is set
        if ( aRequest.getUserName() != null )        // Is user name specified ?
        {
            // With a user name set, exactly one of addAttendee or removeAttendee is written,
            // holding the name, escaped, as element text.
            String userName = aRequest.getUserName().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            if ( aRequest.isAddRemoveUser() )        // Add Attendee?
            {
                writeToStream("<addAttendee>");
                writeToStream( userName );
                writeToStream("</addAttendee>");
            }
            else if ( !aRequest.isAddRemoveUser() ) // Remove Attendee?
            {
                writeToStream("<removeAttendee>");
                writeToStream( userName );
                writeToStream("</removeAttendee>");
            }
        }

        writeToStream("</freebusylookup>");

        exportXMLRequestFooter(aRequest);
    }

    /**
     * Helper function to determine if a given view or folder name is in UNID format,
     * i.e. 32 characters of upper-case hexadecimal digits.
     *
     * @return true if the string looks like a UNID, false othewise.
     */
    protected boolean isUNID( String incomingName ) {
        // test our assumption on 32 characters long
        if( incomingName.length() != 32 ) {
            // Any length other than 32, the empty string included, is not a UNID. A null name has
            // already thrown NullPointerException at the length check.
            return false;
        }
        // tokenize the string using the hex digits as delimiters
        StringTokenizer parser = new StringTokenizer( incomingName, "0123456789ABCDEF" );

        // if we get no tokens, we know that everything in the string was a delimiter.
        if( !parser.hasMoreTokens() ) {
            // The hex digits are the tokenizer's delimiters, so no token is left only when every
            // character is 0-9 or upper-case A-F. Example: 32 'A' characters return true. Put one
            // lower-case 'a' or a 'G' in that string and a token appears, so the result is false.
            return true;
        }

        return false;
    }

    /**
     * Export a request to perform search handling on a fold view.
     *
     * @param aRequest (SearchHandlingRequest) SearchHandlingRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportSearchHandlingRequest(SearchHandlingRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);
        if (aRequest.getRequestName().equalsIgnoreCase("SET_SEARCHRESULTS")) {
            writeToStream("<setsearchresults");
            // Without an id type, neither the count nor the list is sent.
            if (aRequest.getIdType() != null) {
                writeToStream(addAttribute("idtype",aRequest.getIdType().toString()));
                if (aRequest.getIdList() != null) {
                    writeToStream(addAttribute("idlistcount", aRequest.getIdList().size()));
                    // The ids are joined with commas and the trailing comma is cut. Example:
                    // "A1","B2" gives "A1,B2"; an empty list gives "" with idlistcount 0.
                    StringBuffer strBuffer = new StringBuffer("");
                    for (String entryId : (List<String>) aRequest.getIdList()) {
                        strBuffer.append(entryId);
                        strBuffer.append(',');
                    }
                    // checking if last char is a ',', if yes removing it
                    if (strBuffer.length() > 0) {
                        if (strBuffer.charAt(strBuffer.length()-1) == ',') {
                           strBuffer.replace(strBuffer.length()-1, strBuffer.length(), "");
                        }
                    }
                    writeToStream(addAttribute("idlist", strBuffer.toString()));
                }
            }
            writeToStream(">");
            writeToStream("</setsearchresults>");
        }
        else if (aRequest.getRequestName().equalsIgnoreCase("RESET_SEARCHRESULTS")) {
            writeToStream("<resetsearchresults></resetsearchresults>");
        }
        exportXMLRequestFooter(aRequest);
    }

    /**
     * Export a request to perform the following actions on a categorized inbox:
     * 1) Fetching the categorised folders' entries as per the filter provided(start ,end dt etc.),
     * 2) Purge the data about the categorised folders' entries
     * 3) Reset the Categorised entries collection
     * 4) Select a particular category header
     *
     * @param aRequest (CategorizedInboxRequest) CategorizedInboxRequest object.
     *
     * @throw IOException encountered IOException during export.
     */
    public void exportCategorizedInboxRequest(CategorizedInboxRequest aRequest) throws IOException {
        exportXMLRequestHeader(aRequest);

        if (aRequest.getRequestName().equalsIgnoreCase("FETCH_CATEGORY_DATA")) {
            writeToStream("<fetchcategorydata");
            // Each filter attribute is sent only when the request holds a value for it.
            if (aRequest.getStartDates()!= null) {
                writeToStream(addAttribute("startdates", aRequest.getStartDates()));
            }
            if (aRequest.getEndDates()!= null) {
                writeToStream(addAttribute("enddates", aRequest.getEndDates()));
            }
            if (aRequest.getCategoryIds()!= null) {
                writeToStream(addAttribute("categoryids", aRequest.getCategoryIds()));
            }
            if (aRequest.getFetchOption() != null) {
                writeToStream(addAttribute("fetchoption", aRequest.getFetchOption()));
            }
            if (aRequest.getFetchColName() != null) {
                writeToStream(addAttribute("fetchcolname", aRequest.getFetchColName()));
            }

            if (aRequest.getMaxCategories() != null) {
                writeToStream(addAttribute("maxcategories", aRequest.getMaxCategories()));
            }
            writeToStream(">");
            writeToStream("</fetchcategorydata>");
        }
        else if (aRequest.getRequestName().equalsIgnoreCase("PURGE_CATEGORY_DATA")) {
            writeToStream("<purgecategorydata");
            writeToStream(addAttribute("categoryid", aRequest.getCategoryID()));
            writeToStream(">");
            writeToStream("</purgecategorydata>");
        }
        else if (aRequest.getRequestName().equalsIgnoreCase("RESET_CI_RESULTS")) {
            writeToStream("<resetciresults></resetciresults>");
        }
        else if (aRequest.getRequestName().equalsIgnoreCase("SELECT_CATEGORY_HEADER")) {
            writeToStream("<selectcategoryheader");
            writeToStream(addAttribute("categoryid", aRequest.getCategoryID()));
            // getStartPos must be non-null, because its toString() is called.
            writeToStream(addAttribute("startpos", aRequest.getStartPos().toString()));
            writeToStream(">");
            writeToStream("</selectcategoryheader>");
        }

        exportXMLRequestFooter(aRequest);
    }
}
