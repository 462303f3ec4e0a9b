package com.ibm.csi.notes.internal.keys;

import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.notes.runtimemap.types.INotesDocumentStore;

/**
 * Names a Notes database either by URL or by server and database name. When a URL is set, it alone
 * forms the unique Id.
 */
public class NotesDocumentStoreKey implements IDocumentStoreKey,
		INotesDocumentStore {
	private String _server;
	private String _database;
	private String _replicaId;
	private String _url;
	private String _containerId;

	/**
	 * Separator placed between the server and the database in the unique Id.
	 */
	private static final String BANG_BANG = "!!";
	/**
	 * Shared key with an empty server and database; its unique Id is the empty string.
	 */
	public static final NotesDocumentStoreKey DEFAULT = new NotesDocumentStoreKey(
			"", "");

	/**
	 * Defines the document store by its url
	 * 
	 * @param url
	 */
	public NotesDocumentStoreKey(String url) {
		_url = url;
	}

	/**
	 * Explicitly defines the server and database
	 * 
	 * @param server
	 * @param database
	 */
	public NotesDocumentStoreKey(String server, String database) {
		_server = server;
		_database = database;
	}

	public NotesDocumentStoreKey(String server, String database,
			String replicaId) {
		_server = server;
		_database = database;
		_replicaId = replicaId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.csi.keys.IKey#getUniqueId()
	 */
	public String getUniqueId() {
		// For example, server "srv" and database "mail.nsf" give "srv!!mail.nsf". A null or empty
		// server gives just "mail.nsf". The replica Id and container Id are never part of the Id.
		StringBuffer buffer = new StringBuffer();

		// Use URL as identifier preferably. Only use server/database if url is
		// not available
		if (_url == null) {
			if (_server != null && _server.length() > 0) {
				buffer.append(_server);
				buffer.append(BANG_BANG);
			}

			if (_database != null)
				buffer.append(_database);
		} else {
			buffer.append(_url);
		}
		return buffer.toString();
	}

	/**
	 * Creates an NotesDocumentStoreKey from an existing unique id
	 */
	public static NotesDocumentStoreKey fromUniqueId(String uniqueId)
			throws IllegalArgumentException {
		NotesDocumentStoreKey rc;

		// Opening by URL: notes://foo/bar/test.nsf
		if (uniqueId.toLowerCase().startsWith("notes://")) {
			rc = new NotesDocumentStoreKey(uniqueId);
		} else {
			String server = "";
			String dbname = null;

			// Only the first "!!" splits the Id; any later "!!" stays in the database name. With
			// no "!!" the server is the empty string, not null.
			int index = uniqueId.indexOf(BANG_BANG);
			if (index != -1) {
				server = uniqueId.substring(0, index);
				dbname = uniqueId.substring(index + BANG_BANG.length());
			} else {
				dbname = uniqueId;
			}

			rc = new NotesDocumentStoreKey(server, dbname);
		}
		return rc;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getDatabase()
	 */
	public String getDatabase() {
		return _database;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getReplicaId()
	 */
	public String getReplicaId() {
		return _replicaId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getServer()
	 */
	public String getServer() {
		return _server;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getUrl()
	 */
	public String getUrl() {
		return _url;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getDatabaseName()
	 */
	public String getDatabaseName() {
		return getDatabase();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getServerName()
	 */
	public String getServerName() {
		// An empty server is reported as null here, while getServer returns it as stored.
		String result = getServer();
		if (result != null && result.length() == 0)
			result = null;
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#setServerName(java.lang.String)
	 */
	public void setServerName(String serverName) {
		_server = serverName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#getContainerId()
	 */
	@Override
	public String getContainerId() {
		return _containerId;
	}

	/** (non-Javadoc)
	 * @see com.ibm.notes.runtimemap.types.INotesDocumentStore#setContainerId(java.lang.String)
	 */
	@Override
	public void setContainerId(String containerId) {
		_containerId = containerId;
	}
}
