package com.ibm.csi.notes.example;

import com.ibm.csi.notes.NotesCsiPlugin;
import com.ibm.notes.images.IImageProviderService;
import com.ibm.notes.images.StandInImageProviderService;
import com.ibm.workplace.notes.ipc.IDispatcherService;
import com.ibm.workplace.notes.ipc.StandInDispatcherService;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.eclipse.core.internal.runtime.PlatformActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The host's part, and no more: an embedded OSGi framework with the Eclipse runtime, the plug-in
 * started in it, and the stand-in host client and image service registered as its services.
 */
public final class ExampleHost {
  private static ExampleHost running;

  public final Framework framework;
  public final NotesCsiPlugin plugin;
  public final StandInDispatcherService dispatcher = new StandInDispatcherService();
  public final StandInImageProviderService images = new StandInImageProviderService();

  private ExampleHost(Framework framework, NotesCsiPlugin plugin) {
    this.framework = framework;
    this.plugin = plugin;
  }

  /** Starts the host once in this process and gives it back on every later call. */
  public static synchronized ExampleHost start() throws Exception {
    if (running == null) {
      Map<String, String> config = new HashMap<>();
      config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("csi-osgi").toString());
      config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
      Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
      framework.start();
      BundleContext context = framework.getBundleContext();
      new PlatformActivator().start(context);
      NotesCsiPlugin plugin = new NotesCsiPlugin();
      plugin.start(context);
      ExampleHost host = new ExampleHost(framework, plugin);
      context.registerService(IImageProviderService.class.getName(), host.images, null);
      context.registerService(IDispatcherService.class.getName(), host.dispatcher, null);
      running = host;
    }
    return running;
  }
}
