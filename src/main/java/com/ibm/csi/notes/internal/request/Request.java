package com.ibm.csi.notes.internal.request;

import com.ibm.csi.notes.internal.NotesLogger;
import com.ibm.csi.notes.internal.NotesResources;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.xml.exporter.NotesXMLExporter;
import com.ibm.notes.runtimemap.types.IRuntimeKey;
import com.ibm.workplace.notes.ipc.util.ValidationUtil;

import java.io.IOException;

/**
 * 
 * The basic request has some default members. The view 
 * requests (all kinds) will derive from this class.
 *
 */
public class Request
{

	/**
	 * Document store key
	 */
	private NotesDocumentStoreKey _documentStoreKey;
	
	/**
	 * Identifies the object this request is for
	 */
	private IRuntimeKey _runtimeKey;
	
	/**
	 * Default Constructor
	 */
	public Request()
	{
		// Subclasses whose constructors pass no key fall back to this default store key.
		_documentStoreKey = NotesDocumentStoreKey.DEFAULT;
		_runtimeKey = null;
	}
	
	public Request(NotesDocumentStoreKey docStoreKey)
	{
		// The runtime key is left null.
		_documentStoreKey = docStoreKey;
	}
	
	/**
	 * @param key
	 * @param runtimeKey
	 */
	public Request(NotesDocumentStoreKey key, IRuntimeKey runtimeKey)
	{
		_documentStoreKey = key;
		_runtimeKey = runtimeKey;
	}
	
	
	/**
	 * Returns the database
	 * @return The database.
	 */
	
	public String getDatabase()
	{
		// Delegates to the store key, so a request built with a null key throws
		// NullPointerException here.
		return _documentStoreKey.getDatabase();
	}
	
	public NotesDocumentStoreKey getDocumentStoreKey()
	{
		return _documentStoreKey;
	}
	
	/**
	 * Returns the 'names' field
	 * @return the 'names' field
	 */
	
	public String getNames(){
		// Base requests have no names. NameLookupRequest overrides this, so isValid can accept a
		// request by names alone.
		return null;
	}
	
	public IRuntimeKey getRuntimeKey()
		{return _runtimeKey;}
	
	
	/**
	 * @return Names server instance name
	 */
	public String getServer()
	{
		return _documentStoreKey.getServer();
	}

	/**
	 * Detects whether or not the request is valid.  Put into place to 
	 * prevent bad or uninitialized data from making it to the server.  
	 * The base implementation requires a database, a url or names;
	 * subclasses may check more.
	 * @return boolean valid
	 */
	public boolean isValid()
	{
		boolean b = true;
		// Invalid only when database, URL and names all lack a value; any one of them is enough.
		if ( !ValidationUtil.hasValue(getDatabase()) &&
				!ValidationUtil.hasValue(getDocumentStoreKey().getUrl()) &&
				!ValidationUtil.hasValue(getNames()) )
		{
			b = false;
		}
		
		return b;
	}
	
	/**
	 * If it's valid, it has an XML representation used to communicate with 
	 * the server side. 
	 * @return Either the String version of this class or the toXML, which is
	 * called internally.
	 */
	@Override
	public String toString()
	{
		String strReturn = "";
		
		// Try to get the XML version, any exception will warn and fall back to the default String
		try
		{
			// toXML validates first, so an invalid request is logged as a warning and printed with
			// Object.toString instead of throwing.
			strReturn = toXML();
		}
		catch (Exception e)
		{
			NotesLogger.warning("warn.unexpected.exception", e);
			strReturn = super.toString();
		}		
		
		return strReturn;
	}

	/**
	 * @return The XML representation of this object
	 * @throws IOException Indicates that an exception occured while converting
	 * the Request into XML
	 */
	public String toXML() throws IOException
	{
		String strReturn = "";
		
		// Subclasses that override isValid change what this accepts; each call builds its own
		// exporter.
		if (!isValid())
		{
			throw new IOException(NotesResources.getString("err.xml.invalid.request"));
		}
		else
		{
			// Get the NotesXMLExporter and write this Request out as an XML String

			NotesXMLExporter exporter = new NotesXMLExporter();
			exporter.resetStream();
			strReturn = exporter.exportToString(this);
		}
		
		return strReturn;
	}
}
