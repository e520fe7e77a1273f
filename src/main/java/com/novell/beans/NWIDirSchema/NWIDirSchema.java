package com.novell.beans.NWIDirSchema;

import com.novell.beans.idirutil.LoadResourceBundle;
import com.novell.beans.idirutil.NWBeanException;
import com.novell.beans.idirutil.NWLDAPException;
import com.novell.beans.nwidirauthentication.NWIDirAuthentication;
import com.novell.ldap.LDAPSchema;

/**
 * Schema bean layered on the authentication bean. It creates the layout descriptions and field
 * types on first access and passes schema add and remove events to registered listeners.
 */
public class NWIDirSchema extends NWIDirAuthentication implements java.io.Serializable{


    //variables referring to LDAPSchema
    private NWLayoutDescriptions m_layoutDescriptions;
    private NWFieldTypes m_fieldTypes;
    /**
     * Not serialized, so after deserialization this stays null until setDirSchema is called.
     */
    private transient LDAPSchema m_dirSchema;

    /**
     * Vector semantics apply: registering the same listener twice makes it get each event twice.
     */
    private java.util.Vector m_schemaListeners;

    /**
     * Shared by all instances and reassigned by every constructor call.
     */
    static java.util.PropertyResourceBundle msgFil = null;

    // the resource bundle package
    static String resBundleName = "com.novell.beans.idirutil.NWIDirSchema";



    public NWIDirSchema(){
        super();
        m_schemaListeners =  new java.util.Vector(0);

        //Initialize the private vars
        m_layoutDescriptions = null;
        m_fieldTypes = null;
        m_dirSchema = null;
        //initialize the resource bundle
        try{
            // The loader's selected bundle is static state, so it is pointed at this bean's bundle
            // before the bundle is fetched.
            if (LoadResourceBundle.getResourceBundleName() != resBundleName)
                LoadResourceBundle.setResourceBundleName(resBundleName);

            msgFil = LoadResourceBundle.getInstance();
        }catch(NWBeanException nwError){
            // ignored; msgFil keeps its previous value
        }
    }

    //**********
    //Property methods
    //**********

    /**
     * Returns NWLayoutDescriptions associated with this object, creating them on first use.
     * @exception NWBeanException Exception raised if there is no connection handle
     */
    public NWLayoutDescriptions getLayoutDescriptions()
        throws NWLDAPException, NWBeanException{
        // Built once and then reused, so later calls return the cached object without checking the
        // connection again.
        if (m_layoutDescriptions == null){
            // A connection handle is needed only at first access, because the new object is built
            // against this bean.
            if (getConnectionHandle() == null){
                throw new NWBeanException(msgFil.getString("NO_AUTHENTICATION"));
            }
            //initialize the Layout Descriptions
            m_layoutDescriptions = new NWLayoutDescriptions(this);
        }
        return m_layoutDescriptions;
    }

    /**
     * Returns NWFieldTypes associated with this object, creating them on first use.
     * @exception NWBeanException Exception raised if there is no connection handle
     */
    public NWFieldTypes getFieldTypes()
        throws NWLDAPException, NWBeanException{
        if (m_fieldTypes == null){
            if (getConnectionHandle() == null){
                throw new NWBeanException(msgFil.getString("NO_AUTHENTICATION"));
            }
            //initialize the Field Types
            m_fieldTypes = new NWFieldTypes(this);
        }
        return m_fieldTypes;
    }


    //**********
    //Non-property methods
    //**********

    /**
     * Returns LDAPSchema associated with this object
     */
    LDAPSchema getDirSchema(){
        return m_dirSchema;
    }

    /**
     * Sets LDAPSchema associated with this object
     */
    void setDirSchema(LDAPSchema dirSchema){
        m_dirSchema = dirSchema;
    }

    /**
     * Registers a schema listener
     */
    public void addNWIDirSchemaListener(NWIDirSchemaListener listener)
    {
        m_schemaListeners.addElement(listener);
    }

    /**
     * Unregisters a schema listener
     */
    public void removeNWIDirSchemaListener(NWIDirSchemaListener listener)
    {
        // Removes only the first matching entry. An unregistered listener is ignored.
        m_schemaListeners.removeElement(listener);
    }

    /**
     * Notifies listeners that a layout, field type or field was added
     */
    void onAddition(java.util.EventObject EO)
    {
        java.util.Vector listeners = null;

        // With no listeners there is nothing to copy or notify.
        if (m_schemaListeners.size() <= 0)
            return;

        // make a shallow copy of the list in case a listener is being added or removed.
        synchronized(this)
        {
            listeners = (java.util.Vector)m_schemaListeners.clone();
        }
        // Iterating the snapshot means listeners added or removed during a callback do not change
        // this round.
        int listenerCount = listeners.size();
        for(int x = 0; x < listenerCount; x++)
        {
            NWIDirSchemaListener listener = (NWIDirSchemaListener)listeners.elementAt(x);
            // An event of any other type reaches no listener.
            if(EO instanceof NWLayoutEvent)
                listener.layoutAdded((NWLayoutEvent)EO);
            else if (EO instanceof NWFieldTypeEvent)
                listener.fieldTypeAdded((NWFieldTypeEvent)EO);
            else if (EO instanceof NWFieldEvent)
                listener.fieldAdded((NWFieldEvent)EO);
        }
    }

    /**
     * Notifies listeners that a layout, field type or field was removed
     */
    void onRemoval(java.util.EventObject EO)
    {
        java.util.Vector listeners = null;

        if (m_schemaListeners.size() <= 0)
            return;

        // make a shallow copy of the list in case a listener is being added or removed.
        synchronized(this)
        {
            listeners = (java.util.Vector)m_schemaListeners.clone();
        }

        int listenerCount = listeners.size();
        for(int x = 0; x < listenerCount; x++)
        {
            NWIDirSchemaListener listener = (NWIDirSchemaListener)listeners.elementAt(x);
            // The dispatch mirrors onAddition, calling the matching delete callback instead.
            if(EO instanceof NWLayoutEvent)
                listener.layoutDeleted((NWLayoutEvent)EO);
            else if (EO instanceof NWFieldTypeEvent)
                listener.fieldTypeDeleted((NWFieldTypeEvent)EO);
            else if (EO instanceof NWFieldEvent)
                listener.fieldDeleted((NWFieldEvent)EO);
        }
    }
}
