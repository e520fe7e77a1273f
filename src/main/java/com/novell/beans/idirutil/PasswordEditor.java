/*
 * Stores typed text unchanged as the value. getAsText shows one asterisk per character, so
 * "secret" reads as six asterisks, and a null value reads as empty.
 */
package com.novell.beans.idirutil;

import java.beans.PropertyEditorSupport;

/**
 * Property editor of the write-only password: the typed text becomes the property's value, and
 * it is shown only as asterisks, never in clear.
 */
public class PasswordEditor extends PropertyEditorSupport
{
    public void setAsText ( String text )
    {
        setValue ( text );
    }

    public String getAsText()
    {
        Object password = getValue();
        return ( password == null ) ? "" : "*".repeat ( password.toString().length() );
    }
}
