/*
 * Carries a name lookup: server, attribute and name strings plus search flags. No constructor
 * passes a store key, so the base keeps NotesDocumentStoreKey.DEFAULT. Overriding getNames lets
 * the base validity check pass on the names alone.
 */
package com.ibm.csi.notes.internal.request;

public class NameLookupRequest extends Request
{
	private String _attributes;

	private String _names;

	private boolean _partial;

	private boolean _remote;
	
	private String _serverName;

	/**
	 * The mail, dircatOnly and localWithoutDircat flags are left false here.
	 */
	public NameLookupRequest(String serverName,
							 String attributes, 
							 String names, 
							 boolean partial, 
							 boolean remote)
	{
		_serverName = serverName;
		_attributes = attributes;
		_names = names;
		_partial = partial;
		_remote = remote;
	}

	private boolean _mail;
	private boolean _dircatOnly;
	private boolean _localWithoutDircat;
	
	public NameLookupRequest(String serverName,
							 String attributes, 
							 String names, 
							 boolean partial, 
							 boolean remote, 
							 boolean mail, 
							 boolean dircatOnly, 
							 boolean localWithoutDircat)
	{
		_serverName = serverName;
		_attributes = attributes;
		_names = names;
		_partial = partial;
		_remote = remote;
		_mail = mail;
		_dircatOnly = dircatOnly;
		_localWithoutDircat = localWithoutDircat;
	}

	/**
	 * Only dircatOnly and localWithoutDircat are left false here.
	 */
	public NameLookupRequest(String serverName,
							 String attributes, 
							 String names, 
							 boolean partial, 
							 boolean remote, 
							 boolean mail)
	{
		_serverName = serverName;
		_attributes = attributes;
		_names = names;
		_partial = partial;
		_remote = remote;
		_mail = mail;
	}

	public String getAttributes()
	{
		return _attributes;
	}

	/**
	 * Request.isValid accepts the request when this value passes ValidationUtil.hasValue, even
	 * when the default key yields no database or URL. So a lookup with no names may fail
	 * validation and make toXML throw.
	 */
	@Override
	public String getNames()
	{
		return _names;
	}

	public boolean getPartial()
	{
		return _partial;
	}

	public boolean getRemote()
	{
		return _remote;
	}
	
	public String getServerName()
	{
		return _serverName;
	}
	
	public boolean getMail(){
		return _mail;
	}
	public boolean getDircatOnly(){
		return _dircatOnly;
	}	
	public boolean getLocalWithoutDircat(){
		return _localWithoutDircat;
	}

}
