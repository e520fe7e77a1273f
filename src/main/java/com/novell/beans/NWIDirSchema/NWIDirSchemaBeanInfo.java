/*
 * Describes the schema bean to JavaBeans introspection and builder tools: its properties, its
 * three event sets, its bean descriptor with customizer, and its icons. Every display name,
 * accessor name, listener method name and image file name is looked up by key in a shared resource
 * bundle. The constructor loads that bundle into a static field, so the getters depend on some
 * instance having loaded it first.
 */
package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.LoadResourceBundle;
import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.PasswordEditor;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class NWIDirSchemaBeanInfo extends SimpleBeanInfo{

    /**
     * Shared by every instance and set only by the constructor; the getters below call getString
     * on it without a null check.
     */
    static java.util.PropertyResourceBundle msgFil = null;

    // the resource bundle package 
    static final String resourceBundleName = "com.novell.beans.idirutil.NWIDirSchema";

    // Constructor, attempts opening of resource bundle.
    public NWIDirSchemaBeanInfo() {
        super();
        try{
            // The loader is global, so the bundle name is switched to this class's bundle before
            // getInstance is called. The reference comparison resets the name unless the loader
            // already holds this exact constant.
            if (LoadResourceBundle.getResourceBundleName() != resourceBundleName)
                LoadResourceBundle.setResourceBundleName(resourceBundleName);
            msgFil = LoadResourceBundle.getInstance();
        }catch(NWBeanException nwError){
            // ignored; msgFil keeps its previous value
        }
    }

    /**
     * Method which returns the bean's property descriptors
     * @return PropertyDescriptor[]
     */
    public PropertyDescriptor[] getPropertyDescriptors(){
        // An IntrospectionException means a named accessor was not found on the bean class; it is
        // rethrown as an Error so introspection fails loudly.
        try{

            // Read-only property with no write method.
            PropertyDescriptor LayoutDescriptions = new PropertyDescriptor(
                msgFil.getString("LAYOUT_DESCRIPTIONS"), 
                NWIDirSchema.class,
                "getLayoutDescriptions",
                null);
            LayoutDescriptions.setBound(false);

            PropertyDescriptor FieldType = new PropertyDescriptor(
                msgFil.getString("FIELD_TYPES"), 
                NWIDirSchema.class,
                "getFieldTypes",
                null);
            FieldType.setBound(false);

            // The two-argument constructor derives getX and setX from the bundle string. For
            // example, a name of fullName needs getFullName and setFullName, which must be
            // inherited from the authentication class.
            PropertyDescriptor fullName = new PropertyDescriptor(
                msgFil.getString("FULLNAME"), 
                NWIDirSchema.class);
            fullName.setBound(false);

            PropertyDescriptor portNumber = new PropertyDescriptor(
                msgFil.getString("PORT_NUMBER"), 
                NWIDirSchema.class);
            portNumber.setBound(false);

            PropertyDescriptor version = new PropertyDescriptor(
                msgFil.getString("VERSION"), 
                NWIDirSchema.class);
            version.setBound(false);


            PropertyDescriptor username = new PropertyDescriptor(
                msgFil.getString("USERNAME"), 
                NWIDirSchema.class);
            username.setBound(false);


            // Write-only: with a null read method, introspection can set the password but never
            // read it back, and PasswordEditor edits it.
            PropertyDescriptor password = new PropertyDescriptor(
                msgFil.getString("PASSWORD"), 
                NWIDirSchema.class,
                null,
                "setPassword");
            password.setBound(false);
            password.setPropertyEditorClass(PasswordEditor.class);


            // Builder tools list the properties in this array order.
            PropertyDescriptor rv[] = {LayoutDescriptions, FieldType, fullName, portNumber, version, username, password};

            return rv;

        }catch(IntrospectionException e){
            throw new Error(e.toString());
        }
    }

    public EventSetDescriptor[] getEventSetDescriptors(){

        // Each array pairs the add and remove notifications for one kind of schema change. The
        // bundle values must be method names declared in NWIDirSchemaListener.
        String LayoutEventNames[] = 
        {
            msgFil.getString("LAYOUT_ADDED"),
            msgFil.getString("LAYOUT_DELETED")
        };
        String FieldEventNames[] = 
        {
            msgFil.getString("FIELD_ADDED"),
            msgFil.getString("FIELD_DELETED")
        };
        String FieldTypeEventNames[] = 
        {
            msgFil.getString("FIELDTYPE_ADDED"),
            msgFil.getString("FIELDTYPE_DELETED")
        };
        try{
            // All three sets name the same listener interface and the same add and remove methods.
            // Registering through any one of them subscribes the listener to all six callbacks
            // that onAddition and onRemoval dispatch.
            EventSetDescriptor layout = new EventSetDescriptor(NWIDirSchema.class,
                msgFil.getString("LAYOUT_EVENT"),
                NWIDirSchemaListener.class,
                LayoutEventNames, msgFil.getString("ADD_SCHEMA_LISTENER"), msgFil.getString("REMOVE_SCHEMA_LISTENER"));
            EventSetDescriptor field = new EventSetDescriptor(NWIDirSchema.class,
                msgFil.getString("FIELD_EVENT"),
                NWIDirSchemaListener.class,
                FieldEventNames, msgFil.getString("ADD_SCHEMA_LISTENER"), msgFil.getString("REMOVE_SCHEMA_LISTENER"));
            EventSetDescriptor fieldTypes = new EventSetDescriptor(NWIDirSchema.class,
                msgFil.getString("FIELDTYPE_EVENT"),
                NWIDirSchemaListener.class,
                FieldTypeEventNames, msgFil.getString("ADD_SCHEMA_LISTENER"), msgFil.getString("REMOVE_SCHEMA_LISTENER"));

            EventSetDescriptor ev[] = {layout, field, fieldTypes};
            return ev;
        }catch(IntrospectionException e){
            throw new Error(e.toString());
        }
    }

    /**
     * Pairing the bean with NWIDirSchemaCustomizer lets builder tools open that editor instead of
     * a generic property sheet.
     */
    public java.beans.BeanDescriptor getBeanDescriptor(){
        java.beans.BeanDescriptor beanDescriptor = 
        new java.beans.BeanDescriptor( 
            NWIDirSchema.class,
            NWIDirSchemaCustomizer.class);
        beanDescriptor.setDisplayName(msgFil.getString("BEAN_NAME"));
        return beanDescriptor;
    }

    /**
     * Loads the gif image for the requested icon type and reports a missing image on System.err.
     * @param iconType - one of the BeanInfo icon constants
     * @return Image - Loaded Image, or null
     */
    public Image getIcon(int iconType)
    {
        Image loadedImage = null;
        String strInvalidImage = msgFil.getString("INVALID_IMAGE");
        // Each supported icon type picks its own image key and its own error message.
        switch (iconType)
        {
            case BeanInfo.ICON_COLOR_16x16:
            loadedImage = loadImage(msgFil.getString("16_GIF"));
            strInvalidImage = msgFil.getString("INVALID_16_GIF");
            break;
            case BeanInfo.ICON_COLOR_32x32:
            loadedImage = loadImage(msgFil.getString("32_GIF"));
            strInvalidImage = msgFil.getString("INVALID_32_GIF");
            break;
            case BeanInfo.ICON_MONO_16x16:
            loadedImage = loadImage(msgFil.getString("16_MONO_GIF"));
            strInvalidImage = msgFil.getString("INVALID_16_MONO_GIF");
            break;
            case BeanInfo.ICON_MONO_32x32:
            loadedImage = loadImage(msgFil.getString("32_MONO_GIF"));
            strInvalidImage = msgFil.getString("INVALID_32_MONO_GIF");
            break;
            // For an unknown icon type, no image is loaded and the generic INVALID_IMAGE message
            // is kept for the report below.
            default:
            break;
        }
        // A null image reaches the caller either way; the message only goes to the console.
        if (loadedImage == null)
            System.err.println(strInvalidImage);
        return loadedImage;
    }

}
