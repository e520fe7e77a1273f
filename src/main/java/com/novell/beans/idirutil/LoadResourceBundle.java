/*
 * Keeps one static bundle name and loads the bundle of that name on request. A missing bundle's
 * MissingResourceException becomes a checked NWBeanException that holds only the library's
 * message, not the cause.
 */
package com.novell.beans.idirutil;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Loads the message bundle of the selected name for the beans. The selected name is shared by
 * all callers, so each bean selects its bundle before it calls getInstance().
 */
public class LoadResourceBundle
{
    private static String resourceBundleName = null;

    public static String getResourceBundleName()
    {
        return resourceBundleName;
    }

    public static void setResourceBundleName ( String bundleName )
    {
        resourceBundleName = bundleName;
    }

    /**
     * Returns the bundle of the selected name.
     * @exception NWBeanException the bundle cannot be loaded
     */
    public static PropertyResourceBundle getInstance() throws NWBeanException
    {
        try {
            // With no name selected (null), getBundle throws NullPointerException, which this
            // catch does not convert. A bundle found as a class rather than as a properties file
            // fails the cast with ClassCastException, which is not converted either.
            return (PropertyResourceBundle)ResourceBundle.getBundle(resourceBundleName);
        } catch ( MissingResourceException e ) {
            throw new NWBeanException(e.getMessage());
        }
    }
}
