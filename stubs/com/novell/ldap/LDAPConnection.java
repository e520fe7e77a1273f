/*
 * STAND-IN, not the maker's LDAP client library: only the members that the beans call, written
 * from their callers, handing the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.schema.Schema;

public class LDAPConnection
{
    private final com.unboundid.ldap.sdk.LDAPConnection connection = new com.unboundid.ldap.sdk.LDAPConnection();

    public void connect ( String host, int port ) throws LDAPException
    {
        try {
            connection.connect ( host, port );
        } catch ( com.unboundid.ldap.sdk.LDAPException e ) {
            throw new LDAPException(e);
        }
    }

    /**
     * A simple bind; the UnboundID SDK speaks LDAP version 3 alone, so the version is not sent.
     */
    public void bind ( int version, String dn, String password ) throws LDAPException
    {
        try {
            connection.bind ( dn, password );
        } catch ( com.unboundid.ldap.sdk.LDAPException e ) {
            throw new LDAPException(e);
        }
    }

    /**
     * Returns the DN of the subschema entry that the root DSE names.
     */
    public String getSchemaDN() throws LDAPException
    {
        try {
            return connection.getRootDSE().getSubschemaSubentryDN();
        } catch ( com.unboundid.ldap.sdk.LDAPException e ) {
            throw new LDAPException(e);
        }
    }

    /**
     * Reads the attribute types and object classes of the subschema entry dn.
     */
    public LDAPSchema fetchSchema ( String dn ) throws LDAPException
    {
        try {
            // Only these two attributes are requested, so the syntaxes, matching rules and other
            // schema elements that JLDAP also reads are absent from the returned schema.
            return new LDAPSchema ( new Schema ( connection.getEntry ( dn, "attributeTypes", "objectClasses" ) ) );
        } catch ( com.unboundid.ldap.sdk.LDAPException e ) {
            throw new LDAPException(e);
        }
    }

    public void modify ( String dn, LDAPModification mod ) throws LDAPException
    {
        modify ( dn, new LDAPModification[] { mod } );
    }

    /**
     * Sends all the modifications in one request.
     */
    public void modify ( String dn, LDAPModification[] mods ) throws LDAPException
    {
        Modification[] modifications = new Modification[mods.length];
        for ( int i = 0; i < mods.length; i++ )
            modifications[i] = mods[i].modification;
        try {
            connection.modify ( dn, modifications );
        } catch ( com.unboundid.ldap.sdk.LDAPException e ) {
            throw new LDAPException(e);
        }
    }
}
