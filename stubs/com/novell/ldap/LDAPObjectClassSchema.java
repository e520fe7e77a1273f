/*
 * STAND-IN, not the maker's LDAP client library: only the members that the beans call, written
 * from their callers, handing the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.schema.ObjectClassDefinition;
import com.unboundid.ldap.sdk.schema.ObjectClassType;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * An object class definition. One read from the server keeps the server's text until a
 * qualifier is set.
 */
public class LDAPObjectClassSchema
{
    private ObjectClassDefinition definition;

    LDAPObjectClassSchema ( ObjectClassDefinition definition )
    {
        this.definition = definition;
    }

    /**
     * type: 0 abstract, 1 structural, 2 auxiliary. An empty description is left out, since a
     * definition's quoted strings may not be empty.
     */
    public LDAPObjectClassSchema ( String[] names, String oid, String[] superiors, String description,
                                   String[] required, String[] optional, int type, boolean obsolete )
    {
        this ( new ObjectClassDefinition ( oid, names,
                   ( description == null || description.length() == 0 ) ? null : description,
                   obsolete, superiors, ObjectClassType.values()[type], required, optional, null ) );
    }

    public String[] getNames()
    {
        return definition.getNames();
    }

    public String getID()
    {
        return definition.getOID();
    }

    public String[] getSuperiors()
    {
        return definition.getSuperiorClasses();
    }

    public String getDescription()
    {
        return definition.getDescription();
    }

    public String[] getRequiredAttributes()
    {
        return definition.getRequiredAttributes();
    }

    public String[] getOptionalAttributes()
    {
        return definition.getOptionalAttributes();
    }

    /**
     * A class that names no type is structural.
     */
    public int getType()
    {
        ObjectClassType type = definition.getObjectClassType();
        return ( type == null ) ? ObjectClassType.STRUCTURAL.ordinal() : type.ordinal();
    }

    public boolean isObsolete()
    {
        return definition.isObsolete();
    }

    /**
     * The names of the X- extensions.
     */
    public Enumeration getQualifierNames()
    {
        return new Vector ( definition.getExtensions().keySet() ).elements();
    }

    public String[] getQualifier ( String name )
    {
        return definition.getExtensions().get ( name );
    }

    public void setQualifier ( String name, String[] values )
    {
        ObjectClassDefinition d = definition;
        Map<String, String[]> extensions = new LinkedHashMap<String, String[]> ( d.getExtensions() );
        extensions.put ( name, values );
        definition = new ObjectClassDefinition ( d.getOID(), d.getNames(), d.getDescription(), d.isObsolete(),
                         d.getSuperiorClasses(), d.getObjectClassType(), d.getRequiredAttributes(),
                         d.getOptionalAttributes(), extensions );
    }

    public String toString()
    {
        return definition.toString();
    }
}
