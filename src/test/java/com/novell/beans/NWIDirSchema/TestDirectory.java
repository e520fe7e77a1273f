/*
 * Gives the tests an in-memory server with base o=example and a bean set up to reach it. It also
 * reads the server's schema over the server's own connection, so the checks do not depend on
 * anything the bean reports.
 */
package com.novell.beans.NWIDirSchema;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.sdk.schema.Schema;

/**
 * Starts the stand-in directory server, UnboundID's in-memory server, on a free port, and reads
 * its schema afresh, past the bean.
 */
class TestDirectory
{
    static InMemoryDirectoryServer start() throws Exception
    {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig ( "o=example" );
        // An additional bind DN and password accepted by the server; the beans bind with these.
        // Any other password is refused with invalid credentials.
        config.addAdditionalBindCredentials ( "cn=admin", "secret" );
        InMemoryDirectoryServer server = new InMemoryDirectoryServer ( config );
        server.startListening();
        return server;
    }

    /**
     * A bean pointed at the server with the administrator's credentials, not yet authenticated.
     */
    static NWIDirSchema bean ( InMemoryDirectoryServer server )
    {
        NWIDirSchema bean = new NWIDirSchema();
        bean.setFullName ( "localhost" );
        bean.setPortNumber ( server.getListenPort() );
        bean.setUserName ( "cn=admin" );
        bean.setPassword ( "secret" );
        return bean;
    }

    static Schema schema ( InMemoryDirectoryServer server ) throws Exception
    {
        // Only attributeTypes and objectClasses are requested, which is all the tests look up.
        // Each call reads the schema anew.
        return new Schema ( server.getConnection().getEntry ( "cn=schema", "attributeTypes", "objectClasses" ) );
    }
}
