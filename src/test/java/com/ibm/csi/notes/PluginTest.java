/*
 * Checks the plugin as the host starts it: its IPC listener sits on the host's dispatcher, a Java
 * action service registered in the OSGi framework is found through the plugin, and the delegate
 * factory returns a delegate for each service interface, carrying the requested locale when one is
 * given.
 */
package com.ibm.csi.notes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.csi.IActionService;
import com.ibm.csi.IContentDelegate;
import com.ibm.csi.IDesignDelegate;
import com.ibm.csi.IFormDelegate;
import com.ibm.csi.IFreeBusyDelegate;
import com.ibm.csi.IMailQuotaDelegate;
import com.ibm.csi.INameLookupDelegate;
import com.ibm.csi.IRuntimeDelegate;
import com.ibm.csi.notes.internal.NotesBaseDelegate;
import com.ibm.csi.notes.internal.ipc.CsiIpcListener;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.osgi.framework.ServiceRegistration;

class PluginTest extends HostTest {
  @Test
  void startedPluginAttachesIpcListenerToHostService() {
    // The dispatcher holds the plugin's listener instance at index 1.
    assertSame(CsiIpcListener.getInstance(), dispatcher.getListener(1));
  }

  @Test
  void javaActionServiceIsFoundWithoutTheActionBundle() {
    // A no-op action service is registered straight in the framework and unregistered in finally,
    // so no later test can find it even if the assertion fails.
    IActionService actions = (name, parameters) -> { };
    ServiceRegistration registration = host.framework.getBundleContext()
        .registerService(IActionService.class.getName(), actions, null);
    try {
      assertSame(actions, NotesCsiPlugin.getDefault().getJavaActionService());
    } finally {
      registration.unregister();
    }
  }

  @Test
  void eachServiceClassGivesItsDelegateWithAndWithoutLocale() throws Exception {
    for (Class<?> serviceClass : List.of(IContentDelegate.class, IDesignDelegate.class,
        IRuntimeDelegate.class, IFormDelegate.class, INameLookupDelegate.class,
        IMailQuotaDelegate.class, IFreeBusyDelegate.class)) {
      assertInstanceOf(serviceClass, factory.getService(serviceClass));
      Object localized = factory.getService(serviceClass, Locale.GERMANY);
      assertInstanceOf(serviceClass, localized);
      // The cast holds for each of these seven delegates, and the localized one keeps the locale
      // it was asked for.
      assertEquals(Locale.GERMANY, ((NotesBaseDelegate) localized).getLocale());
    }
  }
}
