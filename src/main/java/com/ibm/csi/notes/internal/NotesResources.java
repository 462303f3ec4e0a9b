/*
 * Looks up localized message strings in one resource bundle that is loaded once, when the class
 * initializes.
 */
package com.ibm.csi.notes.internal;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class NotesResources
{
    static private final String resourceBundleName =
        "com.ibm.csi.notes.internal.internal";
    static private final ResourceBundle resourceBundle =
        ResourceBundle.getBundle( resourceBundleName );

    static public String getString( String key )
    {
        try
        {
            return resourceBundle.getString( key );
        }
        catch( MissingResourceException e )
        {
            // A missing key gives back the key between exclamation marks, so "err.x" becomes
            // "!err.x!" and the gap shows in the message instead of throwing.
            return '!' + key + '!';
        }
    }
}
