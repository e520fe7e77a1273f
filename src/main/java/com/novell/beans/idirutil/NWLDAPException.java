/*
 * Extends NWBeanException, so a catch of NWBeanException also takes the LDAP failures.
 */
package com.novell.beans.idirutil;

/**
 * Exception thrown by the beans when the directory server refuses or cannot be reached. The
 * message carries the LDAP failure's text.
 */
public class NWLDAPException extends NWBeanException
{
    public NWLDAPException ( String message )
    {
        super ( message );
    }
}
