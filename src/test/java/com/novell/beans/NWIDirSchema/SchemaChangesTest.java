package com.novell.beans.NWIDirSchema;

import static org.junit.Assert.*;

import com.novell.beans.idirutil.NWBeanException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.ObjectClassDefinition;
import com.unboundid.ldap.sdk.schema.ObjectClassType;
import com.unboundid.ldap.sdk.schema.Schema;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each change is checked against the server's schema read afresh.
 */
public class SchemaChangesTest
{
    /**
     * A new server and bean are made for each test, so changes made in one test never reach
     * another.
     */
    private InMemoryDirectoryServer server;
    private NWIDirSchema bean;
    /**
     * Records "event name" strings in the order the events arrive.
     */
    private final List<String> heard = new ArrayList<String>();

    private final NWIDirSchemaListener listener = new NWIDirSchemaListener() {
        public void layoutAdded ( NWLayoutEvent e ) { heard.add ( "layoutAdded " + e.getLayoutDescription().getLayoutName() ); }
        public void layoutDeleted ( NWLayoutEvent e ) { heard.add ( "layoutDeleted " + e.getLayoutDescription().getLayoutName() ); }
        public void fieldAdded ( NWFieldEvent e ) { heard.add ( "fieldAdded " + e.getFieldDescription().getFieldName() ); }
        public void fieldDeleted ( NWFieldEvent e ) { heard.add ( "fieldDeleted " + e.getFieldDescription().getFieldName() ); }
        public void fieldTypeAdded ( NWFieldTypeEvent e ) { heard.add ( "fieldTypeAdded " + e.getFieldType().getFieldName() ); }
        public void fieldTypeDeleted ( NWFieldTypeEvent e ) { heard.add ( "fieldTypeDeleted " + e.getFieldType().getFieldName() ); }
    };

    @Before
    public void startServer() throws Exception
    {
        server = TestDirectory.start();
        bean = TestDirectory.bean ( server );
        // The bean authenticates before the listener is added, and both happen before any change.
        bean.authenticate();
        bean.addNWIDirSchemaListener ( listener );
    }

    @After
    public void stopServer()
    {
        server.shutDown ( true );
    }


    private static void assertMessage ( String key, NWBeanException e )
    {
        assertEquals ( NWIDirSchema.msgFil.getString ( key ), e.getMessage() );
    }

    @Test
    public void addsLayoutsInAllThreeForms() throws Exception
    {
        NWLayoutDescriptions layouts = bean.getLayoutDescriptions();
        // Takes the layout's name, then the required names, then the optional names. The name must
        // match the layout it is added with; see PARENT_DIFFERENT below.
        NWFieldDescriptions fields = new NWFieldDescriptions ( "layoutOne", new String[] { "cn" }, new String[] { "description" } );
        layouts.addElement ( new NWLayoutDescription ( "layoutOne", "1.3.6.1.4.1.99999.2.1", "first", null, fields, NWLayoutDescription.AUXILIARY ) );
        // Form with a field list object: an empty description is accepted, person is the superior,
        // and the required list is null.
        layouts.addElement ( "layoutTwo", "1.3.6.1.4.1.99999.2.2", "", new String[] { "person" },
                             new NWFieldDescriptions ( "layoutTwo", null, new String[] { "mail" } ), NWLayoutDescription.STRUCTURAL );
        // Form with plain name arrays, here with no optional fields.
        layouts.addElement ( "layoutThree", "1.3.6.1.4.1.99999.2.3", "third", new String[] { "top" },
                             new String[] { "cn", "sn" }, null, NWLayoutDescription.ABSTRACT );

        Schema schema = TestDirectory.schema ( server );
        ObjectClassDefinition one = schema.getObjectClass ( "layoutOne" );
        assertArrayEquals ( new String[] { "cn" }, one.getRequiredAttributes() );
        assertArrayEquals ( new String[] { "description" }, one.getOptionalAttributes() );
        assertArrayEquals ( new String[] { "top" }, one.getSuperiorClasses() );
        assertEquals ( ObjectClassType.AUXILIARY, one.getObjectClassType() );
        ObjectClassDefinition two = schema.getObjectClass ( "layoutTwo" );
        assertArrayEquals ( new String[] { "person" }, two.getSuperiorClasses() );
        assertArrayEquals ( new String[] { "mail" }, two.getOptionalAttributes() );
        assertEquals ( ObjectClassType.STRUCTURAL, two.getObjectClassType() );
        ObjectClassDefinition three = schema.getObjectClass ( "layoutThree" );
        assertArrayEquals ( new String[] { "cn", "sn" }, three.getRequiredAttributes() );
        assertEquals ( ObjectClassType.ABSTRACT, three.getObjectClassType() );
        assertEquals ( Arrays.asList ( "layoutAdded layoutOne", "layoutAdded layoutTwo", "layoutAdded layoutThree" ), heard );

        try {
            // "PERSON" differs from person only in case and is still refused, so layout names are
            // compared without regard to case.
            layouts.addElement ( "PERSON", "1.3.6.1.4.1.99999.2.4", "again", null, new String[] { "cn" }, null, NWLayoutDescription.STRUCTURAL );
            fail ( "a layout name already present was added" );
        } catch ( NWBeanException e ) {
            assertMessage ( "LAYOUT_EXIST", e );
        }
        try {
            // A field list built for layoutOne cannot be used to add layoutFive.
            layouts.addElement ( "layoutFive", "1.3.6.1.4.1.99999.2.5", "other", null,
                                 new NWFieldDescriptions ( "layoutOne", new String[] { "cn" }, null ), NWLayoutDescription.STRUCTURAL );
            fail ( "another layout's fields were taken" );
        } catch ( NWBeanException e ) {
            assertMessage ( "PARENT_DIFFERENT", e );
        }
        // The two refused adds fired no events, so the count is still three.
        assertEquals ( 3, heard.size() );
    }

    @Test
    public void removesLayoutsByNameAndIndexWithoutARefresh() throws Exception
    {
        NWLayoutDescriptions layouts = bean.getLayoutDescriptions();
        layouts.addElement ( "layoutOne", "1.3.6.1.4.1.99999.2.1", "first", null, new String[] { "cn" }, null, NWLayoutDescription.STRUCTURAL );
        layouts.addElement ( "layoutTwo", "1.3.6.1.4.1.99999.2.2", "second", null, new String[] { "cn" }, null, NWLayoutDescription.STRUCTURAL );
        // Cleared so that only the removals below are counted.
        heard.clear();

        // Removed by name, without regard to case.
        layouts.removeElement ( "LAYOUTONE" );
        int index = -1;
        // The index is found by name because positions shift after the first removal; the index
        // form must work on the current list without a refresh.
        for ( int i = 0; i < layouts.getCount(); i++ )
            if ( layouts.getElement ( i ).getLayoutName().equals ( "layoutTwo" ) )
                index = i;
        layouts.removeElement ( index );

        Schema schema = TestDirectory.schema ( server );
        assertNull ( schema.getObjectClass ( "layoutOne" ) );
        assertNull ( schema.getObjectClass ( "layoutTwo" ) );
        // Removing the two layouts leaves the other classes alone.
        assertNotNull ( schema.getObjectClass ( "person" ) );
        assertEquals ( Arrays.asList ( "layoutDeleted layoutOne", "layoutDeleted layoutTwo" ), heard );
        try {
            // An unknown name gives INVALID_NAME.
            layouts.removeElement ( "noSuchLayout" );
            fail ( "an unknown layout was removed" );
        } catch ( NWBeanException e ) {
            assertMessage ( "INVALID_NAME", e );
        }
    }

    @Test
    public void addsFieldTypesWithEverySyntax() throws Exception
    {
        NWFieldTypes fieldTypes = bean.getFieldTypes();
        // The syntax code passed to addElement is the index into this array, and the type on the
        // server must carry the OID at that index; codes run from 0 to 6.
        String[] syntaxes = { "1.3.6.1.4.1.1466.115.121.1.5", "1.3.6.1.4.1.1466.115.121.1.12", "1.3.6.1.4.1.1466.115.121.1.15",
                              "1.3.6.1.4.1.1466.115.121.1.26", "1.3.6.1.4.1.1466.115.121.1.27", "1.3.6.1.4.1.1466.115.121.1.50",
                              "1.3.6.1.4.1.1466.115.121.1.40" };
        for ( int syntax = 0; syntax < syntaxes.length; syntax++ )
            fieldTypes.addElement ( "field" + syntax, "1.3.6.1.4.1.99999.1." + syntax, "field type", syntax % 2 == 0, syntax );

        Schema schema = TestDirectory.schema ( server );
        // The field types are read again, so getSyntax below is checked on types read back from
        // the server.
        fieldTypes.refresh();
        for ( int syntax = 0; syntax < syntaxes.length; syntax++ ) {
            AttributeTypeDefinition type = schema.getAttributeType ( "field" + syntax );
            assertEquals ( syntaxes[syntax], type.getSyntaxOID() );
            assertEquals ( syntax % 2 == 0, type.isSingleValued() );
            assertEquals ( syntax, fieldTypes.getElement ( "field" + syntax ).getSyntax() );
            // One event per add, in the order of the adds, so event number i belongs to code i.
            assertEquals ( "fieldTypeAdded field" + syntax, heard.get ( syntax ) );
        }
        try {
            // "CN" matches the existing cn without regard to case.
            fieldTypes.addElement ( "CN", "1.3.6.1.4.1.99999.1.9", "again", false, NWFieldType.cis );
            fail ( "a field type name already present was added" );
        } catch ( NWBeanException e ) {
            assertMessage ( "FIELD_TYPE_EXIST", e );
        }
        try {
            // Code 7 is one past the last syntax. It is refused, and nothing is written to the
            // server, as the next line checks.
            fieldTypes.addElement ( "field7", "1.3.6.1.4.1.99999.1.7", "no syntax", false, 7 );
            fail ( "syntax 7 was taken" );
        } catch ( NWBeanException e ) {
            assertMessage ( "INVALID_SYNTAX", e );
        }
        assertNull ( TestDirectory.schema ( server ).getAttributeType ( "field7" ) );
    }

    @Test
    public void removesFieldTypesByNameAndIndexWithoutARefresh() throws Exception
    {
        NWFieldTypes fieldTypes = bean.getFieldTypes();
        fieldTypes.addElement ( "fieldOne", "1.3.6.1.4.1.99999.1.1", "first", false, NWFieldType.ces );
        fieldTypes.addElement ( "fieldTwo", "1.3.6.1.4.1.99999.1.2", "second", false, NWFieldType.dn );
        heard.clear();

        // Same removal by name and by index as for layouts, without regard to case.
        fieldTypes.removeElement ( "FIELDONE" );
        int index = -1;
        for ( int i = 0; i < fieldTypes.getCount(); i++ )
            if ( fieldTypes.getElement ( i ).getFieldName().equals ( "fieldTwo" ) )
                index = i;
        fieldTypes.removeElement ( index );

        Schema schema = TestDirectory.schema ( server );
        assertNull ( schema.getAttributeType ( "fieldOne" ) );
        assertNull ( schema.getAttributeType ( "fieldTwo" ) );
        assertEquals ( Arrays.asList ( "fieldTypeDeleted fieldOne", "fieldTypeDeleted fieldTwo" ), heard );
    }

    @Test
    public void addsAnOptionalFieldToALayoutInTheDirectory() throws Exception
    {
        NWFieldDescriptions person = bean.getLayoutDescriptions().getElement ( "person" ).getFieldDescriptions();
        // Adding an optional field to a layout that is in the directory rewrites that class on the
        // server and fires fieldAdded.
        person.addElement ( "mail", true );
        person.addElement ( "uid", true );

        ObjectClassDefinition changed = TestDirectory.schema ( server ).getObjectClass ( "person" );
        assertTrue ( Arrays.asList ( changed.getOptionalAttributes() ).contains ( "mail" ) );
        assertTrue ( Arrays.asList ( changed.getOptionalAttributes() ).contains ( "uid" ) );
        assertTrue ( Arrays.asList ( changed.getOptionalAttributes() ).contains ( "telephoneNumber" ) );
        // The rewrite keeps the rest of the definition: the required attributes in their order,
        // the X-ORIGIN extension, the OID and the optional attribute that was already there.
        assertArrayEquals ( new String[] { "sn", "cn" }, changed.getRequiredAttributes() );
        assertArrayEquals ( new String[] { "RFC 4519" }, changed.getExtensions().get ( "X-ORIGIN" ) );
        assertEquals ( "2.5.6.6", changed.getOID() );
        assertTrue ( person.getElement ( "mail" ).getOptional() );
        assertEquals ( Arrays.asList ( "fieldAdded mail", "fieldAdded uid" ), heard );

        try {
            // A mandatory field cannot be added to a layout that already exists in the directory.
            person.addElement ( "ou", false );
            fail ( "a mandatory field was added" );
        } catch ( NWBeanException e ) {
            assertMessage ( "CANT_ADD_MANDATORY", e );
        }
        try {
            // Fields cannot be removed from a layout in the directory at all.
            person.removeElement ( "mail" );
            fail ( "a field was removed from a layout in the directory" );
        } catch ( NWBeanException e ) {
            assertMessage ( "INVALID_OPERATION", e );
        }
        // The refused add and remove fired nothing.
        assertEquals ( 2, heard.size() );
    }

    @Test
    public void buildsAFieldListBeforeTheLayoutIsAdded() throws Exception
    {
        // A field list not yet part of any layout changes only locally and fires no events.
        NWFieldDescriptions fields = new NWFieldDescriptions ( "newLayout", new String[] { "cn" }, new String[] { "sn" } );
        fields.addElement ( "mail", true );
        fields.addElement ( new NWFieldDescription ( "uid", false ) );
        // Removing "SN" takes sn, leaving cn, mail and uid; index 0 is then cn, leaving mail and
        // uid.
        fields.removeElement ( "SN" );
        fields.removeElement ( 0 );

        assertEquals ( 2, fields.getCount() );
        // Unlike a layout in the directory, a free-standing list accepts a mandatory field, and
        // lookup ignores case.
        assertFalse ( fields.getElement ( "UID" ).getOptional() );
        List<String> names = new ArrayList<String>();
        // The list is enumerated through NWCollection's hasMoreElements and nextElement.
        while ( fields.hasMoreElements() )
            names.add ( ( (NWFieldDescription)fields.nextElement() ).getFieldName() );
        assertEquals ( Arrays.asList ( "mail", "uid" ), names );
        assertTrue ( heard.isEmpty() );

        try {
            // "MAIL" duplicates mail without regard to case.
            fields.addElement ( "MAIL", false );
            fail ( "a field name already present was added" );
        } catch ( NWBeanException e ) {
            assertMessage ( "FIELD_EXIST", e );
        }
        try {
            // cn was removed at index 0 above, so it is no longer there.
            fields.removeElement ( "cn" );
            fail ( "an unknown field was removed" );
        } catch ( NWBeanException e ) {
            assertMessage ( "FIELD_DONT_EXIST", e );
        }
    }

    @Test
    public void aRemovedListenerHearsNothingMore() throws Exception
    {
        NWFieldTypes fieldTypes = bean.getFieldTypes();
        fieldTypes.addElement ( "fieldOne", "1.3.6.1.4.1.99999.1.1", "first", false, NWFieldType.ces );
        // The second add still happens on the server but is not heard.
        bean.removeNWIDirSchemaListener ( listener );
        fieldTypes.addElement ( "fieldTwo", "1.3.6.1.4.1.99999.1.2", "second", false, NWFieldType.ces );
        assertEquals ( Arrays.asList ( "fieldTypeAdded fieldOne" ), heard );
    }
}
