/*
 * Answers design queries about a Notes document store: folder and outline designs, folder and
 * outline action lists, expanding and collapsing outline entries, custom actions and shared
 * images. The remote methods share one pattern: check the key types, build a request, pass it with
 * an empty response to the dispatcher, parse the response stream with a SAX reader, then return
 * the reader's result when its error code is 0 or throw the reader's own ServiceException.
 * Dispatcher and parser failures are wrapped in ServiceException. Shared images come from the
 * plugin's image provider service rather than the dispatcher, and custom actions come from
 * CustomActionParamHelper.
 */
package com.ibm.csi.notes.internal;

import com.ibm.csi.IDesignDelegate;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.notes.NotesCsiPlugin;
import com.ibm.csi.notes.internal.dispatcher.Dispatcher;
import com.ibm.csi.notes.internal.dispatcher.DispatcherException;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.request.CollapseOutlineEntryRequest;
import com.ibm.csi.notes.internal.request.ExpandOutlineEntryRequest;
import com.ibm.csi.notes.internal.request.GetActionsRequest;
import com.ibm.csi.notes.internal.request.GetFolderDesignRequest;
import com.ibm.csi.notes.internal.request.GetOutlineDesignRequest;
import com.ibm.csi.notes.internal.response.CollapseOutlineEntryResponse;
import com.ibm.csi.notes.internal.response.ExpandOutlineEntryResponse;
import com.ibm.csi.notes.internal.response.GetActionsResponse;
import com.ibm.csi.notes.internal.response.GetFolderDesignResponse;
import com.ibm.csi.notes.internal.response.GetOutlineDesignResponse;
import com.ibm.csi.notes.internal.util.CustomActionParamHelper;
import com.ibm.csi.notes.internal.util.NotesUtil;
import com.ibm.csi.notes.internal.xml.parser.sax.ErrorReader;
import com.ibm.csi.notes.internal.xml.parser.sax.FolderActionsReader;
import com.ibm.csi.notes.internal.xml.parser.sax.FoldersAndViewsReader;
import com.ibm.csi.notes.internal.xml.parser.sax.OutlineDesignReader;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeFolder;
import com.ibm.csi.notes.runtime.internal.types.NotesRuntimeOutline;
import com.ibm.csi.types.Folder;
import com.ibm.csi.types.FolderDesign;
import com.ibm.csi.types.IParameterizedAction;
import com.ibm.csi.types.OutlineDesign;
import com.ibm.csi.types.OutlineEntry;
import com.ibm.csi.types.ServiceException;
import com.ibm.csi.types.SharedImage;
import com.ibm.notes.images.IImageProviderService;
import com.ibm.notes.images.ImageProviderException;
import com.ibm.workplace.notes.ipc.xml.parser.ParserException;

import java.util.List;

import org.eclipse.swt.graphics.Image;

public class NotesDesignDelegate extends NotesBaseDelegate implements IDesignDelegate
{
	/**
	 * Carries every remote request made by this delegate; it is set only in the constructor and is
	 * never replaced.
	 */
	protected Dispatcher _dispatcher;
	
	/**
	 * Localized messages used when a caller passes a key that is not the Notes runtime type the
	 * casts below need.
	 */
	private static final String INVALID_FOLDER_KEY = 
		NotesResources.getString("INVALID_FOLDER_KEY"); //$NON-NLS-1$
	private static final String INVALID_OUTLINE_KEY = 
		NotesResources.getString("INVALID_OUTLINE_KEY");
	private static final String INVALID_DOCUMENT_STORE_KEY = 
		NotesResources.getString("INVALID_DOCUMENT_STORE_KEY");

	/**
	 * Scope values given to GetActionsRequest to choose between a folder's actions and an
	 * outline's actions.
	 */
	private static final String FOLDER_ACTIONS = "FOLDER_ACTIONS"; //$NON-NLS-1$
	private static final String OUTLINE_ACTIONS = "OUTLINE_ACTIONS"; //$NON-NLS-1$
	/**
	 * Menu-type values that narrow an action request to the action bar or the right-click menu;
	 * they are set only for the matching listing hints.
	 */
	private static final String ACTION_BAR = "actionbar"; //$NON-NLS-1$
	private static final String CONTEXT_MENU = "rtclickmenu"; //$NON-NLS-1$
	/**
	 * Folder alias sent when an outline entry's source is not a Folder.
	 */
	private static final String ZERO = "0"; //$NON-NLS-1$

    /**
     * Menu-type values that turn an action request into a search; the search string travels
     * separately as the find token.
     */
    private static final String FINDBYHIERARCHICALNAME = "1"; //$NON-NLS-1$
    private static final String FINDBYEXTATTRS = "2"; //$NON-NLS-1$



	public NotesDesignDelegate(Dispatcher dispatcher) 
	{
		_dispatcher = dispatcher;
	}

    /**
     * Returns the first FolderDesign the reader parses, or null when the parsed list is null or
     * empty. Only the folder key's type is checked; a docStoreKey that is not a
     * NotesDocumentStoreKey fails the cast with ClassCastException.
     */
    public FolderDesign getFolderDesign(IDocumentStoreKey docStoreKey, IFolderKey folder) 
    			throws ServiceException
	{
		// A null folder also fails instanceof, so it gets INVALID_FOLDER_KEY rather than a
		// NullPointerException.
		if ( !(folder instanceof NotesRuntimeFolder) )
		{
			throw new ServiceException(INVALID_FOLDER_KEY);
		}

		FolderDesign folderDesign = null;
		
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		NotesRuntimeFolder notesFolder = (NotesRuntimeFolder) folder;				
		// The folder's unique id is sent as the folder alias in the request.
		String folderAlias = folder.getUniqueId();
		GetFolderDesignRequest request = 
			new GetFolderDesignRequest(notesDocStoreKey, notesFolder, folderAlias);
		GetFolderDesignResponse response = new GetFolderDesignResponse();
		
		try
		{
			FoldersAndViewsReader reader = null;
			_dispatcher.sendRequest(request, response);
			reader = new FoldersAndViewsReader(response.toStream());
			reader.Parse();
			// An error code of 0 means success; any other value is turned into the reader's
			// exception.
			if ( reader.getError() == 0 )
			{
				List folderList = reader.getFolderList();
			
				if ( folderList != null && folderList.size() > 0 )
					folderDesign = (FolderDesign)folderList.get(0);
				
				// maintain an association between the returned entities, specifically the 
				// Folder instances and the given DocumentStoreKey.
				if ( folderDesign != null && folderDesign.getFolder() != null ) {
					folderDesign.getFolder().setDocumentStoreKey(docStoreKey);
				}
			}
			else
			{
				// The catch blocks below handle only DispatcherException and ParserException, so
				// this ServiceException reaches the caller unchanged.
				throw reader.newServiceException();
			}
		}
		catch (DispatcherException e1)
		{
			throw new ServiceException(e1);
		}
		catch (ParserException e2)
		{
			throw new ServiceException(e2);
		}
		return folderDesign;
	}

	/**
	 * Lists a folder's actions with no menu type and no find token set, so no menu or search
	 * filter is requested. Returns the reader's list as is, which may be null.
	 */
	public List getFolderActions(IDocumentStoreKey docStoreKey, IFolderKey folder)
			throws ServiceException 
	{
		
    	if ( !(folder instanceof NotesRuntimeFolder) )
    	{
    		throw new ServiceException(INVALID_FOLDER_KEY);
    	}
        
    	List folderActions = null;
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		NotesRuntimeFolder notesFolder = (NotesRuntimeFolder) folder;				
		GetActionsRequest request = 
			new GetActionsRequest(notesDocStoreKey, notesFolder, FOLDER_ACTIONS);
		GetActionsResponse response = new GetActionsResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);
			FolderActionsReader reader = new FolderActionsReader(response.toStream());
			reader.Parse();
			if ( reader.getError() == 0 )
			{
				folderActions = reader.getFolderActionsList();
			}
			else
			{
				throw reader.newServiceException();
			}
		}
		catch (DispatcherException e1)
		{
			throw new ServiceException(e1);
		}
		catch (ParserException e2)
		{
			throw new ServiceException(e2);
		}
		return folderActions;
	}

   	/**
   	 * Sends the same request as the hint-8 branch of the four-argument getFolderActions: menu type
   	 * "1" with the given find token. Unlike that overload, it does not reject a null findToken.
   	 */
   	public List getFolderAction (IDocumentStoreKey docStoreKey, IFolderKey folder, String findToken)
		throws ServiceException
   	{
    	if ( !(folder instanceof NotesRuntimeFolder) )
    	{
    		throw new ServiceException(INVALID_FOLDER_KEY);
    	}
        
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		NotesRuntimeFolder notesFolder = (NotesRuntimeFolder) folder;				
		GetActionsRequest request = 
			new GetActionsRequest(notesDocStoreKey, notesFolder, FOLDER_ACTIONS);
		request.setMenuType(FINDBYHIERARCHICALNAME);
		request.setFindToken(findToken);


    	List folderActions = null;
		GetActionsResponse response = new GetActionsResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);
			FolderActionsReader reader = new FolderActionsReader(response.toStream());
			reader.Parse();
			if ( reader.getError() == 0 )
			{
				folderActions = reader.getFolderActionsList();
			}
			else
			{
				throw reader.newServiceException();
			}
		}
		catch (DispatcherException e1)
		{
			throw new ServiceException(e1);
		}
		catch (ParserException e2)
		{
			throw new ServiceException(e2);
		}
		return folderActions;
	}

	/**
	 * Resolved locally by the helper; no request goes through the dispatcher.
	 */
	public IParameterizedAction getCustomAction (String actionName)
		throws ServiceException
	{
		return CustomActionParamHelper.getCustomAction(actionName);
	}

    /**
     * Unlike the folder methods, this checks the store key type as well, so a wrong store key gets
     * INVALID_DOCUMENT_STORE_KEY instead of a ClassCastException. Only the first parsed
     * OutlineDesign is returned.
     */
    public OutlineDesign getOutlineDesign(IDocumentStoreKey docStoreKey, IOutlineKey outline) 
    		throws ServiceException 
    {
    	if ( outline != null && outline instanceof NotesRuntimeOutline )
    	{
    		if ( !(docStoreKey instanceof NotesDocumentStoreKey) )
    		{
    			throw new ServiceException(INVALID_DOCUMENT_STORE_KEY);
    		}

    		OutlineDesign outlineDesign = null;

    		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
    		NotesRuntimeOutline notesOutline = (NotesRuntimeOutline) outline;				
    		GetOutlineDesignRequest request = 
    			new GetOutlineDesignRequest(notesDocStoreKey, notesOutline);
    		GetOutlineDesignResponse response = new GetOutlineDesignResponse();
    		
    		try
    		{
    			OutlineDesignReader reader = null;
    			_dispatcher.sendRequest(request, response);
    			reader = new OutlineDesignReader(response.toStream());
    			// The reader receives the store key before Parse runs.
    			reader.setDocumentStoreKey(notesDocStoreKey);
    			reader.Parse();
    			if ( reader.getError() == 0 )
    			{
    				List outlineDesignList = reader.getOutlineDesignList();
    			
    				if ( outlineDesignList != null && outlineDesignList.size() > 0 )
    					outlineDesign = (OutlineDesign)outlineDesignList.get(0);
    			}
    			else
    			{
    				throw reader.newServiceException();
    			}
    		}
    		catch (DispatcherException e1)
    		{
    			throw new ServiceException(e1);
    		}
    		catch (ParserException e2)
    		{
    			throw new ServiceException(e2);
    		}
    		// An empty result skips the key propagation and returns null. Otherwise the given
    		// store key is attached to the folders reachable from the root outline entry.
    		if (outlineDesign != null) {
    			// place given doc store key in folders returned via outline.
    			NotesUtil.addDocStoreToFolders(outlineDesign.getRootOutlineEntry(), docStoreKey);
    		}
    		return outlineDesign;
    	}
    	else
    	{
    		// Reached for a null outline as well as for any non-Notes outline key.
    		throw new ServiceException(INVALID_OUTLINE_KEY);
    	}
    }

    /**
     * Lists an outline's actions with the OUTLINE_ACTIONS scope and no menu type. The response is
     * parsed with FolderActionsReader, the same reader used for folder actions. The store key is
     * cast without a check.
     */
    public List getOutlineActions(IDocumentStoreKey docStoreKey, IOutlineKey outline) 
    		throws ServiceException 
    {
    	if ( outline != null && outline instanceof NotesRuntimeOutline )
    	{
    	    List outlineActions = null;

    		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
    		NotesRuntimeOutline notesOutline = (NotesRuntimeOutline) outline;				
    		GetActionsRequest request = 
    			new GetActionsRequest(notesDocStoreKey, notesOutline, OUTLINE_ACTIONS);
    		GetActionsResponse response = new GetActionsResponse();
    		
    		try
    		{
    			_dispatcher.sendRequest(request, response);
    			FolderActionsReader reader = new FolderActionsReader(response.toStream());
    			reader.Parse();
    			if ( reader.getError() == 0 )
    			{
    				outlineActions = reader.getFolderActionsList();
    			}
    			else
    			{
    				throw reader.newServiceException();
    			}
    		}
    		catch (DispatcherException e1)
    		{
    			throw new ServiceException(e1);
    		}
    		catch (ParserException e2)
    		{
    			throw new ServiceException(e2);
    		}
    		return outlineActions;
    	}

    	else
    	{
    		throw new ServiceException(INVALID_OUTLINE_KEY);
    	}

    }

    public List getOutlines(IDocumentStoreKey documentStoreKey)
    throws ServiceException
    {
    	// TODO -- implement
    	return null;
    }
    
	/**
	 * Returns null when the key is null, when the plugin has no image provider service, or when
	 * the provider has no image for the key's unique id. Otherwise the image is paired with its
	 * alt text under the same id. ImageProviderException is wrapped in ServiceException.
	 */
	public SharedImage getSharedImage(ISharedImageKey key) throws ServiceException 
	{
		try
		{
			if ( key == null ) return null;
			
			NotesCsiPlugin notesPlugin = NotesCsiPlugin.getDefault();		
			
			IImageProviderService imageProviderService = 
				notesPlugin.getImageProviderService();
			
			if ( imageProviderService == null ) return null;	
						
			Image image = imageProviderService.getImage(key.getUniqueId());		
			
			if ( image == null ) return null;

			String altText = imageProviderService.getAltText(key.getUniqueId());		
			
			return new SharedImage(key, image, altText);
		}
		catch (ImageProviderException e)
		{
			throw new ServiceException(e);
		}
	}
	/**
	 * Tells the back end to collapse an outline entry and returns nothing. The entry's alias names
	 * the outline. The folder alias is "0" unless the entry's source is a Folder, in which case
	 * its folder key's unique id is used. A null outlineEntry throws NullPointerException at
	 * getAlias.
	 */
	public void collapseOutlineEntry(IDocumentStoreKey docStoreKey, OutlineEntry outlineEntry) throws ServiceException {
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		String outlineFileName = outlineEntry.getAlias();
		String folderAlias = ZERO;
		if (outlineEntry.getSource()!=null && outlineEntry.getSource() instanceof Folder){
			IFolderKey folderKey = ((Folder)outlineEntry.getSource()).getFolderKey();
			folderAlias = folderKey.getUniqueId();
		}

		CollapseOutlineEntryRequest request = new CollapseOutlineEntryRequest(notesDocStoreKey, outlineFileName, folderAlias);
		CollapseOutlineEntryResponse response = new CollapseOutlineEntryResponse();
		
		try
		{
			_dispatcher.sendRequest(request, response);
			// ErrorReader is used only to read the error status; the response carries no other
			// result here.
			ErrorReader reader = new ErrorReader(response.toStream());
			reader.Parse();
			if (reader.getError()!=0) {
				throw reader.newServiceException();
			}
		}
		catch (DispatcherException e1)
		{
			throw new ServiceException(e1);
		}
		catch (ParserException e2)
		{
			throw new ServiceException(e2);
		}		
	}
	/**
	 * Builds the same alias pair as collapseOutlineEntry. It then parses the reply with
	 * OutlineDesignReader and returns the child entries from its outline entries list.
	 */
	public List expandOutlineEntry(IDocumentStoreKey docStoreKey, OutlineEntry outlineEntry) throws ServiceException {		
		List outlineEntries = null;
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		String outlineFileName = outlineEntry.getAlias();
		String folderAlias = ZERO;
		if (outlineEntry.getSource()!=null && outlineEntry.getSource() instanceof Folder){
			IFolderKey folderKey = ((Folder)outlineEntry.getSource()).getFolderKey();
			folderAlias = folderKey.getUniqueId();
		}

		ExpandOutlineEntryRequest request = new ExpandOutlineEntryRequest(notesDocStoreKey, outlineFileName, folderAlias);
		ExpandOutlineEntryResponse response = new ExpandOutlineEntryResponse();
		OutlineDesignReader reader = null;
		
		try
		{
			_dispatcher.sendRequest(request, response);
			reader = new OutlineDesignReader(response.toStream());
			reader.setDocumentStoreKey(notesDocStoreKey);
			reader.Parse();
			if (reader.getError()!=0) {
				throw reader.newServiceException();
			}
			// Read only after the error check, so a failed expansion never returns a partial list.
			outlineEntries = reader.getOutlineEntriesList();
		}
		catch (DispatcherException e1)
		{
			throw new ServiceException(e1);
		}
		catch (ParserException e2)
		{
			throw new ServiceException(e2);
		}		
		return outlineEntries;
	}


	/**
	 * Hint 1 sets the action bar menu type and hint 2 sets the right-click menu type. Any other
	 * value leaves the menu type unset, which sends the same request as the two-argument
	 * getFolderActions.
	 */
	public List getFolderActions(IDocumentStoreKey docStoreKey, IFolderKey folder,
			int actionsListingHint) throws ServiceException {
		
    	if( !(folder instanceof NotesRuntimeFolder) ) {
    		throw new ServiceException(INVALID_FOLDER_KEY);
    	}
        
    	List folderActions = null;
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		NotesRuntimeFolder notesFolder = (NotesRuntimeFolder) folder;				
		GetActionsRequest request = 
			new GetActionsRequest(notesDocStoreKey, notesFolder, FOLDER_ACTIONS);

		// 1: actions in the action bar, 2: actions in the context menu
		if( actionsListingHint == 1 ) {
			request.setMenuType(ACTION_BAR);
		} else if( actionsListingHint == 2 ) {
			request.setMenuType(CONTEXT_MENU);
		}
		
		GetActionsResponse response = new GetActionsResponse();
		
		try {
			_dispatcher.sendRequest(request, response);
			FolderActionsReader reader = new FolderActionsReader(response.toStream());
			reader.Parse();
			if( reader.getError() == 0 ) {
				folderActions = reader.getFolderActionsList();
			} else {
				throw reader.newServiceException();
			}
		} catch (DispatcherException e1) {
			throw new ServiceException(e1);
		} catch (ParserException e2) {
			throw new ServiceException(e2);
		}

		return folderActions;
	}


	/**
	 * Hint 8 searches by hierarchical name (menu type "1") and hint 7 by extended attributes (menu
	 * type "2"). Both need a non-null search string.
	 */
	public List getFolderActions(IDocumentStoreKey docStoreKey,IFolderKey folder, int actionsListingHint, String stringToFind) 
	 throws ServiceException {
		
    	if( !(folder instanceof NotesRuntimeFolder) ) {
    		throw new ServiceException(INVALID_FOLDER_KEY);
    	}
        
    	List folderActions = null;
		NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
		NotesRuntimeFolder notesFolder = (NotesRuntimeFolder) folder;				
		GetActionsRequest request = 
			new GetActionsRequest(notesDocStoreKey, notesFolder, FOLDER_ACTIONS);

		// 8: find by hierarchical name, 7: find by extended attributes
		if( actionsListingHint == 8 && 
				stringToFind != null ) {
			request.setMenuType(FINDBYHIERARCHICALNAME);
			request.setFindToken(stringToFind);

		} else if ( actionsListingHint == 7 && 
				stringToFind != null) {
			request.setMenuType(FINDBYEXTATTRS);
			request.setFindToken(stringToFind);

		} else {
			// Thrown before any request is sent. IllegalArgumentException is unchecked, so it is
			// not wrapped in ServiceException and reaches the caller directly.
			throw new IllegalArgumentException("ActionsListingHint should " + 
						"be one of FOLDER_ACTIONS_FIND_BY_xxxxx. And string to find should " +
						"not be null. ");
		}
		
		
		GetActionsResponse response = new GetActionsResponse();
		
		try {
			_dispatcher.sendRequest(request, response);
			FolderActionsReader reader = new FolderActionsReader(response.toStream());
			reader.Parse();
			if( reader.getError() == 0 ) {
				folderActions = reader.getFolderActionsList();
			} else {
				throw reader.newServiceException();
			}
		} catch (DispatcherException e1) {
			throw new ServiceException(e1);
		} catch (ParserException e2) {
			throw new ServiceException(e2);
		}

		return folderActions;
	
	}


	/**
	 * Hint 4 sets the action bar menu type and hint 5 the right-click menu. Any other hint sends
	 * the same request as the two-argument getOutlineActions. A null or non-Notes outline gets
	 * INVALID_OUTLINE_KEY.
	 */
	public List getOutlineActions(IDocumentStoreKey docStoreKey, IOutlineKey outline,
			int actionsListingHint) throws ServiceException {
		if ( outline != null && outline instanceof NotesRuntimeOutline )
		{
		    List outlineActions = null;

			NotesDocumentStoreKey notesDocStoreKey = (NotesDocumentStoreKey)docStoreKey;
			NotesRuntimeOutline notesOutline = (NotesRuntimeOutline) outline;				
			GetActionsRequest request = 
				new GetActionsRequest(notesDocStoreKey, notesOutline, OUTLINE_ACTIONS);

			// 4: actions in the action bar, 5: actions in the context menu
			if( actionsListingHint == 4 ) {
				request.setMenuType(ACTION_BAR);
			} else if( actionsListingHint == 5 ) {
				request.setMenuType(CONTEXT_MENU);
			}

			
			GetActionsResponse response = new GetActionsResponse();
			
			try {
				_dispatcher.sendRequest(request, response);
				FolderActionsReader reader = new FolderActionsReader(response.toStream());
				reader.Parse();
				if ( reader.getError() == 0 ) {
					outlineActions = reader.getFolderActionsList();
				} else {
					throw reader.newServiceException();
				}
			} catch (DispatcherException e1) {
				throw new ServiceException(e1);
			} catch (ParserException e2) {
				throw new ServiceException(e2);
			}
			return outlineActions;
		} else {
			throw new ServiceException(INVALID_OUTLINE_KEY);
		}
	}
}
