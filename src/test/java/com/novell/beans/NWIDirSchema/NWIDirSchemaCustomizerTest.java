/*
 * Drives the real customizer frame on the event thread. It first applies a bean whose port has no
 * listener and expects an empty combo and empty tables. It then applies a bean on the in-memory
 * server twice, adding an object class in between, so the combo must list the server's classes as
 * they are after the second apply. It also checks the layout table for the selected class, the
 * REQUIRED and ALL filters, the field type table, and that OK disposes the frame. Components are
 * located by their position in the component tree.
 */
package com.novell.beans.NWIDirSchema;

import static org.junit.Assert.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.ObjectClassDefinition;
import com.unboundid.ldap.sdk.schema.Schema;
import java.awt.Component;
import java.awt.Container;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * Runs under a display (xvfb-run): the customizer is a real frame.
 */
public class NWIDirSchemaCustomizerTest
{
    private NWIDirSchemaCustomizer customizer;

    /**
     * Depth-first walk in component order. A matching container is added before its children, so
     * get(0) is the first match in the tree.
     */
    private <T> List<T> all ( Container container, Class<T> type )
    {
        List<T> found = new ArrayList<T>();
        for ( Component component : container.getComponents() ) {
            if ( type.isInstance ( component ) )
                found.add ( type.cast ( component ) );
            if ( component instanceof Container )
                found.addAll ( all ( (Container)component, type ) );
        }
        return found;
    }

    private AbstractButton button ( String key )
    {
        // Buttons are matched by their label text from msgFil under the key, so the test follows
        // the bundle's texts; the AssertionError names a key that has no button.
        for ( AbstractButton button : all ( customizer, AbstractButton.class ) )
            if ( button.getText().equals ( NWIDirSchema.msgFil.getString ( key ) ) )
                return button;
        throw new AssertionError ( key );
    }

    private Set<String> column ( JTable table, int column )
    {
        Set<String> values = new HashSet<String>();
        // A HashSet drops order and duplicates, so columns are compared as sets of values.
        for ( int row = 0; row < table.getRowCount(); row++ )
            values.add ( (String)table.getValueAt ( row, column ) );
        return values;
    }

    private void apply ( NWIDirSchema bean ) throws Exception
    {
        // invokeAndWait runs the steps on the event thread and blocks until they finish, so the
        // assertions after it see the updated components.
        SwingUtilities.invokeAndWait ( () -> {
            customizer.setObject ( bean );
            // As a user would, the host is typed into the first text field after setObject, and
            // then Apply is pressed.
            all ( customizer, JTextField.class ).get ( 0 ).setText ( "localhost" );
            button ( "APPLY" ).doClick();
        } );
    }

    @Test
    public void browsesTheServersSchema() throws Exception
    {
        InMemoryDirectoryServer server = TestDirectory.start();
        NWIDirSchema deadBean = new NWIDirSchema();
        // Port 0 picks a free port, and the socket is closed at once, so nothing listens there and
        // the connection is refused.
        try ( ServerSocket closed = new ServerSocket ( 0 ) ) {
            deadBean.setPortNumber ( closed.getLocalPort() );
        }
        SwingUtilities.invokeAndWait ( () -> customizer = new NWIDirSchemaCustomizer() );
        try {
            // These components are looked up once, so each apply must update them in place rather
            // than replace them.
            JComboBox combo = all ( customizer, JComboBox.class ).get ( 0 );
            JTable layoutTable = all ( customizer, JTable.class ).get ( 0 );
            JTable fieldTypeTable = all ( customizer, JTable.class ).get ( 1 );

            // A failed connection must leave everything empty, without an exception escaping
            // invokeAndWait.
            apply ( deadBean );
            assertEquals ( 0, combo.getItemCount() );
            assertEquals ( 0, layoutTable.getRowCount() );
            assertEquals ( 0, fieldTypeTable.getRowCount() );

            NWIDirSchema bean = new NWIDirSchema();
            // No user name or password is set here, so this bean binds anonymously.
            bean.setPortNumber ( server.getListenPort() );
            apply ( bean );
            // Added after the first apply, so the equality at the end holds only if the second
            // apply reads the schema again.
            server.getConnection().modify ( "cn=schema", new Modification ( ModificationType.ADD, "objectClasses",
                                            "( 1.3.6.1.4.1.99999.2.9 NAME 'laterLayout' SUP top STRUCTURAL MUST cn )" ) );
            apply ( bean );
            Schema schema = TestDirectory.schema ( server );
            Set<String> layouts = new HashSet<String>();
            for ( int i = 0; i < combo.getItemCount(); i++ )
                layouts.add ( (String)combo.getItemAt ( i ) );
            Set<String> classes = new HashSet<String>();
            for ( ObjectClassDefinition objectClass : schema.getObjectClasses() )
                classes.add ( objectClass.getNames()[0] );
            assertEquals ( classes, layouts );

            SwingUtilities.invokeAndWait ( () -> combo.setSelectedItem ( "person" ) );
            ObjectClassDefinition person = schema.getObjectClass ( "person" );
            Set<String> fields = new HashSet<String> ( Arrays.asList ( person.getRequiredAttributes() ) );
            fields.addAll ( Arrays.asList ( person.getOptionalAttributes() ) );
            assertEquals ( fields, column ( layoutTable, 0 ) );
            // The second column holds the display names of the syntaxes; for person they must be
            // exactly these four.
            assertEquals ( new HashSet<String> ( Arrays.asList ( "Case Ignore String", "Telephone Number", "Distinguished Name", "Unknown" ) ),
                           column ( layoutTable, 1 ) );
            // REQUIRED narrows the table to the required attributes, and ALL below brings back the
            // full set.
            SwingUtilities.invokeAndWait ( () -> button ( "REQUIRED" ).doClick() );
            assertEquals ( new HashSet<String> ( Arrays.asList ( person.getRequiredAttributes() ) ), column ( layoutTable, 0 ) );
            SwingUtilities.invokeAndWait ( () -> button ( "ALL" ).doClick() );
            assertEquals ( fields, column ( layoutTable, 0 ) );

            Set<String> types = new HashSet<String>();
            for ( AttributeTypeDefinition type : schema.getAttributeTypes() )
                types.add ( type.getNames()[0] );
            assertEquals ( types, column ( fieldTypeTable, 0 ) );
            // The row for cn must show its syntax as "Case Ignore String".
            for ( int row = 0; row < fieldTypeTable.getRowCount(); row++ )
                if ( fieldTypeTable.getValueAt ( row, 0 ).equals ( "cn" ) )
                    assertEquals ( "Case Ignore String", fieldTypeTable.getValueAt ( row, 1 ) );

            SwingUtilities.invokeAndWait ( () -> button ( "OK" ).doClick() );
            // OK disposes the frame, so it is no longer displayable.
            assertFalse ( customizer.isDisplayable() );
        } finally {
            // Runs even after a failed assertion, so the frame and the server never outlive the
            // test.
            customizer.dispose();
            server.shutDown ( true );
        }
    }
}
