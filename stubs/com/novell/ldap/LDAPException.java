/*
 * STAND-IN, not the maker's LDAP client library: only the members that the beans call, written
 * from their callers, handing the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

/**
 * A failed LDAP operation; the text carries the result code and the server's message.
 */
public class LDAPException extends Exception
{
    /**
     * Unlike JLDAP's, this exception has no getResultCode(), so the code is only in the message
     * text.
     */
    LDAPException ( com.unboundid.ldap.sdk.LDAPException e )
    {
        super ( e.getResultCode() + ": " + e.getMessage(), e );
    }
}
