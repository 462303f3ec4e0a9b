/*
 * Wraps one shared java.util.logging Logger named com.ibm.csi.notes behind static methods for each
 * standard level, and each method takes a resource key rather than message text. Every public
 * method delegates to a private log overload. That overload checks isLoggable first and only then
 * resolves the key through NotesResources, so disabled levels skip the lookup.
 */
package com.ibm.csi.notes.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

public class NotesLogger
{
    private final static String loggerName = "com.ibm.csi.notes";
    /**
     * Created when the class loads. getLogger returns this same instance, so callers can set
     * levels or handlers on it.
     */
    private final static Logger logger = Logger.getLogger(loggerName);
    
    public static Logger getLogger()
    {
    	return logger;
    }

    /**
     * Key-only form: the resolved text is logged as it is.
     */
    private static void log(Level level, String key)
    {
        if (logger.isLoggable(level))
            logger.log(level, NotesResources.getString(key));
    }

    /**
     * arg becomes the record's single parameter, so a resolved text containing {0} has it
     * substituted when a formatter formats the message.
     */
    private static void log(Level level, String key, String arg)
    {
        if (logger.isLoggable(level))
            logger.log(level, NotesResources.getString(key), arg);
    }

    /**
     * The throwable is attached to the record, so handlers can print its stack trace alongside the
     * resolved text.
     */
    private static void log(Level level, String key, Throwable trowable)
    {
        if (logger.isLoggable(level))
            logger.log(level, NotesResources.getString(key), trowable);
    }

    public static void finest(String key)
    {
        log(Level.FINEST, key);
    }

    public static void finer(String key)
    {
        log(Level.FINER, key);
    }

    public static void fine(String key)
    {
        log(Level.FINE, key);
    }

    public static void config(String key)
    {
        log(Level.CONFIG, key);
    }

    public static void info(String key)
    {
        log(Level.INFO, key);
    }

    public static void warning(String key)
    {
        log(Level.WARNING, key);
    }

    public static void severe(String key)
    {
        log(Level.SEVERE, key);
    }
    
    public static void finest(String key, String arg)
    {
        log(Level.FINEST, key, arg);
    }

    public static void finer(String key, String arg)
    {
        log(Level.FINER, key, arg);
    }

    public static void fine(String key, String arg)
    {
        log(Level.FINE, key, arg);
    }

    public static void config(String key, String arg)
    {
        log(Level.CONFIG, key, arg);
    }

    public static void info(String key, String arg)
    {
        log(Level.INFO, key, arg);
    }

    public static void warning(String key, String arg)
    {
        log(Level.WARNING, key, arg);
    }

    public static void severe(String key, String arg)
    {
        log(Level.SEVERE, key, arg);
    }
    
    public static void finest(String key, Throwable trowable)
    {
        log(Level.FINEST, key, trowable);
    }

    public static void finer(String key, Throwable trowable)
    {
        log(Level.FINER, key, trowable);
    }
    
    public static void fine(String key, Throwable trowable)
    {
        log(Level.FINE, key, trowable);
    }
    
    public static void config(String key, Throwable trowable)
    {
        log(Level.CONFIG, key, trowable);
    }
    
    public static void info(String key, Throwable trowable)
    {
        log(Level.INFO, key, trowable);
    }
    
    public static void warning(String key, Throwable trowable)
    {
        log(Level.WARNING, key, trowable);
    }

    public static void severe(String key, Throwable trowable)
    {
        log(Level.SEVERE, key, trowable);
    }
}
