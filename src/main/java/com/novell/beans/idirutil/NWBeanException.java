/*
 * Checked exception at the root of the beans' failures; it carries only a message.
 */
package com.novell.beans.idirutil;

/**
 * Exception thrown by the beans, carrying a message text from their resource bundle.
 */
public class NWBeanException extends Exception
{
    public NWBeanException ( String message )
    {
        super ( message );
    }
}
