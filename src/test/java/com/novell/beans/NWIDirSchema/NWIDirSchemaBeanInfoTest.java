/*
 * Introspects NWIDirSchema and checks what a builder tool would see: each property as a "reader
 * writer" string, the password's editor and its masking, the three event sets on one listener
 * interface, the customizer class and all four icon kinds. TreeMaps compare by content regardless
 * of descriptor order. Comparing whole maps means any extra or missing property or event set fails
 * the test.
 */
package com.novell.beans.NWIDirSchema;

import static org.junit.Assert.*;

import com.novell.beans.idirutil.PasswordEditor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;
import org.junit.Test;

public class NWIDirSchemaBeanInfoTest
{
    /**
     * A missing accessor maps to null, which string concatenation turns into "null", so a
     * write-only property reads "null setPassword".
     */
    private static String name ( Method method )
    {
        return ( method == null ) ? null : method.getName();
    }

    @Test
    public void describesTheBeanToABuilderTool() throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo ( NWIDirSchema.class );

        Map<String, String> properties = new TreeMap<String, String>();
        PropertyDescriptor password = null;
        // The password descriptor is kept for the editor checks below. If it were missing, the map
        // comparison would fail before it is used.
        for ( PropertyDescriptor property : info.getPropertyDescriptors() ) {
            if ( property.getName().equals ( "password" ) )
                password = property;
            properties.put ( property.getName(), name ( property.getReadMethod() ) + " " + name ( property.getWriteMethod() ) );
        }
        Map<String, String> expected = new TreeMap<String, String>();
        expected.put ( "layoutDescriptions", "getLayoutDescriptions null" );
        expected.put ( "fieldTypes", "getFieldTypes null" );
        expected.put ( "fullName", "getFullName setFullName" );
        expected.put ( "portNumber", "getPortNumber setPortNumber" );
        expected.put ( "version", "getVersion setVersion" );
        expected.put ( "userName", "getUserName setUserName" );
        expected.put ( "password", "null setPassword" );
        // Exactly these seven properties; layoutDescriptions and fieldTypes must have no setter,
        // and password no getter.
        assertEquals ( expected, properties );

        assertEquals ( PasswordEditor.class, password.getPropertyEditorClass() );
        // With a null bean, the editor is built through its no-argument constructor.
        PropertyEditor editor = password.createPropertyEditor ( null );
        editor.setAsText ( "secret" );
        assertEquals ( "secret", editor.getValue() );
        // The shown text must not contain the clear password, while the value keeps it.
        assertFalse ( editor.getAsText().contains ( "secret" ) );

        Map<String, String> events = new TreeMap<String, String>();
        for ( EventSetDescriptor eventSet : info.getEventSetDescriptors() ) {
            // Each entry reads the add method, the remove method and then the listener methods,
            // for example "addNWIDirSchemaListener removeNWIDirSchemaListener layoutAdded
            // layoutDeleted".
            StringBuilder methods = new StringBuilder ( name ( eventSet.getAddListenerMethod() ) + " " + name ( eventSet.getRemoveListenerMethod() ) );
            for ( MethodDescriptor method : eventSet.getListenerMethodDescriptors() )
                methods.append ( " " + method.getName() );
            // All three event sets share one listener type and one pair of add and remove methods.
            assertEquals ( NWIDirSchemaListener.class, eventSet.getListenerType() );
            events.put ( eventSet.getName(), methods.toString() );
        }
        Map<String, String> expectedEvents = new TreeMap<String, String>();
        expectedEvents.put ( "layout", "addNWIDirSchemaListener removeNWIDirSchemaListener layoutAdded layoutDeleted" );
        expectedEvents.put ( "field", "addNWIDirSchemaListener removeNWIDirSchemaListener fieldAdded fieldDeleted" );
        expectedEvents.put ( "fieldType", "addNWIDirSchemaListener removeNWIDirSchemaListener fieldTypeAdded fieldTypeDeleted" );
        assertEquals ( expectedEvents, events );

        assertEquals ( NWIDirSchemaCustomizer.class, info.getBeanDescriptor().getCustomizerClass() );
        // getIcon gives null for a kind with no icon, so each of the four kinds must be supplied.
        for ( int kind : new int[] { BeanInfo.ICON_COLOR_16x16, BeanInfo.ICON_COLOR_32x32, BeanInfo.ICON_MONO_16x16, BeanInfo.ICON_MONO_32x32 } )
            assertNotNull ( "icon kind " + kind, info.getIcon ( kind ) );
    }
}
