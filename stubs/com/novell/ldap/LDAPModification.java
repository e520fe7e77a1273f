/*
 * STAND-IN, not the maker's LDAP client library: only the members that the beans call, written
 * from their callers, handing the work on to the UnboundID LDAP SDK.
 */
package com.novell.ldap;

import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

/**
 * Adds or deletes one schema definition: its text under objectClasses or attributeTypes.
 */
public class LDAPModification
{
    // the LDAP protocol's operation numbers
    public static final int ADD = 0;
    public static final int DELETE = 1;

    final Modification modification;

    public LDAPModification ( int op, Object definition )
    {
        // Any definition that is not an object class goes under attributeTypes, whereas JLDAP's
        // constructor takes an LDAPAttribute that carries its own name.
        String attribute = (definition instanceof LDAPObjectClassSchema) ? "objectClasses" : "attributeTypes";
        modification = new Modification ( ModificationType.valueOf(op), attribute, definition.toString() );
    }
}
