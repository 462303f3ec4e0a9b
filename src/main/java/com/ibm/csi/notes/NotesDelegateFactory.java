/*
 * Service factory for the Notes back end that maps a requested interface class to a Notes
 * implementation. getService builds a new delegate on each call, each on its own
 * DominoJNIDispatcher created with empty user and password, and the locale overload sets the
 * locale on that new delegate. createKey turns a unique id into the Notes key type for the
 * requested key interface. Classes are compared by identity, so only the exact interface classes
 * listed match; any other class gives null.
 */
package com.ibm.csi.notes;

import com.ibm.csi.IContentDelegate;
import com.ibm.csi.IDesignDelegate;
import com.ibm.csi.IFormDelegate;
import com.ibm.csi.IFreeBusyDelegate;
import com.ibm.csi.IMailQuotaDelegate;
import com.ibm.csi.INameLookupDelegate;
import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.IServiceFactory;
import com.ibm.csi.keys.IDocumentKey;
import com.ibm.csi.keys.IDocumentStoreKey;
import com.ibm.csi.keys.IFolderKey;
import com.ibm.csi.keys.IKey;
import com.ibm.csi.keys.IOutlineKey;
import com.ibm.csi.keys.ISharedImageKey;
import com.ibm.csi.notes.internal.NotesBaseDelegate;
import com.ibm.csi.notes.internal.NotesContentDelegate;
import com.ibm.csi.notes.internal.NotesDesignDelegate;
import com.ibm.csi.notes.internal.NotesFormDelegate;
import com.ibm.csi.notes.internal.NotesFreeBusyDelegate;
import com.ibm.csi.notes.internal.NotesMailQuotaDelegate;
import com.ibm.csi.notes.internal.NotesNameLookupDelegate;
import com.ibm.csi.notes.internal.NotesRuntimeDelegate;
import com.ibm.csi.notes.internal.dispatcher.DominoJNIDispatcher;
import com.ibm.csi.notes.internal.keys.NotesDocumentKey;
import com.ibm.csi.notes.internal.keys.NotesDocumentStoreKey;
import com.ibm.csi.notes.internal.keys.NotesFolderKey;
import com.ibm.csi.notes.internal.keys.NotesOutlineKey;
import com.ibm.csi.notes.internal.keys.NotesSharedImageKey;
import com.ibm.csi.types.ServiceException;

import java.util.Locale;

public class NotesDelegateFactory implements IServiceFactory {

	private static IContentDelegate getContentDelegate()
			throws ServiceException {
		
		// Empty user and password are passed for every delegate; the factory holds no credentials.
		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesContentDelegate(jniDispatcher);
	}

	private static IDesignDelegate getDesignDelegate()
			throws ServiceException {
		
		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesDesignDelegate(jniDispatcher);
	}

	private static IRuntimeDelegate getRuntimeDelegate()
			throws ServiceException {
		
		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesRuntimeDelegate(jniDispatcher);
	}

	private static IFormDelegate getFormDelegate() throws ServiceException {
		
		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesFormDelegate(jniDispatcher);
	}

	private static INameLookupDelegate getNameLookupDelegate()
			throws ServiceException {
		
		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesNameLookupDelegate(jniDispatcher);
	}
	
	private static IMailQuotaDelegate getMailQuotaDelegate()
	throws ServiceException {

		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesMailQuotaDelegate(jniDispatcher);
			}

	/**
	 * Returns a new dispatcher on each call, so no two delegates share one.
	 */
	private static DominoJNIDispatcher getJniDispatcher(String user,
			String password) {
		
		return new DominoJNIDispatcher(user, password);
	}

	/**
	 * Parsing of uniqueId is left to each key class's fromUniqueId; an unlisted key class returns
	 * null without reading uniqueId.
	 */
	public IKey createKey(Class keyClass, String uniqueId) throws IllegalArgumentException {
		Object result = null;
		if (keyClass == IDocumentStoreKey.class) {
			result = NotesDocumentStoreKey.fromUniqueId(uniqueId);
		} else if (keyClass == IDocumentKey.class) {
			result = NotesDocumentKey.fromUniqueId(uniqueId);
		} else if (keyClass == IFolderKey.class) {
			result = NotesFolderKey.fromUniqueId(uniqueId);
		} else if (keyClass == IOutlineKey.class) {
			result = NotesOutlineKey.fromUniqueId(uniqueId);
		} else if (keyClass == ISharedImageKey.class) {
			result = NotesSharedImageKey.fromUniqueId(uniqueId);
		}
		// The cast accepts null, so an unmatched class returns null rather than throwing.
		return (IKey)result;
	}

	/**
	 * Unlisted service classes return null instead of throwing ServiceException.
	 */
	public Object getService(Class serviceClass) throws ServiceException {
		Object result = null;
		if (serviceClass == IContentDelegate.class) {
			result = getContentDelegate();
		} else if (serviceClass == IDesignDelegate.class) {
			result = getDesignDelegate();
		} else if (serviceClass == IRuntimeDelegate.class) {
			result = getRuntimeDelegate();
		} else if (serviceClass == IFormDelegate.class) {
			result = getFormDelegate();
		} else if (serviceClass == INameLookupDelegate.class) {
			result = getNameLookupDelegate();
		} else if(serviceClass == IMailQuotaDelegate.class) {
			result = getMailQuotaDelegate();
		} else if(serviceClass == IFreeBusyDelegate.class) {
			// Example: calling getService(IFreeBusyDelegate.class) twice yields two separate
			// NotesFreeBusyDelegate instances, each wrapping its own fresh dispatcher.
			result = getJniFreeBusyDelegate();
			}

		return result;
	}

	public Object getService(Class serviceClass, Locale locale)
			throws ServiceException {
		// The cast requires the service class to map to a NotesBaseDelegate subclass; another class
		// gives null. Each call yields a new delegate, so the locale applies only to this instance.
		NotesBaseDelegate service = (NotesBaseDelegate) getService(serviceClass);
		// Null from an unmatched class skips setLocale and is returned as is.
		if (service != null)
			service.setLocale(locale);
		return service;
	}

	/**
	 * Same construction as the other helpers: a new dispatcher with empty credentials, wrapped in
	 * a free/busy delegate.
	 */
	private static IFreeBusyDelegate getJniFreeBusyDelegate()
			throws ServiceException { 
		
		DominoJNIDispatcher jniDispatcher = getJniDispatcher("", "");
		return new NotesFreeBusyDelegate(jniDispatcher);
	}
}
