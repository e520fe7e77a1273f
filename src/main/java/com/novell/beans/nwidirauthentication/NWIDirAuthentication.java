/*
 * The setters only store values. authenticate() reads all of them when it is called, so they must
 * be set first, and a later change matters only at the next authenticate(). The connection is
 * stored only when both connect and bind succeed, and both getters return that same stored object.
 */
package com.novell.beans.nwidirauthentication;

import com.novell.beans.idirutil.NWLDAPException;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;

/**
 * Authentication bean: holds the directory server's host name and port, the LDAP version and
 * the credentials, and authenticate() opens the connection that the beans built on it use.
 */
public class NWIDirAuthentication implements java.io.Serializable
{
    private String m_fullName = "";
    /**
     * 389 is the standard LDAP port. The version is passed to bind as the LDAP protocol version.
     */
    private int    m_portNumber = 389;
    private int    m_version = 3;
    // DN to bind as; empty binds anonymously.
    private String m_userName = "";
    private String m_password = "";

    /**
     * Not serialized: a deserialized bean authenticates again before it reaches the server.
     */
    private transient LDAPConnection m_connection = null;

    public NWIDirAuthentication()
    {
    }

    public String getFullName()
    {
        return m_fullName;
    }

    public void setFullName ( String fullName )
    {
        m_fullName = fullName;
    }

    public int getPortNumber()
    {
        return m_portNumber;
    }

    public void setPortNumber ( int portNumber )
    {
        m_portNumber = portNumber;
    }

    public int getVersion()
    {
        return m_version;
    }

    public void setVersion ( int version )
    {
        m_version = version;
    }

    public String getUserName()
    {
        return m_userName;
    }

    public void setUserName ( String userName )
    {
        m_userName = userName;
    }

    /**
     * Write-only: the password is never read back.
     */
    public void setPassword ( String password )
    {
        m_password = password;
    }

    /**
     * Connects to fullName:portNumber and binds with the version, user name and password.
     * @exception NWLDAPException the server cannot be reached or refuses the bind
     */
    public void authenticate() throws NWLDAPException
    {
        LDAPConnection connection = new LDAPConnection();
        try {
            // Connect and then bind. If bind fails after connect has succeeded, the new connection
            // is still not stored.
            connection.connect ( m_fullName, m_portNumber );
            connection.bind ( m_version, m_userName, m_password );
        } catch ( LDAPException e ) {
            // The whole toString() text of the LDAP exception becomes the message, and the
            // original exception is not kept as a cause.
            throw new NWLDAPException(e.toString());
        }
        // Reached only when both steps succeed, so a failed call leaves any earlier connection in
        // place, or null if there was none.
        m_connection = connection;
    }

    /**
     * Returns the connection of the last successful authenticate(), or null.
     */
    public LDAPConnection getConnection()
    {
        return m_connection;
    }

    /**
     * Returns null until authenticate() has succeeded.
     */
    public Object getConnectionHandle()
    {
        // Returns the same object as getConnection(), typed as Object.
        return m_connection;
    }
}
