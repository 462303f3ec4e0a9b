/*
 * Bundle activator for the Notes CSI plug-in. It keeps a static handle to the running instance and
 * resolves OSGi services lazily through the context saved in start. start watches for the
 * dispatcher service to register and then fetches it, so the IPC listener gets attached. The
 * dispatcher and image provider getters cache their service under a lock on the instance.
 * getJavaActionService starts the Java action bundle on demand and reads the service from a
 * tracker; stop stops that bundle and closes the tracker.
 */
package com.ibm.csi.notes;

import com.ibm.csi.IActionService;
import com.ibm.csi.notes.internal.NotesLogger;
import com.ibm.csi.notes.internal.ipc.CsiIpcListener;
import com.ibm.notes.images.IImageProviderService;
import com.ibm.workplace.notes.ipc.IDispatcherService;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

public class NotesCsiPlugin extends AbstractUIPlugin
{
  /**
   * Set by the constructor and cleared in stop; getDefault returns it and both service getters
   * lock on it.
   */
  private static NotesCsiPlugin plugin;

  /**
   * Cached dispatcher; stays null until a lookup finds one, after which every call reuses it.
   */
  private IDispatcherService s_dispatcherService;

  private IImageProviderService s_ImageProviderService;

  private BundleContext _context;

  /**
   * Milliseconds getDispatcherService sleeps once when the dispatcher is not yet registered, that
   * is 20 seconds.
   */
  private static final long SERVICE_WAIT_TIMEOUT = 20000L;

  private final static Logger _logger = Logger.getLogger("com.ibm.csi.notes");
  
  /**
   * Tracks the action service by class name; created and opened on the first
   * startJavaActionService call and closed in stop.
   */
  ServiceTracker ActionServiceTracker ;

  public NotesCsiPlugin()
  {
    super();
    plugin = this;
  }

  public void start(BundleContext context) throws Exception
  {
    super.start(context);
    _context = context;

    // The filter limits events to services registered under the dispatcher interface name; only
    // REGISTERED does work, the other event types are just logged.
    _context.addServiceListener(new ServiceListener()
    {
      public void serviceChanged(ServiceEvent event)
      {
        switch(event.getType())
        {
          case ServiceEvent.REGISTERED:
            // Fetching here caches the service and attaches the IPC listener as soon as it
            // appears.
            getDispatcherService();
            NotesLogger.info("info.notesdispatcher.registered");//$NON-NLS-1$
            break;
          case ServiceEvent.MODIFIED:
            NotesLogger.info("info.notesdispatcher.modified");//$NON-NLS-1$
            break;
          case ServiceEvent.UNREGISTERING:
            NotesLogger.info("info.notesdispatcher.unregistered");//$NON-NLS-1$
            break;
        }
      }
    }, "(objectClass=" + IDispatcherService.class.getName() + ")"); //$NON-NLS-1$
  }

  public void stop(BundleContext context) throws Exception
  {
    // Stops the action bundle that getJavaActionService may have started before the plug-in itself
    // shuts down.
    if(javaActionBundle != null){
    	javaActionBundle.stop();
    }
    
    if(ActionServiceTracker != null){
    	ActionServiceTracker.close();
    }
    super.stop(context);
    plugin = null;
  }

  public static NotesCsiPlugin getDefault()
  {
    return plugin;
  }
  
  

  public IDispatcherService getDispatcherService()
  {
    // Shares the instance lock with getImageProviderService, so the possible 20 second wait below
    // also holds up that method.
    synchronized(plugin)
    {
      if (s_dispatcherService == null)
      {
        ServiceReference serviceReference = _context.getServiceReference(IDispatcherService.class.getName());

        if (serviceReference == null)
        {
          // An interrupt ends the sleep early and the second lookup runs at once; if it still
          // finds nothing, null is returned and a later call tries again.
          try
          {
            // Wait SERVICE_WAIT_TIMEOUT milliseconds for the dispatcher service to register
            Thread.sleep(SERVICE_WAIT_TIMEOUT);
          }
          catch (InterruptedException e)
          {
          }

          serviceReference = _context.getServiceReference(IDispatcherService.class.getName());
        }

        if (serviceReference != null)
        {
          s_dispatcherService = (IDispatcherService) _context.getService(serviceReference);
          // The listener is added only when the service is first cached, so repeated calls do not
          // add it again.
          s_dispatcherService.addListener(1, CsiIpcListener.getInstance());
        }
      }
    }

    return s_dispatcherService;
  }

  public IImageProviderService getImageProviderService()
  {
    synchronized(plugin)
    {
      if (s_ImageProviderService == null)
      {
        ServiceReference serviceReference = _context.getServiceReference(IImageProviderService.class.getName());

        // Unlike the dispatcher there is no wait; a missing service returns null and the next call
        // looks again.
        if (serviceReference != null)
        {
          s_ImageProviderService = (IImageProviderService) _context.getService(serviceReference);
        }
      }
    }

    return s_ImageProviderService;
  }
  
  Bundle javaActionBundle = null;
  
  /**
   * The bundle symbolic name is matched case-insensitively. The tracker uses this plug-in's context,
   * since the action bundle has none before it starts, and is opened once, before the bundle starts,
   * so the registration made during start is captured. A start failure is only logged at FINE.
   */
  private void startJavaActionService(){
  	String javaActionsBundleName = "com.ibm.notes.java.actions";
    Bundle[] bundles=_context.getBundles();
   
	for (int i=0;i<bundles.length;i++) {
	  if ( javaActionsBundleName.equalsIgnoreCase( bundles[i].getSymbolicName() )   ) {
	    javaActionBundle = bundles[i];
	    break;
	  }
	}
	
	
	if(ActionServiceTracker == null){
		ActionServiceTracker = new ServiceTracker(_context,"com.ibm.csi.IActionService",null);
		ActionServiceTracker.open();
	}
	if(javaActionBundle == null){
		return;
	}
	try {
		javaActionBundle.start();
	} catch (BundleException e) {
		 if (_logger.isLoggable(Level.FINE)) {
			 _logger.log(Level.FINE, "Encountered a problem while starting a bundle" ); //$NON-NLS-1$
		 }
	}
	    	
	  
  }
  
  /**
   * Set only when the tracker returns a service on its first read; while it is null, every call
   * reruns startJavaActionService.
   */
  Object lastretrievedObj = null;
 
  public IActionService getJavaActionService(){
	if(lastretrievedObj == null){
	  startJavaActionService();
    }
	Object retrievedObj = ActionServiceTracker.getService();
	
	if(retrievedObj == null){
		//attempt a small wait for the service
		try {
			// Blocks up to 5000 ms for the tracker to see a registration, then reads it again.
			ActionServiceTracker.waitForService(5000);
		} catch (InterruptedException e) {
			if (_logger.isLoggable(Level.FINE)) {
				 _logger.log(Level.FINE, "Encountered a problem :ActionService not available" ); //$NON-NLS-1$
			 }
		}
		retrievedObj = ActionServiceTracker.getService();
	}else{
		lastretrievedObj = retrievedObj;
	}
	
	// A tracked object that does not implement IActionService also yields null.
	if(retrievedObj != null && 
			retrievedObj instanceof IActionService){
		return (IActionService)retrievedObj;
	}
	
	  
	return null;
  }
  
}
