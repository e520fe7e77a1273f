/*
 * STAND-IN, not the maker's LDAP client library: only the members that the beans call, written
 * from their callers, handing the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.ObjectClassDefinition;
import com.unboundid.ldap.sdk.schema.Schema;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A schema read from the server. Names are matched ignoring case.
 */
public class LDAPSchema
{
    private final Schema schema;

    LDAPSchema ( Schema schema )
    {
        this.schema = schema;
    }

    public Enumeration getAttributeSchemas()
    {
        Vector attributes = new Vector();
        for ( AttributeTypeDefinition definition : schema.getAttributeTypes() )
            attributes.addElement ( new LDAPAttributeSchema ( definition, schema ) );
        return attributes.elements();
    }

    public Enumeration getObjectClassSchemas()
    {
        Vector objectClasses = new Vector();
        for ( ObjectClassDefinition definition : schema.getObjectClasses() )
            objectClasses.addElement ( new LDAPObjectClassSchema ( definition ) );
        return objectClasses.elements();
    }

    /**
     * Returns null when no attribute type has this name.
     */
    public LDAPAttributeSchema getAttributeSchema ( String name )
    {
        AttributeTypeDefinition definition = schema.getAttributeType ( name );
        return ( definition == null ) ? null : new LDAPAttributeSchema ( definition, schema );
    }

    /**
     * Returns null when no object class has this name.
     */
    public LDAPObjectClassSchema getObjectClassSchema ( String name )
    {
        ObjectClassDefinition definition = schema.getObjectClass ( name );
        return ( definition == null ) ? null : new LDAPObjectClassSchema ( definition );
    }
}
