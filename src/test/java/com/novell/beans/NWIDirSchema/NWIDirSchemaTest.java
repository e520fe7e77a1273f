/*
 * Each test starts a fresh in-memory server and a bean with the administrator's credentials that
 * has not yet authenticated. The tests check that authentication depends on the password, that the
 * schema is refused before authentication, and how the server's classes and types are shown as
 * layouts and field types.
 */
package com.novell.beans.NWIDirSchema;

import static org.junit.Assert.*;

import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWLDAPException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NWIDirSchemaTest
{
    private InMemoryDirectoryServer server;
    private NWIDirSchema bean;

    @Before
    public void startServer() throws Exception
    {
        server = TestDirectory.start();
        bean = TestDirectory.bean ( server );
    }

    @After
    public void stopServer()
    {
        server.shutDown ( true );
    }

    @Test
    public void authenticatesWithTheRightPasswordOnly() throws Exception
    {
        bean.setPassword ( "wrong" );
        try {
            bean.authenticate();
            fail ( "a wrong password was accepted" );
        } catch ( NWLDAPException e ) {
            // 49 is the LDAP result code for invalid credentials. The message is also used as the
            // assertion text.
            assertTrue ( e.getMessage(), e.getMessage().contains ( "49" ) );
        }
        // A failed bind leaves no handle behind.
        assertNull ( bean.getConnectionHandle() );

        bean.setPassword ( "secret" );
        bean.authenticate();
        assertNotNull ( bean.getConnectionHandle() );
    }

    @Test
    public void refusesTheSchemaBeforeAuthentication()
    {
        try {
            // authenticate() is never called, so reading the schema must fail with the bundle's
            // NO_AUTHENTICATION text.
            bean.getLayoutDescriptions();
            fail ( "the schema was read without authentication" );
        } catch ( NWBeanException e ) {
            assertEquals ( NWIDirSchema.msgFil.getString ( "NO_AUTHENTICATION" ), e.getMessage() );
        }
    }

    @Test
    public void listsTheServersLayoutsAndFieldTypes() throws Exception
    {
        bean.authenticate();

        NWFieldDescriptions person = bean.getLayoutDescriptions().getElement ( "person" ).getFieldDescriptions();
        assertFalse ( person.getElement ( "sn" ).getOptional() );
        assertFalse ( person.getElement ( "cn" ).getOptional() );
        assertTrue ( person.getElement ( "telephoneNumber" ).getOptional() );
        // RFC 4519's person class has sn and cn required, and userPassword, telephoneNumber,
        // seeAlso and description optional, which makes 6.
        assertEquals ( 6, person.getCount() );

        NWFieldType cn = bean.getFieldTypes().getElement ( "cn" );
        assertEquals ( NWFieldType.cis, cn.getSyntax() );
        assertEquals ( "2.5.4.3", cn.getOID() );
        // The type is found by the name emailAddress while getFieldName() gives "e", so lookup
        // accepts a name other than the one getFieldName() returns.
        assertEquals ( "e", bean.getFieldTypes().getElement ( "emailAddress" ).getFieldName() );
    }
}
