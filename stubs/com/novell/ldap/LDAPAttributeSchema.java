/*
 * STAND-IN, not the maker's LDAP client library: only the members that the beans call, written
 * from their callers, handing the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.AttributeUsage;
import com.unboundid.ldap.sdk.schema.Schema;

/**
 * An attribute type definition. One read from the server keeps the server's text.
 */
public class LDAPAttributeSchema
{
    private final AttributeTypeDefinition definition;
    // the schema it was read from, which gives the syntax of a type that inherits it; else null
    private final Schema schema;

    LDAPAttributeSchema ( AttributeTypeDefinition definition, Schema schema )
    {
        this.definition = definition;
        this.schema = schema;
    }

    /**
     * usage: 0 userApplications, 1 directoryOperation, 2 distributedOperation, 3 dSAOperation.
     * An empty description is left out, since a definition's quoted strings may not be empty.
     */
    public LDAPAttributeSchema ( String[] names, String oid, String description, String syntax,
                                 boolean singleValued, String superior, boolean obsolete,
                                 String equality, String ordering, String substring,
                                 boolean collective, boolean userModifiable, int usage )
    {
        this ( new AttributeTypeDefinition ( oid, names,
                   ( description == null || description.length() == 0 ) ? null : description,
                   obsolete, superior, equality, ordering, substring, syntax, singleValued,
                   collective, !userModifiable, AttributeUsage.values()[usage], null ), null );
    }

    public String[] getNames()
    {
        return definition.getNames();
    }

    public String getID()
    {
        return definition.getOID();
    }

    public String getDescription()
    {
        return definition.getDescription();
    }

    public boolean isSingleValued()
    {
        return definition.isSingleValued();
    }

    /**
     * The syntax OID, with any length bound; a type without a SYNTAX of its own has its
     * superior's.
     */
    public String getSyntaxString()
    {
        return definition.getSyntaxOID ( schema );
    }

    public String toString()
    {
        return definition.toString();
    }
}
